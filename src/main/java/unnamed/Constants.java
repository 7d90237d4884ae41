package unnamed;

public final class Constants {
    /**
     * Every reader gets the same WorkDispatchers.DEFAULT instance.
     */
    public static final WorkDispatcher defaultExecutor = WorkDispatchers.DEFAULT;
}
