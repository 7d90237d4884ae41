/*
 * Shows the launch screen: it makes sure CloudStoreManager is initialised and sets the splash
 * layout and font. After 400 ms on the main thread it opens MainActivity and finishes itself.
 */
package com.jalralin.collagemaker.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppState
import unnamed.CloudStoreManager
import unnamed.TypefaceCache
import videostory.template.animatedstorymaker.R

class SplashActivity : BaseActivity() {

    /**
     * An empty page name is reported for this screen.
     */
    override fun getPageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CloudStoreManager.getInstance().initIfEmpty()

        setContentView(R.layout.a8)

        val tvSplashName = findViewById<TextView>(R.id.vr)
        tvSplashName.setTypeface(TypefaceCache.loadTypeface(this, "Montserrat-Bold.ttf"))

        GlobalScope.launch(Dispatchers.Main) {
            delay(400)

            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            // AppState.clearTaskOnLaunch is used once: it adds CLEAR_TOP to this launch and is
            // reset to false, so later launches skip the flag.
            if (AppState.clearTaskOnLaunch) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                AppState.clearTaskOnLaunch = false
            }
            startActivity(intent)
            finish()
        }
    }
}
