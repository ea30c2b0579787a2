package com.qozix.tileview.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for TileView's ZoomPanLayout (com.qozix:tileview is not served, and the code names
 * minimum scale modes that the published library lacks). It shows content of a base size
 * (setSize) at a scale: its children are laid over the scaled content, which pans by dragging,
 * zooms by pinching or double tapping within the scale limits, and slides to a point with an
 * animation. The scale never goes below the one that fits the content in the fit area (the whole
 * view unless a subclass says otherwise); content smaller than that area stays centred in it, or
 * at its top with FIT_TOP.
 */
public class ZoomPanLayout extends ViewGroup {

    public enum MinimumScaleMode { FIT_TOP, FIT_CENTER }

    private int baseWidth;
    private int baseHeight;
    private float scale = 1;
    private float minScale = 0;
    private float maxScale = 1;
    private MinimumScaleMode minimumScaleMode = MinimumScaleMode.FIT_CENTER;
    private int animationDuration = 400;
    private ValueAnimator animator;
    private boolean isDragging;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public ZoomPanLayout(Context context) {
        this(context, null);
    }

    public ZoomPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy(Math.round(distanceX), Math.round(distanceY));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Doubles the scale at the tapped point; past the largest scale, back to the smallest.
                setScaleFromPosition(e.getX(), e.getY(), scale * 2 > maxScale ? 0 : scale * 2);
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScaleFromPosition(detector.getFocusX(), detector.getFocusY(), scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Sets the base (unscaled) size of the content.
     */
    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        setScale(scale);
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    public void setScaleLimits(float min, float max) {
        minScale = min;
        maxScale = max;
        setScale(scale);
    }

    public void setMinimumScaleMode(MinimumScaleMode minimumScaleMode) {
        this.minimumScaleMode = minimumScaleMode;
        setScale(scale);
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Sets the scale, kept within the limits, keeping the content's top left corner in place.
     */
    public void setScale(float scale) {
        setScaleFromPosition(0, 0, scale);
    }

    /**
     * Sets the scale, kept within the limits, keeping the content point under (x, y) of the view
     * where it is.
     */
    protected void setScaleFromPosition(float x, float y, float scale) {
        float contentX = (getScrollX() + x) / this.scale;
        float contentY = (getScrollY() + y) / this.scale;
        this.scale = constrainScale(scale);
        scrollTo(Math.round(contentX * this.scale - x), Math.round(contentY * this.scale - y));
        requestLayout();
        invalidate();
    }

    /**
     * Animates the scale to targetScale and the content point (x, y) (base coordinates) to the
     * point (viewX, viewY) of the view, as far as the content's bounds allow.
     */
    protected void slideTo(double x, double y, float targetScale, float viewX, float viewY) {
        if (animator != null) {
            animator.cancel();
        }
        float startScale = scale;
        float endScale = constrainScale(targetScale);
        float startX = (float) (x * scale - getScrollX());
        float startY = (float) (y * scale - getScrollY());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            float t = animation.getAnimatedFraction();
            scale = startScale + (endScale - startScale) * t;
            scrollTo((int) Math.round(x * scale - (startX + (viewX - startX) * t)),
                    (int) Math.round(y * scale - (startY + (viewY - startY) * t)));
            requestLayout();
            invalidate();
        });
        animator.start();
    }

    /**
     * @return the part of the view that the content fits in at the smallest scale
     */
    protected Rect getFitArea() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    protected boolean isDragging() {
        return isDragging;
    }

    private float constrainScale(float scale) {
        Rect area = getFitArea();
        float fit = 0;
        if (baseWidth > 0 && baseHeight > 0 && !area.isEmpty()) {
            fit = Math.min(area.width() / (float) baseWidth, area.height() / (float) baseHeight);
        }
        return Math.max(Math.max(minScale, fit), Math.min(maxScale, scale));
    }

    private int constrainScroll(int position, int size, int areaStart, int areaEnd, boolean alignStart) {
        if (size <= areaEnd - areaStart) {
            return -(areaStart + (alignStart ? 0 : (areaEnd - areaStart - size) / 2));
        }
        return Math.max(-areaStart, Math.min(position, size - areaEnd));
    }

    @Override
    public void scrollTo(int x, int y) {
        Rect area = getFitArea();
        super.scrollTo(constrainScroll(x, Math.round(baseWidth * scale), area.left, area.right, false),
                constrainScroll(y, Math.round(baseHeight * scale), area.top, area.bottom, minimumScaleMode == MinimumScaleMode.FIT_TOP));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        scale = constrainScale(scale);
        scrollTo(getScrollX(), getScrollY());
        for (int i = 0; i < getChildCount(); i++) {
            layoutChild(getChildAt(i), scale);
        }
    }

    /**
     * Lays a child over the whole scaled content.
     */
    protected void layoutChild(View child, float scale) {
        int width = Math.round(baseWidth * scale);
        int height = Math.round(baseHeight * scale);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        child.layout(0, 0, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        isDragging = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (!isDragging) {
            requestLayout();
        }
        return true;
    }
}
