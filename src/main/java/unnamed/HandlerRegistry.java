/*
 * Registers Glide encoders by data class. getHandler scans the entries in insertion order and
 * returns the first encoder whose class equals the requested class or is a supertype of it, or
 * null when none matches.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class HandlerRegistry {

  public final List<Entry<?>> entries = new ArrayList<>();

  @Nullable
  public synchronized <Z> Encoder<Z> getHandler(@NonNull Class<Z> dataClass) {
    for (Entry<?> entry : entries) {
      // Because matching uses assignability, an entry for a broad type shadows every later entry
      // for a narrower one.
      if (entry.dataClass.isAssignableFrom(dataClass)) {
        return (Encoder<Z>) entry.handler;
      }
    }

    return null;
  }

  public static final class Entry<T> {
    public final Class<T> dataClass;
    public final Encoder<T> handler;

    public Entry(@NonNull Class<T> dataClass, @NonNull Encoder<T> handler) {
      this.dataClass = dataClass;
      this.handler = handler;
    }
  }
}
