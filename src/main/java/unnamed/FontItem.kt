package unnamed

import org.json.JSONObject

/** A font of the store's font catalogue (font.json). */
class FontItem : AppInfo() {
    var thumbUrl: String? = null
    lateinit var thumbPath: String

    companion object {
        /** Null when the entry has no name. Files go under [rootPath]/font. */
        @JvmStatic
        fun fromJson(rootPath: String, json: JSONObject): FontItem? {
            val name = json.optString("name")
            if (name.isEmpty()) return null
            return FontItem().apply {
                packageName = name
                packageID = json.optString("packageID")
                bytesDownloaded = json.optInt("startVersion")
                downloadStatus = json.optInt("activeType")
                installCount = json.optInt("order")
                iconUrl = resolveUrl(json.optString("packageURL"))
                thumbUrl = resolveUrl(json.optString("iconURL"))
                thumbPath = "$rootPath/font/thumb/$name"
            }
        }
    }
}
