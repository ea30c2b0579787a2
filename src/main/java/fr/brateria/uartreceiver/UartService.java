/*
 * Android service that keeps one UartConnection thread running for whichever supported USB device
 * is attached, and hands it to clients through its Binder. tryStartConnection looks for the 2530
 * device first and the 4715 device second, and starts the matching subclass when USB permission is
 * granted; otherwise it schedules itself again after RETRY_DELAY. The retry runnable, the
 * ACTION_ERROR receiver and onStartCommand all lead, directly or after the delay, into
 * tryStartConnection. The connection field is the shared state that each start replaces and the
 * Binder reads.
 */
package fr.brateria.uartreceiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;

import fr.brateria.uartreceiver.usb2530.UartConnection2530;
import fr.brateria.uartreceiver.usb2530.UsbHub2530;
import fr.brateria.uartreceiver.usb4715.UartConnection4715;

public class UartService extends Service {
    private static final String LOG_TAG = UartService.class.getSimpleName();
    /**
     * Milliseconds between connection attempts.
     */
    private static final long RETRY_DELAY = 5000;
    private static final int VENDOR_ID_2530 = UsbHub2530.USB_HUB_VID;
    private static final int PRODUCT_ID_2530 = UsbHub2530.USB_HUB_PID;
    private static final int VENDOR_ID_4715 = 1060;
    private static final int PRODUCT_ID_4715 = 18764;
    /**
     * Created with the service, so retries run on the looper of the thread that constructs it, the
     * main thread for a service.
     */
    private Handler handler = new Handler();
    private UsbManager usbManager;
    private UartConnection connection;
    private Runnable retryRunnable = new Runnable() {
        public void run() {
            Log.d(LOG_TAG, "retryRunnable.run()");
            UartService.this.tryStartConnection();
        }
    };
    /**
     * A connection reporting an error is not restarted at once but after RETRY_DELAY, through the
     * same single pending retry.
     */
    private final BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.d(LOG_TAG, "errorReceiver.onReceive()");
            UartService.this.waitAndRetry();
        }
    };

    public UartService() {
    }

    public void onCreate() {
        Log.d(LOG_TAG, "onCreate()");
        super.onCreate();
        usbManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.errorReceiver, new IntentFilter(UartConnection.ACTION_ERROR),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.errorReceiver, new IntentFilter(UartConnection.ACTION_ERROR));
        }
        // The first attempt comes after the error receiver is registered, so an error broadcast
        // from the new connection is not missed.
        tryStartConnection();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(LOG_TAG, "onStartCommand() => DEVICE ATTACHED");
        int res = super.onStartCommand(intent, flags, startId);
        // Each start request, such as one sent when a device is attached, retries at once and
        // restarts any connection already running.
        tryStartConnection();
        return res;
    }

    public IBinder onBind(Intent intent) {
        Log.d(LOG_TAG, "onBind()");
        // A fresh Binder per bind; every one reads the same connection field.
        return new Binder();
    }

    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy()");
        this.unregisterReceiver(this.errorReceiver);
        // Pending retries are cancelled before the thread is interrupted so none starts a new
        // connection after destruction.
        this.handler.removeCallbacks(this.retryRunnable);
        if (this.connection != null) {
            this.connection.interrupt();
        }
        super.onDestroy();
    }

    private void tryStartConnection() {
        Log.d(LOG_TAG, "tryStartConnection()");

        // Drop any scheduled retry so this attempt is the only one in progress.
        this.handler.removeCallbacks(this.retryRunnable);

        // A running thread is interrupted and joined before the field is replaced, so the old
        // thread has ended before a new one opens the device; join blocks the calling thread until
        // then.
        if (this.connection != null && this.connection.isRunning()) {
            Log.w(LOG_TAG, "tryStartConnection: close existing connection");
            this.connection.interrupt();
            try {
                Log.d(LOG_TAG, "tryStartConnection: waiting connection termination");
                this.connection.join();
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "tryStartConnection: failed to join thread");
            }
        }

        // The 2530 device is preferred when both are present.
        UsbDevice usbDevice = getUsbDevice(VENDOR_ID_2530, PRODUCT_ID_2530);
        if (usbDevice == null) {
            usbDevice = getUsbDevice(VENDOR_ID_4715, PRODUCT_ID_4715);
        }

        if (usbDevice == null) {
            Log.d(LOG_TAG, "tryStartConnection: device not found");
            waitAndRetry();
        } else if (!this.usbManager.hasPermission(usbDevice)) {
            Log.d(LOG_TAG, "tryStartConnection: permission missing");
            waitAndRetry();
        } else {
            Log.d(LOG_TAG, "tryStartConnection: start connection");
            // Dispatch on product id only; the vendor id was already matched by getUsbDevice.
            if(usbDevice.getProductId() == PRODUCT_ID_2530) {
                this.connection = new UartConnection2530(this, usbDevice);
                this.connection.start();
            } else if(usbDevice.getProductId() == PRODUCT_ID_4715) {
                this.connection = new UartConnection4715(this, usbDevice);
                this.connection.start();
            } else {
                Log.d(LOG_TAG, "tryStartConnection: error unrecognized device");
                waitAndRetry();
            }
        }
    }

    /**
     * Removing before posting keeps at most one retry pending.
     */
    private void waitAndRetry() {
        Log.d(LOG_TAG, "waitAndRetry()");
        this.handler.removeCallbacks(this.retryRunnable);
        this.handler.postDelayed(this.retryRunnable, RETRY_DELAY);
    }

    /**
     * Returns the first attached device whose vendor and product ids both match, or null when none
     * does.
     */
    private UsbDevice getUsbDevice(int vendorId, int productId) {
        HashMap<String, UsbDevice> deviceList = this.usbManager.getDeviceList();
        for (UsbDevice usbDevice : deviceList.values()) {
            Log.v(LOG_TAG, "getUsbDevice: found " + usbDevice.getVendorId() + "-" + usbDevice.getProductId());

            if (usbDevice.getVendorId() == vendorId
                    && usbDevice.getProductId() == productId) {
                return usbDevice;
            }
        }

        return null;
    }

    /**
     * Gives clients such as UartReceiver the service's current connection, which can be null or
     * replaced after a restart, so callers fetch it on each use.
     */
    public class Binder extends android.os.Binder {
        public boolean isConnected() {
            return UartService.this.connection != null
                    && UartService.this.connection.isConnected();
        }

        public UartConnection getConnection() {
            return UartService.this.connection;
        }
    }
}
