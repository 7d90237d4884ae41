package unnamed;

public final class ObjectFactory extends Lambda implements Function0<DownloadManager> {
    public static final ObjectFactory INSTANCE = new ObjectFactory();

    @Override
    public Object invoke() {
        // Every call builds a new instance. Only the factory itself is shared.
        return new DownloadManager(null);
    }

    public ObjectFactory() {
        super(0);
    }
}
