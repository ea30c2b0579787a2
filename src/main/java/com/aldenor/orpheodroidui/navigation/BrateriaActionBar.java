/*
 * Builds the action bar as one horizontal row of icon items and places it as the support action
 * bar's custom view. initActionBar must run first, because every other method works on the views
 * it creates. Each icon sits inside an inflated item view: listeners and tints go on the icon,
 * while showing and hiding act on its parent, so a hidden button frees its space in the row. The
 * sound button opens a dialog that sets the media volume and audio route, and initMenuPlus makes
 * the "menu plus" button a favourites toggle backed by FavoritePresenter.
 */
package com.aldenor.orpheodroidui.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.FontSize;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.databinding.SoundControlBinding;
import com.aldenor.orpheodroidui.presenters.FavoritePresenter;

/**
 * The app's action bar: a custom view in the support action bar with, from left to right, the
 * back, home and menu buttons, the title (text or image), then the search, scan, BLE, sound,
 * keyboard, score, restart, "menu plus" and close buttons. Home and the title show by default,
 * the other buttons when asked.
 */
public class BrateriaActionBar implements IBrateriaActionBar {

    /**
     * Kept for the sound dialog, the back press and the favourites presenter.
     */
    private Activity activity;
    /**
     * May be null; the custom view and the background colour are then skipped, and the row is not
     * placed in any action bar here.
     */
    private ActionBar actionBar;
    private LinearLayout titleBar;
    /**
     * Each field holds the icon, not its item view; display() hides the icon's parent, so each
     * icon must keep the item view as its parent.
     */
    private ImageView back, home, menu, search, scan, ble, sound, keyboard, score, restart, menuPlus, close;
    private BrateriaTextView titleTextView;
    private ImageView titleImageView;

    @Override
    public void initActionBar(Activity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
        // The themed context gives the new views the action bar's theme; without a support action
        // bar the activity's theme is used.
        Context context = actionBar != null ? actionBar.getThemedContext() : activity;

        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);

        // Progress 1 draws the arrow shape, while the menu's DrawerArrowDrawable keeps progress 0
        // and draws the three-bar shape.
        DrawerArrowDrawable backArrow = new DrawerArrowDrawable(context);
        backArrow.setProgress(1f);
        // Each addItem call appends to titleBar, so the order of these calls is the left-to-right
        // order of the buttons.
        back = addItem(context, backArrow);
        home = addItem(context, context.getDrawable(android.R.drawable.ic_menu_myplaces));
        menu = addItem(context, new DrawerArrowDrawable(context));

