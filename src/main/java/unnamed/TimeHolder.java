/*
 * Mutable serializable holder for a long value, whose toString prints just the number: 42 prints
 * as "42".
 */
package unnamed;

import java.io.Serializable;

public final class TimeHolder implements Serializable {

    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
