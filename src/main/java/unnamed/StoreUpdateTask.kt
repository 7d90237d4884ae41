/*
 * Runs one store catalogue refresh on whatever thread executes it: it downloads into the named
 * file in app storage, reloads on success, then releases the flag and notifies the store's
 * handler. The five factory functions below bind each catalogue's URL, file name, flag, message
 * and loader, so a caller only picks which one to run.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fetches one store catalogue from the server into the app's files and reloads it; [running]
 * is cleared and [doneMessage] sent to the store's handler whether or not the fetch worked.
 */
class StoreUpdateTask(
    private val owner: CloudStoreManager,
    private val url: String,
    private val fileName: String,
    private val running: AtomicBoolean,
    private val doneMessage: Int,
    private val reload: CloudStoreManager.() -> Unit
) : Runnable {
    override fun run() {
        val file = CloudStoreManager.appContext.getFileStreamPath(fileName)
        // The loader is called only when downloadFile reports success, so a failed fetch never
        // calls it.
        if (FileDownloader.instance.downloadFile(url, file.absolutePath)) {
            owner.reload()
        }
        // The flag is cleared before the message is sent, so a handler reacting to doneMessage can
        // start another update of the same catalogue.
        running.set(false)
        owner.handler.sendEmptyMessage(doneMessage)
    }
}

/**
 * Each factory passes its loader as a receiver lambda, which run calls on owner.
 */
fun FilterUpdateTask(owner: CloudStoreManager) = StoreUpdateTask(owner, DownloadPaths.filterPath,
    CloudStoreManager.FILTER_CONFIG_FILE_NAME, owner.filterUpdating,
    CloudStoreManager.MSG_FILTER_CONFIG_UPDATED_COMPLETED) { loadFilterConfig() }

fun TemplateUpdateTask(owner: CloudStoreManager) = StoreUpdateTask(owner, DownloadPaths.templatePath,
    CloudStoreManager.TEMPLATE_CONFIG_FILE_NAME, owner.templateUpdating,
    CloudStoreManager.MSG_TEMPLATE_CONFIG_UPDATED_COMPLETED) { loadTemplateConfig() }

fun MusicUpdateTask(owner: CloudStoreManager) = StoreUpdateTask(owner, DownloadPaths.musicPath,
    CloudStoreManager.MUSIC_CONFIG_FILE_NAME, owner.musicUpdating,
    CloudStoreManager.MSG_MUSIC_CONFIG_UPDATED_COMPLETED) { loadMusicConfig() }

fun FontUpdateTask(owner: CloudStoreManager) = StoreUpdateTask(owner, DownloadPaths.fontPath,
    CloudStoreManager.FONT_CONFIG_FILE_NAME, owner.fontUpdating,
    CloudStoreManager.MSG_FONT_CONFIG_UPDATED_COMPLETED) { loadFontConfig() }

fun FontAnimUpdateTask(owner: CloudStoreManager) = StoreUpdateTask(owner, DownloadPaths.fontAnimPath,
    CloudStoreManager.FONT_ANIM_CONFIG_FILE_NAME, owner.fontAnimUpdating,
    CloudStoreManager.MSG_FONT_ANIM_CONFIG_UPDATED_COMPLETED) { loadFontAnimConfig() }
