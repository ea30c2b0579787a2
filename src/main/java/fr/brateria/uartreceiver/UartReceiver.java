/*
 * Bridges the UART service to application code: after start(), the receiver registers itself for
 * the connection, command and jack broadcasts sent by UartConnection and turns each into a
 * UartCallback call, with command extras unpacked by onCommand. When built with bindService true
 * it also binds UartService, and the Binder it gets back is the route for every device query and
 * control method here. Without that binding, binder stays null, so those methods throw or do
 * nothing. start() must come before stop(), and stop() undoes both the registrations and the
 * binding.
 */
package fr.brateria.uartreceiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class UartReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = UartReceiver.class.getSimpleName();

	/**
	 * Each method is invoked from onReceive or onServiceConnected, so on the thread Android uses
	 * to deliver those.
	 */
	public interface UartCallback {
		void onConnected();

		void onDisconnected();

		void onPlay(int group, int trackNumber);

		void onStop(int group, int trackNumber);

		void onForceRoute(int group, int id);

		void onAlarmStart(int group);

		void onAlarmStop(int group);

		void onBeep(int group);

		void onTurnOff(int group);

		/**
		 * timeCode is in milliseconds, derived from the frame count and frame rate; timestamp is
		 * the wall-clock time the frame was decoded.
		 */
		void onSync(int group, int trackNumber, long timeCode, long timestamp);

		void onJackConnected();

		void onJackDisconnected();

		void onBarrelJackConnected();

		void onBarrelJackDisconnected();
	}

	/**
	 * No-op implementation so a caller can override only the events it needs.
	 */
	public static class DefaultUartCallback implements UartReceiver.UartCallback {
		@Override
		public void onConnected() {
		}
		public void onDisconnected() {
		}
		public void onPlay(int group, int trackNumber) {
		}
		public void onStop(int group, int trackNumber) {
		}
		public void onForceRoute(int group, int id) {
		}
		public void onAlarmStart(int group) {
		}
		public void onAlarmStop(int group) {
		}
		public void onBeep(int group) {
		}
		public void onTurnOff(int group) {
		}
		public void onSync(int group, int trackNumber, long timeCode, long timestamp) {
		}
		public void onJackConnected() {
		}
		public void onJackDisconnected() {
		}
		public void onBarrelJackConnected() {
		}
		public void onBarrelJackDisconnected() {
		}
	}
	private final boolean bindService;
	private final UartCallback callback;
	private final Context context;
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected; it is null until the bind
	 * completes, which every device method checks.
	 */
	private UartService.Binder binder;
	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Only a UartService.Binder is kept; any other binder leaves the field unchanged.
			if (service instanceof UartService.Binder) {
				binder = (UartService.Binder) service;
				// Reports a link already up at bind time, whose ACTION_CONNECTED broadcast may
				// predate this receiver's registration.
				if (binder.isConnected()) {
					callback.onConnected();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// When the service goes away, everything is unregistered and unbound, then registered
			// and bound again so callbacks resume once the service is recreated.
			binder = null;
			stop();
			start();
		}
	};

	public UartReceiver(Context context, UartCallback callback, boolean bindService) {
		this.context = context;
		this.callback = callback;
		this.bindService = bindService;
	}

	public void onReceive(Context context, Intent intent) {
		// Actions are compared one by one; since each action string is distinct, a broadcast
		// triggers at most one callback.
		if (intent.getAction() != null) {
			if ((intent.getAction().equals(UartConnection.ACTION_REMOTE_COMMAND_RECEIVED))
					&& (intent.getExtras() != null)) {
				// The value is the RemoteCommand put by sendRemoteCommandIntent; an intent without
				// that extra is ignored.
				RemoteCommand command = (RemoteCommand) intent.getExtras().get(
						UartConnection.REMOTE_COMMAND_EXTRA_COMMAND);
				if (command != null) {
					Log.d(LOG_TAG, "onReceive(COMMAND:" + command + ")");
					onCommand(command, intent.getExtras());
				}
			}

			if (intent.getAction().equals(UartConnection.ACTION_CONNECTED)) {
				Log.d(LOG_TAG, "onReceive(CONNECTED)");
				callback.onConnected();
			}
			if (intent.getAction().equals(UartConnection.ACTION_DISCONNECTED)) {
				Log.d(LOG_TAG, "onReceive(DISCONNECTED)");
				callback.onDisconnected();
			}
			if (intent.getAction().equals(
					UartConnection.ACTION_JACK_CONNECTED)) {
				Log.d(LOG_TAG, "onReceive(JACK_CONNECTED)");
				callback.onJackConnected();
			}
			if (intent.getAction()
					.equals(UartConnection.ACTION_JACK_DISCONNECTED)) {
				Log.d(LOG_TAG, "onReceive(JACK_DISCONNECTED)");
				callback.onJackDisconnected();
			}
			if (intent.getAction().equals(
					UartConnection.ACTION_BARREL_JACK_CONNECTED)) {
				Log.d(LOG_TAG, "onReceive(BARREL_JACK_CONNECTED)");
				callback.onBarrelJackConnected();
			}
			if (intent.getAction()
					.equals(UartConnection.ACTION_BARREL_JACK_DISCONNECTED)) {
				Log.d(LOG_TAG, "onReceive(BARREL_JACK_DISCONNECTED)");
				callback.onBarrelJackDisconnected();
			}
		}
	}

	public void start() {
		Log.d(LOG_TAG, "start()");
		// BIND_AUTO_CREATE creates the service if it is not running; the Binder arrives later
		// through serviceConnection.
		if (bindService) {
			context.bindService(new Intent(context, UartService.class),
					this.serviceConnection, Context.BIND_AUTO_CREATE);
		}
		// The same receiver is registered once per action, seven times in all; stop() removes
		// every registration with one unregisterReceiver call.
		registerLocalReceiver(new IntentFilter(
				UartConnection.ACTION_CONNECTED));
		registerLocalReceiver(new IntentFilter(
				UartConnection.ACTION_DISCONNECTED));
		registerLocalReceiver(new IntentFilter(
				UartConnection.ACTION_REMOTE_COMMAND_RECEIVED));
		registerLocalReceiver(new IntentFilter(
				UartConnection.ACTION_JACK_CONNECTED));
		registerLocalReceiver(new IntentFilter(
				UartConnection.ACTION_JACK_DISCONNECTED));
		registerLocalReceiver(new IntentFilter(
				UartConnection.ACTION_BARREL_JACK_CONNECTED));
		registerLocalReceiver(new IntentFilter(
				UartConnection.ACTION_BARREL_JACK_DISCONNECTED));
	}

	private void registerLocalReceiver(IntentFilter filter) {
		// From Android 13 the exported flag is given, marking the receiver not exported so only
		// broadcasts from within the app or the system reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.context.registerReceiver(this, filter);
		}
	}

	public void stop() {
		Log.d(LOG_TAG, "stop()");
		// Requires a prior start(); unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		context.unregisterReceiver(this);
		if (bindService) {
			// binder keeps its last value after unbinding, since onServiceDisconnected does not
			// run for an explicit unbind.
			context.unbindService(this.serviceConnection);
		}
	}

	/**
	 * True only while bound and while the service's current connection reports connected.
	 */
	public boolean isConnected() {
		return binder != null && binder.isConnected();
	}

	/**
	 * Walks binder, connection and hub, throwing IOException at the first missing one. The hub
	 * string is split on '-' and only an exact three-part value such as 'A-B-C' fills model,
	 * revision and firmware; any other shape leaves all three null.
	 */
	public ProductInfo getProductInfo() throws IOException {
		if (binder == null) {
			throw new IOException("No Binder found");
		}
		UartConnection connection = binder.getConnection();
		if (connection == null) {
			throw new IOException("No Connection found");
		}

		final UsbHub hub = connection.getHub();
		if (hub == null) {
			throw new IOException("No Hub found");
		}

		String hubProductInfo = hub.getProductInfo();
		String model = null;
		String revision = null;
		String hubFirmwareVersion = null;
		if (hubProductInfo != null) {
			String[] hubInfos = hubProductInfo.split("-");
			if (hubInfos.length == 3) {
				model = hubInfos[0];
				revision = hubInfos[1];
				hubFirmwareVersion = hubInfos[2];
			}
		}

		// Read even when the hub string did not parse; an IOException here propagates to the
		// caller.
		long pdVersion = connection.getPowerDeliveryVersion();
		return new ProductInfo(model, revision, hubFirmwareVersion, pdVersion);
	}

	/**
	 * Returns null instead of throwing when not bound or when the hub is absent; each call runs
	 * initLed again on the returned manager.
	 */
	public LedsManager getLedsManager() throws IOException {
		if (binder != null) {
			UartConnection connection = binder.getConnection();
			if (connection != null && connection.getHub() != null) {
				LedsManager ledsManager = connection.getLedsManager();
				ledsManager.initLed();
				return ledsManager;
			}
		}
		return null;
	}

	/**
	 * Throws IOException when not bound or when no connection exists, and otherwise returns the
	 * connection's result.
	 */
	public boolean installPowerDeliveryFirmware(InputStream inputStream,
			long version) throws IOException {
		if (binder == null) {
			throw new IOException("No binder found");
		}

		UartConnection connection = binder.getConnection();
		if (connection == null) {
			throw new IOException("No Uart Connection found");
		}

		return connection.installPowerDeliveryFirmware(inputStream, version);
	}

	/**
	 * Unlike the install methods, these control calls do nothing when not bound or without a
	 * connection.
	 */
	public void resetPowerDelivery() throws IOException {
		if (binder != null && binder.getConnection() != null) {
			binder.getConnection().resetPowerDelivery();
		}
	}

	public void flexUsbHub() throws IOException {
		if (binder != null && binder.getConnection() != null) {
			binder.getConnection().flexUsbHub();
		}
	}

	public void enableCodec() throws IOException {
		if (binder != null && binder.getConnection() != null) {
			binder.getConnection().enableCodec();
		}
	}

	public void disableCodec() throws IOException {
		if (binder != null && binder.getConnection() != null) {
			binder.getConnection().disableCodec();
		}
	}

	public boolean installUsbHubFirmware(InputStream inputStream) throws IOException {
		if (binder == null) {
			throw new IOException("No binder found");
		}

		UartConnection connection = binder.getConnection();
		if (connection == null) {
			throw new IOException("No Uart Connection found");
		}

		return connection.installUsbHubFirmware(inputStream);
	}

	private void onCommand(RemoteCommand command, Bundle extras) {
		Log.d(LOG_TAG, "onCommand()");
		// The group is read as a byte and sign-extended, so group values 0x80 to 0xFF arrive as
		// -128 to -1.
		int group = extras.getByte(UartConnection.REMOTE_COMMAND_EXTRA_GROUP);
		switch (command) {
		case PLAY:
			callback.onPlay(
					group,
					extras.getInt(UartConnection.REMOTE_COMMAND_EXTRA_TRACK_NUMBER));
			break;
		case ALARM_START:
			callback.onAlarmStart(group);
			break;
		case ALARM_STOP:
			callback.onAlarmStop(group);
			break;
		case BEEP:
			callback.onBeep(group);
			break;
		case STOP:
			callback.onStop(
					group,
					extras.getInt(UartConnection.REMOTE_COMMAND_EXTRA_TRACK_NUMBER));
			break;
		case TURN_OFF:
			callback.onTurnOff(group);
			break;
		case SMPTE_PAL_SECAM:
		case SMPTE_NTSC:
		case SMPTE_CINEMA:
			// All three SMPTE variants share onSync; the frame rate was already applied when the
			// time code was converted.
			callback.onSync(
					group,
					extras.getInt(UartConnection.REMOTE_COMMAND_EXTRA_TRACK_NUMBER),
					extras.getLong(UartConnection.REMOTE_COMMAND_EXTRA_TIME_CODE),
					extras.getLong(UartConnection.REMOTE_COMMAND_EXTRA_TIMESTAMP));
			break;
		case FORCE_ROUTE:
			callback.onForceRoute(
					group,
					extras.getInt(UartConnection.REMOTE_COMMAND_EXTRA_ROUTE_ID));
			break;
		// Commands with no case here, such as USB_MODE, TEST_BENCH, MASTER and NO_COMMAND, reach
		// no callback.
		default:
			break;
		}
	}

	/**
	 * Product description whose string fields are null when the hub string did not split into
	 * three parts.
	 */
	public static class ProductInfo {
		public final String model;
		public final String revision;
		public final String firmware;
		public final long powerDelivery;

		public ProductInfo(String model, String revision, String firmware,
				long powerDelivery) {
			this.model = model;
			this.revision = revision;
			this.firmware = firmware;
			this.powerDelivery = powerDelivery;
		}

		@Override
		public String toString() {
			// For model A, revision B, firmware C and version 3 this gives 'A-B hub=C pd=3'; null
			// parts print as null.
			return model + "-" + revision + " hub=" + firmware + " pd="
					+ powerDelivery;
		}
	}
}
