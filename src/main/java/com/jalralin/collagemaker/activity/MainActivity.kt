/*
 * Hosts the home screen, which switches between a store page and a my-story page, and starts the
 * editor for a chosen template. onCreate restores or creates the pages and runs several one-time
 * startup jobs: a GPU test, a consent dialog, copying system and bundled fonts, and the new-user
 * guide. The activity registers as a download listener there and unregisters in onDestroy.
 * prepareTemplate stores the template in pendingTemplate and queues its missing files. The
 * download callbacks then match each event against that template to drive the loading view and
 * finally call startEditActivity.
 */
package com.jalralin.collagemaker.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.widget.LoadingView
import com.google.ads.consent.ConsentStatus
import com.bumptech.glide.Glide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.renrerix.asset.LottieTemplateFontAssetManager

import java.io.File

import unnamed.AdManager
import unnamed.AppState
import unnamed.AppUtils
import unnamed.BasePresenter
import unnamed.ClearAppDataTask
import unnamed.ConfigHolder
import unnamed.ConnectionChecker
import unnamed.ConsentCancelListener
import unnamed.ConsentLogger
import unnamed.ConsentPositiveListener
import unnamed.CoroutineScopes
import unnamed.CloudStoreManager
import unnamed.DeviceUtils
import unnamed.DownloadItem
import com.jalralin.collagemaker.retrofit.DownloadManager
import unnamed.DownloadPaths
import unnamed.EditPhase
import unnamed.FeatureFlags
import unnamed.FileUtils
import unnamed.GpuConfig
import unnamed.GpuTestView
import unnamed.MainHandler
import unnamed.MainPresenter
import unnamed.MediaLoader
import unnamed.NativeLibLoader
import unnamed.NewUserGuideFragment
import unnamed.ProgressListener
import unnamed.UrlConfig
import unnamed.StoreFragment
import unnamed.StoryFragment
import unnamed.Template
import unnamed.TaskExecutor
import unnamed.AnalyticsLogger
import unnamed.Logger
import unnamed.FontFileUtils
import unnamed.deserialize
import com.jalralin.collagemaker.retrofit.notifyDownloaded

import videostory.template.animatedstorymaker.R

/**
 * Implements ProgressListener so the shared DownloadManager can report template downloads back to
 * this screen while it is registered.
 */
