package com.aldenor.orpheodroidui.home

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.extended.Application
import com.aldenor.orpheodroidmodel.tourml.extended.Block
import com.aldenor.orpheodroidui.BrateriaApplication
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.block.BlockStrategy
import com.aldenor.orpheodroidui.block.IBlockStrategy
import com.aldenor.orpheodroidui.navigation.NavigationViewActivity
import com.aldenor.orpheodroidui.presenters.AssetPresenter
import com.aldenor.orpheodroidutils.ClassUtils
import java.util.Locale
import kotlin.math.ceil

/**
 * This class is used to display a custom Home activity from tourml blocks.
 * Blocks are displayed in layout depending on layout configuration.
 * Default layout is the following :
 * Less than 4 blocks : 1 block per line
 * More or 4 blocks : 2 blocks per line
 */
open class HomeActivity : NavigationViewActivity() {

    protected val dataPersistence: DataFilesPersistence = DataFilesPersistence(null)
    protected lateinit var currentLanguage: String
    protected lateinit var blockStrategy: IBlockStrategy


    override fun initActivity(application: Application, savedInstanceState: Bundle?) {
        setContentView(R.layout.home)

        initNavigationView(R.id.navigation_view, R.id.drawer_layout)

        //get current language
        currentLanguage = (getApplication() as BrateriaApplication).language?.lang ?: Locale.getDefault().language
        // A class named in resources may replace the default strategy; if it cannot be
        // instantiated, BlockStrategy is used.
        blockStrategy = ClassUtils.newInstanceFromClassName(resources.getString(R.string.class_block_strategy)) as IBlockStrategy? ?: BlockStrategy()

        initActionBar()

        val homeLayout = findViewById<LinearLayout>(R.id.home_layout)
        val blocks = TourMLManager.getInstance().currentApplication?.applicationMetadata?.home?.blocks ?: emptyList()
        buildHomeLayout(homeLayout, blocks)

        //apply theme tour background color to drawer layout
        val colorBg = ThemeManager.getInstance().getProperty("theme_tour_bg_color")
        if (colorBg != null) {
            mDrawerLayout.setBackgroundColor(colorBg)
        }
    }

    override fun onResume() {
        super.onResume()

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, resources.getString(R.string.analytics_screen_home))
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    /************************************************************************************
     * LAYOUT BUILD
     ************************************************************************************/

    /**
     * Builds the home view using passed blocks
     */
    protected open fun buildHomeLayout(parent: LinearLayout, blocks: List<Block>) {
        //remove non visible blocks
        val displayedBlocks = blocks.filter { shouldDisplayBlock(it) }

        //default layout (use 1 or 2 blocks per line according to number of blocks)
        val nbPerLine = if (displayedBlocks.size < 4) 1 else 2

        // Number of rows, rounded up so a partial last row still gets a line; for example 5 blocks
        // at 2 per line give ceil(2.5) = 3 lines.
        val nbLine = ceil(displayedBlocks.size.toFloat() / nbPerLine.toFloat()).toInt()

        // The first block only gets a full-width row when the count does not fill rows evenly, so
        // with 5 blocks the first sits alone and the other 4 fill two rows of 2; with 4 blocks the
        // flag is false.
        val isFirstItemFullWidth = ThemeManager.getInstance().isProperty("theme_home_first_item_full_width") && (displayedBlocks.size % nbPerLine != 0)
        //add blocks
        var lineLayout = buildLineLayout(parent, nbLine)
        // With no displayed blocks, nbLine is 0 and one empty line is still added whose weight is
        // PARENT_LAYOUT_WEIGHT divided by zero.
        displayedBlocks.forEachIndexed { index, block ->
            //add new line if max per line reached or if first item should be full width (for block layout)
            if (lineLayout.childCount >= nbPerLine || (isFirstItemFullWidth && index == 1)) {
                // Index 1 forces a new line so the first block stays alone on its row; every new
                // line gets the same weight, so the extra row still takes a share of height
                // computed from nbLine.
                lineLayout = buildLineLayout(parent, nbLine)
            }

            buildBlockLayout(lineLayout, block)
        }
    }

    /**
     * Builds a line layout and adds it to parent layout
     */
    protected open fun buildLineLayout(parent: LinearLayout, nbLine: Int): LinearLayout {
        //line layout
        val lineLayout = LinearLayout(this)
        // Height comes from weight: each line gets PARENT_LAYOUT_WEIGHT/nbLine, so 3 lines of
        // weight 2 share the parent's height equally.
        lineLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, PARENT_LAYOUT_WEIGHT/nbLine)
        lineLayout.orientation = LinearLayout.HORIZONTAL
        parent.addView(lineLayout)

        return lineLayout
    }

    /**
     * Builds a block view and adds it to parent layout
     */
    protected open fun buildBlockLayout(parent: LinearLayout, block: Block) {
        //block layout
        val blockLayout = HomeBlockView(parent.context)
        blockLayout.updateView(block)
        blockLayout.setOnClickListener {
            // The click is handed to the strategy chosen at init, so a subclass or a configured
            // strategy class decides what a block opens.
            blockStrategy.onBlockClick(it.context, block)
        }

        // Each block has weight 1/2 with zero width, so a lone block in a row still fills it and
        // two blocks split it evenly.
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f / 2f)
        parent.addView(blockLayout, params)
    }

    /**
     * Checks if block should be displayed in this layout
     * (check if action is visible for example in action is 'TOURS', only return true if at least one tour is visible.
     */
    protected open fun shouldDisplayBlock(block: Block): Boolean {
        val action = TourMLManager.getInstance().getProperty(block, "action")
        // Only TOURS blocks are filtered: they are shown when at least one referenced tour is
        // visible and not hidden from the default list; all other actions always show.
        if (action.equals("TOURS", true)) {
            val tourRefIds = TourMLManager.getInstance().getProperties(block, "tour_ref")
            return tourRefIds.any { refId ->
                val tourRef = TourMLManager.getInstance().getTourRef(TourMLManager.getInstance().currentApplication, "$refId-$currentLanguage") ?: return@any false
                val toHideByDefault = TourMLManager.getInstance().isProperty(tourRef, "tour_hide_from_default_list")
                return@any TourMLManager.getInstance().isTourVisible(tourRef) && !toHideByDefault
            }
        }
        return true
    }

    /************************************************************************************
     * SPECIFIC BUILDS
     ************************************************************************************/

    /**
     * Builds the action bar for this activity
     */
    protected open fun initActionBar() {
        //build specific icons
        actionBar.displayHome(false)
        val appUuid = TranslationManager.getInstance().getTranslationForDefaultLocale(applicationContext, "application_id")
        val serverUris = resources.getStringArray(R.array.default_server_uris)
        // A scan button is offered when either the application id or the server list is missing.
        if (appUuid.isNullOrBlank() || serverUris.isEmpty()) {
            //display scan button when no application id or server uri is set
            actionBar.displayScan(true)
        }

        val logoAssetUri = ThemeManager.getInstance().getAssetUri("theme_actionbar_logo")
        //display logo image as title if defined, else display home title
        if (!logoAssetUri.isNullOrBlank()) {
            // The text title is cleared so only the logo image shows.
            actionBar.setTitle("")
            AssetPresenter.loadBitmapInto(dataPersistence, logoAssetUri, actionBar.getTitleImageView())
        } else {
            actionBar.setTitle(TranslationManager.getInstance().getTranslationForDefaultLocale(applicationContext, "home_title"))
        }
    }

    companion object {

        /**
         * Total weight shared among all lines of the home layout.
         */
        protected var PARENT_LAYOUT_WEIGHT = 6f

    }
}
