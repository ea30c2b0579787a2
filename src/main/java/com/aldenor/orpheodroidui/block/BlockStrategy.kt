package com.aldenor.orpheodroidui.block

import android.content.Context
import android.content.Intent
import android.util.Log
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidmodel.tourml.extended.Block
import com.aldenor.orpheodroidui.languages.LanguagesActivity

/**
 * The default block strategy: runs the block's "action" property. LANGUAGES opens the languages
 * screen; the other actions open screens that are not part of the app yet and do nothing.
 */
open class BlockStrategy : IBlockStrategy {

    override fun onBlockClick(context: Context, block: Block) {
        val action = TourMLManager.getInstance().getProperty(block, "action")
        if (action.equals("LANGUAGES", true)) {
            context.startActivity(Intent(context, LanguagesActivity::class.java))
        } else {
            Log.w("BlockStrategy", "No screen for the block action $action")
        }
    }
}
