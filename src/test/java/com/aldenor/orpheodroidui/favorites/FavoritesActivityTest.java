/*
 * Opens the "html" stop through StopRunner and adds it to favourites with the stop screen's
 * button. It then opens the favourites screen through the same block handler the home screen uses
 * and checks the row and the stop that row starts. The second click removes the stop, and
 * reopening the screen shows an empty list, so the steps must run in this order.
 */
package com.aldenor.orpheodroidui.favorites;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.block.BlockStrategy;
import com.aldenor.orpheodroidui.stop.StopActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Favourites on the sample stops tour: the stop screen's "menu plus" button and the screen that
 * the home FAVORITES block opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Rule
    public StopRunner runner = new StopRunner("stops-en");

    @Test
    public void aStopAddedToFavoritesIsListedAndOpensAndRemovingItEmptiesTheList() throws Exception {
        StopActivity stop = runner.open("html");
        // This button toggles: this click adds the stop, and the second click below removes it.
        menuPlus(stop).performClick();

        ListView list = openFavorites().findViewById(R.id.favorites_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("About", ((TextView) row.findViewById(R.id.favorites_title)).getText().toString());

        // The click only asks for the stop screen; its intent is then taken from Robolectric's
        // list of started activities.
        list.performItemClick(row, 0, 0);
        Intent opened = AppRunner.nextStarted();
        assertEquals(StopActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("html", opened.getStringExtra("ARG_STOP_ID"));

        menuPlus(stop).performClick();
        assertEquals(0, ((ListView) openFavorites().findViewById(R.id.favorites_list)).getAdapter().getCount());
    }

    /**
     * @return the screen of the home FAVORITES block
     */
    private Activity openFavorites() throws Exception {
        // Index 1 is taken as the FAVORITES block of the sample application's home; a change in
        // the order of the home blocks breaks this lookup.
        new BlockStrategy().onBlockClick(runner.host, TourMLManager.getInstance().getCurrentApplication().getApplicationMetadata().getHome().getBlocks().get(1));
        // The favourites screen is created anew on each call, so it shows the favourites as they
        // stand at that moment.
        return runner.startNext();
    }

    /**
     * @return the action bar's "menu plus" button (its 12th item, the title being the 4th)
     */
    private static View menuPlus(StopActivity stop) {
        ViewGroup bar = (ViewGroup) stop.getSupportActionBar().getCustomView();
        // Child 11 is the 12th view of the custom action bar; the clickable icon is found inside
        // it by the shared actionbar_item_icon id.
        return bar.getChildAt(11).findViewById(R.id.actionbar_item_icon);
    }
}
