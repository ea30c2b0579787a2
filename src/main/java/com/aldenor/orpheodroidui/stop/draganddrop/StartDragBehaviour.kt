package com.aldenor.orpheodroidui.stop.draganddrop

import android.view.MotionEvent

/**
 * Decides from the touch events when a drag starts, and then calls dragListener.
 */
interface StartDragBehaviour {
    fun onMotion(motionEvent: MotionEvent, dragListener: () -> Unit): Boolean
}
