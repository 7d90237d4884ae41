/*
 * Sends progress through owner.listener.onDownloadProgress with owner.url after each read, taking
 * the owner's body contentLength as the total. The running count lives in bytesRead, so one
 * instance serves exactly one body.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/** Counts the bytes read from a body and reports them as a percentage of its length. */
public final class ProgressSource extends ForwardingSource {
    public long bytesRead;
    public final ProgressResponseBody owner;
    public final Source source;

    public ProgressSource(ProgressResponseBody progressResponseBody, Source source, Source delegate) {
        super(delegate);
        this.owner = progressResponseBody;
        this.source = source;
    }

    @Override
    public long read(Buffer sink, long j) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        long read = super.read(sink, j);
        // End of stream (-1) adds nothing, but the report below still fires, so the final call
        // repeats the last percentage.
        j = this.bytesRead + (read != -1 ? read : 0);
        this.bytesRead = j;
        long contentLength = this.owner.body.contentLength();
        if (contentLength > 0) {
            // The percentage is rounded to the nearest whole number: 512 of 2048 bytes gives 25. A
            // length of 0 or less skips reporting entirely.
            int max = Math.round((((float) j) * 100.0f) / ((float) contentLength));
            this.owner.listener.onDownloadProgress(this.owner.url, max);
        }
        return read;
    }
}
