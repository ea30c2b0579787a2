package com.aldenor.orpheodroidui.scenarios;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.orpheodroidui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Short notices ("bubbles") shown in the bubbles container of the navigation screen on display.
 * A bubble pushed while no screen shows the container waits for the next one; a click on it starts
 * its intent, and it goes away by itself after a few seconds.
 */
public class BubbleManager {

    /**
     * The one instance; screens attach their container to it and any code can push through it.
     */
    public static final BubbleManager instance = new BubbleManager();

    private static final long BUBBLE_DURATION_MS = 5000;

    /**
     * push may run on any thread: the add and the showing are posted to the main looper, where the
     * views are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Bubble> waiting = new ArrayList<>();
    private ViewGroup container;

    private static class Bubble {
        final String text;
        final Drawable icon;
        final Intent intent;

        Bubble(String text, Drawable icon, Intent intent) {
            this.text = text;
            this.icon = icon;
            this.intent = intent;
        }
    }

    private BubbleManager() {
    }

    public void push(Context context, String text, Drawable icon, Intent intent) {
        handler.post(() -> {
            waiting.add(new Bubble(text, icon, intent));
            showWaiting();
        });
    }

    /**
     * The container of the screen on display; its waiting bubbles show there.
     */
    public void attach(ViewGroup container) {
        this.container = container;
        showWaiting();
    }

    public void detach(ViewGroup container) {
        // Only the container attached now is cleared, so a late detach from a screen already
        // replaced keeps the new screen's container.
        if (this.container == container) {
            this.container = null;
        }
    }

    private void showWaiting() {
        // With no container the bubbles stay waiting until the next attach.
        if (container == null) {
            return;
        }
        for (Bubble bubble : waiting) {
            show(container, bubble);
        }
        // Every waiting bubble is shown at once, then the list is emptied so none shows twice.
        waiting.clear();
    }

    private void show(ViewGroup container, Bubble bubble) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_bubble, container, false);
        ((ImageView) view.findViewById(R.id.bubble_image)).setImageDrawable(bubble.icon);
        ((TextView) view.findViewById(R.id.bubble_text)).setText(bubble.text);
        view.setOnClickListener(v -> {
            // The bubble is removed before its intent starts, so it is gone when the screen comes
            // back.
            container.removeView(view);
            v.getContext().startActivity(bubble.intent);
        });
        container.addView(view);
        // This timed removal also runs when a click has already removed the bubble.
        handler.postDelayed(() -> container.removeView(view), BUBBLE_DURATION_MS);
    }
}
