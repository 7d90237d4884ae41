package com.jalralin.collagemaker.retrofit

import android.content.Context
import com.jalralin.collagemaker.MyApplication
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream
import okhttp3.ResponseBody
import retrofit2.Call
import unnamed.AppInfo
import unnamed.CloudStoreManager
import unnamed.DownloadItem
import unnamed.DownloadPaths
import unnamed.FileDownloader
import unnamed.FontItem
import unnamed.ObjectFactory
import unnamed.ProgressListener

/**
 * Downloads a store package's files (DownloadItem: url and target path) one after another with
 * FileDownloader and reports start, progress, the end and a cancel to the listeners, on the main
 * thread.
 */
class DownloadManager internal constructor() {

    val listeners = CopyOnWriteArrayList<ProgressListener>()

    /** The packages being downloaded, each with how far it is (0-100). */
    val downloadingTasks = ConcurrentHashMap<String, Int>()

    /** How far the package's download is, or null while it is not downloading. */
    fun getProgress(packageName: String): Int? = downloadingTasks[packageName]

    /** Set by the loading view's cancel button, which also cancels [downloadCall]. */
    @Volatile
    var cancelled = false

    @Volatile
    var downloadCall: Call<ResponseBody>? = null

    fun addListener(listener: ProgressListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: ProgressListener) {
        listeners.remove(listener)
    }

    /** The store whose packages this downloads. */
    val shopData: CloudStoreManager
        get() = CloudStoreManager.instance

    /** Tells the listeners that the file at [path] is on disk. */
    fun notifyFileReady(path: String, url: String? = null) {
        post { listeners.forEach { it.onItemFileReady(path, url) } }
    }

    /** Downloads files that belong to no package ([packageName] null), such as thumbnails. */
    fun startDownload(packageName: String?, items: List<DownloadItem>) {
        download(packageName ?: "", items)
    }

    /** A font shows in the store once its thumbnail is on disk; a missing one is fetched first. */
    fun hasFontThumbnail(font: FontItem): Boolean = File(font.thumbPath).length() > 0 ||
        font.thumbUrl?.let { FileDownloader.instance.downloadFile(it, font.thumbPath) } == true

    /** Downloads a store font (its archive of font files) into the font folder. */
    fun startDownload(item: AppInfo) {
        download(item.packageName, listOf(DownloadItem(item.iconUrl!!, "${DownloadPaths.getFontDir()}/${item.packageName}.zip", item.packageName, true)))
    }

    /**
     * Downloads a filter package's archive (its look-up tables, unpacked into the package's
     * filter folder), reported as the package "filter_" + fileName.
     */
    fun download(item: AppInfo?, fileName: String) {
        val url = item?.iconUrl ?: return
        val path = DownloadPaths.getFilterPath(item.packageName) + File.separator + fileName + ".zip"
        download("filter_$fileName", listOf(DownloadItem(url, path, null, true)))
    }

    fun download(packageName: String, items: List<DownloadItem>) {
        cancelled = false
        downloadingTasks[packageName] = 0
        post { listeners.forEach { it.onTemplateDownloadStarted(packageName) } }
        downloadFrom(packageName, items, 0)
    }

    /**
     * Fetches items[index] through [downloadCall] (the loading view's cancel stops it), then the
     * next. An item marked force is an archive: it is unpacked in its own folder (a template's
     * res.zip into the template folder, a font zip into the font folder). An item with a name is
     * then marked "HasDownload_<name>", and after the last item the package is.
     */
    private fun downloadFrom(packageName: String, items: List<DownloadItem>, index: Int) {
        val iab = MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
        if (index == items.size) {
            if (packageName.isNotEmpty()) iab.edit().putBoolean("HasDownload_$packageName", true).apply()
            downloadingTasks.remove(packageName)
            post { listeners.notifyDownloaded(packageName) }
            return
        }
        val item = items[index]
        downloadCall = FileDownloader.instance.download(packageName, item.url, item.path, object : ProgressListener {
            override fun onDownloadProgress(tag: String?, progress: Int) {
                val total = (index * 100 + progress) / items.size
                downloadingTasks[packageName] = total
                post { listeners.forEach { it.onTemplateDownloadProgress(packageName, total) } }
            }

            override fun onDownloadComplete(tag: String?, isFinish: Boolean) {
                val file = File(item.path)
                if (isFinish && !cancelled && (!item.force || unpack(file))) {
                    item.name?.let { iab.edit().putBoolean("HasDownload_$it", true).apply() }
                    downloadFrom(packageName, items, index + 1)
                } else {
                    val error = !cancelled
                    downloadingTasks.remove(packageName)
                    post { listeners.forEach { it.onTemplateDownloadCanceled(packageName, error) } }
                }
            }
        })
    }

    /**
     * Unpacks an archive into its own folder, entries outside it refused. (AppUtils3.unzip, which
     * does the same, is not in the build yet.)
     */
    private fun unpack(archive: File): Boolean = try {
        val folder = archive.parentFile!!.canonicalFile
        ZipInputStream(archive.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach { entry ->
                val file = File(folder, entry.name).canonicalFile
                if (!file.path.startsWith(folder.path + File.separator)) throw IOException("outside: ${entry.name}")
                file.parentFile!!.mkdirs()
                file.outputStream().use { zip.copyTo(it) }
            }
        }
        true
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }

    private fun post(block: () -> Unit) {
        MyApplication.mainHandler.post(block)
    }

    companion object {
        private val instance = ObjectFactory.INSTANCE.invoke() as DownloadManager

        @JvmField
        var context: Context? = null

        @JvmStatic
        fun getInstance(): DownloadManager = instance
    }
}

/** Tells the listeners that the package is downloaded (its files are in place). */
fun List<ProgressListener>.notifyDownloaded(packageName: String) {
    forEach { it.onTemplateDownloaded(packageName, "") }
}
