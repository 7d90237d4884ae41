/*
 * Orders Template objects by installCount through ColorUtils2.compareValues; being raw-typed, it
 * fails at the cast on any other element type.
 */
package unnamed;

import java.util.Comparator;

public final class TemplateOrderComparator<T> implements Comparator {
    public static final TemplateOrderComparator INSTANCE = new TemplateOrderComparator();

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        Template first = (Template) lhs;
        Template second = (Template) rhs;
        return ColorUtils2.compareValues(first.installCount, second.installCount);
    }
}
