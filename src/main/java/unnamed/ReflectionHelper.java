/*
 * Picks Kotlin's full reflection factory when it can be loaded and falls back to the base factory
 * otherwise. It also builds KClass references for Java classes.
 */
package unnamed;

import java.util.Objects;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public class ReflectionHelper {
    public static final ReflectionFactory factory;
    public static final KClass[] EMPTY_KOTLIN_CLASSES;

    static {
        ReflectionFactory instance = null;

        // the full reflection implementation is used only when it is on the classpath
        try {
            // Loading and instantiation failures are swallowed, which leaves instance null and
            // selects the base factory.
            final Class<?> implClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            instance = (ReflectionFactory) implClass.newInstance();
        } catch (ClassCastException
            | ClassNotFoundException
            | InstantiationException
            | IllegalAccessException err) {}

        factory = (instance == null) ? (new ReflectionFactory()) : (instance);
        EMPTY_KOTLIN_CLASSES = new KClass[0];
    }

    /**
     * Every call returns a new ClassReference whatever factory was chosen. The requireNonNull only
     * checks that static initialisation has completed.
     */
    public static KClass getOrCreateKotlinClass(Class jClass) {
        Objects.requireNonNull(factory);
        return new ClassReference(jClass);
    }
}
