package com.aldenor.orpheodroidmodel.triggering;

import com.aldenor.orpheodroidmodel.tourml.Stop;

/**
 * What every trigger carries: the stop it opens (null when a trigger has no stop in the current
 * tour) and that stop's keycode.
 */
public abstract class Trigger {

    public int keycode;
    /**
     * Null when the current tour has no stop for this trigger; check before use.
     */
    public Stop stop;
}
