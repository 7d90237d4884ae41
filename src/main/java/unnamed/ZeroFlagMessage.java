/*
 * An abstract MessageInterface base whose constructor passes null to its superclass; DEFAULT_FLAGS
 * is zero.
 */
package unnamed;

import com.google.android.gms.internal.common.zza;

public abstract class ZeroFlagMessage extends zza implements MessageInterface {
    public static final int DEFAULT_FLAGS = 0;

    protected ZeroFlagMessage() {
        super(null);
    }
}
