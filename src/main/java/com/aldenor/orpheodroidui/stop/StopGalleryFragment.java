package com.aldenor.orpheodroidui.stop;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.aldenor.orpheodroidcontroller.Image;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

/**
 * Base of the image galleries: the images and a sliding panel with the legend of the image shown.
 * The subclass finds the panel's views; a tap on the panel's handle opens or closes it.
 */
public abstract class StopGalleryFragment extends StopFragment {

    protected BrateriaTextView slidingContentDescription;
    protected SlidingUpPanelLayout slidingUpPanelLayout;
    protected View slidingContent;
    protected ImageView slidingContentImage;
    protected ScrollView slidingContentScrollView;

    protected List<Image> images;

    /**
     * Shows the title, legend, description and copyright of the image at the position in the
     * panel; hides the panel when the image has none.
     */
    protected void updateDescription(int position) {
        // A null list or a position out of range counts as an image with no text, which hides the
        // panel.
        Image image = images != null && position >= 0 && position < images.size() ? images.get(position) : null;
        StringBuilder text = new StringBuilder();
        if (image != null) {
            for (String part : new String[]{image.getTitle(), image.getLegend(), image.getDescription(), image.getCopyright()}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(text.length() > 0 ? "<br/>" : "").append(part);
                }
            }
        }
        if (text.length() == 0) {
            updateSlidingUpPanelState(SlidingUpPanelLayout.PanelState.HIDDEN, false);
            return;
        }
        // The parts are read as HTML, so tags in them are rendered.
        slidingContentDescription.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_COMPACT));
        // A tap on the handle image toggles between expanded and collapsed, flagged as a user
        // click.
        slidingContentImage.setOnClickListener(v -> updateSlidingUpPanelState(
                slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        ? SlidingUpPanelLayout.PanelState.COLLAPSED : SlidingUpPanelLayout.PanelState.EXPANDED, true));
        // Each image shown starts with the panel collapsed.
        updateSlidingUpPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED, false);
    }

    /**
     * userClick tells a tap from a change made by code; this base only sets the state.
     */
    protected void updateSlidingUpPanelState(SlidingUpPanelLayout.PanelState panelState, boolean userClick) {
        slidingUpPanelLayout.setPanelState(panelState);
    }
}
