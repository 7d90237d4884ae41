/*
 * Builds one template category from a JSON object and records its name and ordering fields. When
 * the category's version is ahead of the locally stored one, it flags the category as new in the
 * caller's editor. Each item is then parsed into a Template and added to this category, to the
 * shared recommend category and to the new-templates list as the item requires. Anything whose
 * start version exceeds maxVersion is left out, and the kept templates are sorted by installCount.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.jalralin.collagemaker.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TemplateCategory extends AppInfo{

    public final List<Template> templates = new ArrayList<>();
    public boolean enableVideo = true;
    public int version;
    public int updateTime;
    public JSONObject textMap;

    public TemplateCategory() {
        setPackageName("");

    }

    public TemplateCategory(@NonNull JSONObject json, int maxVersion, @NonNull TemplateCategory recommend, @NonNull List<Template> newTemplates, @NonNull SharedPreferences.Editor editor) {
        this();
        try {
            String recommendFilter = json.optString("recommendFilterName");
            String name = json.optString("name");
            setPackageName( name);

            int startVersion = json.optInt("startVersion");
            this.bytesDownloaded = startVersion;
            // A category that needs a version above maxVersion stops here with only its name and
            // bytesDownloaded set, and its template list stays empty.
            if (startVersion > maxVersion) {
                return;
            }
            this.installCount = json.optInt("order");
            this.enableVideo = json.optBoolean("enableVideo", true);
            this.version = json.optInt("version");
            this.updateTime = json.optInt("updateTime");

            AppUtils appUtils = AppUtils.INSTANCE;
            Context context = AppUtils.appContext;

            String category = getPackageName();
            SharedPreferences preferences = context != null ? context.getSharedPreferences("story", Context.MODE_PRIVATE) : MyApplication.getAppContext().getSharedPreferences("story", Context.MODE_PRIVATE);
            int local_version = preferences.getInt("LocalCategoryVersion_" + category, 0);
            int currentVersion = this.version;
            boolean isUpdated = false;
            // If the stored version is 2 and version is 3, the category counts as updated; a
            // stored 0 means it was never recorded and counts as new only when updateTime is -1.
            if (1 <= local_version && local_version < currentVersion) {
                isUpdated = true;
            }
            if (isUpdated || (local_version == 0 && this.updateTime == -1)) {
                editor.putBoolean("NewCategory_" + getPackageName(), true);
            }
            String category1 = getPackageName();
            int newVersion = this.version;

            SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("story", Context.MODE_PRIVATE) : MyApplication.getAppContext().getSharedPreferences("story", Context.MODE_PRIVATE);
            // The stored version is rewritten on every parse and applied apart from the caller's
            // editor, so the next parse compares against this version.
            sharedPreferences.edit().putInt("LocalCategoryVersion_" + category1, newVersion).apply();

            JSONArray items = json.optJSONArray("items");
            if (items != null && items.length() > 0) {
                int length = items.length();
                for (int i = 0; i < length; i++) {
                    try {
                        Template template = new Template(getPackageName(), this.enableVideo, items.getJSONObject(i), editor);
                        // Items whose bytesDownloaded exceeds maxVersion are dropped, and an item
                        // that throws is logged and skipped without stopping the rest.
                        if (maxVersion >= template.bytesDownloaded) {
                            this.templates.add(template);
                            if (template.isRecommend) {
                                recommend.templates.add(template);
                            }
                            if (template.isNewBadge) {
                                newTemplates.add(template);
                            }
                            // A template with no filter of its own inherits the category's
                            // recommendFilterName, which the recommend list also sees because it
                            // holds the same object.
                            if (template.recommendFilter.length() == 0) {
                                template.recommendFilter = recommendFilter;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only this category's list is sorted; the recommend and new-templates lists keep
                // their insertion order.
                java.util.Collections.sort(this.templates, TemplateOrderComparator.INSTANCE);
            }
            this.textMap = json.optJSONObject("textMap");
        } catch (Exception e) {
            // Any failure in the outer block resets the name to empty and keeps whatever fields
            // were already set.
            setPackageName("");
            e.printStackTrace();
        }
    }
}
