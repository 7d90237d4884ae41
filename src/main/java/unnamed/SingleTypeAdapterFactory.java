/*
 * A Gson factory that returns one fixed adapter for exactly one class and declines every other
 * type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final Class type;

    public SingleTypeAdapterFactory(Class type, TypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override // unnamed.TypeAdapterFactory
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The raw class must match exactly, so subclasses are declined and type parameters are
        // ignored. When type is List, both List<String> and List<Integer> get the adapter.
        if (type.getRawType() != this.type) {
            return null;
        }
        return this.adapter;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }
}
