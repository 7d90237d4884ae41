/*
 * Turns the host activity's lifecycle callbacks into app-rating actions. On stop and on resume it
 * stores a true "isRated" flag in the "story" preferences. On resume it also opens an
 * EditableFeedBackFragment dialog. logEvent and onResult pass their events on to analytics.
 */
package unnamed

import com.jalralin.collagemaker.MyApplication
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalralin.collagemaker.activity.BaseActivity

internal class AppRateHelper(val activity: BaseActivity) : EventCallbacks {

    override fun onPause() {
    }

    override fun onStop() {
        (activity ?: MyApplication.appContext).getSharedPreferences("story", 0).edit().putBoolean("isRated", true).apply()
    }

    override fun onResume() {
        (activity ?: MyApplication.appContext).getSharedPreferences("story", 0).edit().putBoolean("isRated", true).apply()

        val instantiate = Fragment.instantiate(activity, EditableFeedBackFragment::class.java.name, Bundle().apply {
            putString("error report description", "")
        }) as BaseDialogFragment2
        instantiate.showDialog(activity.supportFragmentManager)
    }

    fun logEvent(type: String, content: String, from: String) = onResult(type, content, from)

    override fun onResult(type: String, content: String, from: String) {
        // Content and source are joined with a hyphen, so content "rate" from "menu" is logged as
        // "rate-menu".
        AnalyticsLogger.logSelectContent(activity, type, "$content-$from")
    }

    override fun onStart() {
    }
}
