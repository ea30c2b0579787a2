/*
 * Shows an HTML page in a web view and lets the reader restyle it. The text size and the colour
 * mode live in two fields. Each button tap changes one of them and calls load, which rebuilds the
 * whole page from the arguments or the stop and reloads it, so the page itself keeps no styling.
 * refresh goes through the same load.
 */
package com.aldenor.orpheodroidui.stop.html

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.databinding.StopHtmlBinding
import com.aldenor.orpheodroidui.stop.StopFragment
import com.aldenor.orpheodroidui.utils.BrateriaWebClient
import com.aldenor.orpheodroidui.utils.HTMLUtils

/**
 * The HTML stop ("Poi HTML"): the HTML of [ARG_HTML] (a media stop's transcription), else the
 * stop's description, in a web view whose stop:// links open stops. With
 * [ARG_ENABLE_ACCESSIBILITY], buttons make the text smaller or larger and switch to light text on
 * a dark background.
 */
class StopHtmlFragment : StopFragment() {

    private lateinit var binding: StopHtmlBinding
    /**
     * Text size in pixels passed to the page. It starts at the body font size and moves by 4 px
     * per tap.
     */
    private var textSizePx = FontSize.body1.size.toInt()
    private var darkColors = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StopHtmlBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Transparent so that the colour view behind the page shows through; load paints that view
        // black in dark mode.
        binding.stopHtmlWebview.setBackgroundColor(Color.TRANSPARENT)
        binding.stopHtmlWebview.webViewClient = object : BrateriaWebClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The spinner is only ever hidden here, so reloads after the first run without it.
                binding.stopHtmlProgressLoading.visibility = View.GONE
            }
        }
        val accessibility = arguments?.getBoolean(ARG_ENABLE_ACCESSIBILITY, false) ?: false
        binding.stopHtmlLayoutAccessibility.visibility = if (accessibility) View.VISIBLE else View.GONE
        binding.stopHtmlBtnDecreaseText.setOnClickListener { changeTextSize(-TEXT_SIZE_STEP_PX) }
        binding.stopHtmlBtnIncreaseText.setOnClickListener { changeTextSize(TEXT_SIZE_STEP_PX) }
        binding.stopHtmlBtnSwitchColor.setOnClickListener {
            darkColors = !darkColors
            load()
        }
        load()
    }

    private fun changeTextSize(stepPx: Int) {
        // Clamps at one step: from 8 px a decrease gives max(4, 4) = 4, and another decrease gives
        // max(4, 0) = 4.
        textSizePx = maxOf(TEXT_SIZE_STEP_PX, textSizePx + stepPx)
        load()
    }

    private fun load() {
        // Only a null argument falls back, so an empty ARG_HTML shows an empty page; with neither
        // source the page is empty.
        val html = arguments?.getString(ARG_HTML)
            ?: TourMLManager.getInstance().getProperty(mStop, listOf("description", "poi_description")) ?: ""
        binding.stopHtmlViewBgColor.setBackgroundColor(if (darkColors) Color.BLACK else Color.TRANSPARENT)
        // The app's data directory is the base URL, so relative paths in the HTML resolve to files
        // there. White text is passed only in dark mode.
        binding.stopHtmlWebview.loadDataWithBaseURL("file://" + ApplicationIntentFeatures.instance.dataDir,
            HTMLUtils.embedHTML(requireContext(), html, textSizePx, null, if (darkColors) Color.WHITE else null),
            "text/html", "utf-8", null)
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun clear() {
    }

    override fun refresh() {
        // Rebuilds the page with the current size and colours.
        load()
    }

    override fun preferredScreenOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_FULL_USER

    companion object {
        const val ARG_HTML = "ARG_HTML"
        const val ARG_ENABLE_ACCESSIBILITY = "ARG_ENABLE_ACCESSIBILITY"

        private const val TEXT_SIZE_STEP_PX = 4
    }
}
