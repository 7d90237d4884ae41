package unnamed

import org.json.JSONObject

/** A track of the store's music catalogue (music.json). */
class MusicItem : AppInfo() {
    /** Where the track is downloaded from. */
    @JvmField
    var url = ""

    /** Who made the track, and where they are found: the track's credit (MusicData). */
    @JvmField
    var author = ""
    @JvmField
    var authorUrl = ""

    companion object {
        /** Null when the entry has no name. */
        @JvmStatic
        fun fromJson(json: JSONObject): MusicItem? {
            val name = json.optString("name")
            if (name.isEmpty()) return null
            return MusicItem().apply {
                packageName = name
                packageID = json.optString("packageID")
                bytesDownloaded = json.optInt("startVersion")
                downloadStatus = json.optInt("activeType")
                installCount = json.optInt("order")
                iconUrl = resolveUrl(json.optString("packageURL"))
                url = resolveUrl(json.optString("url"))
                author = json.optString("author")
                authorUrl = resolveUrl(json.optString("authorURL"))
            }
        }
    }
}
