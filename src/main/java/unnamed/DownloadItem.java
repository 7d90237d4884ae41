package unnamed;

public final class DownloadItem {
    public boolean force;
    public String name;
    public String path;
    public String url;

    /**
     * url and path go through the Intrinsics.f check; name does not.
     */
    public DownloadItem(String url, String path, String name, boolean force) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(path, "path");
        this.url = url;
        this.path = path;
        this.name = name;
        this.force = force;
    }
}
