package com.aldenor.orpheodroidui.scenarios;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidui.BrateriaApplication;

import com.aldenor.orpheodroidui.stop.map.Marker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Scenario mode ("chaining", tour property tour_chaining): the stops of a tour are unlocked one
 * after another. The stops visited and the last one are kept per tour in the app's shared
 * preferences. The tour's first stop is its intro, always open; bag items (stop property
 * poi_bag_item) stay out of the chain.
 */
public class ScenarioManager {

    /**
     * Both keys take the tour id as suffix, so each tour keeps its own visited set and last stop.
     */
    private static final String KEY_VISITED = "scenario_visited_";
    private static final String KEY_LAST_VISITED = "scenario_last_visited_";

    public static boolean hasChaining(Tour tour) {
        return TourMLManager.getInstance().isProperty(tour, "tour_chaining");
    }

    public static boolean isBagItem(Stop stop) {
        return TourMLManager.getInstance().isProperty(stop, "poi_bag_item");
    }

    public static boolean isIntro(Tour tour, String stopId) {
        // False for a null tour or a tour with no stops.
        return tour != null && tour.getStopList() != null && !tour.getStopList().isEmpty()
                && tour.getStopList().get(0).getId().equals(stopId);
    }

    /**
     * @return whether the stop shows as a marker on the tour's maps (it has a GPS position)
     */
    public static boolean hasMapMarker(Tour tour, Stop stop) {
        // A stop needs both coordinates to get a marker; one alone is not enough.
        return TourMLManager.getInstance().getProperty(stop, "geoposition_latitude") != null
                && TourMLManager.getInstance().getProperty(stop, "geoposition_longitude") != null;
    }

    public static boolean isVisited(Context context, String tourId, String stopId) {
        // A null context reads as not visited; a tour never visited reads as an empty set.
        return context != null && preferences(context).getStringSet(KEY_VISITED + tourId, new HashSet<>()).contains(stopId);
    }

    public static void visitStop(Context context, Tour tour, Stop stop) {
        // The set read from the preferences must not be changed in place, so a copy is edited and
        // written back.
        Set<String> visited = new HashSet<>(preferences(context).getStringSet(KEY_VISITED + tour.getId(), new HashSet<>()));
        visited.add(stop.getId());
        // One edit writes the visited set and the last stop together; apply saves them in the
        // background.
        preferences(context).edit()
                .putStringSet(KEY_VISITED + tour.getId(), visited)
                .putString(KEY_LAST_VISITED + tour.getId(), stop.getId())
                .apply();
    }

    public static String getLastVisitedStopId(Context context, String tourId) {
        // Null while no stop of the tour has been visited.
        return preferences(context).getString(KEY_LAST_VISITED + tourId, null);
    }

    /**
     * @return the marker of the stop visited last, else the intro's; null when neither has one
     */
    public static Marker findLatestVisited(Context context, Tour tour, List<Marker> markers) {
        // With no context or tour, no id can match and only the intro can be found.
        String latestId = context != null && tour != null ? getLastVisitedStopId(context, tour.getId()) : null;
        Marker intro = null;
        for (Marker marker : markers) {
            // A marker of the last stop returns at once, even after the intro was passed; the
            // intro is only the fallback.
            if (marker.stop.getId().equals(latestId)) {
                return marker;
            }
            if (isIntro(tour, marker.stop.getId())) {
                intro = marker;
            }
        }
        return intro;
    }

    /**
     * @return whether the stop is the one of the marker findLatestVisited gives
     */
    public static boolean isLatestVisited(Context context, Tour tour, String stopUuid, List<Marker> markers) {
        Marker latest = findLatestVisited(context, tour, markers);
        return latest != null && latest.stop.getId().equals(stopUuid);
    }

    /**
     * Colours a chaining button with the theme (theme_chaining_text_color, white by default) and
     * puts the icons at its start and end.
     */
    public static void styleChainingButton(Context context, Tour tour, Stop stop, TextView button, Drawable startIcon, Drawable endIcon) {
        // White when the theme gives no colour.
        int textColor = ThemeManager.getInstance().getColor("theme_chaining_text_color", android.graphics.Color.WHITE);
        button.setTextColor(textColor);
        button.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, null, endIcon, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(BrateriaApplication.SHARED_PREF_FILE, Context.MODE_PRIVATE);
    }
}
