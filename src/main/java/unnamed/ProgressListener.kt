package unnamed

/**
 * Follows DownloadManager: a store package's download (the main screen) and a file becoming
 * ready on disk (the store's template previews). Each listener overrides what it uses.
 */
interface ProgressListener {
    fun onTemplateDownloadStarted(packageName: String) {}
    fun onTemplateDownloadProgress(packageName: String, progress: Int) {}
    fun onTemplateDownloaded(packageName: String, path: String) {}
    fun onTemplateDownloadCanceled(packageName: String, isError: Boolean) {}

    fun onDownloadStart(packageName: String?) {}
    fun onDownloadProgress(packageName: String?, progress: Int) {}
    fun onDownloadComplete(packageName: String?, isFinish: Boolean) {}
    fun onItemFileReady(path: String?, url: String?) {}
}
