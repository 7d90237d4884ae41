/*
 * Shared mutable state: a reusable key slot and a cache from multi-class keys to lists of classes.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ComponentRegistry {
	public final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();
	public final ArrayMap<MultiClassKey, List<Class<?>>> classCache = new ArrayMap<>();
}
