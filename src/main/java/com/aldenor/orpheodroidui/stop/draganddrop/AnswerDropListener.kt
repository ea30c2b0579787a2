/*
 * Turns a view into an answer slot at a given position that accepts dragged answers. Every drag
 * event is logged with the position; on a drop, the slot reads the DragLocalState that SourceDrag
 * attached to the drag, passes its answer index to the AnswerConsumer and marks the state as
 * dropped.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.util.Log
import android.view.DragEvent
import android.view.View

import com.aldenor.orpheodroidui.stop.draganddrop.view_model.DragLocalState

class AnswerDropListener(view: View, val position: Int, val answerConsumer: AnswerConsumer) {

    init {
        attachToView(view)
    }

    private fun attachToView(view: View) {
        view.setOnDragListener { v, event ->
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    Log.d("AnswerDropListener", "ACTION_DRAG_STARTED " + position)
                }


                DragEvent.ACTION_DRAG_ENTERED -> {
                    Log.d("AnswerDropListener", "ACTION_DRAG_ENTERED " + position)
                }


                DragEvent.ACTION_DRAG_EXITED -> {
                    Log.d("AnswerDropListener", "ACTION_DRAG_EXITED " + position)
                }


                DragEvent.ACTION_DROP -> {
                    Log.d("AnswerDropListener", "ACTION_DROP " + position)
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    Log.d("AnswerDropListener", "ACTION_DRAG_ENDED " + position)
                }
            }


            //return true when something is dropped
            when (event.action) {

                DragEvent.ACTION_DROP -> {
                    // Gets the item containing the dragged data
                    val dragLocal = event.localState as DragLocalState
                    answerConsumer.consumeAnswer(dragLocal.answerIndex)
                    // SourceDrag checks this flag at ACTION_DRAG_ENDED and reports a cancel only
                    // while it is still false.
                    dragLocal.isDropped = true
                    true
                }
                else -> {
                    // At ACTION_DRAG_STARTED a false result makes Android stop sending this drag's
                    // events to the view, so a slot that is not free declines the drag.
                    return@setOnDragListener answerConsumer.isFree()
                }
            }
        }
    }
}
