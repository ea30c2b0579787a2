/*
 * A contract for the app's action bar. The boolean display methods show or hide single controls,
 * and the setOn...Listener methods attach handlers to those controls. The getters hand out the
 * title, back, home, search and close views for direct changes. initActionBar and initMenuPlus
 * bind the bar to an activity and to the current application, tour and stop.
 */
package com.aldenor.orpheodroidui.navigation;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidui.BrateriaTextView;

public interface IBrateriaActionBar {

    ActionBar getActionBar();

    void goBack();

    void setForegroundColor(int color);

    void setBackgroundColor(int color);

    void displayRestart(boolean display);

    void displayHome(boolean display);

    void displayMenu(boolean display);

    void displayMenuPlus(boolean display);

    void displaySearch(boolean display);

    void displayScan(boolean display);

    void displayTitleBar(boolean display);

    void displayBle(boolean display);

    void displaySound(boolean display);

    void displayBack(boolean display);

    void displayKeyboard(boolean display);

    void displayScore(boolean display);

    void displayClose(boolean display);

    /**
     * Home accepts both a long-click and a click listener; every other control takes only a click
     * listener.
     */
    void setOnLongClickHomeListener(View.OnLongClickListener onLongClickListener);

    void setOnClickHomeListener(View.OnClickListener onClickListener);

    void setOnClickMenuListener(View.OnClickListener onClickListener);

    void setOnClickSearchListener(View.OnClickListener onClickListener);

    void setOnClickScanListener(View.OnClickListener onClickListener);

    void setOnKeyboardListener(View.OnClickListener onClickListener);

    void setOnScoreListener(View.OnClickListener onClickListener);

    void setOnClickCloseListener(View.OnClickListener onClickListener);

    void setOnClickBackListener(View.OnClickListener onClickListener);

    BrateriaTextView getTitleTextView();

    ImageView getTitleImageView();

    /**
     * Takes a plain String, whereas getTitleTextView and getTitleImageView expose the title views
     * themselves.
     */
    void setTitle(String title);

    void updateTitleUi();

    void setTransparentBackground();

    ImageView getBackImageView();

    ImageView getHomeImageView();

    void clickHome();

    void setOnRestartListener(View.OnClickListener onRestartListener);

    ImageView getSearchImageView();

    ImageView getCloseImageView();

    void disableDebugMode();

    /**
     * Receives both the activity and the support ActionBar it should work on.
     */
    void initActionBar(Activity activity, ActionBar actionBar);

    void initMenuPlus(Application application, Tour tour, Stop stop);
}
