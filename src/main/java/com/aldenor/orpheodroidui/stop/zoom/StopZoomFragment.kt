/*
 * Shows a tiled, zoomable image and its points of interest, loaded from an extracted zip that
 * holds config.json, the tiles and an optional audio file. Once the view exists, the stop's zip
 * source is looked up in persistence, and onDataLoaded parses the config, sets up the tile view,
 * then picks a mode. In auto navigation, audio progress slides the view from point to point by
 * timecode. In manual navigation, the user taps points in a horizontal list, which fills a sliding
 * panel with HTML and centers the point. zoomConfig and zipFolderPath stay null until loading
 * finishes, so any code that reads them must run after onDataLoaded.
 */
package com.aldenor.orpheodroidui.stop.zoom

import android.content.pm.ActivityInfo
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ScrollView

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.math.MathUtils
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.StopFragment
import com.aldenor.orpheodroidui.stop.map.tileview.MyTileView
import com.aldenor.orpheodroidui.stop.player.MediaController
import com.aldenor.orpheodroidui.utils.HTMLUtils
import com.aldenor.orpheodroidutils.Color
import com.aldenor.orpheodroidutils.IO
import com.aldenor.orpheodroidutils.ImageFactory
import com.aldenor.orpheodroidutils.ResourceUtils
import com.qozix.tileview.graphics.BitmapProvider
import com.qozix.tileview.widgets.ZoomPanLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.squareup.picasso.Picasso

import java.io.File

import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.max

