/*
 * Lays out one button per character passed to setKeys in wrapping, centred flex rows, and sends
 * each click's character to the registered KeyListener. The listener is read when a key is
 * clicked, so it can be set before or after the keys.
 */
package com.aldenor.orpheodroidui.stop.quizz.code;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

/**
 * The code quiz's keyboard: one key per character given, in rows; a key types its character.
 */
public class CodeKeyboard extends FlexboxLayout {

    public interface KeyListener {
        void onKey(char character);
    }

    private KeyListener keyListener;

    public CodeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.CENTER);
    }

    /**
     * Replaces the keys; a null color leaves the keys' default one.
     */
    public void setKeys(char[] keys, Integer backgroundColor, Integer textColor) {
        // Old keys are removed first, so each call replaces the keyboard rather than adding to it,
        // and an empty array leaves no keys.
        removeAllViews();
        for (char key : keys) {
            Button button = new Button(getContext());
            button.setText(String.valueOf(key));
            ColorUtils.setBackgroundColor(button, backgroundColor);
            ColorUtils.setTextColor(button, textColor);
            // Each lambda holds its own key, and a click with no listener set does nothing.
            button.setOnClickListener(view -> {
                if (keyListener != null)
                    keyListener.onKey(key);
            });
            addView(button);
        }
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
