package com.aldenor.orpheodroidui.triggering.service;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aldenor.blesdk.BleScan;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.triggering.Trigger;
import com.aldenor.orpheodroidui.BrateriaApplication;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.menu.trigger.api.BleTriggeringV2;
import com.aldenor.orpheodroidui.menu.trigger.api.IBleTriggering;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.stop.StopLauncher;
import com.aldenor.orpheodroidui.triggering.manager.ITriggeringManager;
import com.aldenor.orpheodroidui.triggering.manager.UartTriggeringManager;
import com.aldenor.orpheodroidui.triggering.manager.ble.BleSdkTriggeringManager;
import com.aldenor.orpheodroidui.triggering.manager.ble.BleTriggeringManager;
import com.aldenor.orpheodroidui.triggering.popup.TriggerPopupActivity;

import org.json.JSONException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens stops by themselves: runs the triggering managers the settings ask for, gives them the
 * tour that starts (each start of the service), and opens the stop of a trigger they report, on
 * the screen the app shows.
 */
public class TriggeringService extends Service implements Application.ActivityLifecycleCallbacks {

	private static final Logger LOG = LoggerFactory.getLogger(TriggeringService.class);
	/**
	 * The service gets no result for this request. Grants are picked up on the next activity
	 * resume through checkPermissions(false).
	 */
	private static final int PERMISSIONS_REQUEST_CODE = 4401;

	private final List<ITriggeringManager> managers = new ArrayList<>();
	/** Managers whose permissions are not granted yet */
	private final List<ITriggeringManager> managersWaitingForPermissions = new ArrayList<>();
	private TriggeringConfiguration triggeringConfiguration;
	/** The BLE SDK's configuration and scanner, with ble_use_sdk */
	private BleTriggeringV2 bleTriggering;
	/** The last screen of the app that was resumed, and whether it still is */
	private WeakReference<Activity> currentActivity = new WeakReference<>(null);
	private boolean isInForeground = false;

