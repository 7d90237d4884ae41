package unnamed;

/**
 * Adds no members; joins ErrorHandler with the TaskContract interface.
 */
public abstract class BaseTask extends ErrorHandler implements TaskContract {
}
