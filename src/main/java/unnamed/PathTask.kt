package unnamed

import java.io.File

/** Makes sure a folder exists. */
class PathTask(private val path: String) : Runnable {
    override fun run() {
        File(path).mkdirs()
    }
}
