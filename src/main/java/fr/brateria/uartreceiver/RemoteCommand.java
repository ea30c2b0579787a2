package fr.brateria.uartreceiver;

/**
 * Commands a remote sends in byte 2 of a UART frame. The values lie below 0x80: UartConnection
 * compares them with the frame's signed byte, and keeps 0x80 to 0x84 for the test station's synchro
 * frames.
 */
public enum RemoteCommand {
	NO_COMMAND(0x00),
	PLAY(0x01),
	STOP(0x02),
	FORCE_ROUTE(0x03),
	ALARM_START(0x04),
	ALARM_STOP(0x05),
	BEEP(0x06),
	TURN_OFF(0x07),
	SMPTE_DEFAULT(0x10),
	SMPTE_PAL_SECAM(0x11),
	SMPTE_NTSC(0x12),
	SMPTE_CINEMA(0x13),
	USB_MODE(0x20),
	TEST_BENCH(0x21),
	MASTER(0x22);

	private final int numVal;

	RemoteCommand(int numVal) {
		this.numVal = numVal;
	}

	/**
	 * This is the raw code sent in byte 2 of the frame, not the ordinal: the values skip from 0x07
	 * to 0x10 and from 0x13 to 0x20.
	 */
	public int getNumVal() {
		return numVal;
	}
}
