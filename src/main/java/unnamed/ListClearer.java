/*
 * A pool resetter that empties a returned List so it can be reused. A non-List element throws
 * ClassCastException.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public class ListClearer implements ObjectPools.Resetter {
    @Override
    public void reset(@NonNull Object element) {
        ((List) element).clear();
    }
}
