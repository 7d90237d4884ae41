package com.jalralin.collagemaker.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import unnamed.LanguageUtils

/**
 * Base of the app's activities: each names its page for the logs, and back presses go first to
 * [backPressedCallback], which calls [handleBackPress] while it is enabled. A page hears the
 * purchase settings change through [onSharedPreferenceChanged].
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

    /** The page shows in the language the person chose in Settings (the device's when none). */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageUtils.applySavedLanguage(newBase))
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

    /** A purchase setting ("iab": SubscribePro...) changed while the page is there. */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
    }
}
