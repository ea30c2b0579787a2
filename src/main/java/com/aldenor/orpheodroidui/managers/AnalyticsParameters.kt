/*
 * Each helper writes one string into the given Bundle, overwriting any earlier value under the
 * same key. A null value is stored as null rather than being left out.
 */
package com.aldenor.orpheodroidui.managers

import android.content.Context
import android.os.Bundle
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidui.R

/*
 * The event parameters AnalyticsManager adds; their names come from string resources, except the
 * keycode's (no context is given for it).
 */

internal fun addTourTitle(bundle: Bundle, context: Context, tour: Tour) {
    // A tour without metadata puts a null title under the key instead of skipping it.
    bundle.putString(context.resources.getString(R.string.analytics_parameter_tour_title), tour.tourMetaData?.title)
}

internal fun addTourLang(bundle: Bundle, context: Context, tour: Tour) {
    bundle.putString(context.resources.getString(R.string.analytics_parameter_tour_locale), tour.lang)
}

internal fun addPoiTitle(bundle: Bundle, context: Context, stop: Stop) {
    bundle.putString(context.resources.getString(R.string.analytics_parameter_poi_title), stop.getGATitle())
}

internal fun addPoiKeycode(bundle: Bundle, stop: Stop) {
    // The value is the stop's "keycode" property as TourMLManager resolves it.
    bundle.putString("keycode", TourMLManager.getInstance().getProperty(stop, "keycode"))
}
