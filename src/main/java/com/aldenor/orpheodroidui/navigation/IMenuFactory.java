package com.aldenor.orpheodroidui.navigation;

import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Fills the drawer menu of a navigation screen.
 */
public interface IMenuFactory {

    void createMenu(Menu menu, DrawerLayout drawerLayout);
}
