package com.aldenor.orpheodroidui.block

import android.content.Context
import android.content.Intent
import android.util.Log
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidmodel.tourml.extended.Block
import com.aldenor.orpheodroidui.favorites.FavoritesActivity
import com.aldenor.orpheodroidui.languages.LanguagesActivity
import com.aldenor.orpheodroidui.tours.ToursActivity

/**
 * The default block strategy: runs the block's "action" property. LANGUAGES opens the languages
 * screen, TOURS the list of the block's tours, FAVORITES the favourites; the other actions open
 * screens that are not part of the app yet and do nothing.
 */
open class BlockStrategy : IBlockStrategy {

    override fun onBlockClick(context: Context, block: Block) {
        // A null action matches none of the branches below, since a null receiver with ignoreCase
        // equals only null, so it ends in the warning.
        val action = TourMLManager.getInstance().getProperty(block, "action")
        // Matched ignoring case: "tours" and "Tours" both open the list.
        if (action.equals("LANGUAGES", true)) {
            context.startActivity(Intent(context, LanguagesActivity::class.java))
        } else if (action.equals("TOURS", true)) {
            // Without a translation_key the title stays null and is passed as a null extra.
            val title = TourMLManager.getInstance().getProperty(block, "translation_key")
                ?.let { TranslationManager.getInstance().getTranslationForDefaultLocale(context, it) }
            // Every tour_ref value goes into an ArrayList, the type putStringArrayListExtra takes.
            context.startActivity(Intent(context, ToursActivity::class.java)
                .putStringArrayListExtra(ToursActivity.EXTRA_TOUR_REFS, ArrayList(TourMLManager.getInstance().getProperties(block, "tour_ref")))
                .putExtra(ToursActivity.EXTRA_TITLE, title))
        } else if (action.equals("FAVORITES", true)) {
            context.startActivity(Intent(context, FavoritesActivity::class.java))
        } else {
            // Unknown actions only log; no screen opens.
            Log.w("BlockStrategy", "No screen for the block action $action")
        }
    }
}
