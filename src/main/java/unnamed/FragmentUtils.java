package unnamed;

/**
 * Small helpers shared by many files.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
