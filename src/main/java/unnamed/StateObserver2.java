package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class StateObserver2<S> {

  public abstract void onStateChanged(@NonNull S state);

  public void onReset() {}
}
