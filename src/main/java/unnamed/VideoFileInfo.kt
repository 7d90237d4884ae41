package unnamed

import java.io.File

/**
 * An item of the filter screen's list: ORIGINAL, or filter id of a store package (appInfo), whose
 * look-up table fileName is downloaded into the package's filter folder and whose thumbnail is
 * url. Items of one package share their type (the list leaves a wider gap between types).
 */
class VideoFileInfo(
    val name: String,
    val filterProperty: FilterProperty,
    val type: Int,
    val appInfo: ShopItemInfo? = null,
    val id: String? = null,
    val backgroundColor: Int = 0,
) {
    val folder: String? = appInfo?.packageName

    /** The look-up table's file, also the package archive's name. */
    val fileName: String
        get() = folder + id

    /** The thumbnail the store sync keeps beside the package's tables. */
    val url: String? = folder?.let { DownloadPaths.getFilterPath(it) + File.separator + "thumb" + id }

    /** ORIGINAL is drawn through the filter chain; store filters show their thumbnails. */
    val useGpu: Boolean
        get() = appInfo == null
}
