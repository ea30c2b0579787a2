/*
 * A drop target of the matching game: its image and index.
 */
package com.aldenor.orpheodroidui.stop.draganddrop.model

import android.graphics.Bitmap

data class TargetImage(val image: Bitmap?, val index: Int)
