/*
 * Shows one tour stop inside a navigation-drawer activity. onCreate applies an optional theme from
 * the intent and builds a strategy object from a class name held in resources; initActivity then
 * finds the stop in the current tour by ARG_STOP_ID, adds or recovers the StopFragment in
 * stop_content, may broadcast a pause, and registers a non-exported receiver. Later lifecycle,
 * back and key events go to the fragment, then to the strategy. onResume publishes the stop to
 * TourMLManager, sets the orientation and builds the chaining buttons, and onPause clears that
 * stop. The receiver pauses, resumes or finishes the stop on broadcast, optionally filtered by
 * stop id.
 */
package com.aldenor.orpheodroidui.stop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidmodel.tourml.extended.Application
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.navigation.NavigationViewActivity
import com.aldenor.orpheodroidui.scenarios.ScenarioManager
import com.aldenor.orpheodroidui.stop.keyboard.StopKeyboardActivity
import com.aldenor.orpheodroidutils.ClassUtils
import com.aldenor.orpheodroidutils.ui.FontUtils

import java.lang.ref.WeakReference

/**
 * Open, with protected state and an open instantiateContentFragment, so subclasses can supply a
 * different content fragment.
 */
open class StopActivity : NavigationViewActivity(), IStopActivity {
    /**
     * Stays null when ARG_STOP_ID is missing or unknown in the current tour, and then no fragment
     * is created.
     */
    protected var stop: Stop? = null
    protected var tour: Tour? = null
    /**
     * When true, the close button replaces back, and the app bar may be hidden by a tour property.
     */
    protected var isIntro: Boolean = false

    /**
     * Created on first launch, or looked up in stop_content after recreation; it is null if the
     * factory gave nothing or no StopFragment is found there.
     */
    protected var stopFragment: StopFragment? = null

    // Receiver pour les actions de broadcast du stop
    private lateinit var receiverStop: ReceiverStop

    /**
     * Null when the created object is not an IBaseStopStrategy; every hook is called with ?. so a
     * null strategy simply skips them.
     */
    protected var baseStopStrategy: IBaseStopStrategy? = null

    /**
     * Read from the intent on each access, so it defaults to false when the extra is absent.
     */
    protected val disableChaining: Boolean
        get() = getIntent().getBooleanExtra(EXTRA_DISABLE_CHAINING, false)

