package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Glide's private stream orientation reader: reads the orientation from a marked
 * stream and resets it for the next parser.
 */
public final class StreamOrientationSource implements HeaderOrientationReader {
    private final InputStream stream;
    private final ArrayPool byteArrayPool;

    public StreamOrientationSource(InputStream stream, ArrayPool byteArrayPool) {
        this.stream = stream;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public int readOrientation(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getOrientation(stream, byteArrayPool);
        } finally {
            stream.reset();
        }
    }
}
