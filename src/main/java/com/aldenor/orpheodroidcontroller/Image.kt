/*
 * Holds one image's source, bitmap and descriptive text, with every field starting null or -1.
 */
package com.aldenor.orpheodroidcontroller

import android.graphics.Bitmap
import com.aldenor.orpheodroidmodel.tourml.Asset

class Image {
    var uri: String? = null
    @JvmField
    var id: String? = null
    var asset: Asset? = null
    @JvmField
    var bitmap: Bitmap? = null
    var title: String? = null
    var description: String? = null
    var legend: String? = null
    var copyright: String? = null
    /**
     * -1 is the value kept until a timecode is assigned.
     */
    var timecode: Int = -1
}
