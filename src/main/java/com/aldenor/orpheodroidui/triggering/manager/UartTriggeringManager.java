/*
 * Turns play, sync and stop commands from a UART receiver into tour stop triggers. init builds
 * triggers from each stop's keycode and keycode_ir properties. Play and sync commands are matched
 * on keycode_ir, offer the matching trigger to TriggeringService when it differs from the current
 * one, and restart a 5 s exit timer. If that timer fires, onExit leaves the current trigger and
 * drops its sync data. Stop commands become a broadcast for StopActivity.
 */
package com.aldenor.orpheodroidui.triggering.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.menu.trigger.InfraredTrigger;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.triggering.service.TriggeringService;

import fr.brateria.uartreceiver.UartReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UartTriggeringManager extends UartReceiver.DefaultUartCallback implements ITriggeringManager {

	private static final Logger LOG = LoggerFactory.getLogger(UartTriggeringManager.class);
	/**
	 * Milliseconds without a matching play or sync command before the current trigger is exited;
	 * commands at 0 s and 3 s with nothing after lead to onExit at 8 s.
	 */
	private static final long EXIT_DELAY = 5000;

	private final WeakReference<Context> contextWeakReference;
	private final WeakReference<TriggeringService> triggeringServiceReference;

	private final UartReceiver commandReceiver;
	private final List<InfraredTrigger> triggers = new ArrayList<>();
	/**
	 * Compared by reference, so repeated commands for the same stop only keep the exit timer
	 * alive.
	 */
	private InfraredTrigger currentTrigger;
	private final Handler handler = new Handler();
	private final Runnable exitRunnable = this::onExit;

	public UartTriggeringManager(Context context, TriggeringService service) {
		LOG.debug("UartTriggeringManager()");
		this.contextWeakReference = new WeakReference<>(context.getApplicationContext());
		this.triggeringServiceReference = new WeakReference<>(service);

		this.commandReceiver = new UartReceiver(context, this, this.contextWeakReference.get().getResources().getBoolean(R.bool.uart_bind_service));
		// Receiving starts here, before init, so commands that arrive earlier find an empty
		// trigger list and are ignored.
		this.commandReceiver.start();
	}

	@Override
	public void init(Tour tour) {
		// Cleared first so that a new tour, or a null tour, leaves no triggers from the previous
		// one.
		this.triggers.clear();

		if (tour == null || tour.getStopList() == null)
			return;

		LOG.debug("init(" + tour.getId() + ")");

		for (Stop stop : tour.getStopList()) {
			try {
				// getProperty results go straight to parseInt, so a stop whose value is absent or
				// not a number throws NumberFormatException and is skipped by the catch below.
				int keycode = Integer.parseInt(TourMLManager.getInstance().getProperty(stop, "keycode"));
				int keycodeIr = Integer.parseInt(TourMLManager.getInstance().getProperty(stop, "keycode_ir"));

				// -1 marks an unset code, so a stop is kept when either code is set; only
				// keycodeIR is used for matching.
				if (keycode == -1 && keycodeIr == -1)
					continue;

				InfraredTrigger trigger = new InfraredTrigger();
				trigger.keycode = keycode;
				trigger.keycodeIR = keycodeIr;
				trigger.stop = stop;

				this.triggers.add(trigger);
			} catch (NumberFormatException ignored) {}
		}
	}

	@Override
	public List<String> getPermissionsNeeded() {
		// No permission needed
		return new ArrayList<>();
	}

	@Override
	public void onPermissionsGranted() {
		// Do nothing
	}

	@Override
	public void onDestroy() {
		LOG.debug("onDestroy()");
		this.commandReceiver.stop();
		this.handler.removeCallbacks(this.exitRunnable);
	}

	@Override
	public void onPlay(int address, int command) {
		LOG.debug("onPlay(" + address + ", " + command + ")");
		onCommandReceived(command, null);
	}

	@Override
	public void onSync(int address, int command, long timeCode, long timestamp) {
		LOG.debug("onSync(" + address + ", " + command + ", " + timeCode + ")");
		onCommandReceived(command, new SyncManager.SyncData(timeCode, timestamp));
	}

	@Override
	public void onStop(int address, int command) {
		LOG.debug("onStop(" + address + ", " + command + ")");

		Intent intent = new Intent(StopActivity.BROADCAST_ACTION_STOP);
		intent.putExtra(StopActivity.BROADCAST_ACTION_STOP_FINISH, true);

		// For command 0xFFFF no stop id is attached, so the broadcast carries only the finish
		// flag; otherwise the id is added only when a trigger matches.
		if (command != 0xFFFF) {
			InfraredTrigger trigger = findTrigger(command);
			if (trigger != null && trigger.stop != null)
				intent.putExtra(StopActivity.BROADCAST_EXTRA_STOP_ID, trigger.stop.getId());
		}

		contextWeakReference.get().sendBroadcast(intent);
	}

	private void onCommandReceived(int command, SyncManager.SyncData syncData) {
		InfraredTrigger trigger = findTrigger(command);

		if (trigger != null && trigger.stop != null) {
			if (syncData != null)
				SyncManager.getInstance().put(trigger.stop.getId(), syncData);

			// Switching to another trigger starts it without exiting the previous one here;
			// exitTrigger is only called from onExit.
			if (trigger != currentTrigger) {
				triggerInfrared(trigger);
				this.currentTrigger = trigger;
			}

			// Removing before posting keeps at most one pending exit, so every matching command
			// moves the exit to 5 s from now.
			this.handler.removeCallbacks(this.exitRunnable);
			this.handler.postDelayed(this.exitRunnable, EXIT_DELAY);
		}
	}

	private InfraredTrigger findTrigger(int command) {
		for (InfraredTrigger trigger : this.triggers) {
			if (trigger.keycodeIR == command)
				return trigger;
		}
		return null;
	}

	private void triggerInfrared(InfraredTrigger trigger) {
		LOG.debug("triggerInfrared(" + trigger.keycodeIR + ")");
		// When the service declines, the caller still sets currentTrigger, so later commands for
		// that stop are not offered again until onExit runs.
		if (this.triggeringServiceReference.get().shouldTrigger(trigger))
			this.triggeringServiceReference.get().trigger(trigger);
	}

	private void onExit() {
		LOG.debug("onExit()");
		// The exit timer is only posted after currentTrigger is set; resetting it to null lets the
		// next command for the same stop trigger again.
		this.triggeringServiceReference.get().exitTrigger(this.currentTrigger);
		if (this.currentTrigger.stop != null)
			SyncManager.getInstance().remove(this.currentTrigger.stop.getId());
		this.currentTrigger = null;
	}
}