    /**
     * The receiver must exist before initActivity registers it and onDestroy unregisters it, so it
     * is built before anything else.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialisation du receiver
        receiverStop = ReceiverStop(this)

        // La strategy du baseStop est instanciée depuis le nom de classe défini en ressource
        baseStopStrategy = ClassUtils.newInstanceFromClassName(
            this.getResources().getString(R.string.class_base_stop_strategy)
        ) as? IBaseStopStrategy

        // The theme is applied before super.onCreate so that the views inflated afterwards use it.
        if (this.getIntent().hasExtra(EXTRA_ACTIVITY_THEME)) {
            val extras = this.getIntent().getExtras()
            this.setTheme(extras!!.getInt(EXTRA_ACTIVITY_THEME))
        }

        super.onCreate(savedInstanceState)

        // The strategy gets onCreate only after the parent activity has finished its own setup.
        baseStopStrategy?.onCreate(savedInstanceState)
    }

    override fun initActivity(application: Application, savedInstanceState: Bundle?) {
        this.setContentView(R.layout.stop_base)
        this.initNavigationView(R.id.navigation_view, R.id.drawer_layout)
        StopKeyboardActivity.setupKeyboardAction(this, this.actionBar)

        val extras = this.getIntent().getExtras()
        // With no stop id the method returns early: no fragment, no pause broadcast, no receiver
        // registration, no strategy initActivity and no action bar handling.
        val stopId = extras?.getString("ARG_STOP_ID") ?: ""
        if (stopId.isEmpty()) {
            return
        }

        this.isIntro = this.getIntent().getBooleanExtra(EXTRA_STOP_IS_INTRO, false)

        // Set the score Action if we are not in a score tab Tour
        if (!TourMLManager.getInstance().currentTourHasScoreTab) {
            this.setupScoreAction()
        }

        this.tour = TourMLManager.getInstance().getCurrentTour()

        this.stop = TourMLManager.getInstance().getStopById(this.tour, stopId)
        // The favourite button
        val favoriteTour = this.tour
        val favoriteStop = this.stop
        // Local copies let both values be smart-cast, since the properties are mutable; the
        // favourite menu needs both tour and stop.
        if (favoriteTour != null && favoriteStop != null) {
            this.actionBar.initMenuPlus(application, favoriteTour, favoriteStop)
        }

        // After recreation the FragmentManager has already restored the fragment, so adding a new
        // one would stack a second fragment in stop_content.
        if (savedInstanceState == null) {
            this.stopFragment = this.instantiateContentFragment()
            if (this.stopFragment != null) {
                val fragmentManager = this.getSupportFragmentManager()
                val transaction = fragmentManager.beginTransaction()

                val intent = this.getIntent()
                if (intent != null) {
                    val extras = intent.getExtras()
                    if (extras != null) {
                        // Intent extras are merged into the fragment's existing arguments; if the
                        // fragment has no arguments bundle, nothing is copied.
                        this.stopFragment?.arguments?.putAll(extras)
                    }
                }
                transaction.add(R.id.stop_content, this.stopFragment!!).commit()
            }
        } else {
            val fragmentManager = this.getSupportFragmentManager()
            this.stopFragment = fragmentManager.findFragmentById(R.id.stop_content) as? StopFragment
        }


        // Defaults to true when the intent has extras and to false when it has none, so a pause is
        // sent unless EXTRA_STOP_PAUSE_AUDIO is false or extras are absent.
        val pauseAudio =
            if (this.getIntent() != null && this.getIntent().getExtras() != null) this.getIntent()
                .getExtras()!!.getBoolean(EXTRA_STOP_PAUSE_AUDIO, true) else false
        if (pauseAudio) {
            // The pause carries no stop id, so every StopActivity receiver registered at that
            // moment pauses; this activity registers its own receiver afterwards.
            val intent = Intent(BROADCAST_ACTION_STOP)
            intent.putExtra(BROADCAST_ACTION_STOP_PAUSE, true)
            this.sendBroadcast(intent)
        }

        ContextCompat.registerReceiver(this, receiverStop, IntentFilter(BROADCAST_ACTION_STOP), ContextCompat.RECEIVER_NOT_EXPORTED)

        // The strategy receives the fragment even when it is null.
        this.baseStopStrategy?.initActivity(
            this,
            this.stopFragment,
            application,
            savedInstanceState
        )

        this.initActionbar()
    }

    override fun updateBackButtonVisibility() {
        // An intro stop or a chained stop shows close instead of back; other cases fall back to
        // the parent's rule.
        if (this.isIntro || (this.stopFragment != null && this.stopFragment!!.isChainedStop)) {
            this.actionBar.displayBack(false)
            this.actionBar.displayClose(true)
        } else {
            super.updateBackButtonVisibility()
        }
    }

    /**
     * En règle générale :
     * - si l'option "stop_prefer_manifest_orientation" est fixée à TRUE, on laisse le système décider de l'orientation
     * - si l'option "stop_prefer_manifest_orientation" est fixée à FALSE, on applique la préférence du stop.
     *
     * Dans le cas où l'écran doit être verrouillé en mode portrait, on ne fera rien.
     */
    override fun onResume() {
        super.onResume()

        // Paired with onPause, which sets null, so TourMLManager holds the stop only while this
        // activity is resumed.
        TourMLManager.getInstance().setCurrentStop(this.stop)

        // If stopFragment is null, shouldLockScreenToPortrait returns false and FULL_USER is
        // requested; a fragment returning LANDSCAPE also gets false, so LANDSCAPE is applied.
        if (!getResources().getBoolean(R.bool.stop_prefer_manifest_orientation) && !this.shouldLockScreenToPortrait()) {
            // On applique l'orientation souhaitée par le Stop. ([ActivityInfo.SCREEN_ORIENTATION_FULL_USER] si rien n'est spécifié explicitement)
            setRequestedOrientation(
                stopFragment?.preferredScreenOrientation() ?: ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            )
        }

        // Rebuilt on every resume so the buttons follow the fragment's current chaining stops and
        // labels.
        this.setupChainingButtons()

        this.baseStopStrategy?.onResume()
    }

    override fun onPause() {
        super.onPause()

        TourMLManager.getInstance().setCurrentStop(null)

        this.baseStopStrategy?.onPause()
    }

    override fun onDestroy() {
        // The receiver is not registered when initActivity returned early, and unregistering then
        // throws IllegalArgumentException, which is ignored.
        try {
            this.unregisterReceiver(receiverStop)
        } catch (ignore: IllegalArgumentException) {
        }

        if (stopFragment != null) {
            // The fragment is cleared before the strategy and the parent are torn down.
            this.stopFragment!!.clear()
        }

        this.baseStopStrategy?.onDestroy()

        super.onDestroy()
    }

