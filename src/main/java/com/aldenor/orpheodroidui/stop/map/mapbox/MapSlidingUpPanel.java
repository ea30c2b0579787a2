package com.aldenor.orpheodroidui.stop.map.mapbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.aldenor.orpheodroidui.databinding.ViewMapSlidingupPanelBinding;

/**
 * The sliding panel under a map: a header, a horizontal list of stops and a "no content" text
 * (layout view_map_slidingup_panel).
 */
public class MapSlidingUpPanel extends FrameLayout {

    public MapSlidingUpPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this frame as its children.
        ViewMapSlidingupPanelBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
