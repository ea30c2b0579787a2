package com.aldenor.orpheodroidui.stop.map.tileview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.aldenor.orpheodroidui.databinding.FloorSelectorBinding;

/**
 * The floor picker of an indoor map: the list of floors above the item that shows the current one
 * (layout floor_selector).
 */
public class FloorSelector extends FrameLayout {

    public FloorSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated floor list and current-floor item become this frame's children.
        FloorSelectorBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
