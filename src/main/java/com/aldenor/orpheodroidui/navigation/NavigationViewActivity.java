package com.aldenor.orpheodroidui.navigation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.home.HomeActivity;
import com.aldenor.orpheodroidui.loading.LoadingActivity;
import com.aldenor.orpheodroidui.scenarios.BubbleManager;

/**
 * Base of the screens with the app's action bar and drawer menu. The subclass builds its screen in
 * {@link #initActivity}, called from onCreate once the action bar exists; its layout is placed in
 * the navigation_base layout, whose bubbles container shows the {@link BubbleManager} bubbles.
 * Without a current application (the process was restarted) the loading screen is opened instead.
 */
public abstract class NavigationViewActivity extends AppCompatActivity {

    public static final String EXTRA_RESTORE_TOUR_ID = "NavigationViewActivity.EXTRA_RESTORE_TOUR_ID";

    protected DrawerLayout mDrawerLayout;
    protected IBrateriaActionBar actionBar;
    private LinearLayout bubbles;

    protected abstract void initActivity(Application application, Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application application = TourMLManager.getInstance().getCurrentApplication();
        // With no current application, nothing can be built. The task is cleared so no stale
        // screen stays below the loading screen, and onCreate stops here with actionBar unset.
        if (application == null) {
            Intent intent = new Intent(this, LoadingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        if (shouldLockScreenToPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        actionBar = new BrateriaActionBar();
        // getSupportActionBar gives null when the theme has no action bar. BrateriaActionBar then
        // skips attaching its view.
        actionBar.initActionBar(this, getSupportActionBar());
        actionBar.setOnClickHomeListener(v -> {
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP closes the screens above an existing home screen instead of stacking a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        actionBar.setOnClickBackListener(v -> onBackPressed());
        actionBar.setOnClickCloseListener(v -> finish());

        // initActivity is expected to call setContentView, which places its layout and finds the
        // bubbles container.
        initActivity(application, savedInstanceState);
        // This runs after initActivity, so the back and close visibility set here wins over
        // anything set there.
        updateBackButtonVisibility();
    }

    @Override
    public void setContentView(int layoutResID) {
        // A null root is used because base itself becomes the content view.
        View base = getLayoutInflater().inflate(R.layout.navigation_base, null);
        // With attachToRoot true, the subclass layout goes inside navigation_content.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) base.findViewById(R.id.navigation_content), true);
        bubbles = base.findViewById(R.id.bubbles);
        super.setContentView(base);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bubbles != null) {
            BubbleManager.instance.attach(bubbles);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BubbleManager.instance.detach(bubbles);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back to the tour that was current before this screen, when the opener asked for it
        String tourId = getIntent().getStringExtra(EXTRA_RESTORE_TOUR_ID);
        // isFinishing skips destruction for a configuration change, so a rotation does not switch
        // the current tour.
        if (isFinishing() && !TextUtils.isEmpty(tourId)) {
            new DataFilesPersistence(this).getTourById(tourId, new PersistenceHandler() {
                @Override
                public void onSuccessLoadTour(Tour tour) {
                    if (tour != null) {
                        TourMLManager.getInstance().setCurrentTour(tour, NavigationViewActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fills the drawer menu from the application's menu blocks and opens it from the action bar.
     */
    protected void initNavigationView(int navigationViewId, int drawerLayoutId) {
        com.google.android.material.navigation.NavigationView navigationView = findViewById(navigationViewId);
        mDrawerLayout = findViewById(drawerLayoutId);
        // On screens without a drawer, the menu button stays hidden.
        if (navigationView == null || mDrawerLayout == null) {
            return;
        }
        IMenuFactory menuFactory = new MenuFactory();
        menuFactory.createMenu(navigationView.getMenu(), mDrawerLayout);
        actionBar.displayMenu(true);
        actionBar.setOnClickMenuListener(v -> mDrawerLayout.openDrawer(GravityCompat.START));
    }

    public IBrateriaActionBar getBrateriaActionBar() {
        return actionBar;
    }

    /**
     * Back is offered when another screen of the app is below this one.
     */
    public void updateBackButtonVisibility() {
        actionBar.displayBack(!isTaskRoot());
        actionBar.displayClose(false);
    }

    /**
     * @return true on phones: the screen stays in portrait
     */
    public boolean shouldLockScreenToPortrait() {
        return !getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Shows the score button of the action bar.
     */
    protected void setupScoreAction() {
        actionBar.displayScore(true);
    }
}
