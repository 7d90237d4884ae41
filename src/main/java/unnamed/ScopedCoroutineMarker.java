package unnamed;

/**
 * Marker type that adds no members to Job.
 */
public interface ScopedCoroutineMarker extends Job {
}
