/*
 * Compound view that inflates a ten-digit key layout into itself and routes presses to a single
 * listener. Each key carries its digit as a string tag, and onKeyClicked passes that tag to the
 * listener, so the key's visible text never reaches it. The public setters style all ten keys at
 * once; key backgrounds change only when they are GradientDrawables. All four constructors call
 * init, so the key fields are set before any setter can run.
 */
package com.aldenor.orpheodroidui.stop.keyboard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldenor.orpheodroidui.FontSize;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidutils.ResourceUtils;

public class KeyboardView extends FrameLayout  {

    /**
     * Stays null until setOnKeyClickedListener is called; key presses are ignored until then.
     */
    private OnKeyClickedListener onKeyClickedListener;

    private BrateriaTextView key0;
    private BrateriaTextView key1;
    private BrateriaTextView key2;
    private BrateriaTextView key3;
    private BrateriaTextView key4;
    private BrateriaTextView key5;
    private BrateriaTextView key6;
    private BrateriaTextView key7;
    private BrateriaTextView key8;
    private BrateriaTextView key9;

    public KeyboardView(Context context) {
        super(context);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Attaching the inflated layout to this view makes the keys its children, so findViewById on
     * this view can find them.
     */
    private void init() {

        // inflate layout
        LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard, this, true);

        key0 = findViewById(R.id.keyboard_layout_keycode_0);

        key1 = findViewById(R.id.keyboard_layout_keycode_1);
        key2 = findViewById(R.id.keyboard_layout_keycode_2);
        key3 = findViewById(R.id.keyboard_layout_keycode_3);
        key4 = findViewById(R.id.keyboard_layout_keycode_4);
        key5 = findViewById(R.id.keyboard_layout_keycode_5);
        key6 = findViewById(R.id.keyboard_layout_keycode_6);
        key7 = findViewById(R.id.keyboard_layout_keycode_7);
        key8 = findViewById(R.id.keyboard_layout_keycode_8);
        key9 = findViewById(R.id.keyboard_layout_keycode_9);

        // These string tags are what the listener receives, and they are read back with a String
        // cast in onKeyClicked.
        key0.setTag("0");

        key1.setTag("1");
        key2.setTag("2");
        key3.setTag("3");
        key4.setTag("4");
        key5.setTag("5");
        key6.setTag("6");
        key7.setTag("7");
        key8.setTag("8");
        key9.setTag("9");

        // add on keyCode click
        key0.setOnClickListener(this::onKeyClicked);

        key1.setOnClickListener(this::onKeyClicked);
        key2.setOnClickListener(this::onKeyClicked);
        key3.setOnClickListener(this::onKeyClicked);
        key4.setOnClickListener(this::onKeyClicked);
        key5.setOnClickListener(this::onKeyClicked);
        key6.setOnClickListener(this::onKeyClicked);
        key7.setOnClickListener(this::onKeyClicked);
        key8.setOnClickListener(this::onKeyClicked);
        key9.setOnClickListener(this::onKeyClicked);

        // Default key size; callers can change it later with setKeyTextSize.
        setKeyTextSize(FontSize.H5);


    }

    public void setKeyTextSize(FontSize fontSize) {
        key0.setTextSize(fontSize);
        key1.setTextSize(fontSize);
        key2.setTextSize(fontSize);
        key3.setTextSize(fontSize);
        key4.setTextSize(fontSize);
        key5.setTextSize(fontSize);
        key6.setTextSize(fontSize);
        key7.setTextSize(fontSize);
        key8.setTextSize(fontSize);
        key9.setTextSize(fontSize);
    }

    public void setKeyTextColor(int color) {
        key0.setTextColor(color);
        key1.setTextColor(color);
        key2.setTextColor(color);
        key3.setTextColor(color);
        key4.setTextColor(color);
        key5.setTextColor(color);
        key6.setTextColor(color);
        key7.setTextColor(color);
        key8.setTextColor(color);
        key9.setTextColor(color);
    }

    /**
     * Applies one fill colour and one stroke colour to every digit key through the per-key
     * overload below.
     */
    public void setKeyBackgroundColor(int color, int strokeColor) {

        setKeyBackgroundColor(key0, color, strokeColor);
        setKeyBackgroundColor(key1, color, strokeColor);
        setKeyBackgroundColor(key2, color, strokeColor);
        setKeyBackgroundColor(key3, color, strokeColor);
        setKeyBackgroundColor(key4, color, strokeColor);
        setKeyBackgroundColor(key5, color, strokeColor);
        setKeyBackgroundColor(key6, color, strokeColor);
        setKeyBackgroundColor(key7, color, strokeColor);
        setKeyBackgroundColor(key8, color, strokeColor);
        setKeyBackgroundColor(key9, color, strokeColor);
    }

    private void setKeyBackgroundColor(View view, int color, int strokeColor) {
        // Keys whose background is not a GradientDrawable are left unstyled, so the call does
        // nothing for them.
        if( !( view.getBackground() instanceof  GradientDrawable)) {
            return;
        }


        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        // The fill uses a state list built from the colour, and the stroke width comes from the
        // dimension resource, cut to whole pixels by the int cast.
        gradientDrawable.setColor(ResourceUtils.getSelectableColorStateList(color));
        gradientDrawable.setStroke((int) getResources().getDimension(R.dimen.keyboard_key_stroke_width),strokeColor);

        // Forces the drawable to redraw with the new colours.
        gradientDrawable.invalidateSelf();
    }

    private void onKeyClicked(View view) {

        // check if view is TextView
        if(!( view instanceof TextView )) {
            return;
        }

        // check if the OnKeyClicked listener is registered.
        if( onKeyClickedListener == null){
            return;
        }

        // Every key has a String tag from init, so the cast holds for all ten keys.
        String keyValue = (String) view.getTag();

        // if so, call the OnKeyClicked listener
        onKeyClickedListener.onKeyClicked(keyValue);
    }

    /**
     * Passing null disconnects the listener, and key presses are then ignored.
     */
    public void setOnKeyClickedListener(OnKeyClickedListener onKeyClickedListener) {
        this.onKeyClickedListener = onKeyClickedListener;
    }

    public interface OnKeyClickedListener {
        void onKeyClicked(String keyValue);
    }


}
