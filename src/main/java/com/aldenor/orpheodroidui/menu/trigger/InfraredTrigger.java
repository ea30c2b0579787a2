package com.aldenor.orpheodroidui.menu.trigger;

import com.aldenor.orpheodroidmodel.triggering.Trigger;

/**
 * Opens its stop when a UART remote plays the track keycodeIR.
 */
public class InfraredTrigger extends Trigger {

	/**
	 * The track number the remote must play, matched as a whole number.
	 */
	public int keycodeIR;
}
