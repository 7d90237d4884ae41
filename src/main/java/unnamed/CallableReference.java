package unnamed;

import java.io.Serializable;
import java.util.Objects;
import kotlin.jvm.internal.PackageReference;
import kotlin.reflect.KDeclarationContainer;

/**
 * Holds a receiver, a class, two strings and a flag. reflected is transient and is not serialized.
 */
public abstract class CallableReference implements TypedMarker, Serializable {

    public final Object receiver;

    public transient TypedMarker reflected;

    public final Class owner;

    public final String name;

    public final String signature;

    public final boolean isTopLevel;

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {

        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;

    }

    /**
     * Returns null when there is no class. When isTopLevel is set it builds a new PackageReference with an
     * empty string; otherwise it asks ReflectionHelper.
     */
    public KDeclarationContainer getOwner() {
        Class klass = this.owner;
        KDeclarationContainer localClassProvider = null;
        if (klass == null) {
            return null;
        } else {
            if (this.isTopLevel) {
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
