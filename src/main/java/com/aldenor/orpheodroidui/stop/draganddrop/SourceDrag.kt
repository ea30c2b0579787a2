/*
 * Makes a view the source of a draggable image answer. Only with a ScrollableStartDragBehavior
 * does it install a DraggableViewTouchListener. When that listener reports a drag start, the code
 * attaches a drag listener, builds a shadow from the image of the view returned by getShadowView,
 * starts a drag carrying a DragLocalState and tells the AnswerDetachListener that the answer has
 * left. At ACTION_DRAG_ENDED the drag listener removes itself and reports a cancel unless a drop
 * target marked the state as dropped.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.content.ClipData
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.util.TypedValue
import android.view.DragEvent
import android.view.View

import androidx.core.view.ViewCompat

import com.aldenor.orpheodroidui.stop.draganddrop.view_model.DragLocalState
import com.aldenor.orpheodroidui.stop.draganddrop.view_model.ImageAnswer
import com.aldenor.orpheodroidui.stop.quizz.DraggableViewTouchListener

class SourceDrag(
    view: View,
    val name: String,
    private val option: ImageAnswer,
    val listener: AnswerDetachListener,
    private val startDragBehaviour: StartDragBehaviour,
    private var dragVertically: Boolean
) {

    init {
        attachToView(view)
        Log.d("INIT", "SourceDrag " + name)
    }


    private fun attachToView(view: View) {

        val dropListener = View.OnDragListener { v, event ->
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    Log.d("\\/", "ACTION_DRAG_STARTED " + "SourceDrag " + name)
                }


                DragEvent.ACTION_DRAG_ENTERED -> {
                    Log.d("\\/", "ACTION_DRAG_ENTERED " + "SourceDrag " + name)
                }


                DragEvent.ACTION_DRAG_EXITED -> {
                    Log.d("\\/", "ACTION_DRAG_EXITED " + "SourceDrag " + name)
                }


                DragEvent.ACTION_DROP -> {
                    Log.d("\\/", "ACTION_DROP " + "SourceDrag " + name)
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    Log.d("\\/", "ACTION_DRAG_ENDED " + "SourceDrag " + name)
                }


            }
            (event.localState as DragLocalState)?.let {
                if (event.action == DragEvent.ACTION_DRAG_ENDED) {
                    // The check limits the cleanup to the drag whose state names this view.
                    if (it.view == view) {
                        v.setOnDragListener(null)
                        if (!it.isDropped) {
                            listener.dragCanceled()
                        }
                    }


                }
            }

            // Returning true keeps this view receiving the events of the drag.
            true
        }
        if (this.startDragBehaviour is ScrollableStartDragBehavior) {
            val dragTouchListener = DraggableViewTouchListener()
            dragTouchListener.setDragVertically(dragVertically)
            dragTouchListener.setOnStartDragListener() {
                // The drag listener is attached only when a drag starts and is removed again when
                // it ends.
                it.setOnDragListener { view, event -> dropListener.onDrag(view, event); }
                val shadowImageView = listener.getShadowView(view) as ScaledView
                val drawable = shadowImageView.drawable
                val bitmapDrawable = if (drawable is BitmapDrawable) {
                    drawable
                } else {
                    null
                }

                // Without a bitmap the drag is not started and answerDetached is not called.
                val bitmap = bitmapDrawable?.bitmap ?: return@setOnStartDragListener

                val bitmapOriginal = bitmap.copy(bitmap.config, false)
                // Shorter side over longer side, so 0.5 for a 200x100 bitmap.
                val bitmapRatio =
                    bitmapOriginal.width.coerceAtMost(bitmapOriginal.height).toFloat() / bitmapOriginal.width.coerceAtLeast(
                        bitmapOriginal.height
                    )

                val size=130;
                val newSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    size.toFloat(), view.resources.displayMetrics
                )
                // hOffset becomes the width and wOffset the height. The longer side gets the full
                // 130 dp and the shorter side ratio times it: for 200x100 at density 2 that gives
                // 260 by 130 px, and a square image gives 260 by 260.
                val hOffset = if(bitmapOriginal.width>bitmapOriginal.height) newSize else bitmapRatio*newSize
                val wOffset = if(bitmapOriginal.height>bitmapOriginal.width) newSize else bitmapRatio*newSize

                val shadowView= View(view.context)

                // left and top stay 0 on this unattached view, so these lines set its size, which
                // DragShadowBuilder uses as the shadow's size.
                shadowView.right = hOffset.toInt()
                shadowView.bottom = wOffset.toInt()
                shadowView.background = BitmapDrawable(shadowView.resources,bitmapOriginal)

                val clipData = ClipData.newPlainText(
                    "index",
                    option.optionIndex.toString()
                )

                val myShadow = View.DragShadowBuilder(shadowView)
                // Flags 0 keep the drag inside this app. The state starts as not dropped and
                // carries the option index that AnswerDropListener passes on.
                ViewCompat.startDragAndDrop(
                    view, clipData, myShadow,
                    DragLocalState(
                        view,
                        false,
                        option.optionIndex
                    ), 0
                )
                listener.answerDetached()
            }
            view.setOnTouchListener(dragTouchListener)
            view.tag = "SourceDrag"
        }

    }
}