import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is also the listener for its own panel slides and audio progress, so those
 * callbacks run only once they are registered in initWithManualNavigation or onStart.
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
open class StopZoomFragment : StopFragment(),
    SlidingUpPanelLayout.PanelSlideListener,
    MediaController.OnProgressChangedListener {

    companion object {
        protected const val PROP_ZOOM_ZIP = "zoom_zip"
        protected const val TILE_SIZE = 256
        /**
         * These keys carry the playback position and play state across recreation of the fragment.
         */
        protected const val SAVED_STATE_PREVIOUS_POS = "SAVED_STATE_PREVIOUS_POS"
        protected const val SAVED_STATE_PLAYING = "SAVED_STATE_PLAYING"
        protected const val FILENAME_CONFIG_JSON = "config.json"
    }

    /**
     * -1 means no saved position, while 0 is written when no audio component exists at save time.
     */
    protected var previousPosition: Int = -1
    /**
     * The value set here is always replaced in onCreate, either by the saved state or by the
     * auto-start resource.
     */
    protected var isAudioPlaying: Boolean = true

    protected lateinit var tileView: MyTileView
    protected lateinit var pointsRecycler: RecyclerView
    protected lateinit var txtDescription: WebView

    protected lateinit var slidingContentImgExpand: ImageView
    protected lateinit var slidingUpPanelLayout: SlidingUpPanelLayout
    protected lateinit var slidingContentLayout: ViewGroup
    protected lateinit var slidingUpPanelScrollView: ScrollView

    protected var pointAdapter: ZoomPointAdapter? = null
    protected var zoomConfig: ZoomConfig? = null

    protected var audioComponent: StopZoomAudioComponent? = null
    protected var lastCenteredPoint: ZoomPoint? = null

    protected var zipFolderPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val defaultPlaying = resources.getBoolean(R.bool.player_audio_auto_start)

        // When there is no saved state, the position is -1 and the play state comes from the
        // resource default.
        previousPosition = savedInstanceState?.getInt(SAVED_STATE_PREVIOUS_POS, -1) ?: -1
        isAudioPlaying = savedInstanceState?.getBoolean(SAVED_STATE_PLAYING, defaultPlaying) ?: defaultPlaying
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.stop_zoom, container, false)
        tileView = rootView.findViewById(R.id.stop_zoom_tileview)
        pointsRecycler = rootView.findViewById(R.id.stop_zoom_recycler_points)
        txtDescription = rootView.findViewById(R.id.stop_zoom_text_description)

        slidingContentImgExpand = rootView.findViewById(R.id.stop_zoom_sliding_content_img_expand)
        slidingUpPanelLayout = rootView.findViewById(R.id.stop_zoom_sliding_layout)
        slidingContentLayout = rootView.findViewById(R.id.stop_zoom_sliding_content)
        slidingUpPanelScrollView = rootView.findViewById(R.id.stop_zoom_sliding_content_scrollview)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pointsRecycler.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)

        // Nothing loads if the source, its URI or the stored file name is missing, and the
        // fragment then shows an empty tile view with zoomConfig left null.
        val src = TourMLManager.getInstance().getSource(mTour, mStop, PROP_ZOOM_ZIP)
        src?.let { source ->
            source.uri?.let { uri ->
                dataPersistence.getSourceByUri(uri, object : PersistenceHandler() {
                    override fun onSuccessLoadSource(tmpSource: SourceDB?) {
                        // The download extracts the zip into the zips folder, under the stored
                        // file's name.
                        tmpSource?.fileName
                            ?.let {
                            onDataLoaded(File(DownloadManager.getInstance().pathDownloadZips, it).path)
                        }
                    }
                })
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // The media position is narrowed to Int milliseconds. Any exception is only printed,
            // so the bundle may end up holding the position without the play state.
            previousPosition = audioComponent?.mediaPlayerController?.currentPosition?.toInt() ?: 0
            outState.putInt(SAVED_STATE_PREVIOUS_POS, previousPosition)
            outState.putBoolean(SAVED_STATE_PLAYING, audioComponent?.isPlaying ?: true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()

        // audioComponent exists only once auto navigation has been set up, so a resume that comes
        // before the data is loaded does not touch audio.
        audioComponent?.resumeState(isAudioPlaying, previousPosition)
        tileView.resume()

        // The click listener is attached only while the fragment is resumed and is removed again
        // in onPause.
        pointAdapter?.setOnItemClickListener(this::onZoomPointClicked)
    }

    override fun onPause() {
        super.onPause()
        tileView.pause()
        pointAdapter?.setOnItemClickListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        audioComponent?.stop()
        tileView.destroy()
    }

    override fun onStart() {
        super.onStart()
        // The component is attached and its progress listener is set from onStart until onStop,
        // and the listener is removed before detach.
        audioComponent?.attach()
        audioComponent?.setProgressChangedListener(this)
    }

    override fun onStop() {
        audioComponent?.setProgressChangedListener(null)
        audioComponent?.detach()
        super.onStop()
    }

    /**
     * This needs a view, since the player container is looked up in it. It hides the list, the
     * description and the panel, so only the image and the player remain on screen.
     */
    protected open fun initWithAutoNavigation() {
        val rootView = view ?: return

        audioComponent = StopZoomAudioComponent(audioFile()?.path,
            zoomConfig?.description, dataPersistence)
            .also { component -> component.init(this, rootView.findViewById(R.id.stop_zoom_container_player)) }

        txtDescription.visibility = View.GONE
        pointsRecycler.visibility = View.GONE
        slidingContentLayout.visibility = View.GONE
        slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN

        // Slides driven by timecodes take 2000 ms each.
        tileView.setAnimationDuration(2_000)
        // Posted so that the layout pass runs after the tile view has been measured.
        tileView.post { onAutoLayoutSizeChanged() }
    }

    /**
     * This needs zoomConfig to be set, because the !! asserts below would throw otherwise, and so
     * it runs only from onDataLoaded.
     */
    protected open fun initWithManualNavigation() {
        updateZoomPointContainerSize()
        slidingUpPanelLayout.addPanelSlideListener(this)
        slidingContentLayout.setBackgroundColor(zoomConfig!!.descriptionBgColor)
        // The arguments are ignored, because the handler reads the layout's current state; the
        // call only syncs the arrow's rotation and scroll with that state.
        onPanelStateChanged(null, null, SlidingUpPanelLayout.PanelState.EXPANDED)

        txtDescription.settings.builtInZoomControls = false
        txtDescription.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // The points are loaded only in manual navigation. In auto navigation the adapter stays
        // null, and clicks are no-ops.
        pointAdapter = ZoomPointAdapter(zipFolderPath ?: "").also {
            it.setPoints(zoomConfig!!.points())
        }

        pointsRecycler.adapter = pointAdapter

        // The arrow is tinted with a text colour chosen to contrast with the description
        // background.
        val dividerColor = ResourceUtils.getSelectableColorStateList(Color.getTextColorForBackground(zoomConfig!!.descriptionBgColor))
        ImageViewCompat.setImageTintList(slidingContentImgExpand, dividerColor)

        if (resources.getBoolean(R.bool.isTablet)) {
            pointsRecycler.setBackgroundColor(Color.makeOpaque(zoomConfig!!.descriptionBgColor))
        }

        // Posted because onManualLayoutSizeChanged uses tileView.width and height, which are zero
        // before layout.
        tileView.post { onManualLayoutSizeChanged() }
    }

    /**
     * The audio path in the config is resolved relative to the zip folder, and the result is null
     * when there is no config or no audioPath.
     */
    protected open fun audioFile(): File? {
        val path = zoomConfig?.audioPath ?: return null
        return File(zipFolderPath, path)
    }

    /**
     * Auto navigation needs three things at once: a config, its useAudio flag, and an audio file
     * that actually exists on disk.
     */
    protected open fun useAutoNavigation(): Boolean {
        val config = zoomConfig ?: return false
        val file = audioFile()
        return config.useAudio && file != null && file.exists()
    }

    protected open fun onAutoLayoutSizeChanged() {
        tileView.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT_CENTER)
        tileView.setCenterRect(null)
        tileView.requestLayout()
    }

    /**
     * The bottom offset reserves room for the collapsed panel plus the vignette container. A wider
     * image fits inside a square as wide as the view, anchored at the top, while a taller or
     * square image is fitted to the top. On phones, the panel content fills the space below that
     * square.
     */
    protected open fun onManualLayoutSizeChanged() {
        val collapsedPanelHeight = resources.getDimensionPixelSize(R.dimen.stop_zoom_collapsed_panel_height)
        val vignetteContainerHeight = resources.getDimensionPixelSize(R.dimen.stop_zoom_vignette_container_height)
        tileView.setOffsetBottom(collapsedPanelHeight + vignetteContainerHeight)

        val imgWidth = zoomConfig?.imageSize?.x ?: 0
        val imgHeight = zoomConfig?.imageSize?.y ?: 0
        if (imgWidth > imgHeight) {
            tileView.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT_CENTER)
            tileView.setCenterRect(Rect(0, 0, tileView.width, tileView.width))
        } else {
            tileView.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT_TOP)
            tileView.setCenterRect(null)
        }
        tileView.requestLayout()

        if (! resources.getBoolean(R.bool.isTablet)) {
            val height = computeSlidingContentHeight()
            slidingContentLayout.layoutParams.height = height
            slidingContentLayout.requestLayout()
        }

        // Only COLLAPSED maps to offset 0, and every other state, including HIDDEN and ANCHORED,
        // maps to 1.
        val offset = if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) 0f else 1f
        onPanelSlide(slidingUpPanelLayout, offset)
    }

    /**
     * zipFolderPath has to be set before initTileView, because the tile paths use it, and before
     * useAutoNavigation, because audioFile uses it.
     */
    protected open fun onDataLoaded(zipFolder: String) {
        val configJson = IO.readFromFile(File(zipFolder, FILENAME_CONFIG_JSON).path)

        val json: JSONObject = try {
            JSONObject(configJson)
        } catch (e: JSONException) {
            // An unreadable config does not stop loading; an empty JSON object is parsed instead.
            Log.w("StopZoomFragment", "Cannot parse invalid $FILENAME_CONFIG_JSON file")
            JSONObject()
        }

        zoomConfig = ZoomConfig.fromJson(json)
        zipFolderPath = zipFolder
        view?.setBackgroundColor(zoomConfig!!.bgColor)

        initTileView(zoomConfig!!)

        if (useAutoNavigation()) {
            initWithAutoNavigation()
        } else {
            initWithManualNavigation()
        }
    }

    /**
     * The scroll is reset first, so each new description opens at its top.
     */
    protected open fun onZoomPointClicked(zoomPoint: ZoomPoint) {
        slidingUpPanelScrollView.scrollY = 0
        // The asset base URL makes relative references in the embedded HTML resolve against the
        // app's assets.
        txtDescription.loadDataWithBaseURL(
            "file:///android_asset/",
            HTMLUtils.embedHTML(txtDescription.context, zoomPoint.html),
            "text/html",
            "utf-8",
            null
        )

        if (resources.getBoolean(R.bool.isTablet)) {
            // On tablets, the panel state changes 500 ms after the HTML load starts, while on
            // phones it changes at once.
            txtDescription.postDelayed({ updatePanelState(zoomPoint) }, 500)
        } else {
            updatePanelState(zoomPoint)
        }

        centerZoomTo(zoomPoint)
    }

    /**
     * The point is recorded before sliding, so onProgressChanged can skip a point that is already
     * centered. The scale fits the whole area in the view: a 1080×1920 view and a 2160×1000 area
     * give sx 0.5 and sy 1.92, so the scale is 0.5. The slide then centers on the area
     * horizontally and uses its top edge as the vertical target.
     */
    protected fun centerZoomTo(zoomPoint: ZoomPoint) {
        lastCenteredPoint = zoomPoint
        val areaSize = PointF(zoomPoint.area.width().toFloat(), zoomPoint.area.height().toFloat())
        val targetScale = getScaleToFitTileView(areaSize)
        tileView.slideToAndCenterHorizontalWithScale(
            zoomPoint.area.centerX().toDouble(),
            zoomPoint.area.top.toDouble(),
            targetScale.toDouble()
        )
    }

    /********************
     * Initialization
     */
    protected open fun initTileView(zoomConfig: ZoomConfig) {
        // The single image tiles/0.jpg is loaded into a plain ImageView and inserted at child
        // index 0, ahead of the tile view's other children.
        val miniatureImageView = ImageView(requireContext())
        Picasso.get()
            .load(File("$zipFolderPath/tiles/0.jpg"))
            .into(miniatureImageView)

        val imageWidth = zoomConfig.imageSize.x
        val imageHeight = zoomConfig.imageSize.y
        // maxZoom is given in dp in the config and is converted to pixels before being used as the
        // upper scale limit.
        val maxZoomPixels = ImageFactory.convertDpToPixel(requireContext(), zoomConfig.maxZoom)

        tileView.addView(miniatureImageView, 0)
        tileView.setSize(imageWidth, imageHeight)
        tileView.setBitmapProvider(ZoomTileProvider())
        tileView.setShouldRenderWhilePanning(true)
        tileView.setScaleLimits(0f, maxZoomPixels)
        tileView.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT_TOP)
        // The scale starts at 0, which is the lower limit set just above.
        tileView.scale = 0f

        // One detail level per halving of the image, from full resolution down to level 0
        val levels = Math.ceil(log10(ceil(max(max(imageWidth, imageHeight) / TILE_SIZE, 1).toDouble())) / log10(2.0)).toInt()
        // Level numbers count down from full resolution. For a 5000×3000 image, 5000 / 256 = 19
        // (integer division), and ceil(log2(19)) = 5. Levels 5..0 are then registered at scales 1,
        // 1/2, 1/4, 1/8, 1/16 and 1/32, so the highest-numbered level is full size. An image
        // smaller than a tile has level 0 alone, at full size.
        var downSample = 1
        for (level in levels downTo 0) {
            // Each level's tile file pattern has its level number in the name, and the two %d
            // placeholders are left for the tile view to fill in.
            tileView.addDetailLevel(1.0f / downSample.toFloat(), "$zipFolderPath/tiles/$level-%d-%d.jpg", TILE_SIZE, TILE_SIZE)
            downSample *= 2
        }

        // This runs synchronously, before auto or manual navigation is set up, so the panel and
        // the audio component are not configured yet when the first point is shown.
        onTileViewLoaded()
    }

    /**
     * When descriptions are enabled, the first point is shown as if it had been tapped, and
     * nothing happens if the list is empty.
     */
    protected open fun onTileViewLoaded() {
        val config = zoomConfig ?: return

        if (config.displayDescription) {
            config.points().firstOrNull()?.let { onZoomPointClicked(it) }
        }
    }

    override fun preferredScreenOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
    }

    override fun clear() {
        audioComponent?.stop()
    }

    /**
     * The float stored in that dimension resource is used as a width-to-height ratio. For example,
     * a list 1080 px wide with a ratio of 4 becomes 270 px high. The panel's peek height is then
     * the list height, or 0 if the list is not visible, plus the collapsed button height.
     */
    protected fun updateZoomPointContainerSize() {
        val typedValue = TypedValue()
        resources.getValue(R.dimen.stop_quizz_matching_answers_container_height, typedValue, true)

        val widthToHeightRatio = typedValue.getFloat()
        pointsRecycler.post {
            val recyclerHeight = (pointsRecycler.width / widthToHeightRatio).toInt()
            pointsRecycler.layoutParams.height = recyclerHeight
            pointsRecycler.requestLayout()

            val containerHeight = if (pointsRecycler.visibility == View.VISIBLE) recyclerHeight else 0
            val slidingContentButtonHeight = resources.getDimensionPixelSize(R.dimen.stop_zoom_collapsed_panel_height)
            slidingUpPanelLayout.panelHeight = containerHeight + slidingContentButtonHeight

            val offset = if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) 0f else 1f
            onPanelSlide(slidingUpPanelLayout, offset)
        }
    }

    override fun refresh() { }

    /**
     * Both pause and resume act only on audio and do nothing when there is no audio component.
     */
    override fun pause() {
        audioComponent?.pause()
    }

    override fun resume() {
        audioComponent?.resume()
    }

    /**
     * Both ratios are computed and the smaller is kept, so the area fits in both directions.
     */
    private fun getScaleToFitTileView(areaSize: PointF): Float {
        val sx = tileView.width / areaSize.x
        val sy = tileView.height / areaSize.y
        return Math.min(sx, sy)
    }

    /**
     * A taller image keeps the panel collapsed so that more of the image is visible, while a wider
     * or square image expands it. Without a config, the panel is collapsed.
     */
    private fun getDefaultSlidingUpPanelState(): SlidingUpPanelLayout.PanelState {
        val zoomConfig = this.zoomConfig
            ?: return SlidingUpPanelLayout.PanelState.COLLAPSED

        return if (zoomConfig.imageSize.y > zoomConfig.imageSize.x)
            SlidingUpPanelLayout.PanelState.COLLAPSED
        else
            SlidingUpPanelLayout.PanelState.EXPANDED
    }

    /**
     * Only the first point, and only when descriptions are on, gets the default state that depends
     * on image shape; every other case expands the panel.
     */
    private fun updatePanelState(clickedPoint: ZoomPoint) {
        val config = zoomConfig ?: return
        val panelState = when {
            !config.displayDescription -> SlidingUpPanelLayout.PanelState.EXPANDED
            config.points().firstOrNull()?.id == clickedPoint.id -> getDefaultSlidingUpPanelState()
            else -> SlidingUpPanelLayout.PanelState.EXPANDED
        }

        slidingUpPanelLayout.panelState = panelState
    }

    /**
     * This is the space left under a square as wide as the view: a 1080×1920 view leaves 840 px.
     */
    private fun computeSlidingContentHeight(): Int {
        return tileView.height - tileView.width
    }

    /********************
     * PanelSlideListener
     */
    override fun onPanelSlide(panel: View, slideOffset: Float) {
        if (! resources.getBoolean(R.bool.isTablet)) {
            val bottomPadding = MathUtils.lerp(
                (computeSlidingContentHeight() - resources.getDimensionPixelSize(R.dimen.stop_zoom_collapsed_panel_height)).toFloat(),
                pointsRecycler.layoutParams.height.toFloat(),
                Math.max(Math.min(slideOffset, 1f), 0f)
            ).toInt()

            slidingContentLayout.setPadding(0, 0, 0, bottomPadding)
        }
    }

    override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
        // States other than EXPANDED and COLLAPSED leave the arrow and the scroll as they are.
        if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingContentImgExpand.rotation = 180f
        } else if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingContentImgExpand.rotation = 0f
            slidingUpPanelScrollView.scrollTo(0, 0)
        }
    }

    /********************
     * MediaController.OnProgressChangedListener
     */
    override fun onProgressChanged(progressMs: Long) {
        val config = zoomConfig ?: return

        if (! config.hasTimecodes) {
            return
        }

        // Milliseconds are reduced to whole seconds by integer division, so 65 400 ms becomes 65,
        // and both timecode bounds are inclusive.
        val currentPos = progressMs / 1000

        var targetPoint = this.zoomConfig
            ?.points()
            ?.firstOrNull {
                currentPos >= it.timecode && currentPos <= it.timecodeEnd
            }

        // When no range matches and the config has both end timecodes and descriptions, playback
        // falls back to the first point.
        if (targetPoint == null && this.zoomConfig!!.displayDescription && this.zoomConfig?.hasEndTimecodes == true) {
            targetPoint = this.zoomConfig?.points()?.firstOrNull()
        }

        // The slide only starts when the target changes, so repeated progress ticks inside one
        // range do not restart the 2000 ms animation.
        if (lastCenteredPoint != targetPoint && targetPoint != null) {
            centerZoomTo(targetPoint)
        }
    }
}
