/*
 * Builds the list the filter screen shows. It starts with an unfiltered entry, then adds one entry
 * per level of each store filter package. Each entry's lookupPath points into that package's
 * filter folder.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import java.io.File

/** The filter screen's list: ORIGINAL, then each filter of the store's filter packages. */
object FilterRepository {
    @JvmStatic
    fun getFilters(context: Context?): List<VideoFileInfo> {
        val items = ArrayList<VideoFileInfo>()
        items.add(VideoFileInfo("ORIGINAL", FilterProperty(), 0))
        // Copies the ShopItemInfo entries out while holding the store list's lock, so the loop
        // below runs without the lock.
        val packages = synchronized(CloudStoreManager.instance.filterItems) {
            CloudStoreManager.instance.filterItems.filterIsInstance<ShopItemInfo>()
        }
        for ((type, item) in packages.withIndex()) {
            val color = try {
                Color.parseColor(item.color)
            } catch (e: RuntimeException) {
                Color.GRAY
            }
            // A rank of 0 or less still gives one entry. For example, package p with rank 3 gives
            // p1, p2 and p3.
            for (index in 1..maxOf(1, item.rank)) {
                val name = item.packageName + index
                val property = FilterProperty().apply {
                    leftFilterName = name
                    lookupPath = DownloadPaths.getFilterPath(item.packageName) + File.separator + name
                    isPro = item.isStatusActive
                }
                items.add(VideoFileInfo(name, property, type + 1, item, index.toString(), color))
            }
        }
        return items
    }
}
