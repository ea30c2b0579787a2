/*
 * Builds the HTML page for a WebView by filling any unset text size, margin and text color from
 * app resources, font settings and the theme. It then passes everything to
 * StringFormat.embedHTMLString.
 */
package com.aldenor.orpheodroidui.utils

import android.content.Context
import android.graphics.Color
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidutils.StringFormat

object HTMLUtils {

    /**
     * JvmOverloads generates Java overloads for the trailing defaulted parameters, so Java callers
     * can omit them.
     */
    @JvmOverloads
    @JvmStatic
    fun embedHTML(
        context: Context,
        body: String,
        textSizePx: Int? = null,
        marginPx: Int? = null,
        defaultTextColor: Int? = null,
        darkBackground: Int = Color.BLACK,
        darkTextColor: Int = Color.WHITE
    ): String {
        // The margin falls back to the webviewPadding dimension, then to 0 if resources are null.
        val margin = marginPx ?: context.resources?.getDimensionPixelSize(R.dimen.webviewPadding) ?: 0
        val textSize = textSizePx ?: FontSize.body1.size.toInt()
        val textColor = defaultTextColor ?: ThemeManager.getInstance().getColor("theme_default_html_txt_color", Color.BLACK)
        return StringFormat.embedHTMLString(body, textSize, margin, context, textColor, darkBackground, darkTextColor)
    }
}
