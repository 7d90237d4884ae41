/*
 * Answers whether a network is connected and asks for the photo-reading permission. The permission
 * is picked by Android version, so the check and the request always name the same one. The Context
 * extensions at the end only forward to isConnected.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/** Network state and the storage permission. */
object ConnectionChecker {
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        // A missing connectivity service and having no active network both count as not connected.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** Whether the app may read the device's photos and videos. */
    @JvmStatic
    fun hasStoragePermission(context: Context?): Boolean = context != null &&
        ContextCompat.checkSelfPermission(context, storagePermission()) == PackageManager.PERMISSION_GRANTED

    /** The permission that grants reading photos: READ_MEDIA_IMAGES from Android 13 on. */
    @JvmStatic
    fun storagePermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.WRITE_EXTERNAL_STORAGE

    @JvmStatic
    fun requestStoragePermission(activity: Activity?, launcher: ActivityResultLauncher<String>?) {
        // With no activity or no launcher, nothing is asked. The user's answer comes back through
        // the launcher's own callback.
        if (activity != null) {
            launcher?.launch(storagePermission())
        }
    }
}

fun Context.isNetworkConnected(): Boolean = ConnectionChecker.isConnected(this)

fun Context.isNetworkAvailable(): Boolean = ConnectionChecker.isConnected(this)
