package com.aldenor.orpheodroidui.menu;

import androidx.fragment.app.Fragment;

import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;

/**
 * A screen that shows several stop fragments at once (the tour's tab menu).
 */
public interface IMenuActivity {

    /**
     * @return whether the fragment is the one on display (the selected tab, or the popup over it)
     */
    boolean isCurrentFragment(Fragment fragment);

    /**
     * Opens a stop from the menu: selects its tab when it is one, else opens its stop screen.
     */
    boolean openStop(Tour tour, Stop stop, boolean isIntro, boolean isTriggered);

    /**
     * Closes the popup stop shown last over the menu.
     */
    void closeLastPopUpFragment();
}
