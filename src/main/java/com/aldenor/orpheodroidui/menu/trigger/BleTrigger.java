package com.aldenor.orpheodroidui.menu.trigger;

import com.aldenor.orpheodroidmodel.triggering.Trigger;

/**
 * Opens its stop after rssiInCount readings of the beacon macAddress at rssiIn or more, and closes
 * it after rssiOutCount readings at rssiOut or less; the stacks count the current streaks.
 */
public class BleTrigger extends Trigger {

	public String macAddress;
	/**
	 * RSSI readings are negative dBm. With rssiIn at -60, a reading of -55 counts toward opening
	 * and -70 does not.
	 */
	public int rssiIn;
	public int rssiOut;
	public int rssiInCount;
	public int rssiOutCount;
	public int rssiInCountStack;
	public int rssiOutCountStack;
	public boolean isAlreadyTriggered;
}
