package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's background threads for file and network work. */
object TaskExecutor {
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
