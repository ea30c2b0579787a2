/*
 * Answer display for the code quiz: setPattern turns each pattern character into a fixed-width
 * child of keysContainer. Ordinary characters become empty slots, while space, hyphen and
 * apostrophe become fixed text with no background. Slots are never focusable, so characters arrive
 * only through appendCharacter, which fills the first empty slot, and the back button, which
 * empties the last filled one. getText reads every child in order, fixed characters included, but
 * only slot contents are saved and restored across state changes.
 */
package com.aldenor.orpheodroidui.stop.quizz.code;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldenor.orpheodroidui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeField extends FrameLayout {
    /*
     * CONSTANTS
     */
    final static List<String> SPECIAL_CHARS = Arrays.asList(" ", "-", "'");

    /**
     * VIEWS
     */

    private final ViewGroup areaContainer;
    private final ViewGroup keysContainer;
    /*
     * ATTRIBUTES
     */
    private final List<EditText> slots = new ArrayList<>();
    /**
     * ANIMATIONS
     */

    private final Animation shakeAnimation;

    /*
     * CONSTRUCTORS AND METHODS
     */

    public CodeField(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflate layout
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_code_field, this, true);

        // Retrieve views
        areaContainer = findViewById(R.id.code_field_area);
        keysContainer = findViewById(R.id.code_field_keys);
        findViewById(R.id.code_field_back).setOnClickListener(view -> back());

        // Retrieve animations
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    /**
     * @param pattern String which represents the key layout.
     *                Regular chars become empty editable slots.
     *                Special chars (' ', '-', '\'') are shown as non-editable fields.
     */
    public synchronized void setPattern(String pattern) {
        keysContainer.removeAllViews();
        for (int i = 0; i < pattern.length(); i++) {
            String key = Character.toString(pattern.charAt(i));
            // Every child is an EditText, even fixed characters, so getText and setTextColor can
            // cast each child to TextView.
            TextView itemView = new EditText(getContext());
            if (!SPECIAL_CHARS.contains(key)) {
                slots.add((EditText) itemView);
            } else {
                itemView.setText(key);
                itemView.setBackground(null);
            }
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textH6));
            // One character per child keeps getText's length equal to the pattern length once
            // every slot is filled.
            itemView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            itemView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Not focusable, so no soft keyboard opens; input comes only from appendCharacter.
            itemView.setFocusable(false);
            itemView.setFocusableInTouchMode(false);
            keysContainer.addView(itemView,
                    (int) getResources().getDimension(R.dimen.quizz_code_input_char_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Set key texts' color.
     */
    public synchronized void setTextColor(Integer color) {
        if (color == null)
            return;
        for (int i = 0; i < keysContainer.getChildCount(); i++)
            ((TextView) keysContainer.getChildAt(i)).setTextColor(color);
    }

    private synchronized void back() {
        // Walks from the end: with slots "A", "B", "" it empties the second slot and stops.
        for (int i = slots.size() - 1; i >= 0; i--) {
            EditText current = slots.get(i);
            if (current.getText().length() > 0) {
                current.setText(null);
                return;
            }
        }
    }

    public synchronized void clear() {
        areaContainer.startAnimation(shakeAnimation);
        for (EditText current : slots)
            current.setText(null);
    }

    /**
     * Fills the first empty slot with the upper-cased character; when every slot is full the
     * character is dropped.
     */
    public void appendCharacter(char character) {
        for (EditText current : slots) {
            if (current.getText().length() == 0) {
                current.setText(Character.toString(character).toUpperCase());
                break;
            }
        }
    }

    /**
     * For pattern "AB-C" with two keys typed, the children read "A", "B", "-", "", giving "AB-";
     * empty slots add nothing, so the length reaches the pattern length only when every slot is
     * filled.
     */
    public String getText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keysContainer.getChildCount(); i++)
            builder.append(((TextView) keysContainer.getChildAt(i)).getText());
        return builder.toString();
    }

    public void setAreaBackgroundColor(Integer color) {
        ColorUtils.setBackgroundColor(areaContainer, color);
    }

    private String getSlotsText() {
        StringBuilder builder = new StringBuilder();
        for (EditText current : slots)
            builder.append(current.getText());
        return builder.toString();
    }

    /**
     * Slot i gets data's character i, or is emptied past data's end; the slots must already exist,
     * so setPattern has to run before a restore.
     */
    private void setSlotsText(String data) {
        for (int i = 0; i < slots.size(); ++i)
            slots.get(i).setText(i < data.length()
                    ? Character.toString(data.charAt(i))
                    : null);
    }

    /*
     * STATE HANDLING
     */

    @Override
    public Parcelable onSaveInstanceState() {
        // The slot EditTexts are created without ids, so their text is saved here as one string
        // next to the parent state.
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putString("text", getSlotsText());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setSlotsText(bundle.getString("text"));
            // Unwraps the parent's own state so super receives what it saved rather than the
            // Bundle.
            state = bundle.getParcelable("super");
        }

        super.onRestoreInstanceState(state);
    }

}
