package unnamed;

import kotlin.reflect.KDeclarationContainer;

/**
 * {@link KDeclarationContainer} that exposes its target class.
 */
public interface TargetTypeProvider extends KDeclarationContainer {
  /**
   * Returns the target type associated with the object.
   */
  Class<?> getTargetType();
}
