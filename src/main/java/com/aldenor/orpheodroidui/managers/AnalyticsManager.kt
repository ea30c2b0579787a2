/*
 * Logs Firebase Analytics events for tour interactions: each method fills a fresh Bundle with
 * parameters and logs it under an event name through FirebaseAnalytics.getInstance(context). The
 * first two events take their names and parameter keys from string resources and share the tour
 * and stop helpers, while the survey event uses fixed literal keys.
 */
package com.aldenor.orpheodroidui.managers

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidui.R

object AnalyticsManager {

    @JvmStatic
    fun sendSelectPoi(context: Context, tour: Tour, selectedStop: Stop, openedFrom: String) {
        val eventName = context.resources.getString(R.string.analytics_event_select_poi)
        val bundle = Bundle()
        addTourTitle(bundle, context, tour)
        addTourLang(bundle, context, tour)
        addPoiTitle(bundle, context, selectedStop)
        addPoiKeycode(bundle, selectedStop)
        // The origin text is passed through unchanged, so each caller chooses its own values.
        bundle.putString(
            context.resources.getString(R.string.analytics_parameter_poi_opened_from),
            openedFrom
        )

        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }

    @JvmStatic
    fun sendSelectAudioDescription(context: Context, tour: Tour, stop: Stop) {
        val eventName = context.resources.getString(R.string.analytics_event_select_audiodescription)
        val bundle = Bundle()
        addTourTitle(bundle, context, tour)
        addTourLang(bundle, context, tour)
        addPoiTitle(bundle, context, stop)

        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }

    @JvmStatic
    fun sendSurveyAnswer(context: Context, tour: Tour, stop: Stop, answer: String) {
        // The event name and keys here are literals, so editing the analytics string resources
        // does not affect this event.
        val eventName = "survey_answer"
        val bundle = Bundle()
        bundle.putString("answer", answer)
        bundle.putString("tour_id", tour.id)
        addPoiKeycode(bundle, stop)

        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }

}
