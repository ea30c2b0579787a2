/*
 * Controls green and red LEDs; UartReceiver calls initLed before handing one out.
 */
package fr.brateria.uartreceiver;

import java.io.IOException;

public interface LedsManager {
	void initLed() throws IOException;
	void greenLedOn() throws IOException;
	void greenLedOff() throws IOException;
	void redLedOn() throws IOException;
	void redLedOff() throws IOException;
}
