package com.aldenor.orpheodroidui.stop.map.tileview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.aldenor.orpheodroidui.databinding.FloorSelectorItemBinding;

/**
 * One floor of a FloorSelector: an icon and a name (layout floor_selector_item).
 */
public class FloorSelectorItem extends FrameLayout {

    public FloorSelectorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated straight into this frame, attached as its children.
        FloorSelectorItemBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
