/*
 * Models one downloadable store item: its identifiers, version, icon, rank, download counters and
 * a cache lifetime, along with flags derived from downloadStatus. hasDownloaded reads a stored
 * flag from the "iab" preferences using the key prefix "HasDownload_" and packageName. Equality
 * and hashing go by packageName alone. resolveUrl turns a relative address into one based on
 * StoreConfig.storeUrl.
 */
package unnamed

import com.jalralin.collagemaker.MyApplication
import unnamed.UrlConfig as StoreConfig
import android.content.Context

abstract class AppInfo {

    // Identifier of a package.
    lateinit var packageName: String

    // Identifier of a package.
    lateinit var packageID: String

    @JvmField
    var versionName: String? = null
    @JvmField
    var iconUrl: String? = null

    @JvmField
    var rank: Int = 0

    @JvmField
    var detailInfo: TemplateConfig? = null

    @JvmField
    var downloadStatus = 0

    @JvmField
    var bytesDownloaded = 0

    /** The app version this item needs, kept in bytesDownloaded. */
    val startVersion: Int
        get() = bytesDownloaded

    @JvmField
    var installCount = 0

    @JvmField
    var sizeBytes = 0

    @JvmField
    var lastUpdateTime: Long = 0
    @JvmField
    var cacheMaxAgeSeconds: Int = 7 * 24 * 60 * 60//一周

    var isEnabled = false

    /**
     * A status of 2 counts as both installed and active, a status of 1 only as active, and any
     * other value as neither.
     */
    val isInstalled: Boolean
        get() = downloadStatus == 2

    val isStatusActive: Boolean
        get() {
            return (downloadStatus == 1
                    || downloadStatus == 2)
        }

    open fun hasDownloaded(): Boolean {
        // When AppUtils.appContext is null, the MyApplication context opens the same "iab" file
        // instead.
        val preferences = AppUtils.appContext?.getSharedPreferences("iab", Context.MODE_PRIVATE)
            ?: MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
        return FragmentUtils.getBooleanWithPrefix("HasDownload_", packageName, preferences, false)
    }

    override fun equals(other: Any?): Boolean {
        // An empty packageName on either side gives false, even when an object is compared with
        // itself.
        if (other is AppInfo && packageName.isNotEmpty() && other.packageName.isNotEmpty()) {
            if (packageName.contentEquals(other.packageName)) {
                return true
            }

            return super.equals(other)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // Objects that are equal share a packageName, so this hash agrees with equals.
        return packageName.hashCode()
    }

    companion object {
        @JvmStatic
        fun resolveUrl(url: String): String {
            var v = url
            if (url.isNotBlank()) {
                if (!url.startsWith("http") && !url.startsWith("file")) {
                    v = FragmentUtils.appendUrl(StringBuilder(), StoreConfig.storeUrl, url)
                }
            } else {
                return url
            }
            return v
        }
    }
}
