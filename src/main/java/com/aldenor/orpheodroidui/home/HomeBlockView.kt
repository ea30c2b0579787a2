/*
 * Inflates the home block layout into this RelativeLayout and fills its title and background from
 * a Block's TourML properties. Every constructor runs initView, which binds the lateinit views, so
 * updateView can be called on any instance. updateView reads translation_key, color_text, image
 * and color_bg; a missing key hides the title, a missing image hides the picture, and a missing
 * color_bg leaves the current background unchanged.
 */
package com.aldenor.orpheodroidui.home

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence
import com.aldenor.orpheodroidmodel.tourml.extended.Block
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.BrateriaTextView
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.presenters.AssetPresenter

open class HomeBlockView : RelativeLayout {

    protected lateinit var imgBackground: ImageView
    protected lateinit var txtTitle: BrateriaTextView

    /**
     * Lazy, so the persistence object is built only on the first image load, after the view has
     * its context.
     */
    protected val dataPersistence: DataFilesPersistence by lazy{ DataFilesPersistence(this.context)}

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.home_block, this, true)
        imgBackground = findViewById(R.id.home_block_img_background)
        txtTitle = findViewById(R.id.home_block_txt_title)
        txtTitle.setTextSize(FontSize.body2)
    }

    open fun updateView(block: Block) {
        //title
        val titleKey = TourMLManager.getInstance().getProperty(block, "translation_key")
        if (titleKey != null) {
            txtTitle.text = TranslationManager.getInstance().getTranslationForDefaultLocale(context, titleKey)
            // Falls back to black when the block has no color_text integer.
            txtTitle.setTextColor( TourMLManager.getInstance().getIntProperty(block, "color_text") ?: Color.BLACK)
            txtTitle.visibility = View.VISIBLE
        } else {
            txtTitle.visibility = View.GONE
        }

        //background image
        val asset = TourMLManager.getInstance().getAsset(TourMLManager.getInstance().currentApplication, block, "image")
        if (asset != null) {
            AssetPresenter.loadBitmapInto(context, dataPersistence, asset, imgBackground)
            imgBackground.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the image view keeps its place in the layout.
            imgBackground.visibility = View.INVISIBLE
        }

        //background color
        TourMLManager.getInstance().getIntProperty(block, "color_bg")?.let { colorBg ->
            setBackgroundColor(colorBg)
        }
    }
}
