package unnamed

import android.content.res.AssetManager
import java.io.File
import java.io.IOException
import java.nio.charset.Charset

/** File copies for the app's fonts. */
object FileUtils {
    /** Copies [src] to [dest] (folders made as needed); false if it fails. */
    @JvmStatic
    fun copyFile(src: File, dest: File): Boolean {
        return try {
            dest.parentFile?.mkdirs()
            src.copyTo(dest, overwrite = true)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /** Deletes the file at [path]; false if it isn't there. */
    @JvmStatic
    fun deleteFile(path: String): Boolean = File(path).delete()

    /** True when a file is at [path] (null: no). */
    @JvmStatic
    fun exists(path: String?): Boolean = path != null && File(path).exists()

    @JvmStatic
    fun isExist(path: String?): Boolean = exists(path)

    /** True for a file at [path] that has content (a font that can be loaded). */
    @JvmStatic
    fun isValid(path: String?): Boolean = exists(path) && File(path!!).length() > 0

    /** Copies the asset [name] to [destPath] (folders made as needed). */
    @JvmStatic
    fun copyAssetFile(assets: AssetManager, name: String, destPath: String) {
        val dest = File(destPath)
        dest.parentFile?.mkdirs()
        assets.open(name).use { input -> dest.outputStream().use { input.copyTo(it) } }
    }
}

fun File.readFileText(charset: String): String = readText(Charset.forName(charset))
