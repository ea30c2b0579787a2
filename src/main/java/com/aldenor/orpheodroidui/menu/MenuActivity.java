/*
 * Builds the tab pager from the connected stops of the current tour's first stop, then routes stop
 * openings. Tab stops select their tab, "Poi Popup" stops are stacked as fragments over the
 * content, and any other stop goes to StopLauncher. popUpFragments is the shared stack:
 * isCurrentFragment, back handling and closeLastPopUpFragment all look at its top first and fall
 * back to the selected tab when it is empty.
 */
package com.aldenor.orpheodroidui.menu;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.databinding.MenuTabBinding;
import com.aldenor.orpheodroidui.navigation.NavigationViewActivity;
import com.aldenor.orpheodroidui.stop.IStopActivity;
import com.aldenor.orpheodroidui.stop.StopFactory;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidui.stop.StopLauncher;
import com.aldenor.orpheodroidui.stop.keyboard.StopKeyboardActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The current tour's menu: its first stop, whose connected stops are the tabs, in priority order.
 * A popup stop opened from the menu shows over it until closed.
 */
public class MenuActivity extends NavigationViewActivity implements IMenuActivity, IStopActivity {

    private Tour tour;
    private MenuViewPager viewPager;
    private MenuPagerAdapter adapter;
    /**
     * Popups in opening order; the last entry is the one on top.
     */
    private final List<Fragment> popUpFragments = new ArrayList<>();

    @Override
    protected void initActivity(Application application, Bundle savedInstanceState) {
        setContentView(R.layout.menu);
        initNavigationView(R.id.navigation_view, R.id.drawer_layout);
        StopKeyboardActivity.setupKeyboardAction(this, actionBar);

        tour = TourMLManager.getInstance().getCurrentTour();
        // Requires the current tour to have at least one stop; index 0 is the menu itself and is
        // not a tab.
        Stop menuStop = tour.getStopList().get(0);
        actionBar.setTitle(menuStop.getTitle());
        List<Stop> tabStops = TourMLManager.getInstance().getNextStops(tour, menuStop);

        viewPager = findViewById(R.id.menu_viewpager);
        adapter = new MenuPagerAdapter(getSupportFragmentManager(), this, tabStops);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On each page change the newly selected fragment sets the action bar, so its
                // title replaces that of the previous tab.
                adapter.getFragments().get(position).updateActionBar();
            }
        });

        TabLayout tabLayout = findViewById(R.id.menu_layout_tab);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager makes one tab per adapter page, so getTabAt(i) finds a tab as long as
        // the adapter has one page per tab stop.
        for (int i = 0; i < tabStops.size(); i++) {
            MenuTabBinding tab = MenuTabBinding.inflate(getLayoutInflater());
            tab.tabsText.setText(tabStops.get(i).getTitle());
            tabLayout.getTabAt(i).setCustomView(tab.getRoot());
        }
    }

    @Override
    public boolean isCurrentFragment(Fragment fragment) {
        if (!popUpFragments.isEmpty()) {
            return popUpFragments.get(popUpFragments.size() - 1) == fragment;
        }
        // indexOf gives -1 for a fragment that is not a page, which never equals the current item.
        // The null check answers false for calls made before initActivity built the adapter.
        return adapter != null && adapter.getFragments().indexOf(fragment) == viewPager.getCurrentItem();
    }

    /**
     * Selects the stop's tab when it is one; shows a popup stop over the menu; opens any other
     * stop's screen.
     */
    @Override
    public boolean openStop(Tour tour, Stop stop, boolean isIntro, boolean isTriggered) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Identity comparison: only the very Stop object of a tab matches, not an equal copy.
            if (stop == adapter.getTabStop(i)) {
                viewPager.setCurrentItem(i);
                return true;
            }
        }
        // The view name is compared ignoring case, so "poi popup" also opens as a popup.
        if ("Poi Popup".equalsIgnoreCase(stop.getView())) {
            StopFragment popUp = StopFactory.stopFragment(this, stop, null);
            popUpFragments.add(popUp);
            // Added to android.R.id.content, so it covers the whole content view, tabs included.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, popUp).commit();
            return true;
        }
        return StopLauncher.openStop(this, stop, tour, isIntro, isTriggered);
    }

    @Override
    public void closeLastPopUpFragment() {
        if (!popUpFragments.isEmpty()) {
            // Removing from the list and from the fragment manager together keeps the stack
            // matching what is on screen.
            getSupportFragmentManager().beginTransaction().remove(popUpFragments.remove(popUpFragments.size() - 1)).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes popups one at a time, newest first, before it leaves the menu.
        if (popUpFragments.isEmpty()) {
            super.onBackPressed();
        } else {
            closeLastPopUpFragment();
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // The adapter is null when initActivity has not built it, so there is nothing to
            // dispose.
            adapter.dispose();
        }
        super.onDestroy();
    }
}
