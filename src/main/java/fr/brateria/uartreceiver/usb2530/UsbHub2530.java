/*
 * Drives the hub through an Android UsbDeviceConnection. initUsb opens the device, claims
 * interface 0 and reads the manufacturer, product and serial strings from hub registers. Every
 * register read and write is a vendor control transfer carrying the register address in wValue,
 * and each one goes through the synchronized controlTransfer, which turns a negative result into
 * an IOException. initUsb must run before any transfer, because connection starts null. close
 * releases the connection, and later calls to close do nothing. The public constants give the GPIO
 * numbers, register addresses and bit values that the LED and UART classes use.
 */
package fr.brateria.uartreceiver.usb2530;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import fr.brateria.uartreceiver.UsbHub;

import java.io.IOException;
import java.nio.charset.Charset;

public class UsbHub2530 extends UsbHub {

	private static final String LOG_TAG = UsbHub2530.class.getSimpleName();

	// -------------------------------------------------------------------------------------------------------------------------
	// USB Hub constants and methods
	// -------------------------------------------------------------------------------------------------------------------------

	// USB_HUB product and vendor ID
	public static final int USB_HUB_VID = 0x0424;
	public static final int USB_HUB_PID = 0x2530;

	// GPIO outputs names and offsets
	public static final int GPIO_0 = 0;
	public static final int GPIO_1 = 1;
	public static final int GPIO_2 = 2;
	public static final int GPIO_3 = 3;
	public static final int GPIO_4 = 4;
	public static final int GPIO_5 = 5;
	public static final int GPIO_6 = 6;
	public static final int GPIO_7 = 7;
	public static final int GPIO_8 = 8;
	public static final int GPIO_9 = 9;
	public static final int GPIO_10 = 10;
	public static final int GPIO_17 = 17;
	public static final int GPIO_18 = 18;
	public static final int GPIO_19 = 19;
	public static final int GPIO_20 = 20;
	public static final int GPIO_41 = 41;
	public static final int GPIO_42 = 42;
	public static final int GPIO_43 = 43;
	public static final int GPIO_44 = 44;
	public static final int GPIO_45 = 45;

	// GPIO 0 to 7
	public static final int GPIO_0_7_PD_ADDRESS = 0x082F;
	/**
	 * Within a bank, the registers sit 4 apart in the order PD, DIR, OUT, IN, PU. The LED code
	 * sets a DIR bit before driving OUT, while the jack detect clears DIR and reads IN.
	 */
	public static final int GPIO_0_7_DIR_ADDRESS = 0x0833;
	public static final int GPIO_0_7_OUT_ADDRESS = 0x0837;
	public static final int GPIO_0_7_IN_ADDRESS = 0x083B;
	public static final int GPIO_0_7_PU_ADDRESS = 0x083F;

	// GPIO 8 to 10
	public static final int GPIO_8_10_PD_ADDRESS = 0x082E;
	public static final int GPIO_8_10_DIR_ADDRESS = 0x0832;
	public static final int GPIO_8_10_OUT_ADDRESS = 0x0836;
	public static final int GPIO_8_10_IN_ADDRESS = 0x083A;
	public static final int GPIO_8_10_PU_ADDRESS = 0x083E;

	// GPIO 17 to 20
	public static final int GPIO_17_20_PD_ADDRESS = 0x082D;
	public static final int GPIO_17_20_DIR_ADDRESS = 0x0831;
	public static final int GPIO_17_20_OUT_ADDRESS = 0x0835;
	public static final int GPIO_17_20_IN_ADDRESS = 0x0839;
	public static final int GPIO_17_20_PU_ADDRESS = 0x083D;

	// GPIO 41 to 45
	public static final int GPIO_41_45_PD_ADDRESS = 0x092E;
	public static final int GPIO_41_45_DIR_ADDRESS = 0x0932;
	public static final int GPIO_41_45_OUT_ADDRESS = 0x0936;
	public static final int GPIO_41_45_IN_ADDRESS = 0x093A;
	public static final int GPIO_41_45_PU_ADDRESS = 0x093E;

	// GPIO offset
	public static final int OFFSET_GPIO_8_10 = 8;
	public static final int OFFSET_GPIO_17_20 = 16;
	/**
	 * Subtract a bank's offset from a GPIO number to get its bit in that bank's registers. For
	 * example, GPIO_44 - 40 = 4, which is bit 4 of GPIO_41_45_IN_ADDRESS, and GPIO_17 - 16 = 1.
	 * The result must stay within 0..7, or setBitInRegister rejects it.
	 */
	public static final int OFFSET_GPIO_41_45 = 40;

