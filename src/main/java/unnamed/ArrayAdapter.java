/*
 * Writes each element of any Java array, primitive or object, through the wrapped element adapter
 * in index order, reading length and elements by reflection.
 */
package unnamed;

import java.lang.reflect.Array;

import javax.annotation.Nullable;

public class ArrayAdapter extends TypeAdapter<Object> {
    public final TypeAdapter adapter;

    public ArrayAdapter(TypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void write(Writer writer, @Nullable Object array) {
        // A null array writes nothing, not even an empty marker.
        if (array == null) {
            return;
        }
        int size = Array.getLength(array);
        for (int i = 0; i < size; i++) {
            Object val = Array.get(array, i);
            adapter.write(writer, val);
        }
    }
}
