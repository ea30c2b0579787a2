package fr.brateria.uartreceiver.usb2530;

import fr.brateria.uartreceiver.LedsManager;

import java.io.IOException;

/**
 * Drives the green and red LEDs through hub GPIO pins; initLed must run before the on/off calls so
 * the pins are outputs.
 */
public class LedsManagerHub2530 implements LedsManager {

	// -------------------------------------------------------------------------------------------------------------------------
	// Hardware description and configuration
	// -------------------------------------------------------------------------------------------------------------------------

	/** USB Hub GPIO used for green LED */
	private static final int GREEN_LED_GPIO_NUMBER = UsbHub2530.GPIO_0;

	/** USB Hub GPIO used for red LED */
	private static final int RED_LED_GPIO_NUMBER = UsbHub2530.GPIO_43;

	// -------------------------------------------------------------------------------------------------------------------------
	// LedsManagerHub2530 data and methods
	// -------------------------------------------------------------------------------------------------------------------------

	/** USB Hub used to drive LEDs */
	private UsbHub2530 hub = null;

	/** Constructor */
	public LedsManagerHub2530(UsbHub2530 hub) {
		// Store parameters
		this.hub = hub;
	}

	/** Initialize LEDs */
	@Override
	public void initLed() throws IOException {
		// Configure GPIO for LEDs
		byte[] portCfgSel3Register = new byte[] { UsbHub2530.PORT_CFG_SEL_3_PRT_SEL_GPIO_PORT };
		// The port 3 pins are switched to GPIO mode first, so the direction bits set after it
		// apply to pins already in GPIO mode.
		hub.usbRegisterWrite(UsbHub2530.PORT_CFG_SEL_3_ADDRESS, portCfgSel3Register);

		// Configure LED Green, GPIO 0 direction
		hub.setBitInRegister(UsbHub2530.GPIO_0_7_DIR_ADDRESS, GREEN_LED_GPIO_NUMBER);

		// Configure LED Red, GPIO 43 direction
		hub.setBitInRegister(UsbHub2530.GPIO_41_45_DIR_ADDRESS, RED_LED_GPIO_NUMBER - UsbHub2530.OFFSET_GPIO_41_45);
	}

	/** Turn Green LED ON */
	@Override
	public void greenLedOn() throws IOException {
		// GPIO 0 needs no offset: its number is its bit in the 0 to 7 registers.
		hub.setBitInRegister(UsbHub2530.GPIO_0_7_OUT_ADDRESS, GREEN_LED_GPIO_NUMBER);
	}

	/** Turn Green LED OFF */
	@Override
	public void greenLedOff() throws IOException {
		hub.clearBitInRegister(UsbHub2530.GPIO_0_7_OUT_ADDRESS, GREEN_LED_GPIO_NUMBER);
	}

	/** Turn Red LED ON */
	@Override
	public void redLedOn() throws IOException {
		// Bits in the 41 to 45 registers are counted from GPIO 41 as 1, so GPIO 43 minus offset 40
		// gives bit 3.
		hub.setBitInRegister(UsbHub2530.GPIO_41_45_OUT_ADDRESS, RED_LED_GPIO_NUMBER - UsbHub2530.OFFSET_GPIO_41_45);
	}

	/** Turn Red LED OFF */
	@Override
	public void redLedOff() throws IOException {
		hub.clearBitInRegister(UsbHub2530.GPIO_41_45_OUT_ADDRESS, RED_LED_GPIO_NUMBER - UsbHub2530.OFFSET_GPIO_41_45);
	}

}
