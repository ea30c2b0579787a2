package com.aldenor.orpheodroidui.stop;

import android.os.Bundle;

import com.aldenor.orpheodroidmodel.tourml.extended.Application;

/**
 * An app's own hook into the stop screen's life, made from the class that
 * R.string.class_base_stop_strategy names (none when it is empty).
 */
public interface IBaseStopStrategy {

    void onCreate(Bundle savedInstanceState);

    /**
     * Gives the strategy the stop screen, its fragment, the application and the saved state.
     */
    void initActivity(StopActivity activity, StopFragment stopFragment, Application application, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onBackPressed();
}
