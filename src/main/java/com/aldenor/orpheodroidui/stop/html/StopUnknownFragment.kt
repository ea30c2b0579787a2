/*
 * Placeholder screen that writes the stop's title into its layout once, when the view is built.
 * Every lifecycle hook is empty, so the title is never updated later.
 */
package com.aldenor.orpheodroidui.stop.html

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.orpheodroidui.databinding.StopUnknownBinding
import com.aldenor.orpheodroidui.stop.StopFragment

/**
 * The screen of a stop whose type the app does not show: the stop's title alone.
 */
class StopUnknownFragment : StopFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StopUnknownBinding.inflate(inflater, container, false)
        // A null stop or title leaves the text empty.
        binding.stopUnknownTextview.text = mStop?.title
        return binding.root
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun clear() {
    }

    override fun refresh() {
    }

    override fun preferredScreenOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
}
