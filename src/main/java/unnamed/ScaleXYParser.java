/*
 * Reads a two-number scale given either as an array or as bare numbers. Any extra values are
 * skipped, and the two numbers are turned from percentages into factors multiplied by scale.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;
import java.io.IOException;

public class ScaleXYParser implements ValueParser {
  public static final ScaleXYParser INSTANCE = new ScaleXYParser();

  @Override
  public Object parse(JsonReader reader, float scale) throws IOException {
    boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }

    float scaleX = (float) reader.nextDouble();
    float scaleY = (float) reader.nextDouble();
    // Values after the first two are skipped, so [50, 200, 100] reads as 50 and 200.
    while (reader.hasNext()) {
      reader.skipValue();
    }

    if (isArray) {
      reader.endArray();
    }

    // For example, 50 and 200 with scale 2 give 1.0 and 4.0.
    return new ScaleXY(scaleX / 100f * scale, scaleY / 100f * scale);
  }
}
