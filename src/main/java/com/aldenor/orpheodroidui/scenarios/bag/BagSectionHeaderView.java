package com.aldenor.orpheodroidui.scenarios.bag;

import android.content.Context;
import android.util.AttributeSet;

import com.aldenor.orpheodroidui.BrateriaTextView;

/**
 * The title of a section of the scenario bag (layout bag_section).
 */
public class BagSectionHeaderView extends BrateriaTextView {

    /**
     * Constructor used when the layout is inflated from XML.
     */
    public BagSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
