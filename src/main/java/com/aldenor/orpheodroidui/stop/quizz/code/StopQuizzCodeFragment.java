/*
 * Code-entry quiz screen: onViewCreated reads the expected answer from the stop's TourML
 * properties and leaves the activity if it is absent. Otherwise it builds the question, a
 * CodeField shaped by the answer, a keyboard of the answer's distinct characters plus optional
 * extras, and a validate button. Each key press appends to the field and re-evaluates the button,
 * which is enabled only when every slot is filled. Validation compares the field text with the
 * answer, ignoring case, then either starts the answer activity or, when defeat is disabled,
 * shakes and empties the field for another try.
 */
package com.aldenor.orpheodroidui.stop.quizz.code;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidui.FontSize;
import com.aldenor.orpheodroidui.BrateriaTextView;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.presenters.AssetPresenter;
import com.aldenor.orpheodroidui.stop.quizz.StopQuizzFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StopQuizzCodeFragment extends StopQuizzFragment {
    /*
     * CONSTANTS
     */

    private static final String LOG_TAG = "StopQuizzCodeFragment";

    /**
     * TOUR.ML
     */

    private static final String PROP_ANSWER = "quizz_code_answer";
    private static final String PROP_EXTRA_KEYS = "quizz_code_extra_keys";
    private static final String PROP_IMAGE = "quizz_question_image";
    private static final String PROP_IMAGE_SCALING = "quizz_question_image_scaling";
    private static final String PROP_VALIDATE_TEXT = "quizz_code_validate_text";

    /*
     * ATTRIBUTES
     */

    private String answerText;
    /*
     * VIEWS
     */
    private TextView validateButton;
    /**
     * FRAGMENT LIFECYCLE
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate view
        return inflater.inflate(R.layout.stop_quizz_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get answers (required data, so the quizz is skipped if this property is not set)
        answerText = TourMLManager.getInstance().getProperty(mStop, PROP_ANSWER);
        // Without an answer there is no pattern to build, so the views are never set up and
        // validateButton stays null.
        if (answerText == null) {
            Log.w(LOG_TAG, "No answer text defined in field '" + PROP_ANSWER + "'");
            finishActivity();
            return;
        }

        // Setup views
        setupQuestion(view);
        // Order matters: setupValidateButton calls updateValidateButton at once, which reads the
        // inputField and answerText set earlier.
        setupInputField(view);
        setupKeyboard(view);
        setupValidateButton(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh data (views are not set up when the answer is missing)
        if (validateButton != null)
            updateValidateButton();
    }

    /**
     * Setup the question section with its text and eventual image
     */
    private void setupQuestion(View parent) {
        // Retrieve views
        BrateriaTextView questionTextView = parent.findViewById(R.id.stop_quizz_code_question);
        ImageView questionImageView = parent.findViewById(R.id.stop_quizz_code_image);

        // Set question
        questionTextView.setTextSize(FontSize.subtitle1);
        // Null or empty question text renders as an empty string instead of being passed to
        // fromHtml.
        questionTextView.setText(HtmlCompat.fromHtml(
                TextUtils.isEmpty(question) ? "" : question,
                HtmlCompat.FROM_HTML_MODE_COMPACT));

        // Set image scaling mode
        String scaling = TourMLManager.getInstance().getProperty(mStop, PROP_IMAGE_SCALING);
        // Only the exact, case-sensitive value CROP crops; null or any other value fits the whole
        // image.
        if ("CROP".equals(scaling))
            questionImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else
            questionImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Load image
        Asset imageAsset = TourMLManager.getInstance().getAsset(mTour, mStop, PROP_IMAGE);
        // Without an image asset the view is hidden so it takes no layout space.
        if (imageAsset == null)
            questionImageView.setVisibility(View.GONE);
        else
            AssetPresenter.INSTANCE.loadBitmapInto(parent.getContext(), dataPersistence, imageAsset, questionImageView);
    }

    /**
     * Setup the input field which displays the answer format and the entered characters.
     */
    private void setupInputField(View parent) {
        CodeField inputField = parent.findViewById(R.id.stop_quizz_code_field);
        // The raw answer is the pattern, so its separators show as fixed characters and its other
        // characters as empty slots.
        inputField.setPattern(answerText);
        inputField.setAreaBackgroundColor(TourMLManager.getInstance().getColorProperty(mStop, "quizz_code_field_bg_color"));
        inputField.setTextColor(TourMLManager.getInstance().getColorProperty(mStop, "quizz_code_field_text_color"));
        this.inputField = inputField;
    }

    /**
     * Assigned in setupInputField and read by the key listener, the validate listener and
     * updateValidateButton.
     */
    private CodeField inputField;

    /**
     * Setup the keyboard with its keys.
     */
    private void setupKeyboard(View parent) {
        // Retrieve views
        CodeKeyboard codeKeyboard = parent.findViewById(R.id.stop_quizz_code_keyboard);
        // Add all answer's letter in the keyboard, and additional letters as described by the property
        String extraKeys = TourMLManager.getInstance().getProperty(mStop, PROP_EXTRA_KEYS);
        // The answer's characters are always included, so every character the slots need has a
        // key; extras are appended before de-duplication.
        String keys = answerText + (extraKeys == null ? "" : extraKeys);
        char[] keyArray = sortAndCleanKeys(keys);
        // Fill the keyboard with the keys and the rest of the declared properties
        codeKeyboard.setKeys(keyArray, TourMLManager.getInstance().getColorProperty(mStop, "quizz_code_key_bg_color"), TourMLManager.getInstance().getColorProperty(mStop, "quizz_code_key_text_color"));
        // Handle key pressed
        codeKeyboard.setKeyListener(character -> {
            // Presses on a full field are dropped by appendCharacter, yet the button state is
            // still recomputed.
            inputField.appendCharacter(character);
            updateValidateButton();
        });
    }

    private void setupValidateButton(View parent) {
        // Retrieve views
        validateButton = parent.findViewById(R.id.stop_quizz_code_validate);

        // Set text size, label, background and text color
        validateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSize.button.getSize());
        String validateText = TourMLManager.getInstance().getProperty(mStop, PROP_VALIDATE_TEXT);
        if (validateText != null)
            validateButton.setText(validateText);
        ColorUtils.setBackgroundColor(validateButton, TourMLManager.getInstance().getColorProperty(mStop, "quizz_code_validate_bg_color"));
        ColorUtils.setTextColor(validateButton, TourMLManager.getInstance().getColorProperty(mStop, "quizz_code_validate_text_color"));
        ColorUtils.setTextColor(validateButton, TourMLManager.getInstance().getColorProperty(mStop, "quizz_code_validate_text_color"));

        // Handle click
        validateButton.setOnClickListener(v -> {
            // getText includes the fixed separators, so it is compared with the full answer;
            // appendCharacter stores upper case, and equalsIgnoreCase lets that still match a
            // lower-case answer.
            if (answerText.equalsIgnoreCase(inputField.getText()))
                startAnswerActivity(true);
            else if (isDefeatEnabled())
                startAnswerActivity(false);
            else {
                // Wrong code without defeat: shake and empty the field, then recompute the button,
                // which becomes disabled because no slot is filled.
                inputField.clear();
                updateValidateButton();
            }
        });

        // Update the button state
        updateValidateButton();
    }

    /**
     * Enable button if the code is complete
     */
    private void updateValidateButton() {
        // With answer "AB-C", a field text of "AB-" has length 3 and leaves the button disabled at
        // half opacity; "AB-C" has length 4 and enables it.
        boolean formIsValid = inputField.getText().length() == answerText.length();
        validateButton.setEnabled(formIsValid);
        validateButton.setAlpha(validateButton.isEnabled() ? 1.0f : 0.5f);
    }

    /**
     * Example: answer "AB-C" with extras "XA" gives "AB-CXA", which is stripped to "ABCXA", then
     * de-duplicated and sorted to A, B, C, X. Sorting is by character code and case-sensitive, so
     * 'a' and 'A' stay separate keys.
     */
    private static char[] sortAndCleanKeys(String keysPattern) {
        // Clean pattern
        for (String character : CodeField.SPECIAL_CHARS)
            keysPattern = keysPattern.replace(character, "");

        // Split with unique characters
        Set<String> set = new HashSet<>(Arrays.asList(keysPattern.split("")));

        // Convert to list for sorting
        List<String> list = new ArrayList<>(set);
        Collections.sort(list);

        // Write new pattern
        StringBuilder builder = new StringBuilder();
        for (String string : list)
            builder.append(string);

        return builder.toString().toCharArray();
    }

    @Override
    public int preferredScreenOrientation() {
        // Allows every orientation the user's rotation setting permits; a rotation recreates the
        // view, and typed characters return through CodeField's saved state.
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
    }
}
