/*
 * Builds a main-looper handler wrapper once when the file loads, and creates handlers that post
 * asynchronous messages: the public factory is used on API 28 and above, reflection below it, and
 * a plain handler is the fallback.
 */
@file:JvmName("MainThreadHandler")

package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting

/**
 * If creating the handler throws, the wrapper stays null rather than failing the file's
 * initialization.
 */
private val mainHandlerWrapper: BaseHandlerWrapper? = runCatching {
    HandlerWrapper(createHandler(Looper.getMainLooper(), true), null, false)
}.getOrNull()

@VisibleForTesting
fun createHandler(looper: Looper, async: Boolean): Handler {
    if (!async) {
        return Handler(looper)
    }

    if (Build.VERSION.SDK_INT >= 28) {
        val handler = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
        return handler as Handler
    }
    // Older releases: look up the async constructor reflectively, falling back to a plain handler
    val constructor = try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        return Handler(looper)
    }
    return constructor.newInstance(looper, null, true)
}