        FrameLayout title = new FrameLayout(context);
        titleTextView = new BrateriaTextView(context);
        titleTextView.setTextSize(FontSize.H6);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Text and image overlap in the same frame; updateTitleUi hides the text when it is empty
        // so the image shows alone.
        title.addView(titleTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        titleImageView = new ImageView(context);
        titleImageView.setAdjustViewBounds(true);
        titleImageView.setScaleType(ImageView.ScaleType.FIT_START);
        title.addView(titleImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the title all the space the visible buttons leave, which
        // pushes the buttons added after it to the right end.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        search = addItem(context, context.getDrawable(android.R.drawable.ic_menu_search));
        scan = addItem(context, context.getDrawable(android.R.drawable.ic_menu_camera));
        ble = addItem(context, context.getDrawable(android.R.drawable.stat_sys_data_bluetooth));
        sound = addItem(context, context.getDrawable(android.R.drawable.ic_lock_silent_mode_off));
        keyboard = addItem(context, context.getDrawable(android.R.drawable.ic_dialog_dialer));
        score = addItem(context, context.getDrawable(android.R.drawable.btn_star_big_on));
        restart = addItem(context, context.getDrawable(android.R.drawable.ic_menu_rotate));
        menuPlus = addItem(context, context.getDrawable(android.R.drawable.ic_menu_add));
        close = addItem(context, context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        // addItem leaves every item hidden; only home, and sound when the intent features ask for
        // volume controls, are shown here.
        displayHome(true);
        displaySound(ApplicationIntentFeatures.instance.shouldDisplayVolumeControls);
        // Sound is the only button whose click is handled here; the others get their listeners
        // from callers.
        sound.setOnClickListener(v -> showSoundControl());

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the sound controls: the media volume, and the speaker, earpiece and headset routes.
     */
    private void showSoundControl() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SoundControlBinding binding = SoundControlBinding.inflate(activity.getLayoutInflater());
        // Max and progress are in the stream's own volume steps, so a seek position is used
        // directly as the volume index: with a maximum of 15, position 7 sets index 7.
        binding.soundControlSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        binding.soundControlSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The listener is set after setProgress, so placing the bar on the current volume does not
        // write that volume back.
        binding.soundControlSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flags 0 change the volume without showing the system volume panel or playing a
                // sound.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        // Speaker is normal mode with the speakerphone on; earpiece is communication mode with it
        // off; headset is normal mode with it off, leaving the output to the default route.
        binding.soundControlSpeaker.setOnClickListener(v -> route(audioManager, AudioManager.MODE_NORMAL, true));
        binding.soundControlEarpiece.setOnClickListener(v -> route(audioManager, AudioManager.MODE_IN_COMMUNICATION, false));
        binding.soundControlHeadset.setOnClickListener(v -> route(audioManager, AudioManager.MODE_NORMAL, false));
        new AlertDialog.Builder(activity).setView(binding.getRoot()).show();
    }

    private static void route(AudioManager audioManager, int mode, boolean speakerphoneOn) {
        audioManager.setMode(mode);
        audioManager.setSpeakerphoneOn(speakerphoneOn);
    }

    private ImageView addItem(Context context, Drawable icon) {
        // Inflated against titleBar without attaching, so it gets LinearLayout params; it is added
        // to the row two lines below.
        View item = LayoutInflater.from(context).inflate(R.layout.view_actionbar_item, titleBar, false);
        ImageView imageView = item.findViewById(R.id.actionbar_item_icon);
        imageView.setImageDrawable(icon);
        item.setVisibility(View.GONE);
        titleBar.addView(item);
        // Callers get the icon; its item view is reached only through getParent in display().
        return imageView;
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the row closes up and the title gets the freed
     * width.
     */
    private static void display(ImageView item, boolean display) {
        ((View) item.getParent()).setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public ActionBar getActionBar() {
        return actionBar;
    }

    @Override
    public void goBack() {
        activity.onBackPressed();
    }

    @Override
    public void setForegroundColor(int color) {
        titleTextView.setTextColor(color);
        // Only the title text and the button icons are tinted; the title image keeps its own
        // colours. SRC_ATOP keeps each icon's shape and alpha and replaces its colour.
        for (ImageView item : new ImageView[]{back, home, menu, search, scan, ble, sound, keyboard, score, restart, menuPlus, close}) {
            item.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    public void displayRestart(boolean display) {
        display(restart, display);
    }

    @Override
    public void displayHome(boolean display) {
        display(home, display);
    }

    @Override
    public void displayMenu(boolean display) {
        display(menu, display);
    }

    @Override
    public void displayMenuPlus(boolean display) {
        display(menuPlus, display);
    }

    @Override
    public void displaySearch(boolean display) {
        display(search, display);
    }

    @Override
    public void displayScan(boolean display) {
        display(scan, display);
    }

    @Override
    public void displayTitleBar(boolean display) {
        // Hides the whole custom view, the title included, without changing each button's own
        // visibility, so showing it again brings back the same buttons.
        titleBar.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayBle(boolean display) {
        display(ble, display);
    }

    @Override
    public void displaySound(boolean display) {
        display(sound, display);
    }

    @Override
    public void displayBack(boolean display) {
        display(back, display);
    }

    @Override
    public void displayKeyboard(boolean display) {
        display(keyboard, display);
    }

    @Override
    public void displayScore(boolean display) {
        display(score, display);
    }

    @Override
    public void displayClose(boolean display) {
        display(close, display);
    }

    @Override
    public void setOnLongClickHomeListener(View.OnLongClickListener onLongClickListener) {
        home.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public void setOnClickHomeListener(View.OnClickListener onClickListener) {
        home.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnClickMenuListener(View.OnClickListener onClickListener) {
        menu.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnClickSearchListener(View.OnClickListener onClickListener) {
        search.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnClickScanListener(View.OnClickListener onClickListener) {
        scan.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnKeyboardListener(View.OnClickListener onClickListener) {
        keyboard.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnScoreListener(View.OnClickListener onClickListener) {
        score.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnClickCloseListener(View.OnClickListener onClickListener) {
        close.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnClickBackListener(View.OnClickListener onClickListener) {
        back.setOnClickListener(onClickListener);
    }

    @Override
    public BrateriaTextView getTitleTextView() {
        return titleTextView;
    }

    @Override
    public ImageView getTitleImageView() {
        return titleImageView;
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title hides the text view through updateTitleUi.
        titleTextView.setText(title);
        updateTitleUi();
    }

    /**
     * Hides the title text when it is empty, so that the title image shows alone.
     */
    @Override
    public void updateTitleUi() {
        titleTextView.setVisibility(TextUtils.isEmpty(titleTextView.getText()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTransparentBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public ImageView getBackImageView() {
        return back;
    }

    @Override
    public ImageView getHomeImageView() {
        return home;
    }

    @Override
    public void clickHome() {
        // Runs the listener set through setOnClickHomeListener as if the user had tapped home;
        // with no listener set, nothing happens.
        home.performClick();
    }

    @Override
    public void setOnRestartListener(View.OnClickListener onRestartListener) {
        restart.setOnClickListener(onRestartListener);
    }

    @Override
    public ImageView getSearchImageView() {
        return search;
    }

    @Override
    public ImageView getCloseImageView() {
        return close;
    }

    /**
     * Long clicks on home (the debug entry) no longer do anything.
     */
    @Override
    public void disableDebugMode() {
        // Clears any long-click listener set through setOnLongClickHomeListener.
        home.setOnLongClickListener(null);
    }

    /**
     * Shows the "menu plus" button as the stop's favourite button: it adds the stop to the
     * favourites, or removes it when it is already there; its icon tells which.
     */
    @Override
    public void initMenuPlus(Application application, Tour tour, Stop stop) {
        // One presenter is made here and shared by the first icon update and every later click.
        FavoritePresenter favoritePresenter = new FavoritePresenter(activity);
        // The icon matches the stop's current state before the button is shown.
        updateMenuPlus(favoritePresenter.isStopAlreadyInFavorites(stop));
        menuPlus.setOnClickListener(v -> {
            // The state is read again at each click, so the toggle follows the presenter and not
            // the icon shown.
            if (favoritePresenter.isStopAlreadyInFavorites(stop)) {
                favoritePresenter.removeStopFromFavorites(tour, stop);
            } else {
                favoritePresenter.addStopToFavorites(tour, stop);
            }
            // Read again after the change, so the icon shows what the presenter reports rather
            // than a flipped value.
            updateMenuPlus(favoritePresenter.isStopAlreadyInFavorites(stop));
        });
        displayMenuPlus(true);
    }

    private void updateMenuPlus(boolean isFavorite) {
        // The favourite icon is the same star drawable the score button uses.
        menuPlus.setImageResource(isFavorite ? android.R.drawable.btn_star_big_on : android.R.drawable.ic_menu_add);
    }
}
