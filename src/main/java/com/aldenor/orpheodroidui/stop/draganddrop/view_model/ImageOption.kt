package com.aldenor.orpheodroidui.stop.draganddrop.view_model

import android.graphics.Bitmap

/**
 * A target: its image, the index of the answer it expects and the answer dropped on it.
 */
class ImageOption(val image: Bitmap?, val answerIndex: Int, var userAnswer: ImageAnswer? = null)
