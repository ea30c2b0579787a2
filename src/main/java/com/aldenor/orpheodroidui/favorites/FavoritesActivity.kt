/*
 * Screen that lists the user's favorite stops, grouped by tour, and rebuilds the list on every
 * resume. FavoritePresenter supplies a map from tour id to stop ids. DataFilesPersistence loads
 * the matching tours, and getFavoriteItems turns each resolvable stop into a FavoritesItem. The
 * rows are kept in favoritesItems and copied into the adapter in the same order, because clicks
 * use the row position to index back into favoritesItems. Choosing a row makes its tour current,
 * opens that stop's screen with the previously current tour id to restore, and sends a selection
 * event to analytics.
 */
package com.aldenor.orpheodroidui.favorites

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.google.firebase.analytics.FirebaseAnalytics
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidmodel.tourml.extended.Application
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.managers.AnalyticsManager
import com.aldenor.orpheodroidui.navigation.NavigationViewActivity
import com.aldenor.orpheodroidui.presenters.FavoritePresenter
import com.aldenor.orpheodroidui.stop.StopFactory

/**
 *
 *
 * FavoritesActivity class.
 *
 *
 */
open class FavoritesActivity : NavigationViewActivity() {

    //-----------------------------------------------------------------------------------------------------------------------
    // ATTRIBUTES
    //-----------------------------------------------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------------------------------------------
    // ATTRIBUTES - DATA
    //-----------------------------------------------------------------------------------------------------------------------

    private var dataPersistence: DataFilesPersistence = DataFilesPersistence(null)

    /**
     * Holds the rows in adapter order. onItemClicked looks up the tapped row by position here, so
     * this list must be replaced together with the adapter contents.
     */
    internal var favoritesItems: List<FavoritesItem> = emptyList()

    //-----------------------------------------------------------------------------------------------------------------------
    // ATTRIBUTES - UI
    //-----------------------------------------------------------------------------------------------------------------------

    internal lateinit var favoriteAdapter: FavoritesAdapter

    //-----------------------------------------------------------------------------------------------------------------------
    // ATTRIBUTES - MANAGERS
    //-----------------------------------------------------------------------------------------------------------------------

    private lateinit var favoritePresenter: FavoritePresenter

    //-----------------------------------------------------------------------------------------------------------------------
    // CLASS LIFECYCLE
    //-----------------------------------------------------------------------------------------------------------------------

    override fun initActivity(application: Application, savedInstanceState: Bundle?) {

        // The layout must be set before the navigation view and list lookups below, which find
        // their views by id inside it.
        setContentView(R.layout.favorites)

        initNavigationView(R.id.navigation_view, R.id.drawer_layout)
        actionBar.displayHome(false)
        actionBar.setTitle(TranslationManager.getInstance().getTranslationForDefaultLocale(this, "title_favorites"))

        favoritePresenter = FavoritePresenter(this)

        favoriteAdapter = FavoritesAdapter(this)
        val view = findViewById<ListView>(R.id.favorites_list)
        view.adapter = favoriteAdapter
        view.setOnItemClickListener { adapterView, view, position, l -> onItemClicked(adapterView, view, position, l) }

    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so it reflects the stored favorites each time the
        // screen comes back to the foreground.
        updateFavoriteItems()

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, resources.getString(R.string.analytics_screen_favorites))
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    //-----------------------------------------------------------------------------------------------------------------------
    // INTERNAL API
    //-----------------------------------------------------------------------------------------------------------------------

    private fun updateFavoriteItems() {
        // Keys are tour ids, and values are the favorite stop ids for that tour.
        val favorites = favoritePresenter.getFavorites(true)
        // With no current application nothing is loaded, and the adapter keeps whatever it showed
        // before.
        val application = TourMLManager.getInstance().currentApplication ?: return
        // Builds one tour reference per favorite tour id, in the map's key order.
        val tourRefs = favorites.keys.map { tourId -> TourMLManager.getInstance().getTourRef(application, tourId) }
        dataPersistence.getTours(tourRefs, object : PersistenceHandler() {
            override fun onSuccessLoadTours(tours: List<Tour>?) {
                val items = ArrayList<FavoritesItem>()
                // The loop walks the favorites keys rather than the loaded tours, so rows follow
                // the favorites order. A tour id with no matching loaded tour, or a null tours
                // list, contributes no rows.
                for (tourId in favorites.keys) {
                    val tour = tours?.find { tour -> tour.id == tourId } ?: continue
                    // tourId comes from the same map's keys, so the lookup finds that tour's
                    // entry.
                    items.addAll(getFavoriteItems(tour, favorites[tourId]!!))
                }
                // favoritesItems is assigned before the adapter is cleared and refilled, so both
                // end up holding the same rows in the same order.
                favoritesItems = items
                favoriteAdapter.clear()
                favoriteAdapter.addAll(favoritesItems)

                favoriteAdapter.notifyDataSetChanged()
            }
        })
    }

    //-----------------------------------------------------------------------------------------------------------------------
    // EVENTS
    //-----------------------------------------------------------------------------------------------------------------------

    private fun onItemClicked(adapterView: AdapterView<*>, view: View, position: Int, l: Long) {
        val item = favoritesItems[position]

        // Records the tour that was current before the switch, or an empty string when there is
        // none. It is passed to the stop screen as the tour to restore.
        val currentTourId = TourMLManager.getInstance().currentTour?.id ?: ""
        TourMLManager.getInstance().setCurrentTour(item.tour, this)

        // The intent is built from the tapped item's stop after its tour has been made current.
        val intent = StopFactory.stopActivityIntent(this, item.stop)
        intent.putExtra(NavigationViewActivity.EXTRA_RESTORE_TOUR_ID, currentTourId)
        startActivity(intent)

        // The selection is reported with the list screen's analytics name as its source.
        val source = resources.getString(R.string.analytics_screen_list)
        AnalyticsManager.sendSelectPoi(this, item.tour, item.stop, source)
    }

    //-----------------------------------------------------------------------------------------------------------------------
    // UTILS
    //-----------------------------------------------------------------------------------------------------------------------

    internal fun getFavoriteItems(tour: Tour, stops: List<String>): List<FavoritesItem> {
        // Stop ids the tour cannot resolve are dropped, so the result can be shorter than stops.
        // For example, three ids with one unknown id give two items.
        return stops.mapNotNull { stopId ->
            val stop = TourMLManager.getInstance().getStopById(tour, stopId) ?: return@mapNotNull null
            // A missing author or date property becomes an empty string rather than null, as does
            // a missing title below.
            val artiste = TourMLManager.getInstance().getProperty(stop, "cartel_author") ?: ""
            val date = TourMLManager.getInstance().getProperty(stop, "cartel_date") ?: ""
            // Looks up the image asset under the keys poi_thumbnail and list_item_image.
            val imageAsset = TourMLManager.getInstance().getAsset(tour, stop, listOf("poi_thumbnail", "list_item_image"))
            // Only the first source's URI is used. The item gets a null image when there is no
            // asset or the asset has no sources.
            val imageUri = imageAsset?.sourceList?.firstOrNull()?.uri
            FavoritesItem(tour, stop, stop.title ?: "", artiste, date, imageUri)
        }
    }
}
