/*
 * Shows one tour stop and is the shared base for each stop screen. onCreate takes the current
 * tour, finds the stop named by the ARG_STOP_ID argument and reads its keycode properties.
 * onViewCreated then sets the action bar title and runs the chaining check, which uses
 * ScenarioManager to record visits, reopen the last visited stop, or push an unlock bubble and
 * close the screen. Next and previous navigation reads the stop's chaining properties and hands
 * the target to StopLauncher. Subclasses supply resume, pause, clear, refresh and the screen
 * orientation.
 */
package com.aldenor.orpheodroidui.stop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.menu.IMenuActivity
import com.aldenor.orpheodroidui.scenarios.BubbleManager
import com.aldenor.orpheodroidui.scenarios.ScenarioManager
import com.aldenor.orpheodroidui.stop.slideshow.StopSlideShowFragment

abstract class StopFragment : Fragment() {

    @JvmField
    var mTour: Tour? = null

    @JvmField
    var mStop: Stop? = null

    @JvmField
    protected var stopActivityListener: IStopActivity? = null

    @JvmField
    protected var keycode: String? = null

    @JvmField
    protected var displayKeycodeBeforeTitle: Boolean = false

    @JvmField
    protected val dataPersistence: IDataPersistence = DataFilesPersistence(null)

    /**
     * Returns the attached listener only when it also implements IMenuActivity; otherwise it
     * returns null, and updateActionBar treats the fragment as the active one.
     */
    protected val menuActivityCallback: IMenuActivity?
        get() = (if (stopActivityListener is IMenuActivity) stopActivityListener else null) as IMenuActivity?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTour = TourMLManager.getInstance().currentTour

        // Get tourML stop
        val args = arguments
        if (args != null) {
            // A missing argument becomes an empty id, so the lookup always gets a non-null string.
            var stopID = args.getString(ARG_STOP_ID)

            if (stopID == null) {
                stopID = ""
            }
            mStop = TourMLManager.getInstance().getStopById(mTour, stopID)
        }

        // If stop doesn't exist
        if (mStop == null) {
            // Without a stop, the host screen is closed and the keycode scan is skipped;
            // checkChaining later guards on mStop for this case.
            finishActivity()
            return
        }

        updateDataMenuFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after onCreate, so the title can use the keycode and displayKeycodeBeforeTitle
        // values that updateDataMenuFragment set there.
        updateActionBar()
        checkChaining()
    }

    /**
     * Resume the POI
     */
    abstract fun resume()

    /**
     * Pause the POI
     */
    abstract fun pause()

    /**
     * Clear the POI
     */
    abstract fun clear()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement IStopActivity leaves this null, and every action bar call
        // through it does nothing.
        stopActivityListener = if (context is IStopActivity) context else null
    }

    override fun onDetach() {
        super.onDetach()
        stopActivityListener = null
    }

    override fun startActivity(intent: Intent?) {
        // A null intent, or one without the "stack" extra, counts as false, so in a chained tour
        // the current screen closes before the new activity starts.
        val stack = intent?.getBooleanExtra("stack", false) ?: false
        if (ScenarioManager.hasChaining(mTour) && !stack) {
            finishActivity()
        }
        super.startActivity(intent)
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * True only when the tour has chaining, the stop is not a bag item and this fragment is not a
     * slideshow.
     */
    open val isChainedStop: Boolean
        get() = (ScenarioManager.hasChaining(mTour)
                && !ScenarioManager.isBagItem(mStop) && this !is StopSlideShowFragment)

    /**
     * Launch chaining
     */
    open fun checkChaining() {
        // Bag items are exempt from chaining, as in isChainedStop; a stop that was not found has
        // already closed its screen in onCreate.
        if (mStop != null && ScenarioManager.hasChaining(mTour) && !ScenarioManager.isBagItem(mStop)) {
            // When the host intent carries EXTRA_NOT_VISITED as true, the check stops here and no
            // visit is recorded.
            val notVisited = activity?.intent?.getBooleanExtra("EXTRA_NOT_VISITED", false) ?: false

            // If the next stop cannot be be launched
            if (notVisited) {
                return
            }

            // Is this the first stop ?
            if (ScenarioManager.isIntro(mTour, mStop!!.id) || (ScenarioManager.isVisited(context, mTour!!.id, mStop!!.id) || !ScenarioManager.hasMapMarker(mTour, mStop))) {
                // If this is a chained stop
                if ((activity as? StopActivity) != null) {
                    // Save chaining progress
                    ScenarioManager.visitStop(requireContext(), mTour!!, mStop!!)

                    // Is the last visited stop the currently opened stop ?
                    val lastStopID = ScenarioManager.getLastVisitedStopId(requireContext(), mTour!!.id)
                    // If the stored last visited id differs from this stop, that stop is opened
                    // instead. For example, showing "A" while "B" is stored opens B; a stored id
                    // not found in the tour opens nothing.
                    if (lastStopID != null && lastStopID != mStop!!.id) {
                        // Open the LastStop
                        val lastStop = TourMLManager.getInstance().getStopById(mTour, lastStopID)

                        if (lastStop != null) {
                            StopLauncher.openStop(requireActivity(), lastStop)
                        }
                    }
                }
            } else {
                // Visit stop for chaining
                ScenarioManager.visitStop(requireContext(), mTour!!, mStop!!)

                // This branch is reached when the stop is not the intro, is not yet visited and
                // has a map marker. The visit is recorded, and the bubble carries an intent that
                // reopens this stop.
                BubbleManager.instance.push(context, TranslationManager.getInstance().getTranslationForDefaultLocale(context, "poi_unlock_notification"), ContextCompat.getDrawable(requireContext(), R.drawable.unlocked), StopFactory.stopActivityIntent(requireActivity(), mStop!!))

                // The unlocked stop is not shown now; the user reaches it again through the
                // bubble.
                finishActivity()
            }
        }
    }

    /*
     * Opening chaining stops
     */
    open fun openNextStop() {
        // A null target makes openChainingStop simply close the screen.
        openChainingStop(chainingStop)
    }

    open fun openPreviousStop() {
        openChainingStop(previousChainingStop)
    }

    /*
     * Actionbar
     */
    open fun updateActionBar() {
        // IF FRAGMENT IS PARENT MENU FRAGMENT AND IT IS NOT ACTIVE FRAGMENT
        if (menuActivityCallback != null && !menuActivityCallback!!.isCurrentFragment(this)) {
            // In a menu host, a fragment that is not the current one leaves the title alone, so
            // hidden fragments do not overwrite it.
            return
        }

        var titleText = mStop?.title
        if (titleText == null) {
            titleText = ""
        }

        // Update title
        stopActivityListener?.brateriaActionBar?.setTitle(titleText)

        // AB custom display settings
        if (keycode != null) {
            // The resource flag that shows the keycode instead of the title wins. Otherwise, with
            // keycode "12" and title "Hall", the before-title option gives "12 - Hall", and an
            // empty title gives just "12".
            if (resources.getBoolean(R.bool.title_use_keycode_instead_of_title)) {
                stopActivityListener?.brateriaActionBar?.setTitle(keycode)
            } else if (resources.getBoolean(R.bool.title_display_keycode_before_title) || displayKeycodeBeforeTitle) {
                if (titleText.isEmpty()) {
                    stopActivityListener?.brateriaActionBar?.setTitle(keycode)
                } else {
                    stopActivityListener?.brateriaActionBar?.setTitle(keycode + " - " + titleText)
                }
            }
        }

        //Update back button
        stopActivityListener?.brateriaActionBar?.displayBack(!(activity != null && activity!!.isTaskRoot))
    }

    open fun onPauseStop() {
        pause()
    }

    // Getter chaining stops, override it to use different ways of finding the chaining targets.
    open val chainingStop: Stop?
        get() {
            // The chaining_ref property holds the next stop's id; a missing property or an unknown
            // id yields null.
            val props = TourMLManager.getInstance().getProperty(mStop, "chaining_ref")
            var nextStop: Stop? = null
            if (props != null) {
                nextStop = TourMLManager.getInstance().getStopById(mTour, props)
            }
            return nextStop
        }

    open val previousChainingStop: Stop?
        get() {
            // Same lookup as chainingStop, using chaining_previous_ref.
            val props = TourMLManager.getInstance().getProperty(mStop, "chaining_previous_ref")
            var previousStop: Stop? = null
            if (props != null) {
                previousStop = TourMLManager.getInstance().getStopById(mTour, props)
            }
            return previousStop
        }

    open val nextStopLabel: String?
        get() = TourMLManager.getInstance().getProperty(mStop, "chaining_label")

    open val previousStopLabel: String?
        get() = TourMLManager.getInstance().getProperty(mStop, "chaining_previous_label")

    /*
     * Common methods for the stop fragments
     */
    abstract fun refresh()

    open fun onBackPressed() {
        // Back navigation releases the stop's content through the subclass clear().
        clear()
    }

    open fun finishActivity() {
        activity?.finish()
    }


    protected open fun updateDataMenuFragment() {
        // Both values are reset first, so running this again does not keep results from an earlier
        // stop.
        keycode = null
        displayKeycodeBeforeTitle = false

        // POI keycode display
        if (mStop != null && mStop!!.propertySet != null && mStop!!.propertySet.list != null) {
            for (property in mStop!!.propertySet.list) {
                // The name match ignores case, but the value must be exactly "true".
                if (property.name.equals("poi_display_keycode",
                                ignoreCase = true) && property.property == "true") {
                    displayKeycodeBeforeTitle = true
                }

                if (property.name.equals("keycode", ignoreCase = true) ||
                        property.name.equals("poi_keycode", ignoreCase = true)) {
                    // If several keycode or poi_keycode properties exist, the last one in the list
                    // wins.
                    keycode = property.property
                }
            }
        }


    }

    /**
     * Opens the next chaining stop
     * @param nextStop Stop to open
     */
    private fun openChainingStop(nextStop: Stop?) {
        // Without a host activity there is nothing to close or launch from.
        if (activity == null) {
            return
        }

        // With a target and the close flag off, the current screen stays open underneath the new
        // stop.
        if (nextStop == null || resources.getBoolean(R.bool.close_stop_on_chaining_navigation)) {
            finishActivity()
        }

        // Open the card
        if (nextStop != null) {
            // The intro flag of the current screen is passed on to the opened stop.
            StopLauncher.openStop(activity!!, nextStop,
                    isIntro = activity!!.intent.getBooleanExtra("EXTRA_STOP_IS_INTRO", false))
        }
    }

    /**
     * Preferred screen orientation for this StopActivity.
     * A stop should always override this method in order to ensure the proper behaviour.
     */
    abstract fun preferredScreenOrientation(): Int

    companion object {

        /**
         * Key shared by newInstance, which writes the stop id, and onCreate, which reads it.
         */
        const val ARG_STOP_ID = "ARG_STOP_ID"

        /**
         * Stores the id in the given fragment's arguments and returns that same fragment; this
         * must run before the fragment is created so onCreate can find the stop.
         */
        @JvmStatic
        fun newInstance(fragment: StopFragment, stopId: String): StopFragment {

            // Get arguments
            val arguments = Bundle()
            arguments.putString(ARG_STOP_ID, stopId)

            // Set arguments
            fragment.arguments = arguments
            return fragment
        }
    }
}
