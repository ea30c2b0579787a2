/*
 * Lists the tours of a block. initActivity turns the EXTRA_TOUR_REFS extra and the app language
 * into TourRefs and keeps the visible ones that are not flagged tour_hide_from_default_list.
 * ToursAdapter binds each row at once from its TourRef, then loads the tour document through
 * TourPresenter if it is not cached yet, and rebinds the row when the document arrives. Every
 * resume rebinds all rows so state changes show. stateIcon maps each tour state to a platform icon
 * and is also used by the tour screen.
 */
package com.aldenor.orpheodroidui.tours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.Tour
import com.aldenor.orpheodroidmodel.tourml.extended.Application
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef
import com.aldenor.orpheodroidui.BrateriaApplication
import com.aldenor.orpheodroidui.BrateriaTextView
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.navigation.NavigationViewActivity
import com.aldenor.orpheodroidui.presenters.AssetPresenter
import com.aldenor.orpheodroidui.presenters.TourPresenter
import java.util.Locale

/**
 * The tours of a TOURS block (its tour_ref values, looked up as "<ref>-<language>"), the visible
 * ones that are not hidden from the default list. Each row shows the tour's thumbnail, title,
 * duration, stop count and state; a tap opens the tour screen. The rows are centred when the
 * theme sets theme_tours_item_centered.
 */
open class ToursActivity : NavigationViewActivity() {

    private val tourPresenter = TourPresenter()
    private val dataPersistence = DataFilesPersistence(null)
    private lateinit var adapter: ToursAdapter

    override fun initActivity(application: Application, savedInstanceState: Bundle?) {
        setContentView(R.layout.tours)
        initNavigationView(R.id.navigation_view, R.id.drawer_layout)
        actionBar.setTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")

        // The app's chosen language wins, and the device language is used only when none is set.
        // Each ref is looked up as "<ref>-<language>", so ref "city" with language "fr" becomes
        // "city-fr", and unknown ids are dropped.
        val language = (getApplication() as BrateriaApplication).language?.lang ?: Locale.getDefault().language
        val tourRefs = intent.getStringArrayListExtra(EXTRA_TOUR_REFS).orEmpty().mapNotNull { ref ->
            TourMLManager.getInstance().getTourRef(application, "$ref-$language")
        }.filter { TourMLManager.getInstance().isTourVisible(it) && !TourMLManager.getInstance().isProperty(it, "tour_hide_from_default_list") }

        adapter = ToursAdapter(tourRefs)
        val recyclerView = findViewById<RecyclerView>(R.id.tours_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // The background colour is applied only when the theme defines theme_tour_bg_color.
        val colorBg = ThemeManager.getInstance().getProperty("theme_tour_bg_color")
        if (colorBg != null) {
            mDrawerLayout.setBackgroundColor(colorBg)
        }
    }

    override fun onResume() {
        super.onResume()
        // States change on other screens (download, QR code, purchase)
        adapter.notifyDataSetChanged()
    }

    private inner class ToursAdapter(private val tourRefs: List<TourRef>) : RecyclerView.Adapter<TourViewHolder>() {

        /**
         * Holds the tours already loaded, keyed by tour id, and is shared by all rows.
         */
        private val tours = HashMap<String, Tour>()

        override fun getItemCount() = tourRefs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourViewHolder {
            val layout = if (ThemeManager.getInstance().isProperty("theme_tours_item_centered")) R.layout.view_item_tour_centered else R.layout.view_item_tour
            return TourViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun onBindViewHolder(holder: TourViewHolder, position: Int) {
            val tourRef = tourRefs[position]
            holder.itemView.setOnClickListener { tourPresenter.startTourActivity(this@ToursActivity, tourRef.id, false, false) }
            // The row may show another tour when its document comes
            holder.itemView.tag = tourRef.id
            // The row is bound straight away with the cached tour or null, so a recycled row drops
            // the content of the tour it showed before.
            holder.bind(tourRef, tours[tourRef.id])
            // A cached tour needs no load. A failed or null load leaves nothing cached, so the
            // next bind of that row asks again.
            if (tours.containsKey(tourRef.id)) {
                return
            }
            tourPresenter.loadTour(this@ToursActivity, tourRef, object : TourPresenter.TourHandler() {
                override fun onDownloadTour(tour: Tour?) {
                    tours[tourRef.id] = tour ?: return
                    // The row is rebound only if its tag still names this tour. A row recycled for
                    // another tour keeps its new content, while this tour stays cached for later
                    // binds.
                    if (holder.itemView.tag == tourRef.id) {
                        holder.bind(tourRef, tour)
                    }
                }

                override fun onDownloadFailed(message: String?) {
                }
            })
        }
    }

    private inner class TourViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val thumbnail = view.findViewById<ImageView>(R.id.tour_item_img_thumbnail)
        private val title = view.findViewById<BrateriaTextView>(R.id.tour_item_title)
        private val duration = view.findViewById<BrateriaTextView>(R.id.tour_item_txt_duration)
        private val poi = view.findViewById<BrateriaTextView>(R.id.tour_item_txt_poi)
        private val state = view.findViewById<BrateriaTextView>(R.id.tour_item_txt_state)
        private val stateImage = view.findViewById<ImageView>(R.id.tour_item_state_image)

        init {
            // The title size is set once per row view, not on every bind.
            title.setTextSize(FontSize.H6)
        }

        fun bind(tourRef: TourRef, tour: Tour?) {
            // With no tour yet, the text fields are blanked rather than left over from a recycled
            // row.
            title.text = tour?.tourMetaData?.title ?: ""
            duration.text = TourMLManager.getInstance().getProperty(tour, "tour_duration") ?: ""
            // The stop count follows the translated tour_item_poi label: a tour with 12 stops
            // shows that label, a space and 12.
            poi.text = tour?.let { "${TranslationManager.getInstance().getTranslationForDefaultLocale(this@ToursActivity, "tour_item_poi")} ${it.stopList.orEmpty().size}" } ?: ""
            state.text = tourPresenter.getTourStateLabel(this@ToursActivity, tourRef, tour)
            // The state comes from the TourRef alone, so its icon shows even before the tour
            // loads.
            stateImage.setImageResource(stateIcon(tourPresenter.getTourState(this@ToursActivity, tourRef)))
            // The old image is cleared first, and it stays empty when there is no tour yet or the
            // tour has no thumbnail asset.
            thumbnail.setImageDrawable(null)
            val thumbnailAsset = tour?.let { tourPresenter.getTourAssets(it, "tour_thumbnail").firstOrNull() } ?: return
            AssetPresenter.loadBitmapInto(this@ToursActivity, dataPersistence, thumbnailAsset, thumbnail)
        }
    }

    companion object {

        /**
         * The block's tour_ref values (an ArrayList of strings)
         */
        const val EXTRA_TOUR_REFS = "ToursActivity.EXTRA_TOUR_REFS"

        /**
         * The screen's title
         */
        const val EXTRA_TITLE = "ToursActivity.EXTRA_TITLE"

        /**
         * @return the icon of a tour state
         */
        @JvmStatic
        fun stateIcon(state: TourPresenter.TourState): Int = when (state) {
            // This when is the function's result, so it must cover every TourState value, and a
            // new state will not compile until it gets an icon.
            TourPresenter.TourState.QRCODE_LOCKED -> android.R.drawable.ic_lock_lock
            TourPresenter.TourState.PURCHASE_NEEDED -> android.R.drawable.ic_menu_add
            TourPresenter.TourState.READY -> android.R.drawable.ic_media_play
            TourPresenter.TourState.TO_DOWNLOAD -> android.R.drawable.stat_sys_download
        }
    }
}
