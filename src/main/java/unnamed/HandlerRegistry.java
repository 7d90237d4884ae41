package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class HandlerRegistry {

  public final List<Entry<?>> entries = new ArrayList<>();

  @Nullable
  public synchronized <Z> TypeHandler<Z> getHandler(@NonNull Class<Z> dataClass) {
    for (Entry<?> entry : entries) {
      if (entry.dataClass.isAssignableFrom(dataClass)) {
        return (TypeHandler<Z>) entry.handler;
      }
    }

    return null;
  }

  public static final class Entry<T> {
    public final Class<T> dataClass;
    public final TypeHandler<T> handler;

    public Entry(@NonNull Class<T> dataClass, @NonNull TypeHandler<T> handler) {
      this.dataClass = dataClass;
      this.handler = handler;
    }
  }
}
