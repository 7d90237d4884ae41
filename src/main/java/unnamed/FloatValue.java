/*
 * Mutable serializable holder for one float, printed as its decimal string.
 */
package unnamed;

import java.io.Serializable;

public final class FloatValue implements Serializable {

    public float value;

    public FloatValue() {
    }

    public String toString() {
        return String.valueOf(this.value);
    }
}
