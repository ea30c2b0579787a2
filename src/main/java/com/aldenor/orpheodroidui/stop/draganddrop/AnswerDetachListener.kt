package com.aldenor.orpheodroidui.stop.draganddrop

import android.view.View

/**
 * The draggable side: gives the view drawn as the drag shadow and hears when its answer leaves
 * or comes back.
 */
interface AnswerDetachListener {
    fun getShadowView(view: View): View

    fun answerDetached()

    fun dragCanceled()
}
