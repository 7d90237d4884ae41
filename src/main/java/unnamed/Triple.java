/*
 * Immutable value holding three possibly null items, with equality, hashing and text form built
 * from all three in order.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Triple<A, B, C> implements Serializable {

    public final A first;
    public final B second;
    public final C third;

    public Triple(final A first, final B second, final C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        // Example: Triple(1, "a", null) prints as (1, a, null).
        StringBuilder builder = new StringBuilder();
        builder.append('(');
        builder.append(this.first);
        builder.append(", ");
        builder.append(this.second);
        builder.append(", ");
        builder.append(this.third);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Triple) {
                Triple other = (Triple)o;
                // areEqual is null-safe, so two null items count as equal.
                if (Intrinsics.areEqual(this.first, other.first) && Intrinsics.areEqual(this.second, other.second) && Intrinsics.areEqual(this.third, other.third)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Null items hash to 0. Example: item hashes 1, 2, 3 give (1*31 + 2)*31 + 3 = 1026.
        Object value = this.first;
        int thirdHash = 0;
        int firstPart = (value != null ? value.hashCode() : 0) * 31;
        value = this.second;
        int result;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        value = this.third;
        if (value != null) {
            thirdHash = value.hashCode();
        }

        result = (firstPart + result) * 31;
        return result + thirdHash;
    }
}
