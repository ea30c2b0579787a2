package com.aldenor.orpheodroidui.menu.trigger.api;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Keeps the context that the configuration is recovered with, for the answers that come later.
 */
public abstract class BaseBleTriggering implements IBleTriggering {

    protected WeakReference<Context> contextWeakReference;

    @Override
    public void recoverConfig(Context context, RecoverBleTriggeringConfigHandler handler) {
        // Held weakly so that a late answer does not keep an activity alive. It may read null by
        // the time the answer comes.
        this.contextWeakReference = new WeakReference<>(context);
    }
}
