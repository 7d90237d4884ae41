package com.jalralin.collagemaker.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities: each names its page for the logs, and back presses go first to
 * [backPressedCallback], which calls [handleBackPress] while it is enabled. Each hears changes of
 * the purchase preferences ("iab", e.g. SubscribePro) in [onSharedPreferenceChanged].
 */
abstract class BaseActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    abstract fun getPageName(): String

    open val logTag: String
        get() = getPageName()

    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /** Default back: the page closes. */
    open fun handleBackPress() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        getSharedPreferences("iab", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getSharedPreferences("iab", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
    }
}
