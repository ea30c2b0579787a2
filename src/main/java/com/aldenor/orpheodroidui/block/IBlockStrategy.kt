package com.aldenor.orpheodroidui.block

import android.content.Context

import com.aldenor.orpheodroidmodel.tourml.extended.Block

/**
 * <p>
 * Block strategy interface.
 * </p>
 *
 */
interface IBlockStrategy {

    /**
     *
     * Actions executed when block is clicked.
     *
     */
    fun onBlockClick(context: Context, block: Block)

}
