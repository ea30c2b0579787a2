package com.aldenor.orpheodroidui.stop.draganddrop.view_model

import android.view.View

/**
 * Travels with a drag: the source view, whether a target took it, and the dragged answer's index.
 */
data class DragLocalState(val view: View, var isDropped: Boolean, val answerIndex: Int)
