/*
 * A Gson type adapter factory that excludes whole classes from JSON: local and anonymous classes,
 * plus any class that an exclusion strategy rejects for a given direction. create works out for
 * each type whether reading, writing or both are skipped, and returns null when neither is, so
 * Gson moves on to other factories. In a skipped direction the returned adapter skips the JSON
 * value or writes null. In the other direction it lazily fetches the next adapter in Gson's chain.
 */
package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

import java.util.Collections;
import java.util.List;

public final class Excluder implements TypeAdapterFactory, Cloneable {
    public static final Excluder INSTANCE = new Excluder();
    /**
     * Both lists start empty, so by default only the local and anonymous class check excludes
     * anything.
     */
    public List<ExclusionStrategy> serializationStrategies = Collections.emptyList();
    public List<ExclusionStrategy> deserializationStrategies = Collections.emptyList();

    @Override // unnamed.TypeAdapterFactory
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        boolean excludeClass = isInnerOrAnonymousClass(rawType);
        final boolean skipSerialize = excludeClass || excludesClass(rawType, true);
        final boolean skipDeserialize = excludeClass || excludesClass(rawType, false);
        // Returning null tells Gson that this factory does not handle the type.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }
        return new TypeAdapter<T>() {
            public TypeAdapter<T> delegate;

            @Override // unnamed.TypeAdapter
            public T read(JsonReader in) throws IOException {
                if (!skipDeserialize) {
                    TypeAdapter<T> d = this.delegate;
                    // The delegate is resolved on first use and then cached. Passing this factory
                    // makes Gson return the adapter from the factories after it, not this wrapper
                    // again.
                    if (d == null) {
                        d = gson.getDelegateAdapter(Excluder.this, type);
                        this.delegate = d;
                    }
                    return (T) d.read(in);
                }
                in.skipValue();
                return null;
            }

            @Override // unnamed.TypeAdapter
            public void write(JsonWriter out, T value) throws IOException {
                if (!skipSerialize) {
                    TypeAdapter<T> d = this.delegate;
                    if (d == null) {
                        d = gson.getDelegateAdapter(Excluder.this, type);
                        this.delegate = d;
                    }
                    d.write(out, value);
                    return;
                }
                out.nullValue();
            }
        };
    }

    public final boolean isInnerOrAnonymousClass(Class<?> clazz) {
        // Enum types always pass, even when a constant with a body makes its class anonymous. A
        // class declared inside a method is excluded in both directions.
        return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    @Override
    public Object clone() {
        try {
            return (Excluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final boolean excludesClass(Class<?> clazz, boolean serialize) {
        // Returns true at the first strategy that rejects the class; an empty list excludes
        // nothing.
        for (ExclusionStrategy exclusionStrategy : serialize ? this.serializationStrategies : this.deserializationStrategies) {
            if (exclusionStrategy.shouldSkipClass(clazz)) {
                return true;
            }
        }
        return false;
    }
}
