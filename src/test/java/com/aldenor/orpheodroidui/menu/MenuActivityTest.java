package com.aldenor.orpheodroidui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.html.StopHtmlFragment;
import com.aldenor.orpheodroidui.stop.interactive.StopInteractiveFragment;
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

    @Rule
    public StopRunner runner = new StopRunner("stops-en");

    @Test
    public void theMenuShowsATabPerConnectedStopAndOpenStopSelectsATab() throws Exception {
        MenuActivity menu = (MenuActivity) runner.startTour();

        TabLayout tabs = menu.findViewById(R.id.menu_layout_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Explore", ((android.widget.TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabsText)).getText().toString());
        MenuViewPager pager = menu.findViewById(R.id.menu_viewpager);
        MenuPagerAdapter adapter = (MenuPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(1) instanceof StopInteractiveFragment);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("All stops", StopRunner.title(menu));

        assertTrue(menu.openStop(runner.tour, TourMLManager.getInstance().getStopById(runner.tour, "html"), false, false));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(adapter.getItem(2) instanceof StopHtmlFragment);
        assertEquals("About", StopRunner.title(menu));
    }
}
