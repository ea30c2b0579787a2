package com.aldenor.orpheodroidui.menu.trigger;

import com.aldenor.orpheodroidmodel.triggering.Trigger;

/**
 * Opens its stop when the BLE SDK reports entering the zone zoneId, and closes it on leaving; the
 * trigger fields hold the last report (action, zone id, zone name).
 */
public class BleSDKTrigger extends Trigger {

	/**
	 * The zone to wait for. It is matched against the reported zone id, which is kept in
	 * triggerId.
	 */
	public String zoneId;
	public int keycodeBLE;
	public String triggerAction;
	public String triggerId;
	public String triggerName;
}
