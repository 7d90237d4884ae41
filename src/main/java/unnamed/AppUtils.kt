/*
 * Singleton of app-wide helpers that resolves storage folders, reads resources and preferences
 * through the application context, reports errors to Crashlytics, shows toasts and shares a media
 * file to a chosen app. The directory getters choose a scoped or legacy location from
 * isScopedStorage, then hand the path to PathTask on TaskExecutor.executor before returning it.
 * shareToApp either sends the file straight to an installed target or, when the target is absent,
 * shows a dialog offering a store link or a generic chooser; every launch records the activity in
 * AdState. The toast helpers place toasts 60dp above the bottom by default.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.utils.DensityUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalralin.collagemaker.appdata.FileProvider
import java.io.File
import java.util.Locale
import videostory.template.animatedstorymaker.R

/**
 * The object keeps Context references in fields, which lint reports as a static field leak; the
 * annotation silences that check for the whole object.
 */
@SuppressLint("StaticFieldLeak")
object AppUtils {

    /**
     * Computed once when the object is first loaded: true on API 29 and later unless the app still
     * runs in legacy external storage mode, and it decides which branch the directory getters
     * take.
     */
    val isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()

    /**
     * Both fields point at the same application context instance; the second name exists only as
     * another way to reach it.
     */
    @JvmField
    val appContext: Context = MyApplication.appContext
    @JvmField
    val context: Context = appContext

    /**
     * Exposed as a static method so Java callers can fetch the context without going through the
     * object instance.
     */
    @JvmStatic
    fun getAppContext(): Context = appContext

    var cachedValue = 0
    /**
     * Used below to build the FileProvider authority as this package name plus ".fileprovider".
     */
    val packageName: String = MyApplication.appContext.packageName
    /**
     * Holds the most recent toast built by showToast, which is also what that method returns.
     */
    private var lastToast: Toast? = null
    private val mainHandler: Handler = MyApplication.mainHandler
    private val mainThreadId = MyApplication.mainThreadId

    /**
     * In-memory cache for getScreenWidth; once it holds a nonzero width it stays fixed for the
     * life of the process.
     */
    private var screenWidth = 0

    /**
     * Returns a hidden ".cloud" folder path: under the external cache dir (or the internal cache
     * dir when external is unavailable) with scoped storage, otherwise under a folder at the
     * external storage root.
     */
    fun getCloudCacheDir(context: Context): String {
        val root = if (isScopedStorage) {
            "${(context.externalCacheDir ?: context.cacheDir).absolutePath}/.cloud"
        } else {
            // A regular file sitting at the folder path is deleted first so that mkdirs can create
            // a directory there; if mkdirs reports failure and the path is still not a directory,
            // creation is tried once more.
            val base = if (isScopedStorage) appContext.filesDir.absolutePath else
                (Environment.getExternalStorageDirectory().absolutePath + "/VidStory").also { it ->
                    val ff = File(it)
                    if (ff.exists() && !ff.isDirectory) {
                        ff.delete()
                    }
                    if (!ff.exists() && !ff.mkdirs()) {
                        if (!ff.isDirectory)
                            ff.mkdirs()
                    }
                }
            "$base/.cloud"
        }

        // The path goes to PathTask on the shared executor and is returned at once, without
        // waiting for that task to run.
        TaskExecutor.executor.execute(
            PathTask(root)
        )
        return root
    }

    /**
     * Reads the "PaletteType" int from the "story" preferences, defaulting to 0. Codes 0 to 3 map
     * to the four named palettes and any other value, for example 7 or -1, falls to
     * paletteQuinary.
     */
    fun getPaletteColors(): List<Int> {
        val actualContext = appContext ?: MyApplication.appContext
        val preference = actualContext.getSharedPreferences("story",Context.MODE_PRIVATE)
        val paletteCode = preference.getInt("PaletteType",0)
        return when(paletteCode){
            0 -> UrlConfig.paletteMain
            1 -> UrlConfig.paletteSecondary
            2 -> UrlConfig.paletteTertiary
            3 -> UrlConfig.paletteQuaternary
            else -> UrlConfig.paletteQuinary
        }
    }

    /**
     * These resource getters always resolve through the application context, so they use its
     * configuration and not that of a themed activity.
     */
    fun getString2(resid: Int): String {
        return appContext.resources.getString(resid)
    }

