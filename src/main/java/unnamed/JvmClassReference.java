/*
 * Identifies a type by its JVM class alone: equality and hash depend only on the class, and the
 * module name is null-checked but not kept.
 */
package unnamed;

/**
 * {@link TargetTypeProvider} implementation for referencing a given JVM {@link Class}.
 */
public final class JvmClassReference implements TargetTypeProvider {
    public final Class<?> jClass;

    public JvmClassReference(Class<?> jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @Override
    public Class<?> getTargetType() {
        return this.jClass;
    }

    @Override
    public boolean equals(Object obj) {
        // References built with the same class are equal even when their module names differ.
        return (obj instanceof JvmClassReference) && Intrinsics.areEqual(this.jClass, ((JvmClassReference) obj).jClass);
    }

    @Override
    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public String toString() {
        // For example, a String reference prints as "class java.lang.String (Kotlin reflection is
        // not available)".
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
