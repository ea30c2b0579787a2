/*
 * Reads the right or wrong flag and the stop id from the launching intent and fills the bound
 * layout once in onCreate.
 */
package com.aldenor.orpheodroidui.stop.quizz

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.databinding.StopQuizzAnswerBinding
import com.aldenor.orpheodroidui.stop.StopFragment

/**
 * The answer screen of a quiz or game: the right or wrong image, its message (translation
 * `quizz_answer_right` or `quizz_answer_wrong`) and the stop's `quizz_answer_text`. A tap closes it.
 */
class StopQuizzAnswerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = StopQuizzAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no extra the answer shows as wrong.
        val isRight = intent.getBooleanExtra(EXTRA_IS_RIGHT, false)
        binding.stopQuizzAnswerImage.setImageResource(if (isRight) R.drawable.quizz_answer_right else R.drawable.quizz_answer_wrong)
        binding.stopQuizzAnswerMessage.text = TranslationManager.getInstance()
                .getTranslationForDefaultLocale(this, if (isRight) "quizz_answer_right" else "quizz_answer_wrong")

        val manager = TourMLManager.getInstance()
        // A missing stop id is passed as an empty string.
        val stop = manager.getStopById(manager.currentTour, intent.getStringExtra(StopFragment.ARG_STOP_ID) ?: "")
        // A missing property shows as empty text; compact mode separates block elements with
        // single line breaks.
        binding.stopQuizzAnswerText.text = HtmlCompat.fromHtml(manager.getProperty(stop, "quizz_answer_text") ?: "",
                HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.root.setOnClickListener { finish() }
    }

    companion object {
        /**
         * Intent key for the right or wrong flag; the stop id comes under
         * StopFragment.ARG_STOP_ID.
         */
        const val EXTRA_IS_RIGHT = "EXTRA_IS_RIGHT"
    }
}
