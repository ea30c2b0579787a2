/*
 * Hosts a 360 video stop. onViewCreated builds a StopVideo360Component, gives it the stop's
 * description and initialises it with the controls container. resumeState then passes the
 * binding's video view to the component along with the play flag and saved position.
 */
package com.aldenor.orpheodroidui.stop.video360

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidui.databinding.StopVideo360Binding
import com.aldenor.orpheodroidui.stop.player.StopMediaFragment

/**
 * The 360 video stop ("Poi Video 360"): the video in the VR view, a tap shows or hides the
 * controls, and the description button opens the stop's description.
 */
open class StopVideo360Fragment : StopMediaFragment<StopVideo360Component>() {

    private lateinit var binding: StopVideo360Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StopVideo360Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.videoTextSubtitles.visibility = View.GONE
        component = StopVideo360Component(dataPersistence).also {
            // TourMLManager looks the description up under the property names description,
            // poi_description and video_description, and the result is set before init.
            it.mDescription = TourMLManager.getInstance().getProperty(mStop, listOf("description", "poi_description", "video_description"))
            it.init(this, binding.stopVideo360ControlsContainer)
        }
    }

    override fun resumeState(component: StopVideo360Component, shouldPlayAtStart: Boolean, previousPosition: Long) {
        component.resumeState(binding.videoView, shouldPlayAtStart, previousPosition)
    }
}
