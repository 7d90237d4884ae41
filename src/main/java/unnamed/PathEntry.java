package unnamed;

public final class PathEntry {
    /**
     * An unset field never comes back as null. Intrinsics.n gets the field name, and if it returns, a
     * NullPointerException follows.
     */
    public final String getName() {
        String string = this.name;
        if (string != null) {
            return string;
        }
        Intrinsics.n("name");
        throw null;
    }

    public final String getPath() {
        String string = this.path;
        if (string != null) {
            return string;
        }
        Intrinsics.n("path");
        throw null;
    }

    public String name;
    public String path;
}
