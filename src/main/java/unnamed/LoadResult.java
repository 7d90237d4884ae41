package unnamed;

/**
 * What a finished load hands to {@link LoadCallback#onResult}.
 */
public class LoadResult {
}
