/*
 * Builds the settings screen from the "iab" and "story" preference files, which decide whether the
 * Pro banner shows and with which label, which language is shown, and how the watermark switch is
 * drawn. Row clicks go through onClick to a dialog, another activity or the Pro subscription
 * fragment. The Pro fragment is put on the back stack, so handleBackPress pops it before leaving.
 * Leaving goes through returnToMainActivity. The save path round-trips through
 * FolderSelectorActivity and onActivityResult, matched by requestCode, and a tap-then-long-press
 * rhythm on the version label turns on test mode.
 */
package com.jalralin.collagemaker.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.jalralin.collagemaker.MyApplication
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import unnamed.AnalyticsLogger
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BaseDialogFragment2
import unnamed.CloudStoreManager
import unnamed.ColorUtils2
import unnamed.FeatureFlags
import unnamed.LanguageSelectListener
import unnamed.LanguageUtils
import unnamed.Logger
import unnamed.PrefsHelper
import unnamed.RateDialogFragment2
import unnamed.RestoreBillingListener
import unnamed.UrlConfig as StoreConfig
import unnamed.SubscribeProFragment
import unnamed.TextFormatUtils
import unnamed.TypefaceCache
import videostory.template.animatedstorymaker.R

class SettingActivity : BaseActivity(), View.OnClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Request code for FolderSelectorActivity; onActivityResult acts only on results that carry
     * this value.
     */
    private val requestCode = 1

    /**
     * Time of the last tap on the version label; together with clickCount it tracks a run of quick
     * taps, and both are reset after any long press.
     */
    private var lastClickTime: Long = 0
    private var clickCount: Int = 0

    public override fun getPageName(): String {
        return "SettingActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logPageView(this, "PV_SettingsPage")
        setContentView(R.layout.ab)
        // Title case is applied to five of the row labels.
        TextFormatUtils.setTitleCaseText(findViewById<TextView>(R.id.en))
        TextFormatUtils.setTitleCaseText(findViewById<TextView>(R.id.f0))
        TextFormatUtils.setTitleCaseText(findViewById<TextView>(R.id.e1))
        TextFormatUtils.setTitleCaseText(findViewById<TextView>(R.id.er))
        TextFormatUtils.setTitleCaseText(findViewById<TextView>(R.id.ee))
        val tvTitle = findViewById<TextView>(R.id.w1)
        tvTitle.setTypeface(TypefaceCache.loadTypeface(this, "Montserrat-Bold.ttf"))
        val proTitle = findViewById<TextView>(R.id.pn)
        proTitle.setTypeface(TypefaceCache.loadTypeface(this, "Montserrat-Bold.ttf"))
        val proCardView = findViewById<CardView>(R.id.pm)
        // The banner's click goes through onClick's pm branch, while the save-path row below uses
        // its own lambda instead of onClick.
        proCardView.setOnClickListener(this)
        findViewById<View>(R.id.settings_save_path).setOnClickListener { onSavePathClick() }

        val languageTextView = findViewById<TextView>(R.id.vq)
        // A stored "language" value wins; when it is empty or absent, the device locale's display
        // language is shown instead.
        var languageStr = getSharedPreferences("story", Context.MODE_PRIVATE)
            .getString("language", "")
        val deviceLocale = Locale.getDefault()
        if (TextUtils.isEmpty(languageStr) && deviceLocale != null) {
            languageStr = deviceLocale.displayLanguage
        }
        languageTextView.text = languageStr
        val iabPrefs = getSharedPreferences("iab", Context.MODE_PRIVATE)
        // Subscribers never see the banner; for everyone else it is shown and a banner page view
        // is logged.
        if (iabPrefs.getBoolean("SubscribePro", false)) {
            TextFormatUtils.setViewVisible(findViewById<CardView>(R.id.pm), false)
        } else { // 显示获取PRO
            TextFormatUtils.setViewVisible(findViewById<CardView>(R.id.pm), true)
            val tvGetPro = findViewById<TextView>(R.id.vj)
            val appContext = AppUtils.context
            // Uses the application context when AppUtils.context is null; both branches read the
            // same "story" file.
            val storySharedPreferences = if (appContext == null) {
                MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            } else {
                appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            }
            // EnableFreeTryPro defaults to true, so the free-trial label shows unless false was
            // stored; otherwise the generic label is shown with a fixed brand prefix removed.
            val enableFreeTry = storySharedPreferences.getBoolean("EnableFreeTryPro", true)
            if (enableFreeTry) {
                tvGetPro.text = getText(R.string.go)
            } else {
                val getProStr = getString(R.string.gw)
                val newGetProStr = getProStr.replace("VidStory ", "")
                tvGetPro.text = newGetProStr
            }

            AnalyticsLogger.logPageView(this, "PV_SettingsBanner")
        }
        val versionNameView2 = findViewById<TextView>(R.id.w3)
        versionNameView2.text = ColorUtils2.getVersionName(this)
        // A tap more than 1000 ms after the previous one restarts the count at 1, and quicker taps
        // add one up to 5. A quick sixth tap drops it to 0. For example, five taps 300 ms apart
        // give 1, 2, 3, 4, 5.
        findViewById<TextView>(R.id.w3).setOnClickListener {
            val clickTime = System.currentTimeMillis()
            if (clickTime - lastClickTime > 1000) {
                clickCount = 1
            } else {
                // 连续点击则计数递增
                if (clickCount >= 5) {
                    clickCount = 0
                } else {
                    clickCount ++
                }
            }
            lastClickTime = clickTime
        }
        // Test mode turns on only when the long press comes within 1000 ms of the last tap and the
        // count is exactly 5. It then finishes AppState.currentActivity, makes sure the store
        // manager is initialised, and shows a 3000 ms toast. The counter resets either way, and
        // returning false leaves the long press unconsumed.
        findViewById<TextView>(R.id.w3).setOnLongClickListener {
            val clickTime = System.currentTimeMillis()
            if (clickTime - lastClickTime < 1000 && clickCount == 5) {
                // 满足点击次数且间隔在1秒以内才开启测试模式
                AppState.isTestMode = true
                AppState.currentActivity?.apply { finish() }
                CloudStoreManager.getInstance().initIfEmpty()
                AppUtils.showToast("已开启测试模式", 3000)
            }
            clickCount = 0
            lastClickTime = 0
            false
        }

        // 为刘海屏预留顶部空间
        val v = findViewById<Space>(R.id.sf)
        val layoutParams = v.layoutParams
        // NotchHeight defaults to 0, so the spacer takes no height when no value was stored.
        val topMargin = getSharedPreferences("story", Context.MODE_PRIVATE)
            .getInt("NotchHeight", 0)
        layoutParams.height = topMargin

        // 设置watermark的开关
        val subscribePro = getSharedPreferences(
            "iab", Context.MODE_PRIVATE
        ).getBoolean("SubscribePro", false)
        // Non-subscribers always see the switch as on; subscribers see their stored
        // EnableWatermark, which defaults to true.
        var enableWatermark = subscribePro == false
        if (subscribePro) {
            val showWatermark = getSharedPreferences(
                "story", Context.MODE_PRIVATE
            ).getBoolean("EnableWatermark", true)
            enableWatermark = showWatermark
        }
        updateWatermarkSwitch(enableWatermark)
    }

    override fun onStart() {
        super.onStart()
        val event = "Setting页面显示"
        Logger.log("FbAnalyticsUtils", "UserEvent/" + event)
        if (!TextUtils.isEmpty(event)) {
            val instance = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString("Content", event)
            instance.logEvent("UserEvent", bundle)
        }
    }

    /**
     * Reacts only to the SubscribePro key and rereads it from the "iab" file. Once it is true, the
     * banner is hidden and AppState.currentActivity is finished.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String) {
        if (TextUtils.equals(key, "SubscribePro")) { // 检查是否解锁PRO
            val subscribePro = getSharedPreferences("iab", Context.MODE_PRIVATE)
                .getBoolean("SubscribePro", false)
            if (subscribePro) {
                val subscribeProLayout = findViewById<CardView>(R.id.pm)
                if (subscribeProLayout != null && subscribeProLayout.visibility != View.GONE) {
                    subscribeProLayout.visibility = View.GONE
                }
                val currentActivity = AppState.currentActivity
                currentActivity?.finish()
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            // The back button leaves the screen the same way handleBackPress does when no fragment
            // is open.
            R.id.dh -> returnToMainActivity()
            R.id.e1 -> {
                AnalyticsLogger.logSelectContent(this, "SettingsClick", "SettingsClick_Feedback")
                // The feedback row creates RateDialogFragment2 by class name and shows it as a
                // dialog.
                val rateDialogFragment = Fragment.instantiate(
                    this, RateDialogFragment2::class.java.name, null
                ) as BaseDialogFragment2
                rateDialogFragment.show(supportFragmentManager)
            }
            R.id.ee -> { // privacy policy
                var privacyPolicyUrl = StoreConfig.privacyPolicyUrl
                // The locale list exists only from API level N; older versions read the single
                // locale field.
                val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resources.configuration.locales[0]
                } else {
                    resources.configuration.locale
                }
                // A Japanese UI, matched case-insensitively, switches to the Japanese policy URL.
                if (locale.language.equals("ja", true)) {
                    privacyPolicyUrl = StoreConfig.privacyPolicyJaUrl
                }
                // Any URL not starting with "https" has "http:" rewritten to "https:"; a URL
                // containing neither stays as it is.
                if (!privacyPolicyUrl.startsWith("https")) {
                    privacyPolicyUrl = privacyPolicyUrl.replace("http:", "https:")
                }
                val privacyPolicyUrlEu = StoreConfig.privacyPolicyEuUrl
                AnalyticsLogger.logSelectContent(this, "SettingsClick", "SettingsClick_Privacy")
                val policyIntent = Intent(this, PolicyActivity::class.java)
                // Region 0 always gets the EU URL, so the language and scheme handling above is
                // ignored; any other region gets the adjusted URL.
                if (FeatureFlags.getPrivacyRegion(this) == 0) {
                    policyIntent.putExtra("url", privacyPolicyUrlEu)
                } else {
                    policyIntent.putExtra("url", privacyPolicyUrl)
                }
                policyIntent.putExtra("email", "contact@mail.example")
                startActivity(policyIntent)
                AnalyticsLogger.logSelectContent(this, "Click_Setting", "PrivacyPolicy")
            }
            R.id.en -> { // restore purchase
                AnalyticsLogger.logSelectContent(this, "SettingsClick", "SettingsClick_Restore")
                // The progress dialog is created first and handed to RestoreBillingListener. The
                // listener is registered before restorePurchaseState runs so that it receives the
                // results. The user can cancel the dialog.
                val dialog = ProgressDialog.show(this, null, getString(R.string.e4))
                dialog.setCancelable(true)
                CloudStoreManager.getInstance().purchasesListener =
                    RestoreBillingListener(this, dialog)
                CloudStoreManager.getInstance().restorePurchaseState()
            }
            R.id.er -> { // invite your friends
                AnalyticsLogger.logSelectContent(this, "SettingsClick", "SettingsClick_Invite")
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/html"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ih))
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT, Html.fromHtml(
                        getString(R.string.ig)
                    )
                )
                // When Gmail is installed, the intent is pinned to it and flagged as a new task;
                // otherwise the chooser may offer any app that handles text/html.
                val installed = ColorUtils2.isPackageInstalled(this, "com.google.android.gm")
                if (installed) {
                    shareIntent.setPackage("com.google.android.gm")
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.ih)))
            }
            R.id.e6 -> { // select language
                AnalyticsLogger.logSelectContent(this, "SettingsClick", "SettingsClick_Language")
                val builder = AlertDialog.Builder(
                    this
                ).setTitle(R.string.ap)
                // Preselects the index LanguageUtils reports for the current language;
                // LanguageSelectListener handles the choice.
                builder.setSingleChoiceItems(
                    LanguageUtils.sLanguageList.toTypedArray<String>(),
                    LanguageUtils.getLanguageIndex(this),
                    LanguageSelectListener(this)
                ).show()
            }
            R.id.f0 -> { // how to cancel subscription
                AnalyticsLogger.logSelectContent(this, "SettingsClick", "SettingsClick_HowTo")
                val cancelPath = getString(R.string.d_)
                val url = "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid"
                // Opens the help page in WebPageActivity with the given title, telling it not to
                // take the page's title and not to finish directly on back.
                val intent = Intent(this, WebPageActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", cancelPath)
                intent.putExtra("extra_title_from_web", false)
                intent.putExtra("directly_finish_when_back_pressed", false)
                startActivity(intent)
            }
            R.id.pm -> {
                AnalyticsLogger.logSelectContent(this, "SettingsClick", "SettingsClick_Pro")
                showProFragment("SettingsBanner")
            }
            R.id.f7 -> { // Watermark
                // Only subscribers can toggle: the stored EnableWatermark (default true) is
                // flipped, saved with apply and redrawn. The logged suffix names the new state, so
                // stored true becomes false and logs OFF. Non-subscribers get the Pro page
                // instead.
                val subscribePro = getSharedPreferences("iab", Context.MODE_PRIVATE)
                    .getBoolean("SubscribePro", false)
                if (subscribePro) {
                    val oriWatermark = getSharedPreferences(
                        "story", Context.MODE_PRIVATE
                    ).getBoolean("EnableWatermark", true)
                    val watermark = oriWatermark == false
                    getSharedPreferences("story", Context.MODE_PRIVATE)
                        .edit().putBoolean("EnableWatermark", watermark).apply()
                    updateWatermarkSwitch(watermark)
                    val value = if (oriWatermark) "OFF" else "ON"
                    AnalyticsLogger.logSelectContent(this, "SettingsClick", "SettingsClick_WaterMark$value")
                } else {
                    showProFragment("SettingsWatermark")
                }
            }
        }
    }

    fun onBackClick() {
        returnToMainActivity()
    }

    /** Back closes the Pro page when it is open, else leaves Settings as its back button does. */
    override fun handleBackPress() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            onBackClick()
        }
    }

    fun onSavePathClick() {
        AnalyticsLogger.logSelectContent(this, "SettingsClick", "SettingsClick_SavePath")
        // The folder picker opens only when external storage is mounted; otherwise a toast is
        // shown with duration argument 0.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            startActivityForResult(Intent(this, FolderSelectorActivity::class.java), requestCode)
        } else {
            val toast = getString(R.string.i5)
            AppUtils.showToast(toast, 0)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Writes "savePath" only when the result has extras with a non-null "file" that differs
        // from PrefsHelper.getSavePath(); an unchanged path is only logged.
        if (requestCode == this.requestCode) {
            if (data != null) {
                val bundle = data.getExtras()
                if (bundle != null) {
                    val oldPath = PrefsHelper.getSavePath()
                    val newPath = bundle.getString("file")
                    if (newPath != null) {
                        if (oldPath != newPath) {
                            Logger.log("TesterLog-Setting", "用户选取新的保存路径：" + newPath)
                            val edit = PrefsHelper.getPrefs(this).edit()
                            edit.putString("savePath", newPath).apply()
                        } else {
                            Logger.log(
                                "TesterLog-Setting", "用户没有选取新的保存路径，当前使用的保存路径：" + oldPath
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * proFrom reaches the fragment as PRO_FROM. Replacing the container and adding a back stack
     * entry lets handleBackPress close it. commitAllowingStateLoss lets the commit go through
     * after state is saved, and an IllegalStateException is only printed.
     */
    fun showProFragment(proFrom: String) {
        val args = Bundle()
        args.putString("PRO_FROM", proFrom)
        val fragment = Fragment.instantiate(
            this, SubscribeProFragment::class.java.name
        )
        fragment.arguments = args
        val manager = supportFragmentManager
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.ak, R.anim.aj
        )
        fragmentTransaction.replace(R.id.jh, fragment, SubscribeProFragment::class.java.name)
        fragmentTransaction.addToBackStack(null)
        try {
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * When on, this sets the on background and puts the slider at END; when off, the slider goes
     * to START. Gravity changes only when the slider's params are FrameLayout params.
     */
    fun updateWatermarkSwitch(enableWatermark: Boolean) {
        // 设置背景图
        val watermarkBkView = findViewById<View>(R.id.td)
        watermarkBkView.setBackgroundResource(if (enableWatermark) R.drawable.dn else R.drawable.e8)

        // 设置滑块的位置
        val sliderImageView = findViewById<ImageView>(R.id.te)
        val layoutParams = sliderImageView.layoutParams
        val watermarkLayoutParams = layoutParams as? FrameLayout.LayoutParams
        if (watermarkLayoutParams != null) {
            watermarkLayoutParams.gravity = if (enableWatermark) Gravity.END else Gravity.START
        }
        sliderImageView.setLayoutParams(watermarkLayoutParams)
    }

    fun returnToMainActivity() {
        Logger.log("SettingActivity", "return2MainActivity")
        // When AppState.currentActivity is null, MainActivity is started with CLEAR_TOP and
        // FROM_SETTING set to true; in every case Settings then finishes.
        if (AppState.currentActivity == null) { // MainActivity被销毁了再重启
            val t = Intent()
            t.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            t.putExtra("FROM_SETTING", true)
            t.setClass(this, MainActivity::class.java)
            startActivity(t)
        }
        finish()
    }
}
