package com.aldenor.orpheodroidui.stop.quizz

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidui.BrateriaTextView
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.StopFragment

/**
 * Base of the quizzes: the question (`quizz_question`), the good answers (`quizz_good_answers`,
 * proposition numbers separated by commas) and the ones already found, kept per stop in the app's
 * preferences. A good answer turns green and, once all are found, opens the answer screen as
 * right; a wrong one opens it as wrong when `quizz_defeat_enabled` is set, else shakes.
 */
abstract class StopQuizzFragment : StopFragment() {

    /**
     * Set by subclasses; this class never reads it.
     */
    protected lateinit var questionTextView: BrateriaTextView

    @JvmField
    protected var question: String? = null

    /**
     * The good answers found, by proposition number ("1".."4").
     */
    protected val answers: MutableMap<String, Boolean> = mutableMapOf()

    protected val colorRightAnswer: Int
        get() = ThemeManager.getInstance().getColor("theme_quizz_right_answer_color", Color.GREEN)

    protected val isDefeatEnabled: Boolean
        get() = TourMLManager.getInstance().isProperty(mStop, "quizz_defeat_enabled")

    /**
     * Read again on every access. A missing property gives [""], so no numbered proposition counts
     * as good. "1, 3" gives ["1", "3"].
     */
    private val goodAnswers: List<String>
        get() = (TourMLManager.getInstance().getProperty(mStop, "quizz_good_answers") ?: "").split(",").map { it.trim() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stop = mStop ?: return
        question = TourMLManager.getInstance().getProperty(stop, "quizz_question")
        // Restores the answers found on an earlier visit to this stop.
        preferences().getStringSet(stop.id, emptySet())?.forEach { answers[it] = true }
    }

    protected open fun onAnswerViewClicked(view: View) {
        // Views without a String tag are ignored.
        val index = view.tag as? String ?: return
        if (index in goodAnswers) {
            answers[index] = true
            // Saved before the completion check, so progress survives leaving the quiz. Only the
            // found answers go into the set.
            preferences().edit().putStringSet(mStop?.id, answers.filterValues { it }.keys).apply()
            animateGreen(view)
            // Holds only when every listed good answer has been found. Any later tap on a good
            // answer opens the answer screen again.
            if (goodAnswers.all { answers[it] == true }) {
                startAnswerActivity(true)
            }
        } else if (isDefeatEnabled) {
            startAnswerActivity(false)
        } else {
            view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.shake))
        }
    }

    /**
     * Tints the view (an image) or its background with the right-answer colour.
     */
    protected fun animateGreen(view: View) {
        val animator = ValueAnimator.ofArgb(Color.TRANSPARENT, colorRightAnswer)
        animator.addUpdateListener {
            val color = it.animatedValue as Int
            if (view is ImageView) view.setColorFilter(color, PorterDuff.Mode.MULTIPLY) else view.setBackgroundColor(color)
        }
        animator.start()
    }

    /**
     * Opens the answer screen over the quiz (not as a stop, so chaining does not close the quiz).
     */
    protected fun startAnswerActivity(isRight: Boolean) {
        // When the fragment is detached, nothing opens.
        val activity = activity ?: return
        activity.startActivity(Intent(activity, StopQuizzAnswerActivity::class.java)
                .putExtra(ARG_STOP_ID, mStop?.id)
                .putExtra(StopQuizzAnswerActivity.EXTRA_IS_RIGHT, isRight))
    }

    /**
     * One file holds every stop's answers, keyed by stop id.
     */
    private fun preferences() = requireContext().getSharedPreferences("quizz_answers", Context.MODE_PRIVATE)

    override fun preferredScreenOrientation() = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

    override fun resume() {
    }

    override fun pause() {
    }

    override fun clear() {
    }

    override fun refresh() {
    }
}
