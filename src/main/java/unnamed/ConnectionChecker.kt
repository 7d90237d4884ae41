package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/** Network state and the storage permission. */
object ConnectionChecker {
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** Whether the app may read the device's photos and videos. */
    @JvmStatic
    fun hasStoragePermission(context: Context?): Boolean = context != null &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun requestStoragePermission(activity: Activity?, launcher: ActivityResultLauncher<String>?) {
        if (activity != null) {
            launcher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}

fun Context.isNetworkConnected(): Boolean = ConnectionChecker.isConnected(this)

fun Context.isNetworkAvailable(): Boolean = ConnectionChecker.isConnected(this)
