/*
 * Room type converters that turn RectF, Orientation2, FilterProperty and TimeRange values into
 * JSON strings and read RectF and TimeRange back. A null value maps to a null string, and a null
 * string maps back to null. The hand-built objects store each field under its own named key.
 */
package unnamed;

import android.graphics.RectF;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class Converters {

    @TypeConverter
    public final String rectToJson(RectF rectF) {
        try {
            if (rectF == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put("left", Float.valueOf(rectF.left));
            json.put("top", Float.valueOf(rectF.top));
            json.put("right", Float.valueOf(rectF.right));
            json.put("bottom", Float.valueOf(rectF.bottom));
            return json.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @TypeConverter
    public final RectF rectFromJson(String str) throws JSONException {
        if (str == null) {
            return null;
        }
        RectF rectF = new RectF();
        JSONObject object = new JSONObject(str);
        // Missing keys fall back to 0, so {"left":5} gives a rect with left 5 and the other three
        // edges 0. A malformed string throws JSONException instead.
        rectF.left = (float) object.optDouble("left", (double) 0.0f);
        rectF.top = (float) object.optDouble("top", (double) 0.0f);
        rectF.right = (float) object.optDouble("right", (double) 0.0f);
        rectF.bottom = (float) object.optDouble("bottom", (double) 0.0f);
        return rectF;
    }

    @TypeConverter
    public final String rotationToJson(Orientation2 orientation) {
        try {
            if (orientation == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put("degree", orientation.degree);
            json.put("isMirrored", orientation.isMirrored);
            return json.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @TypeConverter
    public final String toJson(FilterProperty filterProperty) {
        if (filterProperty == null) {
            return null;
        }
        // A new serializer with Gson's defaults is built on every call.
        return new Gson().toJson(filterProperty);
    }

    @TypeConverter
    public final String timeRangeToJson(TimeRange timeRange) {
        try {
            if (timeRange == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put("startUs", timeRange.startUs);
            json.put("durationUs", timeRange.durationUs);
            return json.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @TypeConverter
    public final TimeRange timeRangeFromJson(String str) {
        if (str == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(str);
            // Missing keys read as 0, so {"startUs":100} becomes TimeRange.of(100, 0).
            return TimeRange.of(object.optLong("startUs"), object.optLong("durationUs"));
        } catch (Exception e) {
            return null;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast throws the original throwable unchanged. The RuntimeException return
        // type only lets callers write throw sneakyThrow(...) so that the compiler treats the
        // branch as ending there.
        throw (T) thrown;
    }
}
