/*
 * Keeps one ImageView child for each visible tile of the detail level chosen for the current
 * scale, adding tiles that come into view and removing those that leave it. Layout, scrolling, a
 * new provider, a new level and resume each request a render, which is posted at most once at a
 * time. A render is skipped while paused, while dragging unless rendering while panning is on, and
 * before a provider, levels and sizes exist.
 */
package com.qozix.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;
import com.qozix.tileview.widgets.ZoomPanLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for TileView (com.qozix:tileview is not served): a ZoomPanLayout that lays, over its
 * other children, the tiles of the detail level that suits the current scale (the smallest level
 * scale at least as large, else the largest), only those in view. Each tile is an ImageView
 * (tagged with its Tile) whose bitmap comes from the BitmapProvider; a level added with scale s
 * and tiles of w x h pixels covers the base size times s.
 */
public class TileView extends ZoomPanLayout {

    private static class DetailLevel {
        final float scale;
        final Object data;
        final int tileWidth;
        final int tileHeight;

        DetailLevel(float scale, Object data, int tileWidth, int tileHeight) {
            this.scale = scale;
            this.data = data;
            this.tileWidth = tileWidth;
            this.tileHeight = tileHeight;
        }
    }

    private final List<DetailLevel> detailLevels = new ArrayList<>();
    private final Map<String, ImageView> tileViews = new HashMap<>();
    private final Map<View, RectF> tileAreas = new HashMap<>();
    private BitmapProvider bitmapProvider;
    private boolean shouldRenderWhilePanning;
    private boolean isPaused;
    private boolean isRenderPosted;

    public TileView(Context context) {
        this(context, null);
    }

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDetailLevel(float scale, Object data, int tileWidth, int tileHeight) {
        detailLevels.add(new DetailLevel(scale, data, tileWidth, tileHeight));
        requestRender();
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
        requestRender();
    }

    public void setShouldRenderWhilePanning(boolean shouldRenderWhilePanning) {
        this.shouldRenderWhilePanning = shouldRenderWhilePanning;
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
        requestRender();
    }

    /**
     * Removes the tiles and lays no more.
     */
    public void destroy() {
        isPaused = true;
        for (ImageView tileView : tileViews.values()) {
            removeView(tileView);
        }
        tileViews.clear();
        tileAreas.clear();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        requestRender();
    }

    @Override
    protected void layoutChild(View child, float scale) {
        RectF area = tileAreas.get(child);
        if (area == null) {
            super.layoutChild(child, scale);
            return;
        }
        int left = Math.round(area.left * scale);
        int top = Math.round(area.top * scale);
        int right = Math.round(area.right * scale);
        int bottom = Math.round(area.bottom * scale);
        child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        child.layout(left, top, right, bottom);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        requestRender();
    }

    private void requestRender() {
        if (!isRenderPosted) {
            isRenderPosted = true;
            post(this::render);
        }
    }

    private void render() {
        isRenderPosted = false;
        if (isPaused || (isDragging() && !shouldRenderWhilePanning) || bitmapProvider == null || detailLevels.isEmpty()
                || getWidth() == 0 || getBaseWidth() == 0 || getBaseHeight() == 0) {
            return;
        }
        float scale = getScale();
        DetailLevel level = null;
        DetailLevel largest = null;
        for (DetailLevel candidate : detailLevels) {
            if (candidate.scale >= scale && (level == null || candidate.scale < level.scale)) {
                level = candidate;
            }
            if (largest == null || candidate.scale > largest.scale) {
                largest = candidate;
            }
        }
        if (level == null) {
            level = largest;
        }
        int levelIndex = detailLevels.indexOf(level);
        // Tile size and visible part of the content, in base coordinates
        float tileWidth = level.tileWidth / level.scale;
        float tileHeight = level.tileHeight / level.scale;
        float left = Math.max(0, getScrollX() / scale);
        float top = Math.max(0, getScrollY() / scale);
        float right = Math.min(getBaseWidth(), (getScrollX() + getWidth()) / scale);
        float bottom = Math.min(getBaseHeight(), (getScrollY() + getHeight()) / scale);

        Set<String> visible = new HashSet<>();
        for (int row = (int) (top / tileHeight); row * tileHeight < bottom; row++) {
            for (int column = (int) (left / tileWidth); column * tileWidth < right; column++) {
                String key = levelIndex + ":" + column + ":" + row;
                visible.add(key);
                if (!tileViews.containsKey(key)) {
                    addTile(key, new Tile(column, row, level.data), new RectF(column * tileWidth, row * tileHeight,
                            Math.min(getBaseWidth(), (column + 1) * tileWidth), Math.min(getBaseHeight(), (row + 1) * tileHeight)));
                }
            }
        }
        for (String key : new ArrayList<>(tileViews.keySet())) {
            if (!visible.contains(key)) {
                ImageView tileView = tileViews.remove(key);
                tileAreas.remove(tileView);
                removeView(tileView);
            }
        }
    }

    private void addTile(String key, Tile tile, RectF area) {
        // The bitmap is fetched on the UI thread during the render pass here, unlike TileView,
        // which renders tiles on background threads.
        Bitmap bitmap = bitmapProvider.getBitmap(tile, getContext());
        if (bitmap == null) {
            return;
        }
        ImageView tileView = new ImageView(getContext());
        tileView.setScaleType(ImageView.ScaleType.FIT_XY);
        tileView.setImageBitmap(bitmap);
        tileView.setTag(tile);
        tileViews.put(key, tileView);
        tileAreas.put(tileView, area);
        addView(tileView);
    }
}
