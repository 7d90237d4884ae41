/*
 * Shows the finished video on a result screen: it plays the file, offers sharing, shows a Pro
 * upsell banner, and on the first resume chooses between a Pro page, a rate prompt or an
 * interstitial ad. The saved file path comes from the launching intent. Sharing uses that path
 * directly, while the player first resolves it to a media content URI in a coroutine. `playVideo`
 * is shared by the player setup, the fragment-result listener and the lifecycle callbacks, and it
 * decides whether the player is told to play. `hasPopupRateLayout` is written to and read back
 * from the saved instance state, so the resume-time decision runs once per screen even if the
 * activity is recreated. Closing the screen returns `RESULT_OK` for "back to editing" and
 * `RESULT_CANCELED` for "done".
 */
package com.jalralin.collagemaker.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.StarCheckView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.appdata.FileProvider
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.util.Locale
import kotlinx.android.synthetic.main.a7.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdManager
import unnamed.AnalyticsLogger
import unnamed.AppRateHelper
import unnamed.AppState
import unnamed.AppUtils
import unnamed.AppUtils3
import unnamed.Assertions
import unnamed.BaseDialogFragment
import unnamed.BasePresenter
import unnamed.EditPhase
import unnamed.FeatureFlags
import unnamed.ImageResultPresenter
import unnamed.Logger
import unnamed.PrefsHelper
import unnamed.RateClickListener
import unnamed.RateConfig
import unnamed.RateConfigBuilder
import unnamed.RateControl
import unnamed.RateDialogBuilder
import unnamed.RateDialogCancelListener
import unnamed.RateDialogFragment
import unnamed.RateDismissListener
import unnamed.RateStarList
import unnamed.ResultView
import unnamed.SubscribeProFragment
import unnamed.TypefaceCache
import unnamed.e10
import unnamed.f60
import unnamed.gv1
import unnamed.i90
import unnamed.ma0
import unnamed.p80
import unnamed.r20
import videostory.template.animatedstorymaker.R

/**
 * Acts as its own click listener for every button and also as the `ResultView` that the presenter
 * calls back into for the rate prompt.
 */
class ResultActivity : BaseMvpActivity(), ResultView, View.OnClickListener {
    /**
     * Read from the `SHOW_AD` extra, defaulting to true; `onResume` consults it only when no rate
     * prompt is due.
     */
    private var showAd = true

    /**
     * Set on the first `onResume` and kept across recreation through `onSaveInstanceState`, so the
     * Pro page, rate prompt or ad is attempted at most once per result screen.
     */
    private var hasPopupRateLayout = false

    /**
     * Taken from the `FILE_PATH` extra, or the empty string if it is absent; both the share
     * actions and the player lookup use it.
     */
    private lateinit var savedPath: String

    /**
     * Starts true and changes only when a Pro fragment result arrives; the player setup,
     * `onResume` and the result listener all pass it to the player.
     */
    private var playVideo = true

    /**
     * Serves both as the page name and as the fragment-result request key, so a fragment must send
     * its result under this same key for `playVideo` to change.
     */
    private val resultTag = "Result"

    override fun getLayoutId(): Int = R.layout.a7

    override fun createPresenter(): BasePresenter<*> = ImageResultPresenter()

    override fun getPageName() = resultTag