	/**
	 * Starts the service, or gives it the current tour when it runs: called when a tour starts.
	 */
	public static void start(Context context) {
		// Each call runs onStartCommand again, even when the service already runs. onCreate runs
		// only on the first call.
		context.startService(new Intent(context, TriggeringService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the managers are made, because they are given the service.
		this.triggeringConfiguration = new TriggeringConfiguration(getResources());
		// The current screen is learnt only from later resumes. Until one happens, currentActivity
		// is null, so nothing is triggered and no permission is asked.
		getApplication().registerActivityLifecycleCallbacks(this);
		this.managers.addAll(createManagers());
		// Every manager waits at first, even one that needs no permission. The next check gives it
		// onPermissionsGranted.
		this.managersWaitingForPermissions.addAll(this.managers);
	}

	/**
	 * The managers the settings ask for.
	 */
	private List<ITriggeringManager> createManagers() {
		List<ITriggeringManager> list = new ArrayList<>();
		list.add(new UartTriggeringManager(this, this));
		// With ble_use_sdk the SDK manager replaces this one. It is added later, when the
		// configuration arrives, so the two never run together.
		if (getResources().getBoolean(R.bool.ble) && !getResources().getBoolean(R.bool.ble_use_sdk))
			list.add(new BleTriggeringManager(this, this));
		if (getResources().getBoolean(R.bool.ble) && getResources().getBoolean(R.bool.ble_use_sdk))
			recoverBleConfiguration();
		return list;
	}

	/**
	 * Downloads the BLE SDK's configuration, then starts its scanner and the manager that
	 * listens to it.
	 */
	private void recoverBleConfiguration() {
		// The SDK manager is not in the returned list. It joins managers only in onRecoverSuccess,
		// after onCreate has returned.
		this.bleTriggering = new BleTriggeringV2();
		this.bleTriggering.recoverConfig(this, new IBleTriggering.RecoverBleTriggeringConfigHandler() {
			@Override
			public void onRecoverSuccess(String zones, String triggers, String beacons) {
				try {
					bleTriggering.setBleScan(new BleScan(TriggeringService.this, zones, triggers, beacons));
				} catch (JSONException e) {
					LOG.error("Wrong BLE triggering configuration", e);
					// With a bad configuration there is no scanner and no SDK manager.
					return;
				}
				// onStartCommand may already have run before the configuration arrived and skipped
				// this manager, so it is given the current tour here.
				Tour tour = TourMLManager.getInstance().getCurrentTour();
				bleTriggering.setCurrentTourId(tour == null ? null : tour.getId());
				bleTriggering.getBleScan().start();
				ITriggeringManager manager = new BleSdkTriggeringManager(TriggeringService.this, TriggeringService.this);
				manager.init(tour);
				managers.add(manager);
				managersWaitingForPermissions.add(manager);
				// This may show the permission dialog if a screen is current.
				checkPermissions(true);
			}

			@Override
			public void onRecoverError() {
				// Without a configuration, SDK triggering stays off until the service is created
				// again.
				LOG.error("BLE triggering configuration not recovered");
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LOG.debug("onStartCommand()");
		// Every manager is given the current tour on each start, null included when no tour is
		// current.
		for (ITriggeringManager manager : this.managers)
			manager.init(TourMLManager.getInstance().getCurrentTour());
		// A null tour keeps the scanner's previous tour id.
		if (this.bleTriggering != null && TourMLManager.getInstance().getCurrentTour() != null)
			this.bleTriggering.setCurrentTourId(TourMLManager.getInstance().getCurrentTour().getId());
		checkPermissions(true);
		// If the service is killed it is not restarted. The next start() call brings it back.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		getApplication().unregisterActivityLifecycleCallbacks(this);
		for (ITriggeringManager manager : this.managers)
			manager.onDestroy();
		if (this.bleTriggering != null && this.bleTriggering.getBleScan() != null)
			this.bleTriggering.getBleScan().stop();
		super.onDestroy();
	}

	public TriggeringConfiguration getTriggeringConfiguration() {
		return triggeringConfiguration;
	}

	/**
	 * Gives their permissions to the managers that have them all; for the others, asks the current
	 * screen when ask is set. They get them on the first resume after they are granted.
	 */
	private void checkPermissions(boolean ask) {
		List<String> missing = new ArrayList<>();
		// Iterates over a copy because managers are removed from the list inside the loop.
		for (ITriggeringManager manager : new ArrayList<>(this.managersWaitingForPermissions)) {
			List<String> managerMissing = new ArrayList<>();
			for (String permission : manager.getPermissionsNeeded()) {
				if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
					managerMissing.add(permission);
			}
			if (managerMissing.isEmpty()) {
				this.managersWaitingForPermissions.remove(manager);
				manager.onPermissionsGranted();
			} else {
				// Permissions wanted by several managers may appear more than once. They are all
				// asked in one dialog.
				missing.addAll(managerMissing);
			}
		}
		Activity activity = this.currentActivity.get();
		// With no current screen nothing is asked. Resumes pass false, so a refused dialog does
		// not come back on every screen.
		if (ask && !missing.isEmpty() && activity != null)
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
	}

	/**
	 * A trigger opens its stop when it has one, that stop is not the one shown, and the settings
	 * allow it while a stop is shown or the app is in background.
	 */
	public boolean shouldTrigger(Trigger trigger) {
		// Nothing is triggered when no screen has resumed since the service started, or when the
		// last one was destroyed.
		if (trigger.stop == null || this.currentActivity.get() == null)
			return false;
		Stop currentStop = TourMLManager.getInstance().getCurrentStop();
		// The shown stop is never triggered again. Another stop replaces it only with
		// evenIfAPoiIsPlaying.
		if (currentStop != null && (currentStop.getId().equals(trigger.stop.getId()) || !this.triggeringConfiguration.evenIfAPoiIsPlaying))
			return false;
		// isInForeground is false from a pause until the next resume, which also covers the gap
		// between two screens.
		return this.isInForeground || this.triggeringConfiguration.evenInBackground;
	}

	/**
	 * Opens the trigger's stop, or the trigger popup that offers it.
	 */
	public void trigger(Trigger trigger) {
		Activity activity = this.currentActivity.get();
		LOG.debug("trigger(" + trigger.keycode + ")");
		if (activity == null || trigger.stop == null)
			return;
		// The stop is marked as played before it opens, even when only the popup is shown.
		BrateriaApplication.alreadyPlayedStopIds.add(trigger.stop.getId());
		if (this.triggeringConfiguration.displayPopup)
			activity.startActivity(TriggerPopupActivity.newIntent(activity, trigger.stop));
		else
			StopLauncher.openStop(activity, trigger.stop, TourMLManager.getInstance().getCurrentTour(), false, true);
	}

	/**
	 * Closes the trigger's stop if it is open.
	 */
	public void exitTrigger(Trigger trigger) {
		// A null trigger is accepted here and ignored.
		if (trigger == null || trigger.stop == null)
			return;
		LOG.debug("exitTrigger(" + trigger.keycode + ")");
		Intent intent = new Intent(StopActivity.BROADCAST_ACTION_STOP);
		intent.putExtra(StopActivity.BROADCAST_ACTION_STOP_FINISH, true);
		intent.putExtra(StopActivity.BROADCAST_EXTRA_STOP_ID, trigger.stop.getId());
		// The stop screen closes only if it shows this stop id.
		sendBroadcast(intent);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Any screen of the app counts, the trigger popup included.
		this.currentActivity = new WeakReference<>(activity);
		this.isInForeground = true;
		if (!this.managersWaitingForPermissions.isEmpty())
			checkPermissions(false);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// currentActivity is kept while paused, so background triggers start from the last screen.
		this.isInForeground = false;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// The reference is cleared only if it is still the stored screen, because another screen
		// may already have resumed.
		if (this.currentActivity.get() == activity)
			this.currentActivity = new WeakReference<>(null);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
