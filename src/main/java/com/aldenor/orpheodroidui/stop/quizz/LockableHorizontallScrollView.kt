package com.aldenor.orpheodroidui.stop.quizz

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * A horizontal strip whose scrolling can be locked while one of its images is dragged.
 */
class LockableHorizontallScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    var isScrollable = true

    /**
     * When locked, touches are neither intercepted nor handled, so a dragged child keeps them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = isScrollable && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent) = isScrollable && super.onTouchEvent(ev)
}
