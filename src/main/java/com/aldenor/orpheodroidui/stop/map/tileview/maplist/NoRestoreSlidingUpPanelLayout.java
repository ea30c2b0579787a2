package com.aldenor.orpheodroidui.stop.map.tileview.maplist;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * A sliding panel layout that does not restore its panel's state: a recreated screen starts with
 * the panel as its layout sets it. The views' own saved state is restored.
 */
public class NoRestoreSlidingUpPanelLayout extends SlidingUpPanelLayout {

    public NoRestoreSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The panel layout's Bundle holds its parent's state under "superState". Passing only that
        // restores the child views and skips the panel's own state. A state that is not a Bundle
        // passes through unchanged.
        super.onRestoreInstanceState(state instanceof Bundle ? ((Bundle) state).getParcelable("superState") : state);
    }
}
