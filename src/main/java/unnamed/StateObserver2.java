/*
 * Adapts OnSelectionChangedListener to two hooks: a complete selection goes to the abstract
 * onStateChanged, and an incomplete one goes to onReset, which does nothing unless overridden.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.datepicker.OnSelectionChangedListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class StateObserver2<S> extends OnSelectionChangedListener<S> {

  @Override
  public void onSelectionChanged(@NonNull S selection) {
    onStateChanged(selection);
  }

  @Override
  public void onIncompleteSelectionChanged() {
    onReset();
  }

  public abstract void onStateChanged(@NonNull S state);

  public void onReset() {}
}
