package unnamed;

import java.io.Serializable;
import java.util.Objects;
import kotlin.jvm.internal.PackageReference;
import kotlin.reflect.KDeclarationContainer;

/**
 * Holds a receiver, a class, two strings and a flag. d is transient and is not serialized.
 */
public abstract class ep1 implements TypedMarker, Serializable {

    public final Object e;

    public transient TypedMarker d;

    public final Class f;

    public final String g;

    public final String h;

    public final boolean i;

    public ep1(Object e, Class f, String g, String h, boolean i) {

        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;

    }

    /**
     * Returns null when there is no class. When i is set it builds a new PackageReference with an
     * empty string; otherwise it asks ReflectionHelper.
     */
    public KDeclarationContainer a() {
        Class klass = this.f;
        KDeclarationContainer localClassProvider = null;
        if (klass == null) {
            return null;
        } else {
            if (this.i) {
                Objects.requireNonNull(ReflectionHelper.factory);
                localClassProvider = new PackageReference(klass, "");
            }
            else {
                localClassProvider = ReflectionHelper.getOrCreateKotlinClass(klass);
            }
            return localClassProvider;
        }
    }

}
