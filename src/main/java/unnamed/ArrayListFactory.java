/*
 * Pool factory that returns a new empty ArrayList on each call; the constructor argument is
 * ignored.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayListFactory implements ObjectPools.Factory {
    public ArrayListFactory(Object poolSettings) {
    }

    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
