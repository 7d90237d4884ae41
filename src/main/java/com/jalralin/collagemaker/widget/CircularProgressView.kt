package com.jalralin.collagemaker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The round "loading" spinner of the Store and My Story pages. */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
