package com.aldenor.orpheodroidui.stop;

import com.aldenor.orpheodroidui.navigation.IBrateriaActionBar;

/**
 * A screen that hosts stop fragments: the fragments set its action bar's title and back button.
 */
public interface IStopActivity {

    /**
     * The bar whose title and back button the stop fragments set.
     */
    IBrateriaActionBar getBrateriaActionBar();
}
