package unnamed

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/*
 * Stand-in for kotlinx-coroutines-android's HandlerDispatcher and HandlerContext under the
 * names the copy MainThreadHandler uses: the library builds the dispatcher for the handler.
 */

typealias BaseHandlerWrapper = HandlerDispatcher

fun HandlerWrapper(handler: Handler, name: String?, invokeImmediately: Boolean): BaseHandlerWrapper =
    handler.asCoroutineDispatcher(name).let { if (invokeImmediately) it.immediate else it }
