package unnamed;

/**
 * {@link ClassProvider} that exposes its target class.
 */
public interface TargetTypeProvider extends ClassProvider {
  /**
   * Returns the target type associated with the object.
   */
  Class<?> getTargetType();
}
