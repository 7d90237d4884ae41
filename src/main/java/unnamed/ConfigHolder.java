/*
 * Sets two dispatcher constants once, when the class is first initialized, choosing the first by a
 * runtime flag.
 */
package unnamed;

import java.util.Objects;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ConfigHolder {
    public static final CoroutineDispatcher dispatcher;
    public static final CoroutineDispatcher mainDispatcher;

    static {
        // 根据运行时标志选择默认调度器
        CoroutineDispatcher selected;
        if(yr1.a_4) {
            selected = vv1.j;
        } else {
            selected = qr1.e;
        }

        dispatcher = selected;
        xt1 loader = xt1.d;
        // Class initialization fails with a NullPointerException if vv1.j is null here, even when
        // the flag chose qr1.e.
        Objects.requireNonNull(vv1.j);
        mainDispatcher = vv1.i;
    }
}