    public override fun onBackPressed() {
        // The default back handling runs first; the fragment and the strategy are told afterwards.
        super.onBackPressed()

        if (this.stopFragment != null) {
            this.stopFragment!!.onBackPressed()
        }

        this.baseStopStrategy?.onBackPressed()
    }

    /**
     * Si le stopFragment laisse l'orientation à l'utilisateur (USER ou FULL_USER), on applique la règle par défaut.
     *
     * @return TRUE si nous devons locker le mode portrait, FALSE si nous pouvons utiliser l'orientation choisie.
     */
    override fun shouldLockScreenToPortrait(): Boolean {
        val currentStop: StopFragment? = this.stopFragment

        val preferedOrientation = currentStop?.preferredScreenOrientation()

        // Only USER and FULL_USER defer to the parent's portrait-lock rule; any other value, or no
        // fragment, returns false so the stop's own orientation is applied.
        val userOrientation = preferedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER ||
                preferedOrientation == ActivityInfo.SCREEN_ORIENTATION_FULL_USER

        return if (userOrientation)
            super.shouldLockScreenToPortrait()
        else
            false
    }

    /**
     * On regarde si le stop_fragment peut gérer lui même la touche.
     *
     * @param keyCode Code de la touche sur laquelle on a appuyé.
     * @param event Evènement ayant déclenché cet appel.
     * @return TRUE si l'appui sur la touche a été géré dans le stop_fragment, sinon le résultat par défaut.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The fragment gets the key first; the default handling runs only if it returns false.
        if (this.stopFragment != null && this.stopFragment!!.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * @return Instance du fragment Stop à utiliser - Si le stop est null, alors rien n'est créé.
     */
    protected open fun instantiateContentFragment(): StopFragment? {
        val stop = this.stop ?: return null

        val extras = this.intent
        // stopType is null when the extra is absent, and the factory then decides the fragment
        // from the stop alone.
        val stopType = if (extras != null) extras.getStringExtra(EXTRA_STOP_TYPE) else null
        return StopFactory.stopFragment(this, stop, stopType)
    }

