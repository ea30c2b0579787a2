package com.aldenor.orpheodroidui.stop.draganddrop.model

import android.graphics.Bitmap

/**
 * An image to drag; meta is the image shown once it is found; a decoy has a negative index.
 */
data class AnswerImage(val image: Bitmap?, val meta: Bitmap?, val index: Int)
