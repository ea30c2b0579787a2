/*
 * A ViewPager that can be told to ignore all touches. On one tab it takes swipes only when the
 * gesture begins on a registered handler view. That per-gesture decision is kept in a flag, which
 * is cleared when the finger lifts.
 */
package com.aldenor.orpheodroidui.menu;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>ViewPager for the menu. On the tab {@code tabIDWhenPagerMustBeDisabled}, swiping is only
 * intercepted when the touch starts on one of the registered handler views. The pager can also
 * be disabled completely.
 * </p>
 *
 */
public class MenuViewPager extends ViewPager {

    // Variables
    private final List<View> handlerButtons = new ArrayList<>();
    /**
     * The index of the tab where swiping is limited to gestures starting on a handler view.
     */
    private static final int tabIDWhenPagerMustBeDisabled = 1;
    /**
     * Set once the current gesture has started on a handler view, and cleared on ACTION_UP.
     */
    private boolean shouldIntercept = false;
    private boolean disable = false;

    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, both touch paths return false, so swipes never change the page.
        if (disable) {
            shouldIntercept = false;
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                this.shouldIntercept = false;
                break;
            }
        }

        if (this.getCurrentItem() == tabIDWhenPagerMustBeDisabled && !this.shouldIntercept) {
            for (int i = 0; i < handlerButtons.size(); i++) {
                View button = handlerButtons.get(i);
                if (button != null) {
                    Rect rect = new Rect();
                    // getHitRect gives the bounds in the handler's parent coordinates, while the
                    // event coordinates are relative to this pager.
                    button.getHitRect(rect);
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (rect.contains(x, y)) {
                        this.shouldIntercept = true;
                        break;
                    }
                }
            }
            // Once the flag is set, later events of the same gesture skip the hit test. The
            // superclass still decides whether the movement is a swipe.
            return this.shouldIntercept && super.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void addHandlerView(View view) {
        this.handlerButtons.add(view);
    }

    public void disablePager() {
        this.disable = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disable) {
            return false;
        }
        // The flag is reset here too, because after the pager intercepts, ACTION_UP arrives in
        // onTouchEvent rather than in onInterceptTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.shouldIntercept = false;
        }
        return super.onTouchEvent(event);
    }
}
