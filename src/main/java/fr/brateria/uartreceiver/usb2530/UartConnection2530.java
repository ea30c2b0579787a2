package fr.brateria.uartreceiver.usb2530;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import fr.brateria.uartreceiver.LedsManager;
import fr.brateria.uartreceiver.UartConnection;
import fr.brateria.uartreceiver.UsbHub;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * UART link through the 2530 hub: reads frames on a worker thread, watches the jack detect pin and
 * reports state by broadcasts.
 */
public class UartConnection2530 extends UartConnection {

	private static final String LOG_TAG = UartConnection2530.class.getSimpleName();

	// -------------------------------------------------------------------------------------------------------------------------
	// Hardware description and configuration
	// -------------------------------------------------------------------------------------------------------------------------

	/** USB Hub GPIO used for jack insertion detection */
	private static final int JACK_DETECT_GPIO_NUMBER = UsbHub2530.GPIO_44;

	// -------------------------------------------------------------------------------------------------------------------------
	// Tuning parameters
	// -------------------------------------------------------------------------------------------------------------------------

	/** Number of receive cycles before the received data is reset */
	private static final int PERIOD_PER_S = 40000;

	/** Debounce time for Jack detection */
	private static final int JACK_DETECT_DEBOUNCE_TIME = 20;

	/** Pause Time between two receive */
	private static final int WAIT_TIME = 25;

	/** Buffer size */
	private static final int BUFFER_SIZE = 20;

	// -------------------------------------------------------------------------------------------------------------------------
	// UartConnection2530 data and methods
	// -------------------------------------------------------------------------------------------------------------------------

	/** USB Hub associated to the connection */
	private final UsbHub2530 hub;

	/** LEDs manager */
	private final LedsManagerHub2530 ledsManager;

	/** Constructor */
	public UartConnection2530(Context context, UsbDevice device) {
		super(context);

		// Create connected hub
		hub = new UsbHub2530(context, device);

		// Create LEDs manager
		ledsManager = new LedsManagerHub2530(hub);
	}

	@Override
	public UsbHub getHub() {
		return hub;
	}

	@Override
	public LedsManager getLedsManager() {
		return ledsManager;
	}

	/** Read uart frames and forwards them to daemon */
	@Override
	public void run() {
		// Notify thread started
		Log.d(LOG_TAG, "Thread started");

		// Any IOException, including from setup, ends the thread with an Error broadcast;
		// Disconnected is sent on every exit path.
		try {
			// Open and initialize device
			hub.initUsb();
			initUart();
			initGpio();

			// Read Jack Detect status
			boolean jackDetectConnected = isJackDetectConnected();
			// The starting jack state is broadcast once so listeners know it before any change is
			// seen.
			if (jackDetectConnected) {
				context.sendBroadcast(new Intent(ACTION_JACK_CONNECTED));
			}
			else {
				context.sendBroadcast(new Intent(ACTION_JACK_DISCONNECTED));
			}

			// Notify connection
			isConnected = true;
			context.sendBroadcast(new Intent(ACTION_CONNECTED));

			// Initialize buffer for uart data
			ArrayList<Byte> uartData = new ArrayList<Byte>(BUFFER_SIZE);
			// The list is pre-filled to BUFFER_SIZE so set() at any index below 20 never goes out
			// of range.
			Byte byte0 = 0;
			for (int i = 0; i < BUFFER_SIZE; i++) {
				uartData.add(byte0);
			}

			// Main loop (runs until stop is set)
			int bytesReceived = 0;
			int counter = 0;
			int jackCounter = 0;
			loop: while (true) {
				while (bytesReceived < FRAME_SIZE && !stop) {
					// Read Jack Detect status
					boolean newjackDetectConnected = isJackDetectConnected();
					// A change is reported only once jackCounter is back at zero; after a report,
					// further changes are ignored for 20 passes, about 20 × 25 ms = 500 ms.
					if (newjackDetectConnected != jackDetectConnected && jackCounter == 0) {
						if (newjackDetectConnected) {
							context.sendBroadcast(new Intent(ACTION_JACK_CONNECTED));
						}
						else {
							context.sendBroadcast(new Intent(ACTION_JACK_DISCONNECTED));
						}
						jackDetectConnected = newjackDetectConnected;
						jackCounter = JACK_DETECT_DEBOUNCE_TIME;
					}
					if (jackCounter > 0) {
						jackCounter -= 1;
					}

					// Wait between receive
					try {
						Thread.sleep(WAIT_TIME);
						// The counter reloads every 40000 passes, about 40000 × 25 ms = 1000 s,
						// and then drops any partial frame.
						if (counter == 0) {
							counter = PERIOD_PER_S;
							bytesReceived = 0;
						}
					}
					catch (InterruptedException e) {
						break;
					}

					// Read data from uart
					counter--;
					// A negative result means the buffer was full; the partial data is dropped and
					// the outer loop starts again.
					int received = readUartFromUsbHub(uartData, bytesReceived);
					if (received < 0) {
						bytesReceived = 0;
						counter = PERIOD_PER_S;
						continue loop;
					}
					else {
						bytesReceived += received;
					}
				}

				// Check if interruption occurred
				if (stop) {
					break;
				}

				// Check if the buffer seems broken and should be cleared
				if (bytesReceived < 0 || bytesReceived > BUFFER_SIZE) {
					bytesReceived = 0;
					counter = PERIOD_PER_S;
					continue loop;
				}

				// Check if we received a frame and send the frame to daemon if necessary
				bytesReceived = checkFrameForCommands(uartData, bytesReceived);
			}
			Log.d(LOG_TAG, "Thread finished");
		}
		catch (IOException error) {
			Log.e(LOG_TAG, "Thread failure", error);
			context.sendBroadcast(new Intent(ACTION_ERROR));
			stop = true;
		}

		// Notify disconnection
		isConnected = false;
		context.sendBroadcast(new Intent(ACTION_DISCONNECTED));
	}

