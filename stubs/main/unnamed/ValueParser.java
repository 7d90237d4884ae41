package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Stand-in for Lottie's ValueParser (Lottie keeps it to its parser package), as ScaleXYParser
 * implements it: reads one value from Lottie's JSON reader at the given scale.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
