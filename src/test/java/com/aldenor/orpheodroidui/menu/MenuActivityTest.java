/*
 * Drives the tab menu of the "stops-en" tour. One test checks the tab strip and the pager's
 * fragments, and checks that openStop moves the pager and the title with it. The other taps the
 * rows of the list tab. The first row shows a popup fragment over the content, which its close
 * button removes, and the second row starts another stop screen.
 */
package com.aldenor.orpheodroidui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.stop.html.StopHtmlFragment;
import com.aldenor.orpheodroidui.stop.interactive.StopInteractiveFragment;
import com.aldenor.orpheodroidui.stop.popup.StopPopupFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tour's tab menu, opened by starting the sample stops tour.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The rule supplies startTour, startNext and the tour object that the tests look stops up in.
     */
    @Rule
    public StopRunner runner = new StopRunner("stops-en");

    @Test
    public void theMenuShowsATabPerConnectedStopAndOpenStopSelectsATab() throws Exception {
        MenuActivity menu = (MenuActivity) runner.startTour();

        TabLayout tabs = menu.findViewById(R.id.menu_layout_tab);
        // The sample tour has four tabs. The tab at index 1 reads "Explore", and its page is the
        // interactive stop.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Explore", ((android.widget.TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabsText)).getText().toString());
        MenuViewPager pager = menu.findViewById(R.id.menu_viewpager);
        MenuPagerAdapter adapter = (MenuPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(1) instanceof StopInteractiveFragment);
        // The pager starts on tab 0, so the title is that page's title, "All stops".
        assertEquals(0, pager.getCurrentItem());
        assertEquals("All stops", StopRunner.title(menu));

        // Opening the "html" stop by its id moves the pager to index 2, and the title follows it
        // to "About".
        assertTrue(menu.openStop(runner.tour, TourMLManager.getInstance().getStopById(runner.tour, "html"), false, false));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(adapter.getItem(2) instanceof StopHtmlFragment);
        assertEquals("About", StopRunner.title(menu));
    }

    @Test
    public void theListTabOpensAPopupOverTheMenuAndAnyOtherStopOnItsScreen() throws Exception {
        MenuActivity menu = (MenuActivity) runner.startTour();
        RecyclerView list = menu.findViewById(R.id.list_listview);
        // The list has two rows. The first opens as a popup over the menu, and the second starts a
        // stop screen.
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The condition is always false, so this just lets the click's work run for 200 ms before
        // the lookup.
        AppRunner.runUntil(() -> false, 200, false);
        Fragment popUp = menu.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(popUp instanceof StopPopupFragment);
        assertTrue(menu.isCurrentFragment(popUp));
        View close = popUp.getView().findViewById(R.id.stop_popup_close);
        // Checks that the close button was laid out with a non-zero size, not merely that it
        // exists.
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        AppRunner.runUntil(() -> false, 200, false);
        // After the close click nothing is left in the content container, so the popup was
        // removed.
        assertNull(menu.getSupportFragmentManager().findFragmentById(android.R.id.content));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // startNext yields the screen that the second row's click launched.
        assertEquals("Trail, first step", StopRunner.title((StopActivity) runner.startNext()));
    }
}
