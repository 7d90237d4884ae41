/*
 * A serializable pair with two final, nullable fields. Equality and hashing cover both fields, and
 * a null field equals null and hashes to 0.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {

    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = (A) first;
        this.second = (B) second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof Pair2 &&
                Intrinsics.areEqual(first, ((Pair2) other).first)
                && Intrinsics.areEqual(second, ((Pair2) other).second));
    }

    @Override
    public int hashCode() {
        int firstResult = first == null ? 0 : first.hashCode();
        // For example, field hashes 2 and 5 give 2 * 31 + 5 = 67.
        return firstResult * 31 + (second == null ? 0 : second.hashCode());
    }

}
