/*
 * Builds one store entry from a JSON object, turns relative cover paths into full URLs, and counts
 * the days since a timestamp saved in the "iab" preferences. isPackageDownloaded answers from the
 * same preferences file, and it treats the name "none" as downloaded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralin.collagemaker.MyApplication;

import org.json.JSONObject;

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
        Intrinsics.f(itemObject, "itemObject");
        // The string fields start out empty rather than null in case parsing stops early.
        this.dirName = "";
        this.name = "";
        this.coverImg = "";
        this.coverUrl = "";
        try {
            String dirName = itemObject.optString("dirName");
            Intrinsics.e(dirName, "itemObject.optString(\"dirName\")");
            this.dirName = dirName;
            String name = itemObject.optString("name");
            Intrinsics.e(name, "itemObject.optString(\"name\")");
            this.name = name;
            itemObject.optInt("startVersion");
            this.activeType = itemObject.optInt("activeType");
            itemObject.optInt("order");
            String coverImg = itemObject.optString("coverImg");
            Intrinsics.e(coverImg, "itemObject.optString(\"coverImg\")");
            Intrinsics.f(coverImg, "url");
            // A cover path that is not rejected by the wq1 checks against "http" and "file" gets
            // UrlConfig.storeUrl prefixed.
            if (!StringUtils.isBlank(coverImg) && !StringUtils.startsWith(coverImg, "http", false, 2) && !StringUtils.startsWith(coverImg, "file", false, 2)) {
                UrlConfig storeConfig = UrlConfig.instance;
                coverImg = UrlConfig.storeUrl + coverImg;
            }
            this.coverImg = coverImg;
            String coverUrl = itemObject.optString("coverUrl");
            Intrinsics.e(coverUrl, "itemObject.optString(\"coverUrl\")");
            Intrinsics.f(coverUrl, "url");
            // Same rule as for coverImg: "covers/a.png" becomes UrlConfig.storeUrl +
            // "covers/a.png", while a blank value or one starting with "http" or "file" is stored
            // as read.
            if (!StringUtils.isBlank(coverUrl) && !StringUtils.startsWith(coverUrl, "http", false, 2) && !StringUtils.startsWith(coverUrl, "file", false, 2)) {
                UrlConfig storeConfig2 = UrlConfig.instance;
                coverUrl = UrlConfig.storeUrl + coverUrl;
            }
            this.coverUrl = coverUrl;
            this.isNew = itemObject.optBoolean("isNew");
            this.preAnimId = itemObject.optLong("preAnimId");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        long currentTimeMillis = System.currentTimeMillis();
        AppUtils appUtils = AppUtils.INSTANCE;
        Context context = AppUtils.appContext;
        SharedPreferences preferences;
        // Without AppUtils.appContext the preferences come from FragmentUtils.getSharedPreferences
        // instead. Both paths name the "iab" file with mode 0.
        if (context == null) {
            preferences = FragmentUtils.getSharedPreferences("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
        } else {
            preferences = context.getSharedPreferences("iab", 0);
            Intrinsics.e(preferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
        }
        // Counts whole days, truncated: 86,400,000 ms is one day, so a 36-hour gap gives 1. If
        // fontAnimNewsTime was never saved, the default 0 makes this the day count since the
        // epoch.
        this.daysSinceNews = (int) ((currentTimeMillis - preferences.getLong("fontAnimNewsTime", 0L)) / 86400000);
    }

    public final boolean isPackageDownloaded(String packageName) {
        Intrinsics.f(packageName, "packageName");
        // This check runs before any preference lookup, so "none" needs no stored flag.
        if (Intrinsics.b(this.name, "none")) {
            return true;
        }
        Context context = MyApplication.getAppContext();
        Intrinsics.f(packageName, "packageName");
        SharedPreferences preferences;
        if (context == null) {
            preferences = FragmentUtils.getSharedPreferences("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
        } else {
            preferences = context.getSharedPreferences("iab", 0);
            Intrinsics.e(preferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
        }
        // Looks up the flag keyed by "HasDownload_" and packageName, with false passed as the
        // default.
        return FragmentUtils.getBoolean("HasDownload_", packageName, preferences, false);
    }
}