class MainActivity : BaseMvpActivity(), View.OnClickListener, ProgressListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Runs when the activity object is constructed, so the native library is attempted before
     * onCreate or any other lifecycle callback runs.
     */
    init {
        try {
            System.loadLibrary("littie-lib")
        } catch (e: Throwable) {
            // Fall back to the alternative loader when the system loader fails
            NativeLibLoader().loadLibrary(AppUtils.context, "littie-lib", null, null)
        }
    }

    private val TAG = "MainActivity"

    /**
     * Created in onCreate as a MainHandler bound to this activity, and handed to the GPU test view
     * as its resultHandler.
     */
    var handler: Handler? = null

    /**
     * Cached references to the two page fragments, so switchFragment can show or hide an existing
     * instance instead of adding a new one each time.
     */
    private var myStoryFragment: StoryFragment? = null
    private var storeFragment: StoreFragment? = null

    override fun getPageName(): String {
        return TAG
    }

    @Override
    protected override fun createPresenter(): BasePresenter<*> {
        return MainPresenter()
    }

    @Override
    protected override fun releaseMemory() {
        // Only asks CloudStoreManager to initialise itself if it is empty; no memory is freed
        // here.
        CloudStoreManager.getInstance().initIfEmpty()
    }

    @Override
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is disabled, so onBackPressed skips the dispatcher branch unless some other
        // enabled callback is registered.
        backPressedCallback.setEnabled(false)

        // After recreation the FragmentManager has already re-added both pages under their
        // class-name tags. Hiding them and caching the references lets the showStore or
        // showMyStory call below show exactly one page instead of adding duplicates.
        if (savedInstanceState != null) {
            val supportFragmentManager = supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            var fragment = supportFragmentManager.findFragmentByTag(StoryFragment::class.java.name)
            if (fragment != null) {
                transaction.hide(fragment)
                myStoryFragment = fragment as StoryFragment
            }
            fragment = supportFragmentManager.findFragmentByTag(StoreFragment::class.java.name)
            if (fragment != null) {
                transaction.hide(fragment)
                storeFragment = fragment as StoreFragment
            }
            transaction.commitAllowingStateLoss()
        }

        // Only one main screen is kept: any activity held in AppState.activity is finished and
        // cleared before this one registers itself as AppState.mainActivity; onDestroy clears it
        // again.
        AppState.activity?.run {
            finish()
            AppState.activity = null
        }
        AppState.mainActivity = this

        handler = MainHandler(this)
        val preference = getSharedPreferences("story", Context.MODE_PRIVATE)
        val model = preference.getString("gpuModel", "") ?: ""
        // The GPU test is considered only while no gpuModel has been stored in the "story"
        // preferences.
        if (model == "") {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The filter GPU test needs OpenGL ES 2.0 or newer
            if (activityManager.deviceConfigurationInfo.reqGlEsVersion >= 0x20000) {
                // A blacklist from cloud settings takes priority over GpuConfig.defaultBlackList.
                // If deserialising it throws, the device counts as not blacklisted rather than
                // falling back to the default list.
                val blackList = getSharedPreferences("cloudsetting", Context.MODE_PRIVATE)
                    .getString("imageFilterBlackList", null)
                val inBlackList = if (blackList != null && blackList != "") {
                    try {
                        if (DeviceUtils.isInSet(deserialize(blackList) as HashSet<String>)) {
                            Logger.logInfo("FilterUtils", "In BlackList")
                            true
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                } else {
                    DeviceUtils.isInList(GpuConfig.defaultBlackList)
                }
                // The test runs only for devices that are in neither list; the whitelist is read
                // the same way, with the same fallback and failure handling.
                if (!inBlackList) {
                    val whiteList = getSharedPreferences("cloudsetting", Context.MODE_PRIVATE)
                        .getString("imageFilterWhiteList", null)
                    val whiteFlag = if (whiteList != null && whiteList != "") {
                        try {
                            if (DeviceUtils.isInSet(deserialize(whiteList) as HashSet<String>)) {
                                Logger.logInfo("FilterUtils", "In WhiteList")
                                true
                            } else {
                                false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    } else {
                        DeviceUtils.isInList(GpuConfig.defaultWhiteList)
                    }
                    if (!whiteFlag) {
                        Logger.logInfo(TAG, "Start GPU Test")

                        val mGpuTestView =
                            GpuTestView(this)
                        val f = findViewById<ViewGroup>(R.id.mh)
                        // A 1x1 view is enough for the test to render offscreen without visibly
                        // affecting the layout.
                        mGpuTestView.layoutParams = LinearLayout.LayoutParams(1, 1)
                        mGpuTestView.visibility = View.VISIBLE
                        f?.let {
                            try {
                                it.addView(mGpuTestView)
                                Logger.logInfo(TAG, "Start GPU Test2")
                                // The view needs a resultHandler, so rendering is requested only
                                // when one exists; it is asked for 8 renders.
                                handler?.let { resultHandler ->
                                    Logger.logInfo("GPUTest", "test")
                                    mGpuTestView.resultHandler = resultHandler
                                    mGpuTestView.renderCount = 8
                                    mGpuTestView.requestRender()
                                }
                            } catch (e: Exception) {
                                Logger.logInfo(TAG, "doGpuTest addView failed")
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        // Posted so the height is read after the first layout pass, when it is no longer zero. For
        // example, a height of 2000 px with a stored NotchHeight of 80 caches 1920 in
        // AppUtils.cachedValue.
        findViewById<ConstraintLayout>(R.id.mh).post {
            AppUtils.cachedValue =
                findViewById<ConstraintLayout>(R.id.mh).height - preference.getInt("NotchHeight", 0)
        }

        // Returning from the editor or the settings screen lands on my-story; every other launch
        // opens the store.
        if (intent.getBooleanExtra("FROM_EDIT", false) || intent.getBooleanExtra(
                "FROM_SETTING",
                false
            )
        ) {
            showMyStory()
        } else {
            showStore(false)
        }
        // The guide is added only if no fragment with its tag exists yet, so a recreated activity
        // does not stack a second guide. The two views hidden first are made visible again by
        // showFullScreenLayout.
        if (preference.getBoolean("EnableNewUserGuide", true)) {
            val msgFragment = supportFragmentManager.findFragmentByTag(
                NewUserGuideFragment::class.java.name
            )
            if (msgFragment == null) {
                findViewById<FrameLayout>(R.id.jg).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.lg).visibility = View.INVISIBLE
                val guideFragment = Fragment.instantiate(
                    this,
                    NewUserGuideFragment::class.java.name
                )
                guideFragment.arguments = null
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.jf,
                        guideFragment,
                        NewUserGuideFragment::class.java.name
                    ).let {
                        try {
                            it.commitAllowingStateLoss()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
            }
        }

        // Media loading starts only when ConnectionChecker reports a connection.
        if (ConnectionChecker.isConnected(this)) {
            MediaLoader.INSTANCE.load(
                applicationContext,
                null,
                true
            )
        }
        findViewById<AppCompatImageView>(R.id.ez).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.e9).setOnClickListener(this)

        val url = UrlConfig.privacyPolicyEuUrl

        var dialogShown = false
        try {
            // The dialog appears only when FeatureFlags reports a consent state of 0 and the
            // consent status is still UNKNOWN.
            if (FeatureFlags.getConsentState(this) == 0 &&
                FeatureFlags.getConsentStatus(this) == ConsentStatus.UNKNOWN
            ) {
                val dialog = AlertDialog.Builder(this).create()
                // show() comes before setContentView because AlertDialog installs its own content
                // when first shown, which would replace a view set earlier.
                dialog.show()
                val view =
                    LayoutInflater.from(this).inflate(R.layout.ac, null)
                dialog.window!!.setContentView(view)
                dialog.window!!.setBackgroundDrawableResource(R.color.a3)
                val tv = view.findViewById<TextView>(R.id.bb)
                // The "#" placeholder in the string resource is replaced with the privacy policy
                // URL.
                tv.setText(getString(R.string.a4).replace("#", url))
                // Dividing by fontScale cancels the user's system text scaling. With fontScale
                // 1.25 the size becomes 11.2 sp, which renders like 14 sp at normal scale.
                tv.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14 / resources.configuration.fontScale
                )
                val btn = view.findViewById<Button>(R.id.ba)
                btn.setOnClickListener(
                    ConsentPositiveListener(this, dialog)
                )
                dialog.setOnCancelListener(
                    ConsentCancelListener(this)
                )
                // Back can dismiss the dialog, which calls ConsentCancelListener, but a touch
                // outside cannot.
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(false)
                ConsentLogger.getInstance().logMessage(this, "Consent:show dialog")
                dialogShown = true
            }
        } catch (e: Throwable) {
            ConsentLogger.getInstance().logException(this, e)
        }
        // Any throwable in the block above is logged, and the "do not show" message is logged
        // whenever dialogShown was not reached.
        if (!dialogShown) {
            ConsentLogger.getInstance().logMessage(this, "Consent: Do not show dialog")
        }
        // Must stay paired with removeListener in onDestroy, or download events would keep
        // reaching a destroyed activity.
        DownloadManager.getInstance().addListener(this)

        val iab = getSharedPreferences("story", Context.MODE_PRIVATE)
        // The flag is saved as the AND of all four copy results, so a single failed locale means
        // the whole check repeats on the next launch.
        if (!iab.getBoolean("HasCheckSystemFonts", false)) {
            // The font scan reads every file under /system/fonts, so it runs on the IO dispatcher,
            // off the main thread.
            CoroutineScopes.getAppScope().launch(Dispatchers.IO) {
                try {
                    val dir = File("/system/fonts")
                    if (dir.isDirectory) {
                        val files = dir.listFiles()
                        if (files != null) {
                            // Copies the system font with the most glyphs for the given character
                            fun copySystemFont(country: String, mostGlyph: Char): Boolean {
                                val des = File(
                                    when (country) {
                                        "jp" -> "${AppUtils.context.filesDir.absolutePath}/defaultFont/Japanese-Regular.ttf"
                                        "ko" -> "${AppUtils.context.filesDir.absolutePath}/defaultFont/Korean-Regular.ttf"
                                        "zh-tw" -> "${AppUtils.context.filesDir.absolutePath}/defaultFont/Traditional-Regular.ttf"
                                        "zh-cn" -> "${AppUtils.context.filesDir.absolutePath}/defaultFont/SimplifiedChinese-Regular.ttf"
                                        else -> ""
                                    }
                                )
                                // An existing non-empty destination counts as success without
                                // rescanning. An unknown country code maps to a File built from an
                                // empty path.
                                if (des.exists() && des.length() != 0L) {
                                    return true
                                } else {
                                    var max = 0
                                    var res: File? = null
                                    // The font that reports the most glyphs for the sample
                                    // character wins. The comparison is strictly greater, so on a
                                    // tie the earlier file in listing order is kept, and if every
                                    // file counts zero no font is copied and false is returned.
                                    files.forEach { file ->
                                        val grid = LottieTemplateFontAssetManager.unicharToGlyph(
                                            file.absolutePath,
                                            mostGlyph
                                        )
                                        if (grid.countGlyphs() > max) {
                                            max = grid.countGlyphs()
                                            res = file
                                        }
                                    }
                                    return if (res != null) {
                                        val r = FileUtils.copyFile(res!!, des)
                                        Logger.logInfo("MainPage", "copySystemFont: $country ${res?.name} $r")
                                        r
                                    } else false
                                }
                            }

                            // Each locale gets its own sample character; the results are evaluated
                            // in this order, and each copy runs independently of the others.
                            val zhCnResult = copySystemFont("zh-cn", '\u4E2D')
                            val zhTwResult = copySystemFont("zh-tw", '\u5716')
                            val jpResult = copySystemFont("jp", '\u3055')
                            val koResult = copySystemFont("ko", '\uD55C')
                            val aResult = zhCnResult && zhTwResult && jpResult && koResult
                            val context = AppUtils.context
                            // Falls back to the application context when AppUtils.context is null.
                            val storyPreferences = if (context == null) {
                                MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
                            } else {
                                context.getSharedPreferences("story", Context.MODE_PRIVATE)
                            }
                            storyPreferences
                                    .edit()
                                    .putBoolean("HasCheckSystemFonts", aResult)
                                    .apply()
                        }
                    }
                } catch (e: Exception) {
                    Logger.logInfo("MainPage", "copySystemFont error: ${e.message}")
                    e.printStackTrace()
                }
            }
        }

        // Unlike the system fonts, these bundled asset fonts are copied on every onCreate, with no
        // preference guarding them. A failure stops the remaining files in the array.
        CoroutineScopes.getAppScope().launch(ConfigHolder.mainDispatcher) {
            try {
                arrayOf("Amiri-Bold.ttf", "Amiri-Regular.ttf", "Montserrat-Bold.ttf", "Montserrat-Regular.ttf")
                    .forEach {
                        FileUtils.copyAssetFile(AppUtils.context.assets, it, "${AppUtils.context.filesDir.absolutePath}/defaultFont/${it}")
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Override
    protected override fun onDestroy() {
        super.onDestroy()
        AppState.mainActivity = null

        DownloadManager.getInstance().removeListener(this)

        // Clears Glide's in-memory image cache when the activity goes away.
        Glide.get(AppUtils.context).clearMemory()
    }

    @Override
    protected override fun onPause() {
        super.onPause()
        AdManager.paused = true
        // Passing null removes every pending callback and message on the ad handler, not just
        // those posted by this screen.
        AdManager.handler.removeCallbacksAndMessages(null)
    }

    @Override
    protected override fun onResume() {
        super.onResume()
        AdManager.loadInterstitial(5)
        // A pending request to show my-story is consumed once and then cleared. The auto-save tip
        // is shown at most once, only when an auto-save state exists and reports shouldAutoSave.
        if (AppState.needShowMyStory()) {
            AppState.setNeedShowMyStory(false)
            showMyStory()
            if (AppState.getAutoSaveState() != null && AppState.getAutoSaveState()!!.shouldAutoSave() && !AppState.getAutoSaveTipShown ()) {
                AppState.setAutoSaveTipShown(true)
                toast = AppUtils.showToastOnUiThread (this, getString (R.string.j8))
            }
        }
    }

    @Override
    protected override fun onStop() {
        super.onStop()
        // Cancels the auto-save tip toast from onResume so it does not linger after the screen is
        // stopped.
        toast?.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.a6
    }

    /**
     * Back is handled in priority order: a visible loading view swallows it, then an open guide
     * removes itself, then any enabled dispatcher callback runs, and only then does the
     * double-press exit apply.
     */
    override fun onBackPressed() {
        if (findViewById<LoadingView>(R.id.mb)?.isShown == true)
            return

        (supportFragmentManager.findFragmentByTag(NewUserGuideFragment::class.java.name) as? NewUserGuideFragment)?.let {
            it.removeSelfFromBackStack()
            return
        }

        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
            return
        }

        // A second back press within 3 seconds exits the app
        if (System.currentTimeMillis() - backPressTracker.lastBackPressTime < 3000) {
            try {
                // Before exiting, app data is cleared on a background executor, every activity in
                // the task is finished, and the process is killed.
                TaskExecutor.executor.execute(ClearAppDataTask(backPressTracker.context))
                ActivityCompat.finishAffinity(this)
                Process.killProcess(Process.myPid())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            backPressTracker.lastBackPressTime = System.currentTimeMillis()
            AppUtils.showToast(getString(R.string.bw), Toast.LENGTH_SHORT)
        }
    }

    override fun onClick(v: View) {
        // Resetting to 0 makes the next back press count as a first press, because the elapsed
        // time since 0 is always above 3000 ms.
        backPressTracker.lastBackPressTime = 0L
        when {
            (v === findViewById<View>(R.id.ez)) -> {
                AnalyticsLogger.logSelectContent(
                    this, "HomeClick", "HomeClick_Store")
                showStore(false)
            }
            (v === findViewById<View>(R.id.e9)) -> {
                AnalyticsLogger.logSelectContent(
                    this, "HomeClick", "HomeClick_Mystory")
                showMyStory()
            }
        }
    }

    /**
     * Writes visibility only when it is not already GONE; it is called from the download callbacks
     * when a template finishes or is cancelled.
     */
    fun hideLoadingView() {
        val loading = findViewById<LoadingView>(R.id.mb)
        if (loading != null && loading.visibility != View.GONE) {
            loading.visibility = View.GONE
        }
    }

    // Makes the full-screen container and the bottom bar visible again
    fun showFullScreenLayout() {
        findViewById<FrameLayout>(R.id.jg).also {
            it.visibility = View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.lg).also {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * The two pages share one container. The page being shown is reused from its cached reference,
     * or created and added under its class-name tag; the other page is only hidden, so its state
     * survives. The lock is on the class object, so concurrent calls from any instance are
     * serialised.
     */
    private fun switchFragment(willShowStory: Boolean) {
        synchronized(MainActivity::class.java) {
            val transaction = supportFragmentManager.beginTransaction()
            if (willShowStory) {
                if (storeFragment != null) {
                    transaction.hide(storeFragment!!)
                }
                if (myStoryFragment == null) {
                    var fragment =
                        supportFragmentManager.findFragmentByTag(StoryFragment::class.java.name)
                    if (fragment != null) {
                        // Because the cached reference is null here, any fragment still found by
                        // the tag is removed first, so two fragments never share the tag that
                        // showMyStory and showStore query.
                        transaction.remove(fragment)
                    }
                    fragment = StoryFragment()
                    myStoryFragment = fragment
                    val newFragment: Fragment =
                        myStoryFragment!!
                    transaction.add(
                        R.id.jg,
                        newFragment,
                        newFragment.javaClass.name
                    )
                } else {
                    transaction.show(myStoryFragment!!)
                }
            } else {
                if (myStoryFragment != null) {
                    try {
                        // Manage mode is turned off before the story page is hidden; an exception
                        // from that call is printed and the hide still happens.
                        myStoryFragment!!.setManageMode(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    transaction.hide(myStoryFragment!!)
                }
                if (storeFragment == null) {
                    var fragment =
                        supportFragmentManager.findFragmentByTag(StoreFragment::class.java.name)
                    if (fragment != null) {
                        transaction.remove(fragment)
                    }
                    fragment = StoreFragment()
                    storeFragment = fragment
                    val newFragment: Fragment =
                        storeFragment!!
                    transaction.add(
                        R.id.jg,
                        newFragment,
                        newFragment.javaClass.name
                    )
                } else {
                    (storeFragment as StoreFragment?)?.checkNewTemplates()
                    transaction.show(storeFragment!!)
                }
            }
            // commitAllowingStateLoss lets the switch proceed even after state has been saved, for
            // example when called from onCreate during recreation.
            transaction.commitAllowingStateLoss()
        }
    }

    fun showMyStory() {
        // Nothing happens if the story page is already visible. Otherwise the fragment is switched
        // and the two tab views flip visibility, the mirror of showStore.
        if (supportFragmentManager.findFragmentByTag(StoryFragment::class.java.name)?.isVisible == true) return
        switchFragment(true)
        findViewById<View>(R.id.ry)?.run {
            if (visibility != View.GONE) visibility = View.GONE
        }
        findViewById<View>(R.id.rx)?.run {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
        }
    }

    fun showStore(fromMyStory: Boolean) {
        if (supportFragmentManager.findFragmentByTag(StoreFragment::class.java.name)?.isVisible == true) return
        // When coming from my-story, the store's ViewPager2 is reset to page DEFAULT_VALUE, which
        // is 0.
        if (fromMyStory) {
            (storeFragment as StoreFragment?)?.requireView()?.findViewById<ViewPager2>(R.id.wi)?.currentItem =
                DEFAULT_VALUE
        }
        switchFragment(false)
        findViewById<View>(R.id.ry)?.run {
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
        }
        findViewById<View>(R.id.rx)?.run {
            if (visibility != View.GONE) visibility = View.GONE
        }
    }

    /**
     * fromNewTemplate decides the FROM extra passed to the editor, and pendingTemplate is the only
     * template whose download events this screen reacts to. loadingView is cached when that
     * download starts, and toast holds the auto-save tip so onStop can cancel it.
     */
    private var fromNewTemplate = false
    private var pendingTemplate: Template? = null
    private var loadingView: LoadingView? = null
    private var toast: Toast? = null

    @Override
    override fun onTemplateDownloadStarted(packageName: String) {
        // Events for any other package are ignored. The loading view is fetched and shown here and
        // reset to progress 0.
        pendingTemplate?.let {
            if (TextUtils.equals(it.packageName, packageName)) {
                loadingView = findViewById<LoadingView>(R.id.mb)
                loadingView?.run {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                    setLoadingState(0, true)
                }
            }
        }
    }

    @Override
    override fun onTemplateDownloadProgress(packageName: String, progress: Int) {
        pendingTemplate?.let {
            // Progress goes to the view cached in onTemplateDownloadStarted, so progress that
            // arrives before a start event changes nothing.
            if (TextUtils.equals(it.packageName, packageName)) loadingView?.setLoadingState(
                progress,
                true
            )
        }
    }

    @Override
    override fun onTemplateDownloaded(packageName: String, path: String) {
        // On completion the editor opens for the pending template. pendingTemplate is left set
        // here, whereas a cancel clears it.
        if (pendingTemplate != null && TextUtils.equals(pendingTemplate!!.packageName, packageName)) {
            hideLoadingView()
            startEditActivity(pendingTemplate!!)
        }
    }

    @Override
    override fun onTemplateDownloadCanceled(packageName: String, isError: Boolean) {
        // Both a user cancel and an error (isError) clear the pending template and cached view, so
        // later events for that package are ignored.
        if (pendingTemplate != null && TextUtils.equals(pendingTemplate!!.packageName, packageName)) {
            hideLoadingView()
            pendingTemplate = null
            loadingView = null
        }
    }

    /**
     * Opening a template clears its "NewTemplate_" flag in the "iab" preferences. With fewer than
     * 100 stories, a downloaded template opens at once; otherwise it becomes pendingTemplate and
     * only its missing files are queued. At 100 or more stories, for example exactly 100, a toast
     * is shown and nothing is downloaded.
     */
    fun prepareTemplate(template: Template, fromNewTemplate: Boolean) {
        this@MainActivity.fromNewTemplate = fromNewTemplate
        val packageName = template.packageName
        getSharedPreferences("iab", MODE_PRIVATE)
            .edit()
            .putBoolean("NewTemplate_$packageName", false)
            .apply()

        if (AppState.getStoryCount() < 100) {
            if (template.hasDownloaded()) {
                startEditActivity(template)
            } else {
                // Must be set before any download starts, because the callbacks compare every
                // event with this template's packageName.
                pendingTemplate = template
                val downloadManager = DownloadManager.getInstance()
                if (template.hasDownloaded()) {
                    downloadManager.listeners.notifyDownloaded(packageName)
                } else {
                    val templateDir = DownloadPaths.getTemplatePath(template.category, template.name)
                    val items = ArrayList<DownloadItem>()
                    val resourceUrl = template.iconUrl
                    // The resource archive comes from iconUrl and is saved as res.zip inside the
                    // template's directory; an empty or null URL adds nothing.
                    if (resourceUrl != null && resourceUrl.isNotEmpty()) {
                        items.add(DownloadItem(resourceUrl, "$templateDir/res.zip", null, true))
                    }
                    if (template.fontUrls.isNotEmpty()) {
                        for (fontUrl in template.fontUrls) {
                            val fontName = FontFileUtils.getFontName(fontUrl)
                            if (fontName != null) {
                                val context = DownloadManager.context
                                val fontPackage = "font_$fontName"
                                val iabPreferences = if (context == null) {
                                    MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
                                } else {
                                    context.getSharedPreferences("iab", Context.MODE_PRIVATE)
                                }
                                // A font is skipped once its "HasDownload_font_<name>" flag is
                                // set, so fonts shared between templates are fetched only once. A
                                // URL for which getFontName returns null is skipped as well.
                                if (!iabPreferences.getBoolean("HasDownload_$fontPackage", false)) {
                                    items.add(
                                        DownloadItem(
                                            fontUrl,
                                            "${DownloadPaths.getFontDir()}/font_$fontName.zip",
                                            "font_$fontName",
                                            true
                                        )
                                    )
                                }
                            }
                        }
                    }
                    if (template.musicUrl.isNotEmpty()) {
                        val musicFile = File(FontFileUtils.getUrlFilePath(template.musicUrl))
                        // Music is fetched again when the file is missing or its size differs from
                        // musicLength. For example, a partial 200 KB file against an expected 350
                        // KB triggers a new download.
                        if (!musicFile.exists() || musicFile.length() != template.musicLength) {
                            items.add(DownloadItem(template.musicUrl, musicFile.absolutePath, null, false))
                        }
                    }
                    // When nothing needs fetching, the listeners are notified directly, so the
                    // same completion path runs as for a real download.
                    if (items.isEmpty()) {
                        downloadManager.listeners.notifyDownloaded(packageName)
                    } else {
                        downloadManager.download(packageName, items)
                    }
                }
            }
        } else {
            AppUtils.showToast(getString(R.string.iu))
        }
    }

    private fun startEditActivity(template: Template) {
        val storyPreferences = getSharedPreferences("story", Context.MODE_PRIVATE)
        // The user-flow start event is logged only while UserFlowStoreState has never been stored,
        // which reads as -1.
        if (storyPreferences.getInt("UserFlowStoreState", -1) == -1) {
            AnalyticsLogger.logUserFlowStore(this, EditPhase.Start)
        }
        // Clears any auto-save state from an earlier session before the editor opens.
        AppState.setAutoSaveState(null)
        val intent = Intent(this, EditActivity::class.java)
        intent.putExtra("PATH_KEY", template.folder)
        intent.putExtra("TEMPLATE_PRO", template.isInstalled)
        intent.putExtra("TEMPLATE_NAME", template.packageName)
        intent.putExtra("TEMPLATE_FILTER", template.recommendFilter)
        intent.putExtra("TEMPLATE_VIDEO", template.enableVideo)
        intent.putExtra("TEMPLATE_RATIO", template.ratio.toString())
        intent.putExtra("TEMPLATE_PACKAGEID", template.packageID)
        if (template.musicUrl.isNotEmpty()) {
            // The music path is the same one prepareTemplate downloads to, so the editor reads the
            // file fetched earlier.
            intent.putExtra("MUSIC_PATH", FontFileUtils.getUrlFilePath(template.musicUrl))
            intent.putExtra("MUSIC_NAME", template.musicName)
        }
        intent.putExtra("FROM", if (fromNewTemplate) "NewTemplate" else "Store")
        startActivity(intent)
    }
}
