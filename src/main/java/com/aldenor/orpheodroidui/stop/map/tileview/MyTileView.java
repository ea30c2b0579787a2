package com.aldenor.orpheodroidui.stop.map.tileview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.qozix.tileview.TileView;

/**
 * The tile view of the zoom and tile map stops. Its image fits and centres in a part of the view:
 * the center rect when one is set, else the view less the offset at its bottom (covered by a
 * panel).
 */
public class MyTileView extends TileView {

    private Rect centerRect;
    private int offsetBottom;

    public MyTileView(Context context) {
        super(context);
    }

    public MyTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param centerRect the part of the view to fit the image in; null for the whole view less the
     *                   bottom offset
     */
    public void setCenterRect(Rect centerRect) {
        this.centerRect = centerRect;
    }

    public void setOffsetBottom(int offsetBottom) {
        this.offsetBottom = offsetBottom;
    }

    /**
     * Slides and scales so that the image point (x, y) is at the horizontal centre and at the top
     * of the fit area.
     */
    public void slideToAndCenterHorizontalWithScale(double x, double y, double scale) {
        // The point goes to the top edge of the area, not its vertical centre.
        Rect area = getFitArea();
        slideTo(x, y, (float) scale, area.exactCenterX(), area.top);
    }

    @Override
    protected Rect getFitArea() {
        if (centerRect != null) {
            // Returns a copy, so changes to the returned rect do not alter the stored one.
            return new Rect(centerRect);
        }
        // Clamped so an offset larger than the view gives height 0, not a negative one. For
        // example, height 500 with offset 600 gives 0.
        return new Rect(0, 0, getWidth(), Math.max(0, getHeight() - offsetBottom));
    }
}
