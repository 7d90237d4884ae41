package com.jalralin.collagemaker.retrofit

import android.content.Context
import com.jalralin.collagemaker.MyApplication
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.ResponseBody
import retrofit2.Call
import unnamed.CloudStoreManager
import unnamed.DownloadItem
import unnamed.FileDownloader
import unnamed.FontItem
import unnamed.ProgressListener
import unnamed.TaskExecutor

/**
 * Downloads a store package's files (DownloadItem: url and target path) one after another on a
 * background thread and reports start, progress, the end and a cancel to the listeners, on the
 * main thread.
 */
class DownloadManager private constructor() {

    val listeners = CopyOnWriteArrayList<ProgressListener>()

    /** Set by the loading view's cancel button; the running download stops after its file. */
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

    /** A font shows in the store once its thumbnail is on disk. */
    fun hasFontThumbnail(font: FontItem): Boolean = File(font.thumbPath).length() > 0

    fun download(packageName: String, items: List<DownloadItem>) {
        cancelled = false
        post { listeners.forEach { it.onTemplateDownloadStarted(packageName) } }
        TaskExecutor.executor.execute {
            var done = 0
            for (item in items) {
                if (cancelled || !FileDownloader.instance.downloadFile(item.url, item.path)) {
                    val error = !cancelled
                    post { listeners.forEach { it.onTemplateDownloadCanceled(packageName, error) } }
                    return@execute
                }
                done++
                val progress = done * 100 / items.size
                post { listeners.forEach { it.onTemplateDownloadProgress(packageName, progress) } }
            }
            post { listeners.notifyDownloaded(packageName) }
        }
    }

    private fun post(block: () -> Unit) {
        MyApplication.mainHandler.post(block)
    }

    companion object {
        private val instance = DownloadManager()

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
