/*
 * Fragment base that keeps state observers in insertion order; adding an observer that is already
 * present returns false and changes nothing.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerHostFragment<S> extends Fragment {
   public final LinkedHashSet<StateObserver2<S>> listeners = new LinkedHashSet<>();

   public boolean addListener(StateObserver2<S> listener) {
      return this.listeners.add(listener);
   }
}