	// Port 2 CFG_SEL values
	public static final int PORT_CFG_SEL_2_ADDRESS = 0x3C04;
	public static final byte PORT_CFG_SEL_2_PRT_SEL_USB2_PORT_POWER = 0x01;
	/**
	 * The LED and UART setup write this value as a whole byte through usbRegisterWrite, so any
	 * other flag bits in that register end up cleared.
	 */
	public static final byte PORT_CFG_SEL_2_PRT_SEL_GPIO_PORT = 0x04;
	public static final byte PORT_CFG_SEL_2_DISABLED = 0x20;
	public static final byte PORT_CFG_SEL_2_PERMANENT = 0x10;
	/**
	 * The cast is needed because 0x80 is above the byte range, so the stored value is -128 with
	 * the same bit pattern.
	 */
	public static final byte PORT_CFG_SEL_2_COMBINED_MODE = (byte) 0x80;

	// Port 3 CFG_SEL values
	public static final int PORT_CFG_SEL_3_ADDRESS = 0x3C08;
	public static final byte PORT_CFG_SEL_3_PRT_SEL_USB2_PORT_POWER = 0x01;
	public static final byte PORT_CFG_SEL_3_PRT_SEL_GPIO_PORT = 0x04;
	public static final byte PORT_CFG_SEL_3_DISABLED = 0x20;
	public static final byte PORT_CFG_SEL_3_PERMANENT = 0x10;
	public static final byte PORT_CFG_SEL_3_COMBINED_MODE = (byte) 0x80;

	// Port 4 CFG_SEL values
	public static final int PORT_CFG_SEL_4_ADDRESS = 0x3C0C;
	public static final byte PORT_CFG_SEL_4_PRT_SEL_USB2_PORT_POWER = 0x01;
	public static final byte PORT_CFG_SEL_4_PRT_SEL_GPIO_PORT = 0x04;
	public static final byte PORT_CFG_SEL_4_DISABLED = 0x20;
	public static final byte PORT_CFG_SEL_4_PERMANENT = 0x10;
	public static final byte PORT_CFG_SEL_4_COMBINED_MODE = (byte) 0x80;

	// USB OCS_SEL values
	public static final int USB_OCS_SEL_2_ADDRESS = 0x3C24;
	public static final byte USB_OCS_SEL_2_OCS_SEL = 0x01;
	public static final int USB_OCS_SEL_4_ADDRESS = 0x3C2C;
	public static final byte USB_OCS_SEL_4_OCS_SEL = 0x01;

	// Alternative port functions
	public static final int UTIL_CONFIG1_ADDRESS = 0x080A;
	public static final byte UTIL_CONFIG1_RXD_SEL = 0x08;
	public static final byte UTIL_CONFIG1_SOF_ENABLE = (byte) 0x80;
	public static final byte UTIL_CONFIG1_DEV_RESET = 0x40;
	public static final byte UTIL_CONFIG1_HUB_RESUME_INHIBIT = 0x01;
	public static final byte UTIL_CONFIG1_TXD_SEL = 0x20;
	public static final byte UTIL_CONFIG1_SPI_MASTER_DIS = 0x04;

	// String description
	public static final int MFR_STR_LEN_ADDRESS = 0x3013;
	public static final int PRD_STR_LEN_ADDRESS = 0x3014;
	public static final int SER_STR_LEN_ADDRESS = 0x3015;
	public static final int STRINGS_ADDRESS_FIRST = 0x3016;
	/**
	 * Caps the combined length of the three strings in characters. Each character takes 2 bytes in
	 * UTF-16LE, so at most 186 bytes are read starting at STRINGS_ADDRESS_FIRST.
	 */
	public static final int MAX_STRINGS_SIZE = 93;

	// -------------------------------------------------------------------------------------------------------------------------
	// UsbHub2530 data and methods
	// -------------------------------------------------------------------------------------------------------------------------

	/** UsbManager (Android service) */
	private final UsbManager manager;

	/** Associated USB device */
	private final UsbDevice device;

	/** USB connection (null if disconnected) */
	private UsbDeviceConnection connection = null;

	/** Manufacturer information */
	private String manufacturerInfo = "";
	/** Product information */
	private String productInfo = "";
	/** Serial information */
	private String serialInfo = "";

	/** Constructor */
	public UsbHub2530(Context context, UsbDevice device) {
		// Only looks up the system service; nothing is opened until initUsb.
		manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		this.device = device;
	}

	@Override
	public void close() {
		if(connection != null) {
			Log.d(LOG_TAG, "Closing connection");
			connection.close();
			// Resetting to null makes a second close a no-op and marks the hub as disconnected.
			connection = null;
		}
	}

	@Override
	public void initUsb() throws IOException {
		// Open device
		Log.d(LOG_TAG, "[init] Opening device...");
		// openDevice returns null when the device cannot be opened, so an open failure reaches the
		// caller as an IOException.
		connection = manager.openDevice(device);
		if (connection == null) {
			throw new IOException("Failed to open device");
		}

		// Claim necessary interfaces (in that case, take it from Android OS if necessary)
		Log.d(LOG_TAG, "[init] Claiming USB interface...");
		// Passing true forces the interface away from any kernel driver. On failure, the
		// connection that was just opened is closed before the exception is thrown.
		if (!connection.claimInterface(device.getInterface(0), true)) {
			connection.close();
			throw new IOException("[init] Failed to claim interface");
		}

		// Read USB Hub information (manufacturer, product, serial)
		readHubInfo();
	}

