package unnamed

// Invokes the suspend block with the given receiver.
suspend fun <R, T> CoroutineBlockRunner(receiver: R, block: suspend R.() -> T): T = block(receiver)
