package unnamed;

import kotlinx.coroutines.NotCompleted;

/**
 * Adds no members; joins ErrorHandler with the NotCompleted interface.
 */
public abstract class BaseTask extends ErrorHandler implements NotCompleted {
}
