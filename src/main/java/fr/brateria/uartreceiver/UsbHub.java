package fr.brateria.uartreceiver;

import android.util.Log;

import java.io.IOException;

/**
 * Base for a hub reached through register reads and writes; the bit helpers are final and built
 * only on usbRegisterRead and usbRegisterWrite.
 */
public abstract class UsbHub {

	private static final String LOG_TAG = UsbHub.class.getSimpleName();

	// -------------------------------------------------------------------------------------------------------------------------
	// USB Hub data and methods
	// -------------------------------------------------------------------------------------------------------------------------

	/** Initialize USB device */
	public abstract void initUsb() throws IOException;

	/** Close device */
	public abstract void close();

	/** Generate control transfer on USB Hub EndPoint 0 */
	public abstract int controlTransfer(int requestType, int request, int value, int index, byte[] data, int length, int timeout) throws IOException;

	/** Get manufacturer information */
	public abstract String getManufacturerInfo();

	/** Get product information */
	public abstract String getProductInfo();

	/** Get serial information */
	public abstract String getSerialInfo();

	/** Write a register into USB hub */
	public abstract boolean usbRegisterWrite(int registerAddress, byte[] data) throws IOException;

	/** Read a register from USB hub */
	public abstract boolean usbRegisterRead(int registerAddress, byte[] data) throws IOException;

	/** Set bit in register. Return true if operation success. */
	public final boolean setBitInRegister(int registerAddress, int bitNumber) throws IOException {
		// Registers are one byte wide, so only bits 0 to 7 are accepted; any other number is
		// logged and reported as failure without touching the hub.
		if (bitNumber >= 0 && bitNumber <= 7) {
			byte[] register = new byte[1];
			if (!usbRegisterRead(registerAddress, register)) {
				return false;
			}
			// Read-modify-write keeps the other seven bits as they were; for example 0x12 with bit
			// 0 set becomes 0x13.
			register[0] = (byte) ((1 << bitNumber) | (register[0]));
			return usbRegisterWrite(registerAddress, register);
		}
		else {
			Log.e(LOG_TAG, "Bad bit Number");
			return false;
		}
	}

	/** Clear bit in register. Return true if operation success. */
	public final boolean clearBitInRegister(int registerAddress, int bitNumber) throws IOException {
		// Same range rule as setBitInRegister, and the read and the write are separate transfers,
		// so concurrent changes to the same register between them are lost.
		if (bitNumber >= 0 && bitNumber <= 7) {
			byte[] register = new byte[1];
			if (!usbRegisterRead(registerAddress, register)) {
				return false;
			}
			// The inverted mask clears one bit and keeps the rest; for example 0x13 with bit 1
			// cleared becomes 0x11.
			register[0] = (byte) (~(1 << bitNumber) & register[0]);
			return usbRegisterWrite(registerAddress, register);
		}
		else {
			Log.e(LOG_TAG, "Bad bit Number");
			return false;
		}
	}

}
