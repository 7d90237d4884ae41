/*
 * Builds a ShopItemInfo from a shop JSON object by copying its keys onto AppInfo fields, resolving
 * URL strings through AppInfo.resolveUrl. Some keys are read without being stored. An item whose
 * activeType is 0 also clears its flag in the "iab" preferences.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.jalralin.collagemaker.MyApplication
import org.json.JSONObject
import java.util.Locale

class ShopItemInfo : AppInfo() {
    var thumbUrl: String? = null
    var color: String? = null
    var letter: String? = null
    var encrypted = false
    var encryptType = 0


    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): ShopItemInfo {
            val info = ShopItemInfo()
            try {
                json.toString()
                info.bytesDownloaded = json.optInt("startVersion")
                info.downloadStatus = json.optInt("activeType")
                info.installCount = json.optInt("order")
                info.isEnabled = json.optBoolean("showInTab")
                info.sizeBytes = json.optInt("orderInTab")
                json.optBoolean("showInHome")
                json.optInt("orderInHome")
                info.encrypted = json.optBoolean("encrypted")
                // encryptType defaults to -1 when the key is absent; an item marked encrypted with
                // no type then gets type 2, and an unencrypted one keeps -1.
                info.encryptType = json.optInt("encryptType", -1)
                if (info.encryptType == -1 && info.encrypted) {
                    info.encryptType = 2
                }
                info.versionName = AppInfo.resolveUrl(json.optString("iconURL"))
                AppInfo.resolveUrl(json.optString("unlockIconUrl"))
                info.thumbUrl = AppInfo.resolveUrl(json.optString("thumbUrl"))
                info.packageID = json.optString("packageID")
                // The ID is lowercased with the English locale so that the result does not depend
                // on the device locale.
                info.packageID = info.packageID.lowercase(Locale.ENGLISH)
                val i = info.packageID.indexOf(".")
                // packageName is everything after the first dot, so "a.b.c" gives "b.c"; an ID
                // with no dot is used whole.
                info.packageName =
                    if (i >= 0) info.packageID.substring(i + 1) else info.packageID
                // activeType 0 stores false under the package name in the "iab" preferences; apply
                // writes it asynchronously.
                if (info.downloadStatus == 0) {
                    val context = MyApplication.appContext
                    val id = info.packageName
                    val sharedPreferences = if (context == null) {
                        MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
                    } else {
                        context.getSharedPreferences("iab", Context.MODE_PRIVATE)
                    }
                    sharedPreferences.edit().putBoolean(id, false).apply()
                }
                info.color = json.optString("color")
                info.rank = json.optInt("count")
                info.letter = json.optString("letter")
                info.iconUrl = AppInfo.resolveUrl(json.optString("packageURL"))
                // The optional salePage object is parsed separately by TemplateConfig.parse.
                info.detailInfo = TemplateConfig.parse(json.optJSONObject("salePage"))
            } catch (e: Exception) {
                Log.w("ShopItemInfo", "Failed to parse shop item", e)
            }
            return info
        }
    }

}
