/*
 * Consuming the down keeps the gesture's later events coming; each move compares the distance
 * along the drag axis with the distance across it, and the first move that passes claims the
 * gesture from the ancestors and notifies the listener. After that, every event of the gesture is
 * consumed.
 */
package com.aldenor.orpheodroidui.stop.quizz;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Starts a drag, once per gesture, when the finger moves past the touch slop across the strip
 * that holds the view (vertically when dragVertically is set, else horizontally); other moves are
 * left to the strip's scrolling.
 */
public class DraggableViewTouchListener implements View.OnTouchListener {

    public interface OnStartDragListener {
        void onStartDrag(View view);
    }

    private boolean dragVertically;
    private OnStartDragListener onStartDragListener;
    private float downX;
    private float downY;
    /**
     * Reset only on the next ACTION_DOWN.
     */
    private boolean started;

    public void setDragVertically(boolean dragVertically) {
        this.dragVertically = dragVertically;
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                started = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getRawX() - downX);
                float dy = Math.abs(event.getRawY() - downY);
                float along = dragVertically ? dy : dx;
                float across = dragVertically ? dx : dy;
                // Example, horizontal: dx 30 and dy 10 start a drag when the slop is below 30; dx
                // 30 and dy 40 do not, leaving the move to the strip.
                if (!started && along > across && along > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    started = true;
                    // Stops the scrolling strip and other ancestors from intercepting the rest of
                    // the gesture.
                    if (view.getParent() != null)
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (onStartDragListener != null)
                        onStartDragListener.onStartDrag(view);
                }
                return started;
            default:
                return started;
        }
    }
}
