package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Stand-in for Glide's private reader interface (ImageHeaderParserUtils keeps it private): asks
 * one header parser for the image type of a source.
 */
public interface HeaderTypeReader {
    ImageHeaderParser.ImageType readType(ImageHeaderParser parser) throws IOException;
}
