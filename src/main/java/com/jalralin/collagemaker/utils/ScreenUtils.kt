package com.jalralin.collagemaker.utils

import android.content.Context

/** The size of the app's window on the screen, in pixels. */
object ScreenUtils {
    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
