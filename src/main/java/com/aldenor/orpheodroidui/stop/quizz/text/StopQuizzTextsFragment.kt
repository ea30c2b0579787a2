package com.aldenor.orpheodroidui.stop.quizz.text

import android.graphics.Bitmap
import android.graphics.Color
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.presenters.AssetPresenter
import com.aldenor.orpheodroidui.stop.list.ListItemMarginDecoration
import com.aldenor.orpheodroidui.stop.list.ListThumbnailFormat
import com.aldenor.orpheodroidui.stop.list.grid.CustomGridLayoutManager
import com.aldenor.orpheodroidui.stop.list.grid.GridItemMarginDecoration
import com.aldenor.orpheodroidui.stop.quizz.StopQuizzFragment

/**
 * A page showing a quizz
 *
 *
 * Supports:
 * + Text question with optional image
 * + Up to 4 propositions made of text and/or image, shown as a grid or a list
 *
 */
open class StopQuizzTextsFragment : StopQuizzFragment() {

    protected lateinit var questionImageView: ImageView
    protected lateinit var pg: ProgressBar
    protected lateinit var propositionsContainer: ViewGroup
    protected var propositions : MutableList<TextProposition> = mutableListOf()
    protected var propositionImageFormat = ListThumbnailFormat.LeftAlign
    protected lateinit var propositionsAdapter: QuizzTextPropositionAdapter
    protected var propositionGridMode = false
    protected var propositionItemMargin = 0
    protected lateinit var recyclerPropositions: RecyclerView

    protected open fun buildPropositionsAdapter(restoreGoodAnswer : List<String>): QuizzTextPropositionAdapter {
        // Propositions are shuffled each time the adapter is built, so their order changes on
        // every rebuild while the index kept in each proposition stays stable.
        return QuizzTextPropositionAdapter(propositions.shuffled(), propositionImageFormat,
                restoreGoodAnswer, colorRightAnswer)
    }

    //----------
    // Cycle
    //----------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Retrieve the views.
        val view = inflater.inflate(R.layout.stop_quizz_texts, container, false)
        questionImageView = view.findViewById(R.id.stop_quizz_texts_question_image)
        propositionsContainer = view.findViewById(R.id.stop_quizz_texts_layout_propositions)
        questionTextView = view.findViewById(R.id.stop_quizz_texts_question)
        recyclerPropositions = view.findViewById(R.id.stop_quizz_texts_recycler_propositions)
        pg = view.findViewById(R.id.stop_quizz_texts_pg)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Margin between propositions
        propositionItemMargin = resources.getDimensionPixelSize(R.dimen.list_item_divider_height)

        // grid or list mode
        val mode = TourMLManager.getInstance().getProperty(mStop, "quizz_propositions_mode")
        // When the stop has no mode property, grid mode is the default; any value other than
        // "grid" selects list mode.
        propositionGridMode = mode?.equals("grid", ignoreCase = true) ?: true

        // the image format for the asset
        val imageFormat = TourMLManager.getInstance().getProperty(mStop, "quizz_propositions_thumbnail_type")
        if (!imageFormat.isNullOrBlank())
            // The property must match a ListThumbnailFormat constant name exactly, otherwise
            // enumValueOf throws.
            propositionImageFormat = enumValueOf(imageFormat)

        // Question
        val colorThemeTxt = ThemeManager.getInstance().getColor("theme_quizz_txt_color", Color.BLACK)
        questionTextView.setTextColor(colorThemeTxt)
        questionTextView.movementMethod = ScrollingMovementMethod()
        // Handle html tag to remove unnecessary linefeed
        questionTextView.text = HtmlCompat.fromHtml(this.question ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        questionTextView.setTextSize(FontSize.subtitle1)

        val colorTheme = ThemeManager.getInstance().getColor("theme_quizz_color_tabs_propositions", Color.TRANSPARENT)
        propositionsContainer.setBackgroundColor(colorTheme)

        pg.visibility = View.VISIBLE

        // Propositions, made again with each new view
        propositions.clear()
        for (i in 1..4) {
            // Propositions are numbered 1 to 4 and one is kept when it has either non-blank text
            // or an image; its number stays as its index even when earlier ones are skipped.
            val text = TourMLManager.getInstance().getProperty(mStop, "quizz_proposition_text_" + i) ?: ""
            val image = TourMLManager.getInstance().getAsset(mTour, mStop, "quizz_proposition_image_" + i)
            if (text.isNotBlank() || image != null)
                propositions.add(TextProposition(i, text, image))
        }

        // Hide image view if there is no image
        val imageAsset = TourMLManager.getInstance().getAsset(mTour, mStop, "quizz_question_image")
        if (imageAsset == null)
            view.findViewById<View>(R.id.stop_quizz_texts_question_layout_image).visibility = View.GONE

        // The adapter must exist before onStart, which sets its click listener.
        initPropositions()
        initializeBitmap()
    }

