/*
 * Shows a survey stop made of a question, an optional image, a send button, and either radio
 * answers read from the stop's properties or a rating bar. onCreateView inflates and binds the
 * views, and onViewCreated fills them from TourML properties, applies optional colors and builds
 * one radio button per non-empty answer. On send, currentRate turns the checked button's position
 * or the bar's rating into a number, which goes to analytics before startNext closes this screen
 * and opens the stop named by the next-reference property. The lateinit views are set only in
 * onCreateView, so every other method must run after it.
 */
package com.aldenor.orpheodroidui.stop.survey

import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.BrateriaTextView
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.managers.AnalyticsManager
import com.aldenor.orpheodroidui.presenters.AssetPresenter
import com.aldenor.orpheodroidui.stop.StopFactory
import com.aldenor.orpheodroidui.stop.StopFragment

open class StopSurveyFragment : StopFragment() {
    override fun preferredScreenOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    override fun clear() {
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun refresh() {
    }

    /**
     * Answer keys are PROP_ANSWER_PREFIX plus a number from 1 to 11, for example
     * "survey_answer_3".
     */
    companion object {
        const val PROP_QUESTION = "survey_question"
        const val PROP_IMAGE = "survey_image"
        const val PROP_NEXT_POI_REF = "survey_next_poi_ref"
        const val PROP_BG_COLOR = "survey_bg_color"
        const val PROP_TXT_COLOR = "survey_txt_color"
        const val PROP_NEXT_BG_COLOR = "survey_next_bg_color"
        const val PROP_NEXT_TXT_COLOR = "survey_next_txt_color"
        const val TRANSLATION_BTN_SEND = "stop_survey_button_send"
        const val PROP_ANSWER_PREFIX = "survey_answer_"
        const val TRANSLATION_ERROR_NO_ANSWER = "stop_survey_error_no_answer"
    }
    /**
     * Reading any of these before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var txtQuestion: BrateriaTextView
    protected lateinit var imgSurvey: ImageView
    protected lateinit var btnSend: TextView
    protected lateinit var ratingBar: RatingBar
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.stop_survey, container, false)
        txtQuestion = v.findViewById(R.id.stop_survey_txt_question)
        imgSurvey = v.findViewById(R.id.stop_survey_img)
        btnSend = v.findViewById(R.id.stop_survey_btn_send)
        ratingBar = v.findViewById(R.id.stop_survey_rating_bar)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Check for keycode param
        if (TourMLManager.getInstance().getIntProperty(mStop, "keycode") == null) {
            // The dialog cannot be dismissed, and its button finishes the activity, but setup
            // below still runs, so the screen is filled behind the dialog.
            AlertDialog.Builder(view.context)
                    .setTitle("Error")
                    .setMessage("POI is missing keycode")
                    .setPositiveButton(getString(R.string.ui_ok)) { dialog, which -> finishActivity() }
                    .setCancelable(false)
                    .show()
        }
        txtQuestion.text = TourMLManager.getInstance().getProperty(mStop, PROP_QUESTION)
        txtQuestion.setTextSize(FontSize.H6)
        val question = txtQuestion.text
        // Hides the question when the property is absent, empty or only whitespace.
        txtQuestion.visibility = if (question != null && !question.isBlank()) View.VISIBLE else View.GONE
        initImage()
        val translatedSendLabel = TranslationManager.getInstance().getTranslationForDefaultLocale(context, TRANSLATION_BTN_SEND)
        btnSend.text = translatedSendLabel
        btnSend.setOnClickListener {
            onSendClicked()
        }
        // Apply Custom colors
        val txtColor = TourMLManager.getInstance().getColorProperty(mStop, PROP_TXT_COLOR)
        if (txtColor != null) {
            txtQuestion.setTextColor(txtColor)
        }
        val sendTxtColor = TourMLManager.getInstance().getColorProperty(mStop, PROP_NEXT_TXT_COLOR)
        if (sendTxtColor != null) {
            btnSend.setTextColor(sendTxtColor)
        }
        val sendBgColor = TourMLManager.getInstance().getColorProperty(mStop, PROP_NEXT_BG_COLOR)
        if (sendBgColor != null) {
            // Tints the button's existing background drawable instead of replacing it, so its
            // shape is kept.
            ViewCompat.setBackgroundTintList(btnSend, ColorStateList.valueOf(sendBgColor))
        }
        val bgColor = TourMLManager.getInstance().getColorProperty(mStop, PROP_BG_COLOR)
        if (bgColor != null) {
            view.setBackgroundColor(bgColor)
        }
        ratingBar.progressTintList = ColorStateList.valueOf(Color.parseColor("#FF9800"))
        ratingBar.progressBackgroundTintList = ratingBar.progressTintList
        ratingBar.secondaryProgressTintList = ratingBar.progressTintList
        // Setup answers
        val radioGroup: RadioGroup = view.findViewById(R.id.stop_survey_answers)
        // Missing or empty keys leave gaps, and buttons are numbered by position only. With
        // answers 1 and 3 set, two buttons are added at positions 0 and 1, so picking answer 3
        // later reports 2. Any non-empty answer hides the rating bar.
        for (i in 1..11) {
            val label = TourMLManager.getInstance().getProperty(mStop, PROP_ANSWER_PREFIX + i)
            if (label != null && label.isNotEmpty()) {
                val btn = RadioButton(context)
                btn.text = label
                btn.visibility = View.VISIBLE
                ratingBar.visibility = View.GONE
                radioGroup.addView(btn)
            }
        }
    }

    protected open fun onSendClicked() {
        // Does nothing if the fragment is no longer attached.
        val context = context ?: return
        val rate = currentRate
        // No answer keeps the user on this screen with a short error toast.
        if (rate == null) {
            Toast.makeText(context, TranslationManager.getInstance().getTranslationForDefaultLocale(context, TRANSLATION_ERROR_NO_ANSWER), Toast.LENGTH_SHORT).show()
            return
        }
        val tour = mTour
        val stop = mStop
        if (tour != null && stop != null) {
            // Analytics is skipped when either tour or stop is null, but navigation below still
            // happens.
            AnalyticsManager.sendSurveyAnswer(context, tour, stop, rate.toString())
        }
        startNext()
    }

    protected open fun startNext() {
        // The activity is captured before finishActivity so it can still build the next intent.
        // Without a next-reference property, or when no stop matches it, the user simply leaves
        // this screen.
        val activity = activity ?: return
        finishActivity()
        // Find next POI
        val nextStopId = TourMLManager.getInstance().getProperty(mStop, PROP_NEXT_POI_REF) ?: return
        val nextStop = TourMLManager.getInstance().getStopById(mTour, nextStopId)
        if (nextStop != null) {
            val nextIntent = StopFactory.stopActivityIntent(activity, nextStop)
            startActivity(nextIntent)
        }
    }

    protected open fun initImage() {
        val asset = TourMLManager.getInstance().getAsset(mTour, mStop, PROP_IMAGE)
        imgSurvey.visibility = if (asset == null) View.GONE else View.VISIBLE
        // requireContext throws if the fragment is detached at this point.
        asset?.let { AssetPresenter.loadBitmapInto(requireContext(), dataPersistence, it, imgSurvey) }
    }

    protected open val currentRate: Float?
        get() {
            // Every child is cast to RadioButton, so the group must hold only the buttons added in
            // onViewCreated. A checked button gives its 1-based position, for example 2.0 for the
            // second one.
            val radioGroup = requireView().findViewById<RadioGroup>(R.id.stop_survey_answers)
            for (i in 0 until radioGroup.childCount) {
                val btn = radioGroup.getChildAt(i) as RadioButton
                if (btn.isChecked) {
                    return (i + 1).toFloat()
                }
            }
            // A rating below 1 counts as no answer, so 0 or half a star gives null and the send is
            // refused.
            return if (ratingBar.rating < 1) null else ratingBar.rating
        }
}
