/*
 * Incomplete job state that has no handler list and records only whether it is active or new.
 */
package unnamed;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class EmptyState implements Incomplete {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public NodeList getList() {
        // No list exists in this state, so callers get null.
        return null;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        StringBuilder v = new StringBuilder("Empty{");
        // Renders as Empty{Active} or Empty{New}.
        v.append(this.active ? "Active" : "New");
        v.append('}');
        return v.toString();
    }
}
