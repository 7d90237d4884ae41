/*
 * Handles a pick in a language dialog. It logs the chosen language, passes the index to
 * LanguageUtils.changeLanguage, and applies the matching locale to the application resources. It
 * then finishes the tracked current activity and the settings activity, and relaunches the
 * settings activity so its views are built again in the new language.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import com.jalralin.collagemaker.activity.SettingActivity
import java.util.Locale
import kotlin.math.min

class LanguageSelectListener(val activity: SettingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Only this log lookup is clamped to the last list entry. With 5 languages and which 7,
        // index 4 is logged, while changeLanguage and getLocale still get 7.
        Logger.log("TesterLog-Setting", "选中的语言：" + LanguageUtils.getLanguageName(min(which, LanguageUtils.sLanguageList.toTypedArray().size - 1)))
        LanguageUtils.changeLanguage(activity, which)
        val activity1 = activity
        fun Context.selectLangApply(which: Int) {
            val resources = applicationContext.resources
            val dm = resources.displayMetrics
            val config = Configuration()
            val locale = LanguageUtils.getLocale(this, which)

            config.setLocale(locale)
            // From API 24 the default LocaleList and the JVM default Locale are also replaced. On
            // older versions only setLocale plus updateConfiguration apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
                applicationContext.createConfigurationContext(config)
                Locale.setDefault(locale)
            }
            resources.updateConfiguration(config, dm)
        }
        activity1.selectLangApply(which)
        AppState.currentActivity?.finish()
        // The intent is built from the activity's own class before finish, so the same screen is
        // started again.
        val intent = Intent(activity, activity.javaClass)
        activity.finish()
        activity.startActivity(intent)
    }
}
