/*
 * Lists the stop's images from TourMLManager, wraps them in a pager fed by AssetImageAdapter, and
 * links the dot indicator and two arrows to that pager. Each page change goes through showImage,
 * which keeps the arrows and the description in step with the position. The images list is shared
 * by showImage and the pages' click handlers. A tap on a page goes through openFullscreen, which
 * looks up the downloaded file before starting the full-screen screen. The media component is
 * built last, once all views are set up.
 */
package com.aldenor.orpheodroidui.stop.audio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.aldenor.orpheodroidcontroller.Image
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidui.databinding.StopAudioBinding
import com.aldenor.orpheodroidui.stop.player.StopMediaFragment
import com.aldenor.orpheodroidui.view.AssetImageAdapter

/**
 * The audio stop ("Poi Audio"): the stop's images in a pager, the description of the image shown,
 * and the player of the stop's sound. A tap on an image opens it full screen.
 */
open class StopAudioFragment : StopMediaFragment<StopAudioComponent>() {

    private lateinit var binding: StopAudioBinding
    /**
     * Empty until onViewCreated fills it; showImage and the page click handlers read it by pager
     * position.
     */
    private var images: List<Image> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StopAudioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded before the adapter is built and before showImage(0), since both use it.
        images = TourMLManager.getInstance().getImages(mTour, mStop)
        val pager = binding.stopAudioViewpager
        pager.adapter = ImagesPagerAdapter(AssetImageAdapter(images.mapNotNull { it.asset }))
        binding.stopAudioIndicator.setViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Fires only on selection changes, not for the first page at start, hence the
            // showImage(0) call below.
            override fun onPageSelected(position: Int) = showImage(position)
        })
        binding.stopAudioArrowLetf.setImageResource(android.R.drawable.ic_media_previous)
        binding.stopAudioArrowRight.setImageResource(android.R.drawable.ic_media_next)
        // ViewPager keeps the item within 0..count-1, and showImage hides an arrow at each end
        // anyway.
        binding.stopAudioArrowLetf.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
        binding.stopAudioArrowRight.setOnClickListener { pager.currentItem = pager.currentItem + 1 }
        binding.stopAudioImgInstructionSlideWithin.visibility = View.GONE
        // Sets up the first page by hand; with no images both arrows go invisible (0 > 0 and 0 <
        // -1 are false) and the description is gone.
        showImage(0)

        // Built after the views so it can attach to the root layout; resumeState later hands it
        // the play flag and position.
        component = StopAudioComponent(dataPersistence).also { it.init(this, binding.stopAudioRootLayout) }
    }

    override fun resumeState(component: StopAudioComponent, shouldPlayAtStart: Boolean, previousPosition: Long) {
        component.resumeState(shouldPlayAtStart, previousPosition)
    }

    /**
     * Shows the arrows that lead somewhere and the description of the image at this position.
     */
    private fun showImage(position: Int) {
        // With 3 images, position 0 hides the left arrow and position 2 hides the right one;
        // INVISIBLE keeps their space in the layout.
        binding.stopAudioArrowLetf.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
        binding.stopAudioArrowRight.visibility = if (position < images.size - 1) View.VISIBLE else View.INVISIBLE
        // getOrNull gives null for an empty list or a stray position, so the description is hidden
        // and set to empty text.
        val description = images.getOrNull(position)?.description
        binding.stopAudioDescription.visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.stopAudioDescription.text = HtmlCompat.fromHtml(description.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Opens the image full screen, from its downloaded file, with its description.
     */
    private fun openFullscreen(image: Image) {
        // An image without a URI opens nothing.
        val uri = image.uri ?: return
        dataPersistence.getSourceByUri(uri, object : PersistenceHandler() {
            override fun onSuccessLoadSource(sourceDB: SourceDB?) {
                // The lookup answers asynchronously; with no source or no file path, nothing
                // opens.
                val path = sourceDB?.filePath ?: return
                startActivity(Intent(requireContext(), FullscreenImageActivity::class.java)
                    .putExtra(FullscreenImageActivity.ExtraImagePath, path)
                    .putExtra(FullscreenImageActivity.ExtraDescription, image.description))
            }
        })
    }

    /**
     * The pages of the images: the views of the grid adapter, one per page.
     */
    private inner class ImagesPagerAdapter(private val adapter: AssetImageAdapter) : PagerAdapter() {

        override fun getCount(): Int = adapter.count

        /**
         * The key object of a page is its own view, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // No view is recycled: each page gets a fresh view from the grid adapter.
            val page = adapter.getView(position, null, container)
            page.findViewById<ImageView>(com.aldenor.orpheodroidutils.R.id.image_imageview)
                .setOnClickListener { openFullscreen(images[position]) }
            // A page must be added to the container before it is returned as its key.
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // Removes the same view that instantiateItem added.
            container.removeView(item as View)
        }
    }
}
