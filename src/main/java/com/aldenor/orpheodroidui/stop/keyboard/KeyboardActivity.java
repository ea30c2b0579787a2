/*
 * Abstract screen for typing a numeric code. initActivity inflates the layout and wires
 * KeyboardView key presses so that each press appends a digit to txtDisplay, up to 18 characters.
 * The erase key removes the last character, and OK is handed to the subclass through
 * onPlayClicked, which can read the code from txtDisplay. Theme colours and an optional background
 * image from ThemeManager are then applied. initActionBar runs last, after every view has been
 * found and styled.
 */
package com.aldenor.orpheodroidui.stop.keyboard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.ImageViewCompat;

import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager;
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence;
import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidui.FontSize;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.navigation.NavigationViewActivity;
import com.aldenor.orpheodroidutils.ImageFactory;
import com.aldenor.orpheodroidutils.ResourceUtils;

/**
 * Keyboard activity.
 *
 * Use it in your application in order to display a numeric keyboard.
 */

public abstract class KeyboardActivity extends NavigationViewActivity {

    /**
     * Holds the typed code; both the digit and erase handlers read and rewrite its text.
     */
    protected BrateriaTextView txtDisplay;


    @Override
    protected void initActivity(Application application, Bundle bundle) {

        // inflate layout
        setContentView(R.layout.stop_keyboard);

        // get the display
        txtDisplay = findViewById(R.id.stop_keyboard_layout_text);
        // Applies the digit text size.
        txtDisplay.setDisableDebug(true);
        txtDisplay.setTextSize(FontSize.H3);

        RelativeLayout txtLayout = findViewById(R.id.stop_keyboard_layout_text_layout);

        KeyboardView keyboardView = findViewById(R.id.stop_keyboard_view);
        keyboardView.setOnKeyClickedListener(this::onKeyClicked);

        // A missing or unreadable font is ignored and the display keeps its default typeface.
        try {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/digit.ttf");
            txtDisplay.setTypeface(tf);
        } catch (Exception e) {
            // nothing to do here
        }

        // setup erase
        ImageView erase = findViewById(R.id.stop_keyboard_layout_keycode_c);
        // adds click listener
        erase.setOnClickListener((View view) -> {
            onEraseClicked(view);
        });

        // adds click listener
        findViewById(R.id.stop_keyboard_layout_container_ok).setOnClickListener((View view) -> {
            onPlayClicked(view);
        });


        /** Apply style **/
        // get the inflated layout
        final ImageView backgroundImg = findViewById(R.id.stop_keyboard_background_imageview);

        // apply background
        DataFilesPersistence dataPersistence = new DataFilesPersistence(this);
        // The background image is loaded only when the theme defines a URI for it, and set only
        // when both the source and the decoded bitmap are non-null.
        if (ThemeManager.getInstance().getAssetUri("theme_keyboard_bg_image") != null) {
            dataPersistence.getSourceByUri(ThemeManager.getInstance().getAssetUri("theme_keyboard_bg_image"), new PersistenceHandler() {
                @Override
                public void onSuccessLoadSource(SourceDB src) {
                    if (src == null) {
                        return;
                    }
                    Bitmap bmp = ImageFactory.createBitmapFromFilePath(KeyboardActivity.this, src.getFilePath());
                    if (bmp != null) {
                        backgroundImg.setImageBitmap(bmp);
                    }
                }
            });
        }
        ViewGroup root = findViewById(R.id.stop_keyboard_layout);

        // Each colour falls back to the given default when the theme has no value for that key.
        root.setBackgroundColor(ThemeManager.getInstance().getColor("theme_keyboard_bg_color",  Color.WHITE));

        int textColor = ThemeManager.getInstance().getColor("theme_keyboard_code_color", Color.BLACK);
        txtDisplay.setTextColor(textColor);

        // The erase icon is tinted with the code text colour through ResourceUtils' selectable
        // state list.
        ImageViewCompat.setImageTintList(erase, ResourceUtils.getSelectableColorStateList(textColor));

        txtLayout.setBackgroundColor(ThemeManager.getInstance().getColor("theme_keyboard_bg_color_code", Color.TRANSPARENT));

        View okBtn = findViewById(R.id.stop_keyboard_layout_keycode_ok);

        okBtn.setBackgroundColor(ThemeManager.getInstance().getColor("theme_keyboard_bg_color_ok_button", Color.TRANSPARENT));

        // Text size and colour apply only when the OK view is an BrateriaTextView. Its background
        // colour is set either way.
        if (okBtn  instanceof  BrateriaTextView) {
            int color = ThemeManager.getInstance().getColor("theme_keyboard_text_color_ok_button", Color.BLACK);
            BrateriaTextView okTextBtn = (BrateriaTextView) okBtn;
            okTextBtn.setTextSize(FontSize.H5);
            okTextBtn.setTextColor(color);
        }


        // Apply value keyboard...
        keyboardView.setKeyTextColor(ThemeManager.getInstance().getColor("theme_keyboard_text_color_numbers", Color.BLACK));

        int keyboardStrokeColor = ThemeManager.getInstance().getColor("theme_keyboard_stroke_bg_color_numbers", Color.TRANSPARENT);

        keyboardView.setKeyBackgroundColor(ThemeManager.getInstance().getColor("theme_keyboard_bg_color_numbers", Color.TRANSPARENT),keyboardStrokeColor);

        // Called after the layout and theme are in place, so the subclass implementation can rely
        // on those views existing.
        initActionBar();

    }

    /**
     * Delete the last number.
     * @param view
     */
    private void onEraseClicked(View view) {

        // gets content
        String code = txtDisplay.getText().toString();

        // ensures code isn't empty
        if (code.isEmpty()) {
            return;
        }

        // Drops the final character, for example "4071" becomes "407".
        code = code.substring(0,code.length()-1);

        //  update
        txtDisplay.setText(code.toString());
    }

    /**
     * Update the code display
     * @param keyValue
     */
    private void onKeyClicked(String keyValue) {

        String code =  txtDisplay.getText().toString();

        // Only the digit string carried by the pressed key's tag is appended.
        code = code + keyValue;

        // max code length is 18 char
        if (code.length() < 19) {
            txtDisplay.setText(code.toString());
        }
    }

    /**
     *  This method is called when ok is clicked.
     */
    protected abstract void onPlayClicked(View view);

    /**
     * Initialize the action bar in order to retrieve the picture header and apply style.
     */
    protected abstract void initActionBar();

}
