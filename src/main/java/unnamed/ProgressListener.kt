package unnamed

/** Follows a store package's download (DownloadManager). */
interface ProgressListener {
    fun onTemplateDownloadStarted(packageName: String)
    fun onTemplateDownloadProgress(packageName: String, progress: Int)
    fun onTemplateDownloaded(packageName: String, path: String)
    fun onTemplateDownloadCanceled(packageName: String, isError: Boolean)
}