    fun getColor2(resid: Int, context: Context?= null): Int {
        // The two-argument getColor with a theme exists from API 23; older releases use the
        // single-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            appContext.resources.getColor(resid, null)
        else
            appContext.resources.getColor(resid)
    }

    fun getDimensionPixelSize2(resid: Int): Int {
        return appContext.resources.getDimensionPixelSize(resid)
    }

    fun getDimension2(resid: Int): Float {
        return appContext.resources.getDimension(resid)
    }

    fun getScreenWidth(): Int {
        // 0 marks "not computed", so a real width of 0 is queried again on every call.
        if (screenWidth == 0) {
            screenWidth = DensityUtils.getScreenWidth(appContext)
        }
        return screenWidth
    }

    /**
     * Same layout as getCloudCacheDir but returns a ".log" folder, placed under the external files
     * dir (or filesDir) when storage is scoped rather than under the cache dir.
     */
    fun getLogDir(context: Context): String {

        val root = if (isScopedStorage) {
            "${(context.getExternalFilesDir(null) ?: context.filesDir).absolutePath}/.log"
        } else {
            val base = if (isScopedStorage) appContext.filesDir.absolutePath else
                (Environment.getExternalStorageDirectory().absolutePath + "/VidStory").also { it ->
                    val ff = File(it)
                    if (ff.exists() && !ff.isDirectory) {
                        ff.delete()
                    }
                    if (!ff.exists() && !ff.mkdirs()) {
                        if (!ff.isDirectory)
                            ff.mkdirs()
                    }
                }
            "$base/.log"
        }

        TaskExecutor.executor.execute(
            PathTask(root)
        )

        return root
    }

    /**
     * Any failure while recording, for example Crashlytics not being initialised, is printed and
     * swallowed so reporting never throws back to the caller.
     */
    fun reportThrowable(throwable: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Sends filePath to the app with packageName. If that app is installed and the path is
     * non-empty, a targeted intent is built and launched with request code 4; otherwise, for a
     * non-empty path, a dialog offers a store page or a generic video chooser. The content URI is
     * taken from Assertions.getMediaContentUri first and built another way only when that returns
     * null.
     */
    fun shareToApp(activity: Activity, packageName: String, filePath: String, mimeType: String) {
        val isIG = TextUtils.equals(packageName, "com.instagram.android")
        // One package gets its own story action; every other target gets a plain ACTION_SEND.
        val intent = if (isIG) Intent("com.instagram.share.ADD_TO_STORY") else Intent(Intent.ACTION_SEND)
        var isInstalled = false
        if (ColorUtils2.isAppInstalled(activity, packageName) && !TextUtils.isEmpty(filePath)) {
            intent.setPackage(packageName)
            val image = File(filePath)
            var uri = Assertions.getMediaContentUri(activity, filePath)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    if (uri == null) {
                        uri = if (Assertions.isContentUri(filePath)) {
                            Uri.parse(filePath)
                        } else {
                            FileProvider.getUriForFile(
                                appContext,
                                AppUtils.packageName + ".fileprovider",
                                image
                            )
                        }
                    }
                    Logger.log("File Selector", "The selected file shared: " + uri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setDataAndType(uri, mimeType)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                } catch (e: IllegalArgumentException) {
                    Logger.logException("File Selector", "The selected file can't be shared: " + image, e)
                }
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, uri ?: Uri.fromFile(image))
                intent.type = mimeType
                intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            }
            // For the story target, the caller's package is passed as source_application and
            // several folders are created under that app's Android/data directory when missing.
            if (isIG) {
                intent.putExtra(
                    "source_application",
                    activity.packageName
                )
                val rootPath = (Environment.getExternalStorageDirectory().absolutePath
                        + "/Android/data/com.instagram.android")
                val ffVideos = File("$rootPath/files/videos")
                if (!ffVideos.exists()) {
                    ffVideos.mkdirs()
                }
                val ffImagesCache = File("$rootPath/files/covers")
                if (!ffImagesCache.exists()) {
                    ffImagesCache.mkdirs()
                }
                val ffMusic = File("$rootPath/files/music")
                if (!ffMusic.exists()) {
                    ffMusic.mkdirs()
                }
                val ffRendered_videos = File("$rootPath/files/rendered_videos")
                if (!ffRendered_videos.exists()) {
                    ffRendered_videos.mkdirs()
                }
                val ffCache = File("$rootPath/caches")
                if (!ffCache.exists()) {
                    ffCache.mkdirs()
                }
            }

            // Set after the whole intent is built; from here on the fallback dialog below is
            // skipped, even if resolveActivity later finds no handler and nothing is launched.
            isInstalled = true
        }
        try {
            if (isInstalled && activity.packageManager.resolveActivity(intent, 0) != null) {
                activity.startActivityForResult(intent, 4)
                AdState.shareStarted = true
                AdState.pendingActivity = activity
            }
        } catch (ex: ActivityNotFoundException) {
            if (isIG) {
                try {
                    intent.action = Intent.ACTION_SEND
                    activity.startActivityForResult(
                        Intent.createChooser(
                            intent,
                            activity.getString(R.string.ii)
                        ), 4
                    )
                    AdState.shareStarted = true
                    AdState.pendingActivity = activity
                } catch (e: Exception) {
                }

            }
        }

