package com.aldenor.orpheodroidui.stop.map;

import android.os.Bundle;
import android.view.View;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.triggering.gps.GPSTrigger;
import com.aldenor.orpheodroidui.menu.IMenuActivity;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidui.stop.StopLauncher;
import com.aldenor.orpheodroidui.triggering.manager.TriggerUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the map stops: one marker per stop of the tour that has a GPS position, labelled with the
 * stop's keycode (else its title), and the opening of a marker's stop.
 */
public abstract class MapFragment extends StopFragment {

    /**
     * getClass() names the logger after the concrete subclass.
     */
    protected final Logger LOG = LoggerFactory.getLogger(getClass());

    protected List<Marker> markers = new ArrayList<>();

    /**
     * The markers are made before the subclass goes on with its view, which draws them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fresh list on each view creation, so markers from an earlier view are not kept twice.
        markers = new ArrayList<>();
        if (mTour != null && mTour.getStopList() != null) {
            // The radii do not matter here: only the stops' positions are used.
            for (GPSTrigger trigger : TriggerUtils.INSTANCE.stopsToGpsTrigger(mTour.getStopList(), 0, 0)) {
                // Only keycode is read here, not poi_keycode. Without it the title is used, else
                // an empty string, so a marker title is never null.
                String title = TourMLManager.getInstance().getProperty(trigger.stop, "keycode");
                if (title == null) {
                    title = trigger.stop.getTitle() != null ? trigger.stop.getTitle() : "";
                }
                markers.add(new MarkerAuto(trigger.stop, trigger.position, title));
            }
        }
        // super runs last, so the subclass's view code finds the markers ready.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens the stop of the tour that has this id, through the menu when the screen is one.
     */
    protected void openStop(String stopId, boolean isTriggered) {
        // An unknown id or a detached fragment opens nothing.
        Stop stop = TourMLManager.getInstance().getStopById(mTour, stopId);
        if (stop == null || getActivity() == null) {
            return;
        }
        // A menu screen opens the stop itself. Otherwise the launcher gets the tour and the
        // trigger flag.
        if (getActivity() instanceof IMenuActivity) {
            ((IMenuActivity) getActivity()).openStop(mTour, stop, false, isTriggered);
        } else {
            StopLauncher.openStop(getActivity(), stop, mTour, false, isTriggered);
        }
    }

    /**
     * Called with each new position of the user.
     */
    public abstract void updateUserPosition(double latitude, double longitude, double altitude, float accuracy);

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