	/** Enable UART on USB hub */
	private void initUart() throws IOException {
		// Send first initialization
		Log.v(LOG_TAG, "[init] Sending USB UART setup command 1/2...");
		// Both setup transfers use a 2 s timeout; a failure throws and aborts run().
		hub.controlTransfer(0x41, 0x2a, 0x20, 0, null, 0, 2000);

		// Send second initialization
		byte[] codesUart = new byte[] { 0x01, 0x00, 0x01, 0x7e, 0x00, 0x00 };
		Log.v(LOG_TAG, "[init] Sending USB UART setup command 2/2...");
		hub.controlTransfer(0x41, 0x40, 0, 0, codesUart, codesUart.length, 2000);
		Log.d(LOG_TAG, "[init] Uart: Successful initialization");
	}

	/** Enable GPIO on USB hub */
	private void initGpio() throws IOException {
		// Enable GPIO functionality on USB hub
		byte[] portCfgSel4Register = new byte[] { UsbHub2530.PORT_CFG_SEL_4_PRT_SEL_GPIO_PORT };
		hub.usbRegisterWrite(UsbHub2530.PORT_CFG_SEL_4_ADDRESS, portCfgSel4Register);

		// Configure GPIO for Jack Detect
		hub.clearBitInRegister(UsbHub2530.GPIO_41_45_DIR_ADDRESS, JACK_DETECT_GPIO_NUMBER - UsbHub2530.OFFSET_GPIO_41_45);
		// Pull-up and pull-down are both cleared so the jack pin, set as input just before, is
		// left floating.
		hub.clearBitInRegister(UsbHub2530.GPIO_41_45_PU_ADDRESS, JACK_DETECT_GPIO_NUMBER - UsbHub2530.OFFSET_GPIO_41_45);
		hub.clearBitInRegister(UsbHub2530.GPIO_41_45_PD_ADDRESS, JACK_DETECT_GPIO_NUMBER - UsbHub2530.OFFSET_GPIO_41_45);
	}

	/** Read from UART */
	private int readUartFromUsbHub(ArrayList<Byte> uartData, int dataIndex) throws IOException {
		// Get number of byte that can be fitted into the buffer
		int bufferSize = BUFFER_SIZE - dataIndex;
		// Zero or less room left returns -1, which the caller treats as a full buffer to reset.
		if (bufferSize <= 0) {
			return -1;
		}

		// Transfer data through USB
		byte[] dataArray = new byte[bufferSize];
		byte[] codesReadUart = new byte[] { 0x42 };
		int totalLength = hub.controlTransfer(0xc1, codesReadUart[0], 0, 0, dataArray, dataArray.length, 500);

		// Read data
		totalLength--;
		for (int i = 0; i < totalLength; i++) {
			uartData.set(dataIndex + i, dataArray[i]);
		}

		return totalLength;
	}

	/** Read Jack Detect status */
	private boolean isJackDetectConnected() throws IOException {
		byte[] registerData = new byte[1];
		hub.usbRegisterRead(UsbHub2530.GPIO_41_45_IN_ADDRESS, registerData);
		// The pin reads low when the jack is connected: a set bit 4 (GPIO 44 minus 40) means
		// disconnected.
		return (registerData[0] & (1 << (JACK_DETECT_GPIO_NUMBER - UsbHub2530.OFFSET_GPIO_41_45))) != (1 << (JACK_DETECT_GPIO_NUMBER - UsbHub2530.OFFSET_GPIO_41_45));
	}

	/*
	 *  Operations not supported on this model => do nothing
	 */

	/** Enable codec */
	@Override
	public void enableCodec() {
		// This operation is not supported on this model
	}

	/** Disable codec */
	@Override
	public void disableCodec() {
		// This operation is not supported on this model
	}

	/** Flex USB Hub */
	@Override
	public void flexUsbHub() {
		// This operation is not supported on this model
	}

	/** Start Firmware install */
	@Override
	public boolean installUsbHubFirmware(InputStream file) {
		// This operation is not supported on this model
		return false;
	}

	/** Reset Power Delivery */
	@Override
	public void resetPowerDelivery() {
		// This operation is not supported on this model
	}

	/** Start Firmware install */
	@Override
	public boolean installPowerDeliveryFirmware(InputStream file, long version) {
		// This operation is not supported on this model
		return false;
	}

	/** Get Power Delivery version */
	@Override
	public long getPowerDeliveryVersion() {
		// This operation is not supported on this model
		return 0;
	}

}
