package com.aldenor.orpheodroidui.scenarios.bag;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The HTML header of the scenario bag (layout bag_header).
 */
public class BagHeaderView extends WebView {

    /**
     * Constructor used when the layout is inflated from XML.
     */
    public BagHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
