package com.aldenor.orpheodroidui.stop

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.scenarios.ScenarioManager

/**
 * A static launcher for opening a stop easily from anywhere in the application
 */
object StopLauncher {

    const val EXTRA_IS_TRIGGERED = "EXTRA_IS_TRIGGERED"
    const val EXTRA_STOP_ID = "EXTRA_STOP_ID"
    const val EXTRA_STOP_TYPE = "EXTRA_STOP_TYPE"

    const val BROADCAST_ON_STOP_OPENED = "BROADCAST_ON_STOP_OPENED"

    /**
     * Static method to launch the stop from anywhere
     * @param activity Activity context
     * @param stop Stop to open
     * @return True if the stop could be opened, false otherwise
     */
    @JvmStatic
    @JvmOverloads
    fun openStop(activity: Activity, stop: Stop, tour: Tour = TourMLManager.getInstance().currentTour!!,
                 isIntro: Boolean = false, isTriggered: Boolean = false,
                 tourIdToRestore: String = "", forceStopType: String? = null): Boolean {
        // The intent is built before the inactive check, but it is only started for active stops.
        val intent = StopFactory.stopActivityIntent(activity, stop, forceStopType)
        // Stops whose view is "Poi Inactive" (any case) are never opened, and the caller receives
        // false.
        if (stop.view?.equals("Poi Inactive", ignoreCase = true) == true) {
            return false
        }
        intent.putExtra("EXTRA_STOP_IS_INTRO", isIntro)
        intent.putExtra("NavigationViewActivity.EXTRA_RESTORE_TOUR_ID", tourIdToRestore)
        activity.startActivity(intent)

        // close previous stop fragment in case scenario is active or option is activated
        if ((ScenarioManager.hasChaining(tour) or activity.resources.getBoolean(R.bool.prevent_stop_stacking)) and (activity is StopActivity)) {
            val localIntent = Intent("BROADCAST_ACTION_STOP")
            localIntent.putExtra("BROADCAST_ACTION_STOP_PAUSE", true)
            activity.sendBroadcast(localIntent)
            activity.finish()
        }

        // Sent after startActivity, so listeners learn of the opening even if the caller was just
        // finished. The broadcast is local to the app process.
        onStopOpened(activity, stop, isTriggered)

        return true
    }

    /**
     * Static method to launch the stop from anywhere based on its keycode
     * @param activity Activity context
     * @param stopKeycode Stop keycode to open
     * @param tour Tour in which we open the stop
     * @return True if the stop could be opened, false otherwise
     */
    @JvmStatic
    @JvmOverloads
    fun openStop(activity: Activity, stopKeycode: Int, tour: Tour = TourMLManager.getInstance().currentTour!!,
                 isIntro: Boolean = false, isTriggered: Boolean = false): Boolean {
        // Returns false when no stop in the tour has this keycode.
        val stop = TourMLManager.getInstance().getStopByKeycode(tour, stopKeycode) ?: return false
        return openStop(activity, stop, tour, isIntro, isTriggered)
    }

    /**
     * Static method to launch the stop from anywhere
     * @param activity Activity context
     * @param stopUUID stop uuid to open
     * @return True if the stop could be opened, false otherwise
     */
    @JvmStatic
    @JvmOverloads
    fun openStop(activity: Activity, stopUUID: String, tour: Tour = TourMLManager.getInstance().currentTour!!,
                 isIntro: Boolean = false, isTriggered: Boolean = false): Boolean {
        // Returns false when no stop in the tour has this id.
        val stop = TourMLManager.getInstance().getStopById(tour, stopUUID) ?: return false
        return openStop(activity, stop, tour, isIntro, isTriggered)
    }

    private fun onStopOpened(context: Context, stop: Stop, isTriggered: Boolean) {
        val intent = Intent(BROADCAST_ON_STOP_OPENED)
        intent.putExtra(EXTRA_IS_TRIGGERED, isTriggered)
        intent.putExtra(EXTRA_STOP_ID, stop.id)
        intent.putExtra(EXTRA_STOP_TYPE, stop.view)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
