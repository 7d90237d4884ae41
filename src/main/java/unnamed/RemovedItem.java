package unnamed;

public final class RemovedItem {
    public final RemovedValue item;

    public RemovedItem(RemovedValue removedValue) {
        this.item = removedValue;
    }

    @Override
    public String toString() {
        // Produces Removed[item]. A null item is appended as the text null.
        StringBuilder sb = FragmentUtils.newStringBuilder("Removed[");
        sb.append(this.item);
        sb.append(']');
        return sb.toString();
    }
}
