/*
 * Keeps favourite stops as a map from tour id to a list of stop ids, held in memory and stored as
 * JSON under one shared-preferences key. The map is read at construction, every change rewrites it
 * whole, and getFavorites(true) rereads it. Adding and removing also log an analytics event. Once
 * the weakly held context is gone, saves are skipped and loads return an empty map.
 */
package com.aldenor.orpheodroidui.presenters

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidui.BrateriaApplication
import com.aldenor.orpheodroidui.R
import java.lang.ref.WeakReference

class FavoritePresenter(context: Context) {

    companion object {
        private const val prefsFavoritesKey = "favorites"
    }

    private val weakContext = WeakReference(context.applicationContext)
    /**
     * This must stay below weakContext, because initializers run in declaration order and
     * loadFavorites reads it.
     */
    private var favorites = loadFavorites()

    fun isStopAlreadyInFavorites(stop: Stop): Boolean {
        // Every tour's list is searched, so a stop saved under any tour counts as a favourite.
        return favorites.values.any { it.contains(stop.id) }
    }

    fun addStopToFavorites(tour: Tour, stop: Stop) {
        val context = weakContext.get() ?: return
        val stopId = stop.id ?: return
        // Tours without an id share one fallback key, and an id already in the list is appended
        // again, not deduplicated.
        val tourFavorites = favorites[tour.id ?: ""] ?: mutableListOf()
        tourFavorites.add(stopId)
        favorites[tour.id ?: ""] = tourFavorites
        saveFavorites()

        val bundle = Bundle()
        bundle.putString(context.resources.getString(R.string.analytics_parameter_tour_locale), tour.lang)
        bundle.putString(context.resources.getString(R.string.analytics_parameter_poi_title), stop.getGATitle())
        FirebaseAnalytics.getInstance(context).logEvent(context.resources.getString(R.string.analytics_event_add_poi_to_favorites), bundle)
    }

    fun removeStopFromFavorites(tour: Tour, stop: Stop) {
        val stopId = stop.id ?: return
        val context = weakContext.get() ?: return
        val tourFavorites = favorites[tour.id ?: ""]
        if (tourFavorites != null) {
            tourFavorites.remove(stopId)
            // Dropping empty lists removes the tour's entry from both the map and the stored JSON.
            if (tourFavorites.isEmpty()) {
                favorites.remove(tour.id ?: "")
            } else {
                favorites[tour.id ?: ""] = tourFavorites
            }
        }
        saveFavorites()

        val bundle = Bundle()
        bundle.putString(context.resources.getString(R.string.analytics_parameter_tour_locale), tour.lang)
        bundle.putString(context.resources.getString(R.string.analytics_parameter_poi_title), stop.getGATitle())
        FirebaseAnalytics.getInstance(context).logEvent(context.resources.getString(R.string.analytics_event_remove_poi_from_favorites), bundle)
    }

    fun getFavorites(update: Boolean = false): Map<String, MutableList<String>> {
        if (update) {
            this.favorites = loadFavorites()
        }
        return this.favorites
    }

    fun reset() {
        this.favorites.clear()
        saveFavorites()
    }

    private fun saveFavorites() {
        val context = weakContext.get() ?: return
        val editor = context.getSharedPreferences(BrateriaApplication.SHARED_PREF_FILE, Context.MODE_PRIVATE).edit()
        editor.putString(prefsFavoritesKey, Gson().toJson(this.favorites))
        // apply updates memory at once and writes to disk in the background without reporting
        // failure.
        editor.apply()
    }

    private fun loadFavorites(): MutableMap<String, MutableList<String>>{
        val favoritesJson = weakContext.get()
            ?.getSharedPreferences(BrateriaApplication.SHARED_PREF_FILE, Context.MODE_PRIVATE)
            ?.getString(prefsFavoritesKey, null)
        if (favoritesJson != null) {
            val type = object : TypeToken<Map<String, List<String>>>() {}.type
            return try {
                // fromJson returns null for empty text, hence the fallback; malformed JSON also
                // yields an empty map rather than an exception.
                Gson().fromJson(favoritesJson, type) ?: mutableMapOf()
            } catch (e: JsonSyntaxException) {
                mutableMapOf()
            }
        } else {
            return mutableMapOf()
        }
    }

}
