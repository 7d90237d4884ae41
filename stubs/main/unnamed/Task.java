package unnamed;

/**
 * Stand-in for kotlinx.coroutines' DispatchedTask (internal to the library, so Kotlin code
 * outside it can't name it): a task the event-loop copy (TaskScheduler) queues and runs.
 */
public abstract class Task<T> implements Runnable {
}
