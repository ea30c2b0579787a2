package com.aldenor.orpheodroidui.stop.list

/**
 * How a list row shows its thumbnail: across the row under its texts, or square at its start.
 */
enum class ListThumbnailFormat {
    /**
     * Constant names are matched by valueOf against list_thumbnail_format, so renaming one changes
     * the values tours may use.
     */
    FullWidthFixedHeight,
    LeftAlign
}
