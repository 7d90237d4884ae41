package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Stand-in for Glide's private orientation reader interface: asks one header parser for the EXIF
 * orientation of a source (-1 when it can't tell).
 */
public interface HeaderOrientationReader {
    int readOrientation(ImageHeaderParser parser) throws IOException;
}
