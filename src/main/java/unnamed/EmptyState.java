package unnamed;

/**
 * State with no job list; active only picks "Active" or "New" in toString.
 */
public final class EmptyState implements ActiveState {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public JobStateList getList() {
        return null;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        StringBuilder v = AppUtils.newBuilder("Empty{");
        v.append(this.active ? "Active" : "New");
        v.append('}');
        return v.toString();
    }
}
