package com.aldenor.orpheodroidutils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The tour screen's vertical scroll view. It leaves the touches it does not scroll with to its
 * children, so the image gallery inside it still swipes horizontally.
 */
public class DispatchScrollView extends ScrollView {

    public DispatchScrollView(Context context, AttributeSet attrs) {
        // It can be made only from a layout, because it has just the (context, attributes)
        // constructor.
        super(context, attrs);
    }
}
