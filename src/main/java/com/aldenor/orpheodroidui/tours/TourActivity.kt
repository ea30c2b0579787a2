/*
 * Shows one tour. initActivity picks the layout, resolves the TourRef from the EXTRA_TOUR_ID extra
 * and asks TourPresenter to load the tour. When the tour arrives, showTour fills in the texts and
 * images, and updateState shows the state label, state icon and downloaded percentage. updateState
 * runs again on each resume, once tourRef is set, so changes made on other screens show up. The
 * tour field stays null until a tour is delivered, and until then updateState skips the
 * percentage.
 */
package com.aldenor.orpheodroidui.tours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidmodel.tourml.extended.Application
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef
import com.aldenor.orpheodroidui.BrateriaTextView
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.navigation.NavigationViewActivity
import com.aldenor.orpheodroidui.presenters.AssetPresenter
import com.aldenor.orpheodroidui.presenters.TourPresenter
import com.aldenor.orpheodroidutils.ui.CircleProgress

/**
 * The tour screen (layout activity_tour, or activity_old_tour when tour_activity_use_old_design
 * is set): the tour's title, duration, description, images (its tour_image assets, else its
 * thumbnail), state and downloaded part. Its action acts on the tour as its state asks
 * ([TourPresenter.onTourAction]).
 */
open class TourActivity : NavigationViewActivity() {

    private val tourPresenter = TourPresenter()
    private val dataPersistence = DataFilesPersistence(null)
    private lateinit var tourRef: TourRef
    private var tour: Tour? = null

    override fun initActivity(application: Application, savedInstanceState: Bundle?) {
        // This boolean picks the layout, and showTour needs the same flag because the two layouts
        // hold different image views.
        val oldDesign = resources.getBoolean(R.bool.tour_activity_use_old_design)
        setContentView(if (oldDesign) R.layout.activity_old_tour else R.layout.activity_tour)
        initNavigationView(R.id.navigation_view, R.id.drawer_layout)

        val tourRef = TourMLManager.getInstance().getTourRef(application, intent.getStringExtra(EXTRA_TOUR_ID))
        // An unknown id closes the screen before tourRef is assigned, which is why onResume checks
        // isInitialized.
        if (tourRef == null) {
            finish()
            return
        }
        this.tourRef = tourRef
        findViewById<View>(R.id.tour_item_action).setOnClickListener { tourPresenter.onTourAction(this, tourRef) }
        // These views may be absent from a layout, hence the safe calls; both are hidden in
        // whichever layout is used.
        findViewById<View>(R.id.tour_item_action_restart)?.visibility = View.GONE
        findViewById<View>(R.id.tour_txt_description)?.visibility = View.GONE
        tourPresenter.loadTour(this, tourRef, object : TourPresenter.TourHandler() {
            override fun onDownloadTour(tour: Tour?) {
                this@TourActivity.tour = tour
                // A null tour is stored and nothing else happens, so neither the details nor the
                // state are refreshed.
                showTour(tour ?: return, oldDesign)
                updateState()
            }

            override fun onDownloadFailed(message: String?) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (::tourRef.isInitialized) {
            updateState()
        }
    }

    private fun showTour(tour: Tour, oldDesign: Boolean) {
        val title = tour.tourMetaData?.title ?: ""
        actionBar.setTitle(title)
        // The separate title view exists only in some layouts, while the action bar gets the title
        // either way.
        findViewById<BrateriaTextView>(R.id.tour_txt_title)?.let {
            it.setTextSize(FontSize.H5)
            it.text = title
        }
        findViewById<BrateriaTextView>(R.id.tour_duration).text = TourMLManager.getInstance().getProperty(tour, "tour_duration") ?: ""
        findViewById<BrateriaTextView>(R.id.tour_description).text = TourMLManager.getInstance().getProperty(tour, "tour_description") ?: ""

        // The tour_image assets are preferred, and the tour_thumbnail assets are used only when
        // the tour has no image assets.
        val images = tourPresenter.getTourAssets(tour, "tour_image").ifEmpty { tourPresenter.getTourAssets(tour, "tour_thumbnail") }
        if (oldDesign) {
            // The first image on top, the others in the two gallery rows
            images.firstOrNull()?.let { AssetPresenter.loadBitmapInto(this, dataPersistence, it, findViewById(R.id.tour_image)) }
            // After the first image, the rest alternate between the two rows by index: the second
            // image goes to row 1, the third to row 2, the fourth to row 1. Each has zero width
            // and weight 1, so the images in a row share its width equally.
            images.drop(1).forEachIndexed { index, asset ->
                val row = findViewById<LinearLayout>(if (index % 2 == 0) R.id.tour_gallery_row1 else R.id.tour_gallery_row2)
                val image = LayoutInflater.from(this).inflate(R.layout.tour_image_item, row, false) as ImageView
                row.addView(image, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                AssetPresenter.loadBitmapInto(this, dataPersistence, asset, image)
            }
        } else {
            // The new design shows every image, the first included, as a page of the pager.
            findViewById<ViewPager2>(R.id.tour_gallery_viewpager).adapter = GalleryAdapter(images)
        }
    }

    /**
     * Shows the tour's state and how much of it is downloaded.
     */
    private fun updateState() {
        val state = tourPresenter.getTourState(this, tourRef)
        findViewById<BrateriaTextView>(R.id.tour_item_state).text = tourPresenter.getTourStateLabel(this, tourRef, tour)
        findViewById<ImageView>(R.id.tour_item_state_image).setImageResource(ToursActivity.stateIcon(state))
        val tour = tour ?: return
        // The total is the sum of each asset's first source filesize, and a missing size counts as
        // zero.
        val total = tour.assetList.orEmpty().sumOf { it.sourceList?.firstOrNull()?.filesize ?: 0L }
        // The percentage is the part of the total no longer left to download: a total of 200 MB
        // with 50 MB left gives 100 * 150 / 200 = 75. A zero total counts as fully downloaded.
        val progress = if (total == 0L) 100 else (100 * (total - tourPresenter.getSizeToDownload(this, tour)) / total).toInt()
        findViewById<CircleProgress>(R.id.tour_item_progress_percentage).setProgress(progress)
    }

    private inner class GalleryAdapter(private val images: List<Asset>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = LayoutInflater.from(parent.context).inflate(R.layout.tour_image_item, parent, false)
            // Each page fills the pager, as ViewPager2 requires of its pages.
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            AssetPresenter.loadBitmapInto(this@TourActivity, dataPersistence, images[position], image)
        }
    }

    companion object {

        /**
         * The id of the tour to show
         */
        const val EXTRA_TOUR_ID = "TourActivity.EXTRA_TOUR_ID"
    }
}
