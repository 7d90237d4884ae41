package unnamed

/**
 * A font of the text panel's font list: one the app carries (a regular and a bold file, its
 * picture), or one of the store's (fontItem, downloaded on first use; type 1 and 2 are Pro).
 */
class FontFamily(
    @JvmField val name: String,
    @JvmField val fontPath: String,
    @JvmField val boldAssetPath: String?,
    @JvmField val iconRes: Int
) {
    @JvmField
    var packageName = name

    @JvmField
    var fontItem: FontItem? = null

    @JvmField
    var type = 0

    /** A store font: its file is the font of its package's archive, in the font folder. */
    constructor(item: FontItem) : this(FontFileUtils.getFontName(item.iconUrl ?: item.packageName)!!,
        FontFileUtils.getFontPath(FontFileUtils.getFontName(item.iconUrl ?: item.packageName)!!), null, 0) {
        packageName = item.packageName
        fontItem = item
        type = item.downloadStatus
    }

    /** Whether path is this font's regular or bold file. */
    fun matches(path: String?): Boolean = path != null && (path == fontPath || path == boldAssetPath)
}
