/*
 * Formats a byte count as a whole number with a translated KB, MB or GB unit.
 */
package com.aldenor.orpheodroidui.utils

import android.content.Context
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager

object NumberUtils {

    @JvmStatic
    fun bytesToString(bytes: Long, context: Context): String {
        // Integer division truncates: 1,572,864 bytes is below 1 shl 30, so it gives 1 MB, and
        // anything under 1024 bytes shows as 0 KB.
        val (number, unit) = when {
            bytes < 1 shl 20 -> {
                (bytes / 1024) to TranslationManager.getInstance().getTranslationForDefaultLocale(context, "unit_file_kb")
            }
            bytes < 1 shl 30 -> {
                (bytes / (1 shl 20)) to TranslationManager.getInstance().getTranslationForDefaultLocale(context, "unit_file_mb")
            }
            else -> {
                (bytes / (1 shl 30)) to TranslationManager.getInstance().getTranslationForDefaultLocale(context, "unit_file_gb")
            }
        }

        return "$number $unit"
    }
}
