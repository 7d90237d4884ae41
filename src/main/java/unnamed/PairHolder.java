/*
 * Holds two mutable, nullable values of one type. equals compares them with the parts of an
 * androidx Pair, and hashCode and toString are built from both values.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PairHolder<T> {
    @Nullable
    public T first;
    @Nullable
    public T second;

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof Pair)) {
            return false;
        } else {
            Pair<?,?> p = (Pair<?, ?>)o;
            return (p.first == first || p.first != null && ((Object)p.first).equals(first))
                    && (p.second == second || p.second != null && ((Object)p.second).equals(second));
        }
    }

    @Override
    public int hashCode() {
        int hash;
        // A null part contributes 0; first hash 6 and second hash 3 give 6 ^ 3 = 5.
        hash = first == null ? 0 : first.hashCode();
        return hash ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        // Values "a" and "b" give "Pair{a b}".
        return new StringBuilder("Pair{").append(first).append(" ").append(second).append("}").toString();
    }
}
