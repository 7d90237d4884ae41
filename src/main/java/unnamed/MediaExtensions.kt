package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.security.MessageDigest
import org.renrerix.asset.LottieTemplateImageAsset

/*
 * The Kotlin forms (extensions and top-level functions) under which the picker and
 * handleFragmentResult call helpers that AppUtils3, ImageUtils, Assertions, TextFormatUtils and
 * RecyclerClickListener hold.
 */

/** The media a slot was filled with (the picked file, before any copy), "" for none. */
var LottieTemplateImageAsset.orgPath: String
    get() = AppUtils3.getOrgPath(this)
    set(value) = AppUtils3.setOrgPath(this, value)

/** The media the picker chose for a slot, until handleFragmentResult takes it. */
var LottieTemplateImageAsset.orgTempPath: String
    get() = getExtData<String?>("orgTempPath") ?: ""
    set(value) = AppUtils3.setOrgTempPath(this, value)

var LottieTemplateImageAsset.filterProperty: FilterProperty
    get() = AppUtils3.getFilterProperty(this)
    set(value) = AppUtils3.setFilterProperty(this, value)

/** A file that is there and has content. */
fun String?.isValidFile(): Boolean = FileUtils.isValid(this)

fun String.toUri(): Uri = Assertions.toUri(this)

fun Bitmap?.rotateBitmap(degree: Int): Bitmap? = ImageUtils.rotateBitmap(this, degree)

fun View?.setViewVisible(visible: Boolean) = TextFormatUtils.setViewVisible(this, visible)

fun TextView?.setTitleCaseText() = TextFormatUtils.setTitleCaseText(this)

fun RecyclerView.setOnItemClickListener(listener: RecyclerClickListener.ItemClickListener?) =
    RecyclerClickListener.attach(this).setOnItemClickListener(listener)

/** The order of a folder's media once photos and videos are merged into it. */
@Suppress("UNCHECKED_CAST")
val fileItemComparator: Comparator<FileItem> = TimestampComparator.INSTANCE as Comparator<FileItem>

/** The MD5 of the file at path (32 hex digits), "" when it can't be read. */
fun md5(path: String): String = try {
    val digest = MessageDigest.getInstance("MD5")
    File(path).inputStream().use { input ->
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            digest.update(buffer, 0, read)
        }
    }
    digest.digest().joinToString("") { "%02x".format(it) }
} catch (e: Exception) {
    Logger.logException("Md5", "md5 of $path failed", e)
    ""
}

/** A light screen: the status bar's icons turn dark. */
fun applyStatusBar(context: Context?) {
    val decor = (context as? Activity)?.window?.decorView ?: return
    @Suppress("DEPRECATION")
    decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}