    /**
     * Offers two paths: either builds and wires the star dialog here through `RateDialogBuilder`,
     * or shows `RateDialogFragment` instead.
     */
    override fun showRateDialog(useNativeDialog: Boolean) {
        Logger.d("TesterLog-Rate", "弹出EnjoyApp打分对话框")
        if (useNativeDialog) {
            // The builder starts with both options off; the remote flags below can switch each one
            // on.
            val ui = RateConfigBuilder(this, false, false)
            if (FeatureFlags.getBoolean(this, "Rate-allowIndonesia", false)) {
                ui.config.allowIndonesia = true
            }
            if (FeatureFlags.getBoolean(this, "Rate-CancelOnTouchOutside", false)) {
                ui.config.cancelOnTouchOutside = true
            }
            val rateHelper = AppRateHelper(this)
            val dialogBuilder = RateDialogBuilder()
            val config: RateConfig = ui.config
            // Any exception while building the dialog is printed and ignored, so a failure here
            // leaves the result page running without a prompt.
            try {
                // the prompt is skipped for blocked locales unless explicitly allowed
                var blocked = false
                // With `allowIndonesia` off, the device default locale is checked first and then
                // the resources' configuration locale; if either is blocked, nothing is shown and
                // no "Show" event is logged.
                if (!config.allowIndonesia) {
                    if (!dialogBuilder.isBlockedLocale(Locale.getDefault())) {
                        val configuration = resources.configuration
                        if (configuration != null && dialogBuilder.isBlockedLocale(configuration.locale)) {
                            blocked = true
                        }
                    } else {
                        blocked = true
                    }
                }
                if (!blocked) {
                    rateHelper.logEvent("AppRate_new", "Show", "")
                    // The list is empty when `RateStarList` and the dialog receive it, and it is
                    // filled afterwards; they hold this same list object, so they see the stars
                    // added below.
                    val stars = ArrayList<StarCheckView>()
                    val starList = RateStarList(stars)
                    dialogBuilder.starList = starList
                    val dialog = dialogBuilder.createDialog(this, config, starList, rateHelper)
                    dialogBuilder.dialog = dialog
                    dialog.setCanceledOnTouchOutside(config.cancelOnTouchOutside)
                    // For right-to-left configs, unless `ignoreRtl` is set, the order is reversed:
                    // index 0 holds `star5` instead of `star1`.
                    if (config.isRtl && !config.ignoreRtl) {
                        stars.add(dialogBuilder.star5)
                        stars.add(dialogBuilder.star4)
                        stars.add(dialogBuilder.star3)
                        stars.add(dialogBuilder.star2)
                        stars.add(dialogBuilder.star1)
                    } else {
                        stars.add(dialogBuilder.star1)
                        stars.add(dialogBuilder.star2)
                        stars.add(dialogBuilder.star3)
                        stars.add(dialogBuilder.star4)
                        stars.add(dialogBuilder.star5)
                    }
                    // The cancel, click and dismiss handlers all receive the same builder and
                    // `rateHelper`, so they act on this one dialog and its logging.
                    dialog.setOnCancelListener(RateDialogCancelListener(dialogBuilder, rateHelper))
                    dialogBuilder.rateButton.setOnClickListener(RateClickListener(dialogBuilder, this, config, rateHelper))
                    dialog.setOnDismissListener(RateDismissListener(dialogBuilder, rateHelper))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val newInstance = Fragment.instantiate(this, RateDialogFragment::class.java.name, null) as BaseDialogFragment
            newInstance.show(supportFragmentManager)
        }
    }

    /**
     * `onCreate` disables this activity's own `backPressedCallback`, so this branch is taken
     * unless some other registered callback is enabled, and it then finishes with `RESULT_OK`, as
     * the back buttons do.
     */
    override fun onBackPressed() {
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            AnalyticsLogger.logPageView(this, "PV_EditPage")
            setResult(Activity.RESULT_OK)
            finish()
            AnalyticsLogger.logSelectContent(this, "ResultClick", "ResultClick_Back")
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Dispatches by comparing the clicked view against the layout's synthetic views; a click on
     * any view not listed does nothing.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        if (view == dt) {
            AnalyticsLogger.logSelectContent(this, "ResultClick", "ResultClick_Done")
            // "Done" is the only path that returns `RESULT_CANCELED` and sets the global
            // `AppState` flags; the caller can use them to leave editing rather than go back into
            // it.
            setResult(Activity.RESULT_CANCELED)
            AppState.resultDone = true
            AppState.exitEditing = true
            finish()
        } else if (view == dh || view == w1) {
            AnalyticsLogger.logSelectContent(this, "ResultClick", "ResultClick_Back")
            AnalyticsLogger.logPageView(this, "PV_EditPage")
            setResult(Activity.RESULT_OK)
            finish()
        } else if (view == pm) {
            val controller = videoView.player
            // The player receives `k(false)` before the Pro page covers it; `onResume` also passes
            // false while any fragment is attached.
            controller?.k(false)
            AnalyticsLogger.logSelectContent(this, "ResultClick", "ResultClick_ProBanner")

            val args = Bundle()
            args.putString("PRO_FROM", "ResultBanner")
            val subscribeProFragment = Fragment.instantiate(
                this, SubscribeProFragment::class.java.name
            )
            subscribeProFragment.arguments = args
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(
                R.anim.ak, R.anim.aj
            )
            // Swaps the Pro fragment into the `jh` container and puts it on the back stack, so
            // back removes it before reaching `onBackPressed`'s finishing branch.
            ft.replace(
                R.id.jh,
                subscribeProFragment,
                SubscribeProFragment::class.java.name
            )
                .addToBackStack(null)
            // Allowing state loss lets the commit go through even after state has been saved; an
            // `IllegalStateException` is still caught and only printed.
            try {
                ft.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        } else if (view == et) {
            AnalyticsLogger.logSelectContent(this, "ShareClick", "ShareClick_Instagram")
            AppUtils.shareToApp(this,"com.instagram.android", savedPath,"video/*")
        } else if (view == es) {
            AnalyticsLogger.logSelectContent(this, "ShareClick", "ShareClick_FaceBook")
            AppUtils.shareToApp(this,"com.facebook.katana", savedPath, "video/*")
        } else if (view == ew) {
            AnalyticsLogger.logSelectContent(this, "ShareClick", "ShareClick_WhatsApp")
            AppUtils.shareToApp(this,"com.whatsapp", savedPath, "video/*")
        } else if (view == ev) {
            AnalyticsLogger.logSelectContent(this, "ShareClick", "ShareClick_SnapChat")
            AppUtils.shareToApp(this,"com.snapchat.android", savedPath, "video/*")
        } else if (view == eu) {
            // The generic share first asks for an existing media content URI for the path and
            // builds a URI only if that lookup returns null.
            AnalyticsLogger.logSelectContent(this, "ShareClick", "ShareClick_More")
            val filePath = savedPath
            val intent = Intent(Intent.ACTION_SEND)
            val file = File(filePath)
            var uri = Assertions.getMediaContentUri(this, filePath)
            if (Build.VERSION.SDK_INT > 23) {
                try {
                    if (uri == null) {
                        // A path that is already a content URI string is parsed as-is; any other
                        // path goes through the provider with the authority `packageName +
                        // ".fileprovider"`.
                        uri = if (Assertions.isContentUri(filePath)) {
                            Uri.parse(filePath)
                        } else {
                            FileProvider.getUriForFile(this, AppUtils.packageName + ".fileprovider", file)
                        }
                    }
                    Logger.d("File Selector", "The selected file shared: $uri")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setDataAndType(uri, "video/*")
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.putExtra("SHARE_SELF", true)
                    intent.putExtra("IMAGE_FILE_PATH", filePath)
                } catch (e: IllegalArgumentException) {
                    Logger.e("File Selector", "The selected file can't be shared: $file", e)
                    return
                }
            } else {
                // Before API 25, a plain file URI is accepted when no media URI was found.
                intent.putExtra(Intent.EXTRA_STREAM, uri ?: Uri.fromFile(file))
                intent.type = "video/*"
                intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            }
            try {
                startActivity(Intent.createChooser(intent, AppUtils.getString2(R.string.ii)))
                // The flag is set only after `startActivity` returns without throwing, so it
                // records that a chooser was opened, not that the file was actually sent.
                AppState.sharedToOtherApp = true
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val savedType = EditPhase.Save
        super.onCreate(savedInstanceState)

        AnalyticsLogger.logPageView(this, "PV_ResultPage")
        // The default of -1 means an unset state never matches; only a stored 2 logs the Save
        // phase for that flow.
        if (PrefsHelper.getPrefs(this).getInt("UserFlowStoryState", -1) == 2) {
            AnalyticsLogger.logUserFlowStory(this, savedType)
        }
        if (PrefsHelper.getPrefs(this).getInt("UserFlowStoreState", -1) == 2) {
            AnalyticsLogger.logUserFlowStore(this, savedType)
        }
        PrefsHelper.init(this)
        // Keeping this callback off is what lets `onBackPressed` reach its own finishing branch.
        backPressedCallback.isEnabled = false
        // A fresh launch has no bundle and starts at false; a recreated activity keeps the value
        // it had.
        hasPopupRateLayout = savedInstanceState?.getBoolean("mHasPopupRateLayout", false) ?: false
        showAd = intent.getBooleanExtra("SHOW_AD", true)
        savedPath = intent.getStringExtra("FILE_PATH") ?: ""
        // `dimensionRatio` is width over height, so the default 0.5625 gives a 9:16 portrait
        // frame; 1.0 (square) passes the 0.9 test and gets equal margins on every side.
        var ratio = intent.getFloatExtra("KEY_RATIO", 0.5625f)

        val layoutVideo = videoLayout
        val cl = layoutVideo.layoutParams as ConstraintLayout.LayoutParams
        cl.dimensionRatio = ratio.toString()
        if (ratio > 0.9f) {
            val padding = AppUtils.getDimensionPixelSize2(R.dimen.ox)
            cl.setMargins(padding, padding, padding, padding)
        }

        val iabPrefs: SharedPreferences = getSharedPreferences("iab", Context.MODE_PRIVATE)
        val subscribePro = iabPrefs.getBoolean("SubscribePro", false)
        // A spacer is sized to the stored notch height, or to 0 if none was stored, so the content
        // sits below any cutout.
        space.layoutParams.height = PrefsHelper.getPrefs(this).getInt("NotchHeight", 0)
        // Subscribers never see the banner; for everyone else it is made visible and its text and
        // font are set up.
        if (subscribePro) {
            pm?.let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        } else {
            pm?.let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
            pro_name.typeface = TypefaceCache.loadTypeface(this, "Montserrat-Bold.ttf")
            val appContext = AppUtils.appContext
            // Falls back to the application's context when `AppUtils.appContext` is null, so the
            // same "story" prefs file is read either way.
            val storyPrefs: SharedPreferences = if (appContext == null) {
                MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            } else {
                appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            }
            val buyText: CharSequence
            // When free trials are enabled, which is the default, `R.string.go` is shown;
            // otherwise `R.string.gw` is shown with a fixed prefix removed.
            buyText = if (storyPrefs.getBoolean("EnableFreeTryPro", true)) {
                getText(R.string.go)
            } else {
                getString(R.string.gw).replace("VidStory ", "")
            }
            tv_buy.text = buyText
            AnalyticsLogger.logPageView(this, "PV_ResultBanner")
        }

        // The synthetic views can be null, so the safe call skips any that are missing from the
        // layout.
        val viewArray = arrayOf(dh, dt, pm, et, es, ew, ev, eu, w1)
        for (view: View? in viewArray) {
            view?.setOnClickListener(this)
        }

        videoView.setBackgroundColor(Color.TRANSPARENT)
        videoView.apply {
            // The player is created and attached at once, while finding the URI and building the
            // media source run later in a coroutine tied to this activity's lifecycle.
            player = AppUtils3.createTemplatePipeline(AppUtils.appContext, p80()).also {
                lifecycleScope.launch(gv1.b) {
                    val userAgent: String = ma0.l(AppUtils.appContext, "videostory.template.animatedstorymaker")
                    val dataSourceFactory = i90(AppUtils.appContext, userAgent)
                    var resultUri = Assertions.getMediaContentUri(this@ResultActivity, savedPath)
                    // the saved video may not be indexed yet, so retry a few times
                    var tryTime = 3
                    // The count covers one lookup plus at most 3 retries spaced 20 ms apart: up to
                    // 4 attempts and about 60 ms of extra waiting.
                    while (resultUri == null && tryTime > 0) {
                        tryTime--
                        delay(20)
                        resultUri = Assertions.getMediaContentUri(this@ResultActivity, savedPath)
                    }
                    // A URI that is still null is reported as an "Error" event to Firebase
                    // Analytics, and the code then goes on to build the source.
                    if (resultUri == null) {
                        val message = "结果页播放视频失败: URI = null"
                        Logger.d("FbAnalyticsUtils", "Error/$message")
                        if (!TextUtils.isEmpty(message)) {
                            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this@ResultActivity)
                            val bundle = Bundle()
                            bundle.putString("Content", message)
                            mFirebaseAnalytics.a.zzg("Error", bundle)
                        }
                    }
                    val mediaSource = f60(resultUri, dataSourceFactory, r20(), -1, null, null, null, 1048576, null)
                    it.z(2)
                    it.b.a(mediaSource)
                    // `playVideo` is read when the coroutine reaches this line, so a Pro result
                    // received before then is respected.
                    it.b.k(playVideo)
                    it.b.o(2)
                }
            }
        }
        // Only bundles whose `Type` is "Pro" are handled; the null-safe `equals` treats a missing
        // `Type` as no match.
        supportFragmentManager.setFragmentResultListener(resultTag, this) { _, bundle ->
            if (bundle.getString("Type").equals("Pro")) {
                playVideo = bundle.getBoolean("Play")
                val controller = videoView.player
                controller?.k(playVideo)
            }
        }
    }

    /**
     * Releases the player after the base teardown; it is created once in `onCreate`, so it is
     * released once here.
     */
    override fun onDestroy() {
        super.onDestroy()
        val controller: e10? = videoView.player
        controller?.release()
    }

    override fun onPause() {
        super.onPause()
        // The player gets `k(false)` whenever the activity leaves the foreground; `onResume`
        // decides what it receives on return.
        val controller = videoView.player
        controller?.k(false)
    }

    override fun onResume() {
        super.onResume()
        val controller = videoView.player
        // Passes true only when `playVideo` is set and no fragment is attached. For example,
        // returning with the Pro page still shown passes false even though `playVideo` is true.
        controller?.k(playVideo && supportFragmentManager.fragments.isEmpty())
        if (!hasPopupRateLayout) {
            hasPopupRateLayout = true
            // The presenter is cast to the type created in `createPresenter`, and its context
            // supplies the prefs and flags below.
            val resultPresenter = mPresenter as ImageResultPresenter
            AnalyticsLogger.logAdEvent(resultPresenter.context, "结果页尝试展示全屏")
            val savedPrefs: SharedPreferences = getSharedPreferences("story", Context.MODE_PRIVATE)
            // on the second save, non-subscribers get the Pro page instead
            if (savedPrefs.getInt("SavedCount", 0) == 2) {
                val iabPrefs: SharedPreferences = getSharedPreferences("iab", Context.MODE_PRIVATE)
                if (!iabPrefs.getBoolean("SubscribePro", false)) {
                    val args = Bundle()
                    args.putString("PRO_FROM", "FirstSave")
                    val subscribeProFragment = Fragment.instantiate(
                        this, SubscribeProFragment::class.java.name
                    )
                    subscribeProFragment.arguments = args
                    val fm = supportFragmentManager
                    val ft = fm.beginTransaction()
                    ft.setCustomAnimations(
                        R.anim.ak, R.anim.aj
                    )
                    ft.replace(
                        R.id.jh,
                        subscribeProFragment,
                        SubscribeProFragment::class.java.name
                    )
                        .addToBackStack(null)
                    try {
                        ft.commitAllowingStateLoss()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                    AnalyticsLogger.logAdEvent(resultPresenter.context, "结果页尝试展示全屏失败：展示Pro")
                    return
                }
            }
            val presenterContext = resultPresenter.context
            // decide whether the rate prompt is due
            val showRate = if (FeatureFlags.getBoolean(presenterContext, "enable_popup_rate", false)) {
                val storyPrefs: SharedPreferences = presenterContext.getSharedPreferences("story", Context.MODE_PRIVATE)
                if (RateControl.useNativeDialog(presenterContext)) {
                    val savedCount = storyPrefs.getInt("SavedCount", 0)
                    !storyPrefs.getBoolean("isRated", false) &&
                            (savedCount == 1 || savedCount == 3 || savedCount == 6 || savedCount == 9)
                } else {
                    val rateCount = storyPrefs.getInt("getRateCount", 0)
                    if (storyPrefs.getBoolean("isRated", false) || rateCount >= 2) {
                        false
                    } else {
                        storyPrefs.getInt("SavedCount", 0) >= 3
                    }
                }
            } else {
                false
            }
            if (showRate) {
                AnalyticsLogger.logAdEvent(resultPresenter.context, "结果页尝试展示全屏失败：展示评分")
                // The prompt goes through the presenter's attached view, and the dialog style is
                // chosen by the same native-dialog check used above.
                val resultView = resultPresenter.data as ResultView?
                resultView?.showRateDialog(RateControl.useNativeDialog(resultPresenter.context))
            } else if (showAd) {
                val iabPrefs: SharedPreferences = getSharedPreferences("iab", Context.MODE_PRIVATE)
                if (!iabPrefs.getBoolean("SubscribePro", false)) {
                    FeatureFlags.getBoolean(this, "enablePicker", false)
                    if (FeatureFlags.getBoolean(this, "enableResult", true) && AdManager.showInterstitial(1, this)) {
                        val eventContext = resultPresenter.context
                        val message = "结果页展示全屏成功"
                        if (eventContext != null) {
                            Logger.d("FbAnalyticsUtils", "UserEvent/$message")
                            if (!TextUtils.isEmpty(message)) {
                                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(eventContext)
                                val bundle = Bundle()
                                bundle.putString("Content", message)
                                mFirebaseAnalytics.a.zzg("UserEvent", bundle)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Persists the one-time flag so that rotation or process recreation does not trigger the Pro
     * page, prompt or ad a second time.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("mHasPopupRateLayout", hasPopupRateLayout)
    }

    /**
     * Reacts only to the `SubscribePro` key. Becoming true hides the banner right away, while a
     * change to false leaves it as it is until the next `onCreate`.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        super.onSharedPreferenceChanged(sharedPreferences, key)
        if (TextUtils.equals(key, "SubscribePro")) {
            val iabPrefs: SharedPreferences = getSharedPreferences("iab", Context.MODE_PRIVATE)
            val subscribePro = iabPrefs.getBoolean("SubscribePro", false)
            if (subscribePro) {
                pm?.let {
                    if (it.visibility != View.GONE) {
                        it.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Gives the presenter the same exit as the back buttons: log the edit page, return `RESULT_OK`
     * and finish.
     */
    override fun goBackToEdit() {
        AnalyticsLogger.logPageView(this, "PV_EditPage")
        setResult(Activity.RESULT_OK)
        finish()
        AnalyticsLogger.logSelectContent(this, "ResultClick", "ResultClick_Back")
    }
}
