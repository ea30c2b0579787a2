package com.aldenor.orpheodroidui.stop.draganddrop.view_model

import android.graphics.Bitmap

/**
 * A draggable answer: its image, its "found" image and the index of the target it matches.
 */
class ImageAnswer(val image: Bitmap?, val foundImage: Bitmap?, val optionIndex: Int)
