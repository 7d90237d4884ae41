/*
 * Forwards each check to kotlin.jvm.internal.Intrinsics, so the one-letter names behave exactly
 * like the long ones. The exceptions thrown on null come from there.
 */
package unnamed;

/**
 * The null and equality checks that compiled Kotlin code calls, under the names the files use:
 * the short names are the same checks as the long ones.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void f(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void d(Object value) {
        checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        // A null first argument equals only null. Otherwise the first argument's equals decides,
        // so an asymmetric equals makes the argument order matter.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean b(Object first, Object second) {
        return areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void n(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static String stringPlus(String self, Object other) {
        // Plain Java concatenation, so a null on either side appears as the text "null":
        // stringPlus(null, 5) gives "null5".
        return self + other;
    }
}
