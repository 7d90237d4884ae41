package unnamed;

import kotlin.reflect.KDeclarationContainer;

/**
 * Declares no members; it only adds the type parameter T to KDeclarationContainer.
 */
public interface TypedMarker2<T> extends KDeclarationContainer {
}
