package com.aldenor.orpheodroidui.menu;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidui.menu.tab.MenuTabFactory;
import com.aldenor.orpheodroidui.stop.StopFragment;

import java.util.List;

/**
 * <p>
 * Class used to create and manage the fragment to display in the menu behavior. A fragment item
 * correspond to a "menu tab" so a {@link StopFragment}
 * </p>
 *
 */
public class MenuPagerAdapter extends FragmentPagerAdapter {

    // Variables
    private final List<Stop> tabStops;
    /**
     * Built once in the constructor; the page count and items come from this list, not from
     * tabStops.
     */
    private final List<StopFragment> fragments;

    MenuPagerAdapter(FragmentManager childFragmentManager, Activity activity, List<Stop> tabStops) {
        super(childFragmentManager);

        this.tabStops = tabStops;
        this.fragments = MenuTabFactory.getTabsFragment(activity, tabStops);
    }

    @Override
    public Fragment getItem(int pos) {
        // Returns the prebuilt fragment for the position, so the adapter never creates fragments
        // itself.
        return fragments.get(pos);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    public List<StopFragment> getFragments() {
        return this.fragments;
    }

    public Stop getTabStop(int pos) {
        // Returns null instead of throwing when pos is past the end of the stop list.
        if (pos >= tabStops.size()) {
            return null;
        }
        return tabStops.get(pos);
    }

    /**
     * After this the adapter reports zero pages, so the pager should be refreshed or discarded.
     */
    public void dispose() {
        fragments.clear();
    }
}