	/** Read Hub information */
	private void readHubInfo() throws IOException {
		// Read string sizes
		byte[] rawLength = new byte[1];
		usbRegisterRead(MFR_STR_LEN_ADDRESS, rawLength);
		// The length is a count of UTF-16 characters read as a signed byte. Values of 0x80 and
		// above become negative and fall into the empty-string branch.
		int manufacturerLength = rawLength[0];
		int remainingLength = MAX_STRINGS_SIZE;
		// Clamping against the remaining budget keeps the three strings inside 93 characters. For
		// example, a length of 100 becomes 93, which leaves 0 for the product and serial strings.
		if (manufacturerLength > remainingLength) {
			manufacturerLength = remainingLength;
		}

		// Read manufacturer string
		if (manufacturerLength > 0) {
			// Two bytes per character, because the strings are decoded as UTF-16LE.
			byte[] rawManufacturerInfo = new byte[manufacturerLength * 2];
			usbRegisterRead(STRINGS_ADDRESS_FIRST + 0, rawManufacturerInfo);
			manufacturerInfo = new String(rawManufacturerInfo, Charset.forName("UTF-16LE"));
		}
		else {
			manufacturerInfo = "";
		}

		// Read product size
		remainingLength = remainingLength - manufacturerLength;
		// rawLength is reused, so each read overwrites the previous length.
		usbRegisterRead(PRD_STR_LEN_ADDRESS, rawLength);
		int productLength = rawLength[0];
		if (productLength > remainingLength) {
			productLength = remainingLength;
		}

		// Read product string
		if (productLength > 0) {
			byte[] rawProductInfo = new byte[productLength * 2];
			// The product string starts right after the manufacturer string. For example, with a
			// 10-character manufacturer it starts at 0x3016 + 20 = 0x302A.
			usbRegisterRead(STRINGS_ADDRESS_FIRST + manufacturerLength * 2, rawProductInfo);
			productInfo = new String(rawProductInfo, Charset.forName("UTF-16LE"));
		}
		else {
			productInfo = "";
		}

		// Read serial size
		remainingLength = remainingLength - productLength;
		usbRegisterRead(SER_STR_LEN_ADDRESS, rawLength);
		int serialLength = rawLength[0];
		if (serialLength > remainingLength) {
			serialLength = remainingLength;
		}

		// Read serial string
		if (serialLength > 0) {
			byte[] rawSerialInfo = new byte[serialLength * 2];
			// The serial string follows both earlier strings, so its offset adds both byte
			// lengths, using the clamped lengths.
			usbRegisterRead(STRINGS_ADDRESS_FIRST + manufacturerLength * 2 + productLength * 2, rawSerialInfo);
			serialInfo = new String(rawSerialInfo, Charset.forName("UTF-16LE"));
		}
		else {
			serialInfo = "";
		}
	}

	@Override
	public String getManufacturerInfo() {
		// Empty until initUsb has read the strings. The last values read are kept after close.
		return manufacturerInfo;
	}

	@Override
	public String getProductInfo() {
		return productInfo;
	}

	@Override
	public String getSerialInfo() {
		return serialInfo;
	}

	/** Write a register into USB hub */
	@Override
	public boolean usbRegisterWrite(int registerAddress, byte[] data) throws IOException {
		// Control transfer for USB device
		int sent = controlTransfer(0x41, 0x03, registerAddress, 0, data, data.length, 500);

		// 0x41 is a host-to-device vendor request aimed at an interface. controlTransfer already
		// throws on a negative count, so this returns true whenever it returns, and failures
		// arrive as IOException.
		return sent >= 0;
	}

	/** Read a register from USB hub */
	@Override
	public boolean usbRegisterRead(int registerAddress, byte[] data) throws IOException {
		// Control transfer for USB device
		int sent = controlTransfer(0xc1, 0x04, registerAddress, 0, data, data.length, 500);

		// 0xc1 is the device-to-host form of the same vendor request, and data is filled with
		// data.length bytes read from registerAddress onward.
		return sent >= 0;
	}

	/** Generate control transfer on USB Hub EndPoint 0 */
	@Override
	public synchronized int controlTransfer(int requestType, int request, int value, int index, byte[] data, int length, int timeout)
			throws IOException {
		// It should always be synchronized
		int sent = connection.controlTransfer(requestType, request, value, index, data, length, timeout);
		// UsbDeviceConnection reports failure or timeout as a negative count. Converting it here
		// means every register helper either succeeds or throws. Synchronizing on the hub keeps
		// individual transfers from different threads from overlapping.
		if (sent < 0) {
			throw new IOException("Error in control transaction");
		}
		// This is the number of bytes actually transferred, which the UART reader uses as its
		// receive length.
		return sent;
	}

}
