/*
 * A quiz screen whose propositions are up to four images plus an optional question image.
 * onCreateView binds four slots, each a container, an image view and a progress bar, along with
 * the question views. onViewCreated styles the HTML question, assigns propositions 1 to 4 to the
 * slots in random order, and loads each image asynchronously through AssetPresenter. Each image
 * view's tag holds its proposition number. That tag links the view to the base class's click
 * handler and to the saved answers map, which tints views already answered. The question image
 * loads last, and its spinner hides whether or not an image exists.
 */
package com.aldenor.orpheodroidui.stop.quizz

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.text.HtmlCompat

import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.presenters.AssetPresenter

open class StopQuizzImagesFragment : StopQuizzFragment() {

    /**
     * Each container wraps one proposition slot and is hidden when its proposition has no image
     * asset.
     */
    private lateinit var container1: ViewGroup
    private lateinit var container2: ViewGroup
    private lateinit var container3: ViewGroup
    private lateinit var container4: ViewGroup

    private lateinit var imageView1: ImageView
    private lateinit var imageView2: ImageView
    private lateinit var imageView3: ImageView
    private lateinit var imageView4: ImageView

    private lateinit var pg1: ProgressBar
    private lateinit var pg2: ProgressBar
    private lateinit var pg3: ProgressBar
    private lateinit var pg4: ProgressBar

    private lateinit var propositionsContainer: LinearLayout
    private lateinit var pg: ProgressBar

    /**
     * Protected so subclasses can reach the question image view.
     */
    protected lateinit var questionImageView: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.stop_quizz_images, container, false)
        container1 = view.findViewById(R.id.stop_quizz_images_layout_image1)
        container2 = view.findViewById(R.id.stop_quizz_images_layout_image2)
        container3 = view.findViewById(R.id.stop_quizz_images_layout_image3)
        container4 = view.findViewById(R.id.stop_quizz_images_layout_image4)

        imageView1 = view.findViewById(R.id.stop_quizz_images_image1)
        imageView2 = view.findViewById(R.id.stop_quizz_images_image2)
        imageView3 = view.findViewById(R.id.stop_quizz_images_image3)
        imageView4 = view.findViewById(R.id.stop_quizz_images_image4)

        pg1 = view.findViewById(R.id.stop_quizz_images_pg1)
        pg2 = view.findViewById(R.id.stop_quizz_images_pg2)
        pg3 = view.findViewById(R.id.stop_quizz_images_pg3)
        pg4 = view.findViewById(R.id.stop_quizz_images_pg4)


        // questionTextView is declared in the parent fragment and must be bound here before
        // onViewCreated uses it.
        questionTextView = view.findViewById(R.id.stop_quizz_images_question)
        propositionsContainer = view.findViewById(R.id.stop_quizz_images_layout_images)
        pg = view.findViewById(R.id.stop_quizz_images_pg)

        questionImageView = view.findViewById(R.id.stop_quizz_images_question_image)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val color = ThemeManager.getInstance().getColor("theme_quizz_txt_color", Color.BLACK)
        questionTextView.setTextColor(color)
        questionTextView.setTextSize(FontSize.subtitle1)

        // The scrolling movement method lets a long question scroll inside its text view. A null
        // question is shown as empty text.
        questionTextView.movementMethod = ScrollingMovementMethod()
        questionTextView.text = HtmlCompat.fromHtml(question ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)

        // The propositions background is only changed when the theme defines this colour.
        ThemeManager.getInstance().getProperty("theme_quizz_color_tabs_propositions")?.let{ color ->
            propositionsContainer.setBackgroundColor(color)
        }

        // The slots get a random permutation of 1 to 4. For example, [3, 1, 4, 2] puts proposition
        // 3 in the first slot, loaded from asset "quizz_proposition_image_3".
        val indexes = (1..4).shuffled()
        initAnswerView(container1, imageView1, pg1, indexes[0].toString())
        initAnswerView(container2, imageView2, pg2, indexes[1].toString())
        initAnswerView(container3, imageView3, pg3, indexes[2].toString())
        initAnswerView(container4, imageView4, pg4, indexes[3].toString())

        // Saved answers tint the views that show those propositions, found by their tags.
        for (imageView in listOf(imageView1, imageView2, imageView3, imageView4)) {
            if (answers[imageView.tag as? String] == true) animateGreen(imageView)
        }

        initializeBitmap()
    }

    /**
     * The answerIndex selects the proposition asset and becomes the image view's tag. The tag and
     * click listener are set only when the asset exists, so a slot without an asset has no tag and
     * no click handling. Its container is hidden instead.
     */
    protected fun initAnswerView(container: ViewGroup, imageView: ImageView, pg: ProgressBar, answerIndex: String) {
        // A detached fragment returns early, leaving the slot visible with its progress bar.
        val context = context ?: return

        TourMLManager.getInstance().getAsset(mTour, mStop, "quizz_proposition_image_$answerIndex")?.let { asset ->
            imageView.tag = answerIndex
            imageView.setOnClickListener(this::onAnswerViewClicked)

            AssetPresenter.loadBitmap(dataPersistence, context, asset,
                    object : AssetPresenter.BitmapHandler {
                        override fun onBitmapLoaded(bitmap: Bitmap) {
                            bitmap?.let {
                                imageView.setImageBitmap(it)
                                // The slot's spinner is made invisible once its image is shown, so
                                // the slot keeps its size.
                                pg.visibility = View.INVISIBLE
                            } ?: run {
                                container.visibility = View.GONE
                            }
                        }
                    }
            )
        } ?: run {
            container.visibility = View.GONE
        }
    }

    /**
     * Initialize bitmap
     *
     */
    private fun initializeBitmap() {
        // If the question image asset is missing, or the fragment has no context,
        // displayImage(null) hides the question image area instead of loading anything.
        TourMLManager.getInstance().getAsset(mTour, mStop, "quizz_question_image")?.let { asset ->
            context?.let {
                AssetPresenter.loadBitmap(dataPersistence, requireContext(), asset,
                        object : AssetPresenter.BitmapHandler {
                            override fun onBitmapLoaded(bitmap: Bitmap) {
                                displayImage(bitmap)
                            }
                        }
                )
            } ?: run {
                displayImage(null)
            }
        } ?: run {
            displayImage(null)
        }
    }

    /**
     * Display the image in the View.
     *
     * @param questionImage The image to be displayed.
     */
    private fun displayImage(questionImage: Bitmap?) {
        // The spinner is hidden in every case. A missing bitmap then hides both the wrapper layout
        // and the image view, so no empty frame remains.
        pg.visibility = View.GONE
        questionImage?.let {
            questionImageView.setImageBitmap(it)
        } ?: run {
            view?.findViewById<View>(R.id.stop_quizz_images_question_layout_image)?.visibility = View.GONE
            questionImageView.visibility = View.GONE
        }
    }


}
