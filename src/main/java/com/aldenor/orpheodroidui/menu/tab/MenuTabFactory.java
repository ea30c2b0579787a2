package com.aldenor.orpheodroidui.menu.tab;

import android.app.Activity;

import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidui.stop.StopFactory;
import com.aldenor.orpheodroidui.stop.StopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the fragments of the tour menu's tabs.
 */
public class MenuTabFactory {

    /**
     * @return one stop fragment per tab stop, in order, in a list that may be changed
     */
    public static List<StopFragment> getTabsFragment(Activity activity, List<Stop> tabStops) {
        List<StopFragment> fragments = new ArrayList<>();
        for (Stop stop : tabStops) {
            fragments.add(StopFactory.stopFragment(activity, stop, null));
        }
        return fragments;
    }
}
