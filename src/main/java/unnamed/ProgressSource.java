package unnamed;

public final class ProgressSource extends ForwardingSource2 {
    public long bytesRead;
    public final ProgressResponseBody owner;
    public final Source2 source;

    public ProgressSource(ProgressResponseBody progressResponseBody, Source2 source, Source2 delegate) {
        super(delegate);
        this.owner = progressResponseBody;
        this.source = source;
    }

    /**
     * End of stream (-1) adds nothing to bytesRead. The percentage is cumulative; for example, 512
     * of 2048 bytes reports 25.
     */
    @Override
    public long read(Buffer2 sink, long j) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        Intrinsics.checkNotNullParameter(sink, "sink");
        long read = delegate.read(sink, j);
        j = this.bytesRead + (read != -1 ? read : 0);
        this.bytesRead = j;
        int max = KotlinHelpers.roundToInt((((float) j) * 100.0f) / ((float) this.owner.body.contentLength()));
        this.owner.listener.onProgress(this.owner.url, max);
        return read;
    }
}