    override fun onStart() {
        super.onStart()
        // The answer listener is attached only between onStart and onStop, so clicks are ignored
        // while the fragment is stopped.
        propositionsAdapter.onItemClickListener = View.OnClickListener { view -> onAnswerViewClicked(view) }
    }

    override fun onStop() {
        super.onStop()
        propositionsAdapter.onItemClickListener = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePropositionsSize()
    }

    //---------------------------------
    // BITMAP
    //---------------------------------

    /**
     * Initialize bitmap.
     */
    protected fun initializeBitmap() {
        // Retrieve bitmap from tour.
        val asset = TourMLManager.getInstance().getAsset(mTour, mStop, "quizz_question_image")
        // The load is skipped when the fragment has no context; the progress bar is then hidden at
        // once.
        if (asset != null && context != null) {
            AssetPresenter.loadBitmap(dataPersistence, requireContext(), asset, object : AssetPresenter.BitmapHandler {
                override fun onBitmapLoaded(bitmap: Bitmap) {
                    displayImage(bitmap)
                }
            })
        }
        // Display bitmap directly if question image is null.
        else {
            displayImage(null)
        }
    }

    /**
     * Display new image.
     *
     * @param questionImage the image
     */
    protected fun displayImage(questionImage: Bitmap?) {
        // The progress bar is hidden whether or not the image loaded.
        pg.visibility = View.GONE
        // Image found.
        if (questionImage != null) {
            questionImageView.setImageBitmap(questionImage)
        }
        // Image not found.
        else {
            questionImageView.visibility = View.GONE
        }
    }

    //---------------------------------
    // PROPOSITIONS
    //---------------------------------

    /**
     * Fill propositions container with [TextProposition]'s.
     */
    protected fun initPropositions() {
        val goodAnswerIndexToBeRestored = mutableListOf<String>()
        for((k,v) in this.answers){
            // Only answers stored as true are restored as good answers; their keys are matched
            // against proposition indexes as strings.
            if(v == true) goodAnswerIndexToBeRestored.add(k)
        }
        propositionsAdapter = buildPropositionsAdapter(goodAnswerIndexToBeRestored)

        // Set adapter to determine view holder
        recyclerPropositions.adapter = propositionsAdapter
        recyclerPropositions.setHasFixedSize(true)

        // Handle item decoration for horizontal and vertical margin.
        if (propositionGridMode) {
            // Grid mode uses two columns, matching the division by 2 in updatePropositionsSize.
            recyclerPropositions.layoutManager = CustomGridLayoutManager(context, 2)
            recyclerPropositions.addItemDecoration(GridItemMarginDecoration(propositionItemMargin))
        } else {
            recyclerPropositions.layoutManager = LinearLayoutManager(context)
            recyclerPropositions.addItemDecoration(ListItemMarginDecoration(propositionItemMargin))
        }

        updatePropositionsSize()
    }

    /**
     * Update the size of all views inside the grid.
     */
    protected fun updatePropositionsSize() {
        // Posting waits until the recycler has been laid out, so its height is known rather than
        // 0.
        recyclerPropositions.post {

            // Calculate number of lines to be displayed
            val gridItemLines = if (propositionGridMode) Math.ceil(propositions.size.toDouble() / 2).toInt() else propositions.size
            // Calculate the total size needed for all horizontal margins
            val remainingHorizontalMargins = (gridItemLines - 1) * propositionItemMargin
            // Lines share the recycler height after margins; for example 3 propositions in grid
            // mode make 2 lines, so with 800 px height and a 16 px margin each item is (800 - 16)
            // / 2 = 392 px. With no propositions there is no line to size.
            if (gridItemLines > 0)
                propositionsAdapter.itemHeight = (recyclerPropositions.height - remainingHorizontalMargins) / gridItemLines

        }
    }

}
