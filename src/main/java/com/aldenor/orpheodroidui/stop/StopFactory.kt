package com.aldenor.orpheodroidui.stop

import android.app.Activity
import android.content.Intent
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidui.stop.audio.StopAudioFragment
import com.aldenor.orpheodroidui.stop.html.StopHtmlFragment
import com.aldenor.orpheodroidui.stop.html.StopUnknownFragment
import com.aldenor.orpheodroidui.stop.interactive.StopInteractiveFragment
import com.aldenor.orpheodroidui.stop.list.StopListFragment
import com.aldenor.orpheodroidui.stop.popup.StopPopupFragment
import com.aldenor.orpheodroidui.stop.draganddrop.view.game.GameFragment
import com.aldenor.orpheodroidui.stop.quizz.StopQuizzImagesFragment
import com.aldenor.orpheodroidui.stop.quizz.code.StopQuizzCodeFragment
import com.aldenor.orpheodroidui.stop.quizz.text.StopQuizzTextsFragment
import com.aldenor.orpheodroidui.stop.survey.StopSurveyFragment
import com.aldenor.orpheodroidui.stop.video.StopVideoFragment
import com.aldenor.orpheodroidui.stop.video360.StopVideo360Fragment
import com.aldenor.orpheodroidui.stop.map.mapbox.StopMapBoxFragment
import com.aldenor.orpheodroidui.stop.qrcode.StopQRCodeFragment
import java.util.Locale

/**
 * Makes the screen of a stop from its type: the forced type, else the stop's view ("Poi <Type>"),
 * compared ignoring case.
 */
object StopFactory {

    /**
     * @return the intent of the stop screen that shows the stop (with the forced type, if any)
     */
    @JvmStatic
    @JvmOverloads
    fun stopActivityIntent(activity: Activity, stop: Stop, forceStopType: String? = null): Intent {
        val intent = Intent(activity, StopActivity::class.java)
        intent.putExtra(StopFragment.ARG_STOP_ID, stop.id)
        if (forceStopType != null) {
            intent.putExtra(StopActivity.EXTRA_STOP_TYPE, forceStopType)
        }
        return intent
    }

    /**
     * @return the fragment that shows the stop as the type says; the unknown stop's fragment for a
     * type that has none
     */
    @JvmStatic
    fun stopFragment(activity: Activity, stop: Stop, stopType: String?): StopFragment {
        val fragment: StopFragment = when ((stopType ?: stop.view)?.lowercase(Locale.ROOT)) {
            "poi html" -> StopHtmlFragment()
            "poi list" -> StopListFragment()
            "poi popup" -> StopPopupFragment()
            "poi interactive" -> StopInteractiveFragment()
            "poi audio" -> StopAudioFragment()
            "poi video" -> StopVideoFragment()
            "poi video 360" -> StopVideo360Fragment()
            "poi map", "poi mapbox" -> StopMapBoxFragment()
            "poi qrcode" -> StopQRCodeFragment()

            // each stop type adds its "poi <type>" line here
            "poi quizz" -> StopQuizzImagesFragment()
            "poi quizz text" -> StopQuizzTextsFragment()
            "poi quizz code" -> StopQuizzCodeFragment()
            "poi matching" -> GameFragment()
            "poi survey" -> StopSurveyFragment()

            else -> StopUnknownFragment()
        }
        return StopFragment.newInstance(fragment, stop.id)
    }
}