    private fun initActionbar() {
        // for intro
        if (this.isIntro) {
            // The tour property is checked only for intro stops; when it is set, the whole app bar
            // is hidden.
            val property =
                TourMLManager.getInstance().isProperty(this.tour, "tour_poi_introduction_no_appbar")
            if (property) {
                this.actionBar.actionBar.hide()
            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so the registered receiver does not keep it
     * reachable.
     */
    private class ReceiverStop(stopActivity: StopActivity) : BroadcastReceiver() {
        // weak activity
        private val weakActivity: WeakReference<StopActivity>

        init {
            this.weakActivity = WeakReference<StopActivity>(stopActivity)
        }

        override fun onReceive(context: Context, intent: Intent) {
            val stopActivity = this.weakActivity.get()

            // Broadcasts arriving after the activity was collected are ignored.
            if (stopActivity == null) {
                return
            }

            // Without a stop id every registered instance reacts; with one, it must match this
            // stop's id ignoring case, e.g. "S12" matches "s12", and a null stop compares against
            // "".
            if (intent.hasExtra(BROADCAST_EXTRA_STOP_ID)) {
                val stopId = intent.getStringExtra(BROADCAST_EXTRA_STOP_ID)
                if (!(stopId.equals(
                        stopActivity.stop?.getId() ?: "",
                        ignoreCase = true
                    ))
                ) {
                    // Si ce n'est pas la bonne instance du stop qui est visée, on ne fait rien.
                    return
                }
            }
            // The three flags are independent: one intent can resume, pause and finish, handled in
            // that order.
            if (intent.getBooleanExtra(BROADCAST_ACTION_STOP_RESUME, false)) {
                stopActivity.stopFragment?.resume()
            }
            if (intent.getBooleanExtra(BROADCAST_ACTION_STOP_PAUSE, false)) {
                stopActivity.stopFragment?.onPauseStop()
            }
            if (intent.getBooleanExtra(BROADCAST_ACTION_STOP_FINISH, false)) {
                stopActivity.finish()
            }
        }
    }


    // CHAINING

    private fun setupChainingButtons() {
        // With chaining disabled the buttons and their container keep the layout's default state.
        if (this.disableChaining) {
            return
        }

        val chainingStop: Stop? = this.stopFragment?.chainingStop
        val previousChainingStop: Stop? = this.stopFragment?.previousChainingStop
        // The next arrow is shown on the next button, and the previous arrow on the previous
        // button, only when both chaining stops exist.
        val hasTwoChainingStops = chainingStop != null && previousChainingStop != null

        val nextLabel = this.stopFragment?.nextStopLabel ?: ""
        val previousLabel = this.stopFragment?.previousStopLabel ?: ""

        val nextBtn = findViewById<TextView?>(R.id.stop_chaining_next)
        if (nextBtn != null) {
            setupChainingButton(
                chainingStop,
                nextBtn,
                nextLabel,
                hasTwoChainingStops,
                false
            ) {
                stopFragment?.openNextStop()
            }
        }

        val previousBtn = findViewById<TextView?>(R.id.stop_chaining_previous)
        if (previousBtn != null) {
            setupChainingButton(
                previousChainingStop,
                previousBtn,
                previousLabel,
                false,
                hasTwoChainingStops
            ) {
                stopFragment?.openPreviousStop()
            }
        }

        val backgroundColor = ThemeManager.getInstance()
            .getColor("theme_chaining_banner_color", Color.WHITE)
        (findViewById<ViewGroup?>(R.id.stop_chaining_container))?.let {
            it.setBackgroundColor(backgroundColor)
            // The banner is shown if at least one button ended up visible, otherwise it is removed
            // from layout.
            it.visibility =
                if (nextBtn?.visibility == View.VISIBLE || previousBtn?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    private fun setupChainingButton(
        chainingStop: Stop?,
        buttonView: TextView,
        label: String,
        displayNextIcon: Boolean,
        displayPreviousIcon: Boolean,
        clickListener: View.OnClickListener?
    ) {
        // A button is hidden only when it has neither a label nor a target stop.
        if (label.isBlank() && chainingStop == null) {
            buttonView.visibility = View.GONE
            return
        }

        // A non-blank label wins; otherwise the target stop's title is used, which may be null
        // when only a label was missing.
        buttonView.text = if (label.isBlank()) chainingStop?.title else label
        buttonView.typeface = FontUtils.getTypeface(this)
        buttonView.visibility = View.VISIBLE
        buttonView.setOnClickListener(clickListener)

        // displayNextIcon picks the start drawable and displayPreviousIcon the end drawable;
        // either stays null when its flag is false.
        val startIcon = if (displayNextIcon) ContextCompat.getDrawable(
            this,
            R.drawable.chaining_next
        ) else null
        val endIcon = if (displayPreviousIcon) ContextCompat.getDrawable(
            this,
            R.drawable.chaining_previous
        ) else null

        // Final styling is delegated with the tour, the current stop and the possibly null
        // drawables.
        ScenarioManager.styleChainingButton(
            this,
            this.tour,
            this.stop,
            buttonView,
            startIcon,
            endIcon
        )
    }

    companion object {
        /**
         * Keys read from the launching intent.
         */
        const val EXTRA_STOP_PAUSE_AUDIO: String = "EXTRA_STOP_PAUSE_AUDIO"
        const val EXTRA_STOP_TYPE: String = "EXTRA_STOP_TYPE"
        const val EXTRA_STOP_IS_INTRO: String = "EXTRA_STOP_IS_INTRO"
        const val EXTRA_ACTIVITY_THEME: String = "EXTRA_ACTIVITY_THEME"

        const val EXTRA_DISABLE_CHAINING: String = "EXTRA_DISABLE_CHAINING"

        // BROADCAST
        const val BROADCAST_ACTION_STOP: String = "BROADCAST_ACTION_STOP"
        /**
         * Boolean extras of a BROADCAST_ACTION_STOP intent; a true value triggers the matching
         * action in ReceiverStop.
         */
        const val BROADCAST_ACTION_STOP_PAUSE: String = "BROADCAST_ACTION_STOP_PAUSE"
        const val BROADCAST_ACTION_STOP_RESUME: String = "BROADCAST_ACTION_STOP_RESUME"
        const val BROADCAST_ACTION_STOP_FINISH: String = "BROADCAST_ACTION_STOP_FINISH"
        /**
         * Optional extra that restricts a broadcast to the stop with this id.
         */
        const val BROADCAST_EXTRA_STOP_ID: String = "BROADCAST_EXTRA_STOP_ID"
    }

}
