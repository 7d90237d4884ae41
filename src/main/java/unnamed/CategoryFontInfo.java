/*
 * Builds one font category from its JSON object: name, versions, update time, duration in days, an
 * optional textMap and one StoreItem per entry of the items array. While parsing it records
 * version numbers in the given SharedPreferences editor but never applies or commits it, so the
 * caller has to.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryFontInfo {
    public String name;
    public int startVersion;
    public int version;
    public int duration;
    public long updateTime;
    public List<StoreItem> items;
    public JSONObject textMap;

    public CategoryFontInfo(JSONObject jSONObject, SharedPreferences.Editor editor) {
        Intrinsics.checkNotNullParameter(jSONObject, "categoryFont");
        Intrinsics.checkNotNullParameter(editor, "editor");

        this.name = "";
        // These defaults remain if parsing fails early: empty name, 7 days and no items.
        this.duration = 7;
        this.items = new ArrayList<StoreItem>();

        try {
            String categoryName = jSONObject.optString("name");
            Intrinsics.checkNotNullExpressionValue(categoryName, "categoryFont.optString(\"name\")");
            this.name = categoryName;
            this.version = jSONObject.optInt("version");
            this.startVersion = jSONObject.optInt("startVersion");
            this.updateTime = jSONObject.optLong("updateTime");
            this.duration = jSONObject.optInt("duration", 7);
            // Seconds since the epoch, so updateTime is compared as seconds. A missing updateTime
            // reads as 0, which makes the gap very large.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            long j = this.updateTime;
            int i = this.duration;

            // The duration in days is converted to seconds; with the default 7 that is 604800. The
            // user version key is therefore written only when more than a week has passed since
            // updateTime.
            if (currentTimeMillis - j > i * 24 * 60 * 60) {
                editor.putInt("UserAnimFontCategoryVersion_" + this.name, this.version);
            }
            // The local version key is written on every parse that gets this far, unlike the user
            // key above.
            editor.putInt("LocalAnimFontCategoryVersion_" + this.name, this.version);
            this.textMap = jSONObject.optJSONObject("textMap");
            JSONArray jSONArray = jSONObject.optJSONArray("items");
            if (jSONArray != null) {
                int length = jSONArray.length();
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                    Intrinsics.checkNotNullExpressionValue(jSONObject2, "it.getJSONObject(index)");
                    StoreItem item = new StoreItem(jSONObject2);
                    this.items.add(item);
                }
            }
        } catch (Exception exception) {
            // Any failure, such as an items entry that is not an object, ends parsing at that
            // point. Fields and items read before it are kept, and the rest keep their defaults.
            exception.printStackTrace();
        }
    }
}
