package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.activity.result.ActivityResultLauncher

/** Network state and the storage permission. */
object ConnectionChecker {
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun requestStoragePermission(activity: Activity?, launcher: ActivityResultLauncher<String>?) {
        if (activity != null) {
            launcher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}

fun Context.isNetworkConnected(): Boolean = ConnectionChecker.isConnected(this)

fun Context.isNetworkAvailable(): Boolean = ConnectionChecker.isConnected(this)
