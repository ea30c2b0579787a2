/*
 * Draws a circular progress ring inside the view's padding. The setters store a colour, a width or
 * a progress value and then call invalidate. onDraw draws the centre fill first, then the grey
 * track, then the progress arc, so the arc always lies on top.
 */
package com.aldenor.orpheodroidutils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with a progress from 0 to 100: an empty track, the
 * filled arc (one colour, or a gradient from a start to an end colour) and an optional filled
 * centre.
 */
public class CircleProgress extends View {

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean gradientEnabled;
    private int startColor;
    private int endColor;
    /**
     * Kept within 0 to 100 by setProgress.
     */
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Round caps make the arc's two ends rounded instead of square.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.GREEN);
        centerPaint.setColor(Color.TRANSPARENT);
        // The default ring width is 10 px for both the track and the arc.
        setProgressWidth(10);
    }

    public void setEnableGradientProgress(boolean enable, int startColor, int endColor) {
        this.gradientEnabled = enable;
        this.startColor = startColor;
        this.endColor = endColor;
        // The plain arc colour becomes startColor even when enable is false.
        progressPaint.setColor(startColor);
        invalidate();
    }

    public void setFillCenterColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setEmptyProgressColor(int color) {
        emptyPaint.setColor(color);
        invalidate();
    }

    /**
     * @param width the ring's width in pixels
     */
    public void setProgressWidth(float width) {
        emptyPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * @param percent 0 to 100
     */
    public void setProgress(int percent) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the width to keep the ring
        // inside the view. With a width of 10 the inset is 5 px. The track's width stands for both
        // paints because setProgressWidth sets them together.
        float inset = emptyPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, centerPaint);
        canvas.drawOval(oval, emptyPaint);
        if (gradientEnabled) {
            // A SweepGradient begins at the 3 o'clock position. Rotating it by -90 degrees moves
            // its start to the top, where the arc starts.
            SweepGradient gradient = new SweepGradient(oval.centerX(), oval.centerY(), startColor, endColor);
            android.graphics.Matrix rotation = new android.graphics.Matrix();
            rotation.setRotate(-90, oval.centerX(), oval.centerY());
            gradient.setLocalMatrix(rotation);
            progressPaint.setShader(gradient);
        } else {
            // Clearing the shader makes a disabled gradient fall back to the plain colour.
            progressPaint.setShader(null);
        }
        // Sweeps clockwise from the top: a progress of 25 gives 90 degrees, ending at 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
