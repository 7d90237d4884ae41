package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralin.collagemaker.MyApplication;

import org.json.JSONObject;

/**
 * A store entry parsed from one JSON object. Parsing failures are logged, not thrown.
 */
public final class StoreItem {
    public String coverImg;
    public String coverUrl;
    public String dirName;
    public int activeType;
    public int daysSinceNews;
    public boolean isNew;
    public long preAnimId;
    public String name;
    public boolean isDownloaded;


    public StoreItem(JSONObject itemObject) {
        mp1.f(itemObject, "itemObject");
        // Defaults come first so that, if parsing throws part way, unset string fields stay empty
        // rather than null. Fields assigned before the failure keep their parsed values.
        this.dirName = "";
        this.name = "";
        this.coverImg = "";
        this.coverUrl = "";
        try {
            String dirName = itemObject.optString("dirName");
            mp1.e(dirName, "itemObject.optString(\"dirName\")");
            this.dirName = dirName;
            String name = itemObject.optString("name");
            mp1.e(name, "itemObject.optString(\"name\")");
            this.name = name;
            itemObject.optInt("startVersion");
            this.activeType = itemObject.optInt("activeType");
            itemObject.optInt("order");
            String coverImg = itemObject.optString("coverImg");
            mp1.e(coverImg, "itemObject.optString(\"coverImg\")");
            mp1.f(coverImg, "url");
            // A cover path that is not rejected by the wq1 checks against "http" and "file" gets
            // StoreConfig.storeUrl prefixed.
            if (!wq1.l(coverImg) && !wq1.z(coverImg, "http", false, 2) && !wq1.z(coverImg, "file", false, 2)) {
                StoreConfig storeConfig = StoreConfig.instance;
                coverImg = StoreConfig.storeUrl + coverImg;
            }
            this.coverImg = coverImg;
            String coverUrl = itemObject.optString("coverUrl");
            mp1.e(coverUrl, "itemObject.optString(\"coverUrl\")");
            mp1.f(coverUrl, "url");
            if (!wq1.l(coverUrl) && !wq1.z(coverUrl, "http", false, 2) && !wq1.z(coverUrl, "file", false, 2)) {
                StoreConfig storeConfig2 = StoreConfig.instance;
                coverUrl = StoreConfig.storeUrl + coverUrl;
            }
            this.coverUrl = coverUrl;
            this.isNew = itemObject.optBoolean("isNew");
            this.preAnimId = itemObject.optLong("preAnimId");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // This runs even when parsing failed. 86400000 ms is one day and integer division
        // truncates, so 36 hours gives 1. If "fontAnimNewsTime" was never stored, the default 0
        // counts days since the epoch.
        long currentTimeMillis = System.currentTimeMillis();
        AppUtils appUtils = AppUtils.INSTANCE;
        Context context = AppUtils.appContext;
        SharedPreferences preferences;
        if (context == null) {
            preferences = FragmentUtils.getSharedPreferences("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
        } else {
            preferences = context.getSharedPreferences("iab", 0);
            mp1.e(preferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
        }
        this.daysSinceNews = (int) ((currentTimeMillis - preferences.getLong("fontAnimNewsTime", 0L)) / 86400000);
    }

    public final boolean isPackageDownloaded(String packageName) {
        mp1.f(packageName, "packageName");
        // An item named "none" always counts as downloaded, without reading preferences.
        if (mp1.b(this.name, "none")) {
            return true;
        }
        Context context = MyApplication.getAppContext();
        mp1.f(packageName, "packageName");
        SharedPreferences preferences;
        if (context == null) {
            preferences = FragmentUtils.getSharedPreferences("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
        } else {
            preferences = context.getSharedPreferences("iab", 0);
            mp1.e(preferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
        }
        // The download flag is keyed by "HasDownload_" and packageName, and defaults to false when
        // it was never stored.
        return FragmentUtils.getBoolean("HasDownload_", packageName, preferences, false);
    }
}
