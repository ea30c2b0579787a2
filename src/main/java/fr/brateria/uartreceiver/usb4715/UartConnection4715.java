package fr.brateria.uartreceiver.usb4715;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import fr.brateria.uartreceiver.UsbHub;
import fr.brateria.uartreceiver.usb2530.UartConnection2530;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * UART link through the 4715 hub, modelled on UartConnection2530: the hub answers the same
 * register, LED and UART vendor requests, but its jack detect pin is not the 2530's, so its thread
 * only reads frames and reports the connection.
 */
public class UartConnection4715 extends UartConnection2530 {

	private static final String LOG_TAG = UartConnection4715.class.getSimpleName();

	/** Pause Time between two receive */
	private static final int WAIT_TIME = 25;

	/** Buffer size */
	private static final int BUFFER_SIZE = 20;

	public UartConnection4715(Context context, UsbDevice device) {
		super(context, device);
	}

	/** Read uart frames and forwards them to daemon */
	@Override
	public void run() {
		Log.d(LOG_TAG, "Thread started");
		UsbHub hub = getHub();
		try {
			hub.initUsb();
			hub.controlTransfer(0x41, 0x2a, 0x20, 0, null, 0, 2000);
			byte[] codesUart = new byte[] { 0x01, 0x00, 0x01, 0x7e, 0x00, 0x00 };
			hub.controlTransfer(0x41, 0x40, 0, 0, codesUart, codesUart.length, 2000);

			// The connection is reported only after both setup requests succeed; an IOException
			// there goes straight to the error broadcast.
			isConnected = true;
			context.sendBroadcast(new Intent(ACTION_CONNECTED));

			// The list is filled to a fixed size so set() can write at any index below
			// BUFFER_SIZE; it never grows.
			ArrayList<Byte> uartData = new ArrayList<>(Collections.nCopies(BUFFER_SIZE, (byte) 0));
			byte[] dataArray = new byte[BUFFER_SIZE];
			int bytesReceived = 0;
			while (!stop) {
				Thread.sleep(WAIT_TIME);
				// The last byte of a read is not data, as on the 2530
				int received = hub.controlTransfer(0xc1, 0x42, 0, 0, dataArray, BUFFER_SIZE - bytesReceived, 500) - 1;
				for (int i = 0; i < received; i++) {
					uartData.set(bytesReceived + i, dataArray[i]);
				}
				// An empty or failed read gives -1 and adds nothing; the result becomes the count
				// of bytes still buffered.
				bytesReceived = checkFrameForCommands(uartData, bytesReceived + Math.max(received, 0));
				// A full buffer without a frame is dropped
				if (bytesReceived >= BUFFER_SIZE) {
					bytesReceived = 0;
				}
			}
		}
		catch (IOException error) {
			Log.e(LOG_TAG, "Thread failure", error);
			context.sendBroadcast(new Intent(ACTION_ERROR));
			stop = true;
		}
		catch (InterruptedException ignored) {
		}

		// This is reached on stop, on an IOException or on an interrupt, so DISCONNECTED is
		// broadcast whenever the loop ends.
		isConnected = false;
		context.sendBroadcast(new Intent(ACTION_DISCONNECTED));
	}
}