        if (!isInstalled && !TextUtils.isEmpty(filePath)) {
            val image = File(filePath)

            val share = Intent(Intent.ACTION_SEND)
            var uri = Assertions.getMediaContentUri(activity, filePath)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    if (uri == null) {
                        uri = if (Assertions.isContentUri(filePath)) {
                            Uri.parse(filePath)
                        } else {
                            FileProvider.getUriForFile(
                                appContext,
                                AppUtils.packageName + ".fileprovider",
                                image)
                        }
                    }
                    Logger.log("File Selector", "The selected file shared: " + uri)
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    share.setDataAndType(uri, "video/*")
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                } catch (e: IllegalArgumentException) {
                    Logger.logException("File Selector", "The selected file can't be shared: " + image, e)
                }
            } else {
                share.putExtra(Intent.EXTRA_STREAM, uri ?: Uri.fromFile(image))
                share.type = "video/*"
                share.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            }

            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.e9)
            dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

            // The title fills the dialog texts; a package outside the six listed leaves it empty,
            // so the formatted strings get an empty name.
            var title = ""
            when (packageName) {
                "com.facebook.katana" -> {
                    title = "Facebook"
                }
                "com.facebook.orca" -> {
                    title = "Messenger"
                }
                "com.instagram.android" -> {
                    title = "Instagram"
                }
                "com.whatsapp" -> {
                    title = "WhatsApp"
                }
                "com.twitter.android" -> {
                    title = "Twitter"
                }

                "com.snapchat.android" -> {
                    title = "Snapchat"
                }
            }

            val downloadViaDefault = String.format(activity.getString(R.string.ad), title)
            val downloadViaPlaystore = String.format(activity.getString(R.string.aa), title)
            val button = String.format(activity.getString(R.string.ab), title.uppercase(Locale.getDefault()))

            val downloadViaTv = dialog.findViewById<TextView>(R.id.oo)
            val searchPlaystoreTv = dialog.findViewById<TextView>(R.id.on)
            val downloadApp = dialog.findViewById<TextView>(R.id.du)
            val cancel = dialog.findViewById<TextView>(R.id.dm)
            // Only the cancel label is upper-cased here, using the activity's configured locale.
            cancel?.let { it.text = it.text.toString().uppercase(activity.resources.configuration.locale) }

            downloadViaTv.text = downloadViaDefault
            searchPlaystoreTv.text = downloadViaPlaystore
            downloadApp.text = button

            // The listeners are attached after show; each action button dismisses the dialog
            // before launching anything.
            dialog.show()
            dialog.findViewById<View>(R.id.du).setOnClickListener {
                dialog.dismiss()
                // The store link starts from the first resource and is replaced per package, so an
                // unlisted package keeps that first link.
                var id = activity.getString(R.string.qf)
                when (packageName) {
                    "com.facebook.katana" -> {
                        id = activity.getString(R.string.qf)
                    }
                    "com.facebook.orca" -> {
                        id = activity.getString(R.string.qh)
                    }
                    "com.instagram.android" -> {
                        id = activity.getString(R.string.qi)
                    }
                    "com.whatsapp" -> {
                        id = activity.getString(R.string.qz)
                    }
                    "com.twitter.android" -> {
                        id = activity.getString(R.string.qx)
                    }
                    "com.snapchat.android" -> {
                        id = activity.getString(R.string.qv)
                    }
                }
                // The device language is appended as an hl parameter; with language "en" the URI
                // is the resource value followed by "&hl=en".
                val fail = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("$id&hl=${Locale.getDefault().language}")
                )
                // This launch uses request code 0, while both share launches use 4.
                activity.startActivityForResult(fail, 0)
                AdState.shareStarted = true
                AdState.pendingActivity = activity
            }
            // Opens a chooser over the generic share intent built above, with an empty title.
            dialog.findViewById<View>(R.id.ex).setOnClickListener {
                dialog.dismiss()
                activity.startActivityForResult(
                    Intent.createChooser(
                        share,
                        ""
                    ), 4
                )
                AdState.shareStarted = true
                AdState.pendingActivity = activity
            }

            dialog.findViewById<View>(R.id.dm).setOnClickListener {
                dialog.dismiss()
            }
        }
    }


    /**
     * Returns true only when the version code stored under "NewUserVersion" equals the running
     * version; when nothing is stored, -1 is compared against the current version code.
     */
    fun isNewUser(context: Context): Boolean {
        val preference = context.getSharedPreferences("story",Context.MODE_PRIVATE)
        val lastUpdateVersion = preference.getInt("NewUserVersion",-1)
        val currentVersion = ColorUtils2.getVersionCode(context)
        return lastUpdateVersion == currentVersion
    }

    /**
     * JvmOverloads gives Java callers overloads for the default arguments, and the 60dp offset
     * default is converted to pixels again on each call.
     */
    @JvmOverloads
    fun showToast(text: String, duration: Int = Toast.LENGTH_SHORT, yOffset: Int = ColorUtils2.dpToPx(MyApplication.appContext,60F).toInt()): Toast? {
        // Exceptions are printed and swallowed; if makeText itself throws, the method returns the
        // toast from the previous call.
        try {
            lastToast = Toast.makeText(MyApplication.appContext, text, duration)
            lastToast!!.setText(text)
            lastToast!!.setDuration(duration)
            lastToast!!.setGravity(Gravity.BOTTOM or Gravity.CENTER, 0, yOffset)
            lastToast!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return lastToast
    }


    /**
     * runOnUiThread runs the block at once when called on the UI thread, so the toast is returned;
     * from another thread the block is posted and the method returns before it runs, giving null.
     */
    fun showToastOnUiThread(activity: Activity?, toast: String): Toast? {
        var toast2: Toast? = null
        if (activity == null) return null
        try {
            activity.runOnUiThread {
                toast2 = Toast.makeText(activity.applicationContext, toast, Toast.LENGTH_LONG)
                toast2?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return toast2
    }

    /**
     * Shows the storage error on the UI thread. Any nonzero duration, for example
     * Toast.LENGTH_LONG (1), goes through showToast; a duration of 0, which is Toast.LENGTH_SHORT,
     * builds a toast with a custom view and shows it long.
     */
    fun showSdCardError(activity: Activity, duration: Int) {
        val sdCardName = activity.resources.getString(R.string.id)

        val errorString = String.format(activity.getString(R.string.i4), sdCardName)
        try {
            activity.runOnUiThread(Runnable {
                if (duration != 0) {
                    showToast(errorString, duration)
                    return@Runnable
                }
                val toast = Toast.makeText(activity, errorString, duration)
                val ll = LinearLayout(activity)
                ll.orientation = LinearLayout.HORIZONTAL
                ll.setBackgroundResource(R.drawable.d9)
                ll.gravity = Gravity.CENTER_VERTICAL
                val tv = TextView(activity)
                tv.textSize = 14.0f
                tv.setTextColor(android.graphics.Color.WHITE)
                tv.gravity = Gravity.CENTER_VERTICAL
                // The padding is in raw pixels, not dp, so its visible size varies with screen
                // density.
                tv.setPadding(30, 30, 30, 30)
                tv.text = errorString
                ll.addView(tv)
                toast.setView(ll)
                toast.setDuration(Toast.LENGTH_LONG)
                toast.setGravity(Gravity.BOTTOM or Gravity.CENTER, 0, ColorUtils2.dpToPx(activity, 60F).toInt())
                toast.show()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Adds 0.5 before truncating so the result rounds half up: 3dp at density 1.5 gives 4.5 + 0.5
     * = 5.0, returned as 5.
     */
    fun dpToPx(dp: Float): Int {
        val resources = appContext.getResources()
        val metrics = resources.displayMetrics
        return (dp * metrics.density + 0.5f).toInt()
    }
}
