/*
 * Shows a local image file full screen, with a close button and an optional HTML description.
 * onCreate first wires the close button and sets the description's visibility from the
 * ExtraDescription extra. It then assigns the PhotoView, paints its background from the theme, and
 * only then calls loadImage. loadImage reads the ExtraImagePath extra and lets Picasso load that
 * file into the view.
 */
package com.aldenor.orpheodroidui.stop.audio

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.github.chrisbanes.photoview.PhotoView
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidui.R
import com.squareup.picasso.Picasso
import java.io.File

class FullscreenImageActivity : AppCompatActivity(R.layout.activity_fullscreen_image) {

    private lateinit var imgFullscreen: PhotoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        findViewById<ImageView>(R.id.fullscreen_image_btn_close).setOnClickListener {
            finish()
        }

        val view = findViewById<ExpandableTextView>(R.id.fullscreen_image_txt_description)
        val description = intent.getStringExtra(ExtraDescription).orEmpty()
        // orEmpty turns a missing extra into "", so a missing or whitespace-only description hides
        // the view with GONE, and it takes no layout space.
        if (!description.isBlank()) {
            view.visibility = View.VISIBLE
            view.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else {
            view.visibility = View.GONE
        }

        // This must be assigned before loadImage runs, because reading a lateinit property before
        // assignment throws.
        imgFullscreen = findViewById(R.id.fullscreen_image_photo)
        imgFullscreen.setBackgroundColor(ThemeManager.getInstance().getColor("theme_player_audio_bg_color", Color.WHITE))

        loadImage()
    }

    private fun loadImage() {
        // Without the path extra nothing is loaded, and the view shows only its themed background.
        val imagePath = intent.getStringExtra(ExtraImagePath) ?: return
        val img = File(imagePath)
        Picasso.get()
            .load(img)
            .into(imgFullscreen)
    }

    companion object {
        const val ExtraImagePath = "ExtraImagePath"
        const val ExtraDescription = "ExtraDescription"
    }
}
