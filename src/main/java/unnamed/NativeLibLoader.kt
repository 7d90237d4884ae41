package unnamed

import android.content.Context
import android.os.Build
import java.io.File

/** Finds a library's files inside the installed APKs (NativeLibFinder). */
interface LibraryLocator

/**
 * Loads a native library the system loader could not: copies it out of the app's APK (the ABI
 * folders in turn) into the app's files and loads that copy.
 */
class NativeLibLoader {
    fun interface LoadListener {
        fun onLoaded(library: String)
    }

    fun loadLibrary(context: Context, library: String, version: String?, listener: LoadListener?) {
        val fileName = System.mapLibraryName(library)
        val target = File(context.getDir("lib", Context.MODE_PRIVATE), if (version == null) fileName else "$fileName.$version")
        if (!target.exists()) {
            val entry = NativeLibFinder().findLibraryEntry(context, Build.SUPPORTED_ABIS, fileName, this)
                ?: throw UnsatisfiedLinkError("$fileName is not in the APK")
            entry.zipFile.use { zip ->
                zip.getInputStream(entry.zipEntry).use { input ->
                    target.outputStream().use { input.copyTo(it) }
                }
            }
        }
        System.load(target.absolutePath)
        listener?.onLoaded(library)
    }
}
