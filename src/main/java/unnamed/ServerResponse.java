/*
 * Parses a JSON object from a Reader and returns a RetryAfter built from its nextRequestWaitMillis
 * field.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

@AutoValue
public abstract class ServerResponse {

    public abstract long getNextRequestWaitMillis();

    @NonNull
    public static ServerResponse parse(@NonNull Reader source) throws IOException {
        JsonReader reader = new JsonReader(source);

        try {
            reader.beginObject();

            // Fields are scanned in order and unrelated ones are skipped. The first
            // nextRequestWaitMillis found ends the parse, and an object without it raises an
            // IOException.
            while (reader.hasNext()) {
                if (reader.nextName().equals("nextRequestWaitMillis")) {
                    // The value may be a JSON string or a number: "3600" and 3600 both give 3600,
                    // while a non-numeric string throws NumberFormatException.
                    if (reader.peek() == JsonToken.STRING) {
                        return new RetryAfter(Long.parseLong(reader.nextString()));
                    } else {
                        return new RetryAfter(reader.nextLong());

                    }
                } else {
                    reader.skipValue();
                }
            }

            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // The JsonReader, and with it the source Reader, is closed on every exit, including
            // the early returns and any exception.
            reader.close();
        }
    }
}
