/*
 * Opens the slideshow stop of the gallery tour and walks through it. It waits for the first image
 * to download and show, then checks the legend and the skip button's label on each slide. It also
 * checks that initSlideShow keeps the current slide, and that skip on the last slide opens the
 * next stop and finishes the screen.
 */
package com.aldenor.orpheodroidui.stop.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidutils.slideshow.ImageViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The slideshow stop of the sample gallery tour, opened through StopLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class StopSlideShowFragmentTest {

    @Rule
    public StopRunner runner = new StopRunner("gallery-en");

    @Test
    public void showsEachImageWithItsLegendAndClosesOnTheStopToOpen() throws Exception {
        StopActivity screen = runner.open("gallery-slideshow");
        ImageViewPager pager = screen.findViewById(R.id.stop_slideshow_viewpager);
        TextView legend = screen.findViewById(R.id.stop_slideshow_sliding_content_textview);
        TextView next = screen.findViewById(R.id.stop_slideshow_btn_skip);

        // the images download as the slideshow shows
        assertTrue(AppRunner.runUntil(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0).findViewById(com.aldenor.orpheodroidutils.R.id.image_imageview)).getDrawable() != null, 10_000, false));
        assertEquals(0, pager.getCurrentItem());
        // The first legend is the title, a newline, then the description; the second slide shows
        // its title alone.
        assertEquals("The circle\nA white circle on green.", legend.getText().toString());
        assertEquals("Next", next.getText().toString());

        // The 200 ms run after changing page lets the legend follow the new slide.
        pager.setCurrentItem(1);
        AppRunner.runUntil(() -> false, 200, true);
        assertEquals("The square", legend.getText().toString());
        // an image that arrives later leaves the slide shown
        ((StopSlideShowFragment) screen.getSupportFragmentManager().findFragmentById(R.id.stop_content)).initSlideShow();
        // initSlideShow is called again, as a late image would trigger it, and the pager must stay
        // on slide 1 rather than go back to 0.
        assertEquals(1, pager.getCurrentItem());

        // the skip button goes to the next image, then closes on the last one
        next.performClick();
        AppRunner.runUntil(() -> false, 200, true);
        // Skip moves one slide; on the last slide its label turns to Close.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("The triangle", legend.getText().toString());
        assertEquals("Close", next.getText().toString());
        // On the last slide, skip starts gallery-zoom and finishes this screen.
        next.performClick();
        Intent opened = AppRunner.nextStarted();
        assertEquals("gallery-zoom", opened.getStringExtra(StopFragment.ARG_STOP_ID));
        assertTrue(screen.isFinishing());
    }
}
