package com.aldenor.orpheodroidui.triggering.service;

import android.content.res.Resources;

import com.aldenor.orpheodroidui.R;

/**
 * The app's triggering settings, read from its trigger_* bools, and the debug flag the debug screen
 * sets.
 */
public class TriggeringConfiguration {

	/** Show the trigger popup instead of opening the stop */
	public boolean displayPopup;
	/** Trigger even while a stop is shown */
	public boolean evenIfAPoiIsPlaying;
	/** Trigger even while no screen of the app is shown */
	public boolean evenInBackground;
	/** The managers tell what they see (toasts) */
	public boolean debugModeEnabled = false;

	/**
	 * Read once, when the service is created. Only this package makes it.
	 */
	TriggeringConfiguration(Resources resources) {
		this.displayPopup = resources.getBoolean(R.bool.trigger_display_popup);
		this.evenIfAPoiIsPlaying = resources.getBoolean(R.bool.trigger_even_if_a_poi_is_playing);
		this.evenInBackground = resources.getBoolean(R.bool.trigger_even_in_background);
	}

	/**
	 * debugModeEnabled is a public field, so the debug screen can change it while the service
	 * runs.
	 */
	public boolean isDebugModeEnabled() {
		return debugModeEnabled;
	}
}
