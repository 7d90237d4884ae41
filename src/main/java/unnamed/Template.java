/*
 * Builds one template description from a JSON object within a category. It reads display, cover,
 * music, font and ordering fields, resolves relative URLs with resolveUrl, and derives local
 * folder and video file paths. It also checks the shared preferences file iab for a NewTemplate_
 * key for this template. When that flag should be written, the constructor stores whether the
 * template is still within its new period through the caller's editor, which the caller must
 * commit. hasDownloaded reads a HasDownload_ flag in the same preferences, and the two file checks
 * look at the downloaded videos on disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralin.collagemaker.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Template extends AppInfo {
    public final String category;

    public final String name;
    public final boolean enableVideo;
    public final float ratio;

    public final String coverImage;
    public final String coverVideo;

    public String newImage;
    public String newVideo;

    public final List<String> fontUrls;

    public final String musicUrl;
    public final String musicName;
    public final long musicLength;

    public String recommendFilter;

    public final boolean isNew;
    public final int newOrder;

    public final boolean isRecommend;
    public final int recommendOrder;
    public boolean isNewBadge;

    public final String folder;
    public final String videoPath;
    public final String newVideoPath;
    public boolean selected;
    public boolean downloading;

    /**
     * enableVideoDefault is used only when the JSON has no enableVideo key. A null editor skips
     * writing the flag, but isNewBadge is still computed.
     */
    public Template(String category, boolean enableVideoDefault, JSONObject json, SharedPreferences.Editor editor) {
        this.category = category;
        name = json.optString("name");
        enableVideo = json.optBoolean("enableVideo", enableVideoDefault);
        // A missing ratio key gives 0.5625.
        ratio = (float) json.optDouble("ratio", 0.5625D);

        String coverImage = json.optString("coverImg");
        this.coverImage = resolveUrl(coverImage);

        String coverVideo = json.optString("coverVideo");
        this.coverVideo = resolveUrl(coverVideo);

        // Both stay empty unless the template is marked isNew.
        newImage = "";
        newVideo = "";

        fontUrls = new ArrayList<>();

        String musicURL = json.optString("musicURL");
        musicUrl = resolveUrl(musicURL);

        musicName = json.optString("musicName");
        musicLength = json.optLong("musicLength");

        recommendFilter = json.optString("recommendFilterName");

        isNew = json.optBoolean("isNew");
        newOrder = json.optInt("newOrder");

        isRecommend = json.optBoolean("isRecommend");
        // A missing recommendOrder gives 1000, while a missing newOrder gives 0.
        recommendOrder = json.optInt("recommendOrder", 1000);

        // The folder depends only on category and name. videoPath and newVideoPath are the files
        // inside it that hasVideoFile and hasNewVideoFile check.
        folder = DownloadPaths.getTemplatePath(category, name);

        videoPath = FragmentUtils.concat(folder, "/video");
        newVideoPath = FragmentUtils.concat(folder, "/newVideo");

        bytesDownloaded = json.optInt("startVersion");
        downloadStatus = json.optInt("activeType");
        installCount = json.optInt("order");

        lastUpdateTime = json.optLong("createTime");
        // continueTime is in days and is converted to seconds. The default 7 gives 7 * 24 * 60 *
        // 60 = 604800.
        cacheMaxAgeSeconds = json.optInt("continueTime", 7) * 24 * 60 * 60;

        // For category Love and name t1 this gives Template_Love_t1, and the preference key at 620
        // becomes NewTemplate_Template_Love_t1.
        setPackageName("Template_" + category + "_" + name);

        String newImg;
        if (isNew) {
            newImg = json.optString("newImg");
            // An empty newImg falls back to the already resolved cover image.
            newImage = newImg.length() > 0 ? resolveUrl(newImg) : this.coverImage;

            String newVideoUrl = json.optString("newVideo");
            // An empty newVideo is derived from the cover video URL by replacing name with
            // name-new. For example, .../t1.mp4 becomes .../t1-new.mp4.
            newVideo = newVideoUrl.length() > 0 ? resolveUrl(newVideoUrl) : StringUtils.replace(
                    this.coverVideo, name, FragmentUtils.concat(name, "-new"), false, 4);
        }
        String newTemplateKey = FragmentUtils.newStringBuilder("NewTemplate_").append(getPackageName()).toString();
        boolean shouldSetNewTemplateTag;

        Context context = MyApplication.getAppContext();
        SharedPreferences prefs;
        if (context == null) {
            // Used only when no application context is available yet; the same fallback appears at
            // 640 and 681.
            prefs = FragmentUtils.getPrefs("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
        } else {
            prefs = context.getSharedPreferences("iab", Context.MODE_PRIVATE);
        }
        // A missing key means this template was never recorded, so the flag must be written.
        shouldSetNewTemplateTag = !prefs.contains(newTemplateKey);

        // An existing key is only refreshed when the stored flag is still set
        if (!shouldSetNewTemplateTag) {
            Context appContext = AppUtils.appContext;
            String packageName = getPackageName();

            SharedPreferences prefs2;

            if (appContext == null) {
                prefs2 = FragmentUtils.getPrefs("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
            } else {
                prefs2 = appContext.getSharedPreferences("iab", Context.MODE_PRIVATE);
            }
            shouldSetNewTemplateTag = FragmentUtils.hasPrefKey("NewTemplate_", packageName, prefs2, false);
        }
        if (shouldSetNewTemplateTag) {
            if (editor != null) {
                // createTime is compared as seconds since the epoch. With the default period, a
                // template created 3 days ago gives 259200 < 604800, so true; after 8 days, 691200
                // is not less than 604800, so false.
                editor.putBoolean(newTemplateKey, System.currentTimeMillis() / 1000L - lastUpdateTime < cacheMaxAgeSeconds);
            }
            // The badge also requires isNew. When the flag is not rewritten, isNewBadge stays
            // false.
            this.isNewBadge = isNew && System.currentTimeMillis() / 1000L - lastUpdateTime < cacheMaxAgeSeconds;
        }
        String pkId = json.optString("packageID");
        setPackageID(pkId);

        String packageURL = json.optString("packageURL");
        // The package URL is resolved and stored as iconUrl.
        iconUrl = resolveUrl(packageURL);

        JSONArray jSONArray = json.optJSONArray("fontURLs");
        if (jSONArray != null) {
            int i = 0;

            for (int length = jSONArray.length(); i < length; ++i) {
                String url = jSONArray.optString(i);
                // Blank entries and entries starting with http or file are kept as they are.
                // Anything else is treated as relative and prefixed with UrlConfig.storeUrl, so
                // fonts/a.ttf becomes storeUrl followed by fonts/a.ttf.
                if (!StringUtils.isBlank(url) && !StringUtils.startsWith(url, "http", false, 2) && !StringUtils.startsWith(url, "file", false, 2)) {
                    StringBuilder builder = new StringBuilder();
                    url = FragmentUtils.appendAndBuild(builder, UrlConfig.storeUrl, url);
                }
                fontUrls.add(url);
            }
        }

    }

    @Override
    public boolean hasDownloaded() {
        Context context = AppUtils.appContext;
        String packageName = getPackageName();

        SharedPreferences prefs;
        if (context == null) {
            prefs = FragmentUtils.getPrefs("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
        } else {
            prefs = context.getSharedPreferences("iab", Context.MODE_PRIVATE);
        }
        // Reads the HasDownload_ flag for this package name, with false as the default when it is
        // absent.
        return FragmentUtils.hasPrefKey("HasDownload_", packageName, prefs, false);
    }

    public final boolean hasNewVideoFile() {
        File file = new File(this.newVideoPath);
        // A zero-length file counts as missing; hasVideoFile below uses the same check.
        return file.exists() && file.length() > 0L;
    }

    public final boolean hasVideoFile() {
        File file = new File(this.videoPath);
        return file.exists() && file.length() > 0L;
    }
}
