package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Glide's private stream type reader: reads the type from a marked stream and resets
 * it, so the next parser reads from the start again.
 */
public final class StreamTypeSource implements HeaderTypeReader {
    private final InputStream stream;

    public StreamTypeSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public ImageHeaderParser.ImageType readType(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getType(stream);
        } finally {
            stream.reset();
        }
    }
}
