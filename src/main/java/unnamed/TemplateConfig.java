/*
 * Builds a template configuration from JSON: a list of sample image URLs paired with parsed sizes,
 * and a map from each textMap key to a text holder. Relative image URLs are prefixed with the
 * store base URL, and size strings are read by parseSize. getTextMap throws if the map was never
 * assigned, which parse avoids by always creating the map.
 */
package unnamed;

import android.util.Size;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TemplateConfig {
    public List<Pair<String, Size>> sampleImages;
    public Map<String, TextHolder> textMap;

    public static final TemplateConfig parse(JSONObject json) {
        // A null input yields null rather than an empty configuration.
        if (json == null) {
            return null;
        }
        TemplateConfig config = new TemplateConfig();
        String headImageURL = json.optString("headImageURL");
        Intrinsics.checkNotNullExpressionValue(headImageURL, "json.optString(\"headImageURL\")");
        Intrinsics.checkNotNullParameter(headImageURL, "url");
        String url;
        // Relative URLs get UrlConfig.storeUrl prepended, e.g. "img/a.png" becomes baseUrl +
        // "img/a.png"; blank values and ones starting with "http" or "file" stay as they are.
        if (!StringUtils.isBlank(headImageURL) && !StringUtils.startsWith(headImageURL, "http", false, 2) && !StringUtils.startsWith(headImageURL, "file", false, 2)) {
            UrlConfig urlConfig = UrlConfig.instance;
            url = UrlConfig.storeUrl + headImageURL;
            headImageURL = url;
        }
        // When headImageSize is missing, parseSize receives null and returns -1 by -1.
        Intrinsics.checkNotNullParameter(TemplateConfig.parseSize(json.optString("headImageSize", null)), "<set-?>");
        JSONArray sampleImagesArray = json.optJSONArray("sampleImages");
        JSONArray sampleImageSizes = json.optJSONArray("sampleImageSizes");
        // Both arrays must be present; otherwise sampleImages stays unassigned.
        if (!(sampleImagesArray == null || sampleImageSizes == null)) {
            // Only paired entries are kept: for example, 5 images with 3 sizes give 3 pairs.
            int length = Math.min(sampleImagesArray.length(), sampleImageSizes.length());
            List<Pair<String, Size>> list = new ArrayList<>(length);
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            config.sampleImages = list;
            for (int i = 0; i < length; i++) {
                List a = config.sampleImages;
                if (a == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sampleImages");
                    throw null;
                }
                String image = sampleImagesArray.optString(i);
                Intrinsics.checkNotNullExpressionValue(image, "sampleImagesArray.optString(i)");
                Intrinsics.checkNotNullParameter(image, "url");
                // This follows the same prefix rule as the head image: "a.png" becomes storeUrl
                // followed by "a.png", while blank values and values starting with http or file
                // stay as they are.
                if (!StringUtils.isBlank(image) && !StringUtils.startsWith(image, "http", false, 2) && !StringUtils.startsWith(image, "file", false, 2)) {
                    StringBuilder builder = new StringBuilder();
                    UrlConfig urlConfig = UrlConfig.instance;
                    builder.append(UrlConfig.storeUrl);
                    builder.append(image);
                    image = builder.toString();
                }
                // A missing or malformed size string gives -1 by -1 rather than an error.
                Size size =
                        TemplateConfig.parseSize(sampleImageSizes.optString(i));
                a.add(new Pair(image, size));
            }
        }
        String titleColor = json.optString("titleColor");
        Intrinsics.checkNotNullExpressionValue(titleColor, "json.optString(\"titleColor\")");
        Intrinsics.checkNotNullParameter(titleColor, "<set-?>");

        String packageSize = json.optString("packageSize");
        Intrinsics.checkNotNullExpressionValue(packageSize, "json.optString(\"packageSize\")");
        Intrinsics.checkNotNullParameter(packageSize, "<set-?>");

        String description = json.optString("description");
        Intrinsics.checkNotNullExpressionValue(description, "json.optString(\"description\")");
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        // The map is created even when there is no textMap key, so getTextMap on a parsed
        // configuration does not throw.
        config.textMap = new HashMap();

        JSONObject textMapJson = json.optJSONObject("textMap");
        if (textMapJson != null) {
            Iterator<String> keys = textMapJson.keys();
            while (keys.hasNext()) {
                String lan = keys.next();
                // A key whose value is not a JSON object yields a null holder, which checkNotNull
                // below rejects with an exception.
                JSONObject object = textMapJson.optJSONObject(lan);
                TextHolder holder;
                if (object == null) {
                    holder = null;
                } else {
                    holder = new TextHolder();
                    String title = object.optString("title");
                    Intrinsics.checkNotNullExpressionValue(title, "json.optString(\"title\")");
                    Intrinsics.checkNotNullParameter(title, "<set-?>");
                    // Only the title is stored on the holder; desc and buttonTitle are read and
                    // null-checked.
                    holder.text = title;
                    String desc = object.optString("desc");
                    Intrinsics.checkNotNullExpressionValue(desc, "json.optString(\"desc\")");
                    Intrinsics.checkNotNullParameter(desc, "<set-?>");
                    String buttonTitle = object.optString("buttonTitle");
                    Intrinsics.checkNotNullExpressionValue(buttonTitle, "json.optString(\"buttonTitle\")");
                    Intrinsics.checkNotNullParameter(buttonTitle, "<set-?>");
                }
                Map<String, TextHolder> map = config.getTextMap();
                Intrinsics.checkNotNull(holder);
                map.put(lan, holder);
            }
        }
        return config;
    }

    public static final Size parseSize(String str) {
        if (str != null) {
            // find takes the first digits,digits pair anywhere in the string, so "size:720,1280px"
            // gives 720 by 1280, while "720, 1280" does not match because of the space.
            Matcher matcher = Pattern.compile("(\\d+),(\\d+)").matcher(str);
            if (matcher.find() && matcher.groupCount() >= 2) {
                // parseInt throws NumberFormatException when a run of digits is too large for an
                // int, such as 99999999999.
                return new Size(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
            }
        }
        return new Size(-1, -1);
    }

    /**
     * Throws an uninitialized-property exception when textMap was never set, for instance on an
     * instance created directly rather than through parse.
     */
    public final Map<String, TextHolder> getTextMap() {
        Map<String, TextHolder> map = this.textMap;
        if (map != null) {
            return map;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textMap");
        throw null;
    }
}
