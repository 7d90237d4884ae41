package com.jalralin.collagemaker.utils

import android.content.Context

/** Sizes in pixels from dp, and the screen width the editor's panels are laid out by. */
object DensityUtils {
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The width of the screen in pixels: every caller sizes a view across the screen with it
     * (list columns, hint widths, the offset that centres a list item).
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
