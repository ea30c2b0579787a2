package com.aldenor.orpheodroidui.stop.quizz.text

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.BrateriaTextView
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.presenters.AssetPresenter
import com.aldenor.orpheodroidui.stop.list.ListThumbnailFormat
import com.aldenor.orpheodroidutils.ImageFactory

/**
 *
 * Adapter for quizz's proposition items in both grid and list mode
 *
 * @property goodAnswerIndexToRestore should be the proposition index of all good answers as string values
 * @property goodAnswerColor the color used to fill a good answer background
 *
 */
open class QuizzTextPropositionAdapter(
        private val propositions: List<TextProposition>,
        private var thumbnailFormat: ListThumbnailFormat = ListThumbnailFormat.FullWidthFixedHeight,
        private val goodAnswerIndexToRestore: List<String>,
        private val goodAnswerColor: Int)
    : RecyclerView.Adapter<QuizzTextPropositionAdapter.PropositionViewHolder>() {

    /**
     * Use to enforce item's height
     *
     */
    var itemHeight: Int = 0
        set(value) {
            field = value
            // Every bound item reads this height, so all items are rebound when it changes.
            notifyDataSetChanged()
        }

    /**
     * Use this listener to catch item's click event
     *
     */
    var onItemClickListener: View.OnClickListener? = null

    /**
     * Use to get image's binary
     *
     */
    val dataPersistence = DataFilesPersistence(null)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuizzTextPropositionAdapter.PropositionViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.stop_quizz_texts_proposition_item, parent, false)
        // Each item is forced to fill the parent at first; the real height is applied later from
        // itemHeight in onBindViewHolder.
        v.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        return PropositionViewHolder(v, thumbnailFormat)
    }

    override fun onBindViewHolder(holder: QuizzTextPropositionAdapter.PropositionViewHolder, position: Int) {
        val proposition = propositions[position]

        // Set item text
        // The tag holds the proposition index
        holder.txtAnswer.tag = proposition.index.toString()
        // Proposition text is parsed as HTML in compact mode, so block tags do not add extra blank
        // lines.
        holder.txtAnswer.text = HtmlCompat.fromHtml(proposition.answer, HtmlCompat.FROM_HTML_MODE_COMPACT)

        // Set item's image
        holder.imgThumbnail.visibility = if (proposition.image == null) View.GONE else View.VISIBLE
        // Clearing the bitmap first keeps a recycled holder from showing the previous
        // proposition's image while the new one loads.
        holder.imgThumbnail.setImageBitmap(null)
        proposition.image?.let {
            AssetPresenter.loadBitmapInto(holder.itemView.context, dataPersistence, it, holder.imgThumbnail)
        }

        // Enforce item's height
        holder.itemView.layoutParams.height = itemHeight
        holder.itemView.requestLayout()

        // If image format is ListThumbnailFormat.LeftAlign then the image view is square and his width must be
        // adjusted to match the item's height
        if (thumbnailFormat == ListThumbnailFormat.LeftAlign) {
            val marginBottom = (holder.imgThumbnail.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin ?: 0
            // The square side is the item height minus the bottom margin counted twice, once per
            // side; for example a 300 px item with a 10 px bottom margin gives a 280 px wide
            // thumbnail.
            holder.imgThumbnail.layoutParams.width = itemHeight - (marginBottom * 2)
            holder.imgThumbnail.requestLayout()
        }

        // Highlight good answers to restore
        val bgColor = if(goodAnswerIndexToRestore.contains(proposition.index.toString())) goodAnswerColor else Color.TRANSPARENT
        // A bound holder may be reused for another proposition, so the filter colour is always
        // reset, transparent when the proposition is not a good answer.
        holder.viewFilter.setBackgroundColor(bgColor)
    }

    override fun getItemCount() = propositions.size

    override fun onViewAttachedToWindow(holder: QuizzTextPropositionAdapter.PropositionViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The click listener is set only while the view is attached and removed on detach, so
        // detached holders never forward clicks.
        holder.txtAnswer.setOnClickListener(::onItemClicked)
    }

    override fun onViewDetachedFromWindow(holder: QuizzTextPropositionAdapter.PropositionViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.txtAnswer.setOnClickListener(null)
    }

    private fun onItemClicked(v: View) {
        onItemClickListener?.onClick(v)
    }

    /**
     * Provide references for grid/list view
     *
     * @param thumbnailFormat is used to adjust the image and text layout
     * @property txtAnswer proposition text
     * @property imgThumbnail image view for asset
     *
     */
    class PropositionViewHolder(v: View, thumbnailFormat: ListThumbnailFormat) : RecyclerView.ViewHolder(v) {

        val imgThumbnail: ImageView
        val viewFilter: View
        val container: ViewGroup
        val txtAnswer: BrateriaTextView

        init {

            imgThumbnail = v.findViewById(R.id.stop_quizz_texts_prop_img_vignette)
            // Modify layout for custom format
            if (thumbnailFormat != ListThumbnailFormat.LeftAlign) {
                // Outside the left-aligned format the thumbnail fills the whole item with no
                // margins, behind the text.
                imgThumbnail.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                imgThumbnail.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                (imgThumbnail.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(0, 0, 0, 0)
                imgThumbnail.requestLayout()
            }

            viewFilter = v.findViewById(R.id.stop_quizz_texts_prop_filter)

            container = v.findViewById(R.id.stop_quizz_texts_prop_container)
            // Without a theme colour the container falls back to opaque white; the text below
            // falls back to opaque black.
            container.setBackgroundColor(ThemeManager.getInstance().getColor("theme_quizz_proposition_color", Color.WHITE))

            val textView = v.findViewById<BrateriaTextView>(R.id.stop_quizz_texts_prop_text)
            // Maximum auto-size text size taken from the body1 font size
            val textMaxSize = ImageFactory.convertPixelToSp(textView.context, FontSize.body1.size).toInt()
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView,
                 6 * 2, textMaxSize, 1, TypedValue.COMPLEX_UNIT_SP)
            textView.setTextColor(ThemeManager.getInstance().getColor("theme_quizz_txt_proposition_color", Color.BLACK))
            // When the thumbnail is not left aligned, the text is no longer placed after the image.
            if (thumbnailFormat != ListThumbnailFormat.LeftAlign)
                (textView.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.END_OF)
            txtAnswer = textView
        }

    }

}
