/*
 * Turns a JSON list of app entries into a list whose images are cached on disk, and stores it
 * through FeatureFlags.saveApps. For each entry it derives one cache file name from the icon URL
 * and one from the cover URL. It reuses a file that is already there or downloads it, then
 * rewrites the entry's field to the file's absolute path. Entries are changed in place inside
 * appArray, but only those whose icon and cover both ended up on disk are copied into the saved
 * array, and that array is saved even when it is empty.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppCacheWriter implements Runnable {
    public final JSONArray appArray;
    public final Context context;

    public AppCacheWriter(JSONArray appArray, Context context) {
        this.appArray = appArray;
        this.context = context;
    }

    public final void run() {
        // A null input returns before saveApps, so nothing is written.
        if (this.appArray == null) {
            return;
        }
        JSONArray cachedApps = new JSONArray();
        int length = this.appArray.length();
        // A JSONException from this outer block, such as getJSONObject meeting a non-object
        // element, ends the loop and skips saveApps entirely; failures inside the two image blocks
        // are caught per image instead.
        try {
            for (int i = 0; i < length; i++) {
                JSONObject app = this.appArray.getJSONObject(i);
                // optString with an empty default turns a missing key into "", which fails the
                // emptiness checks below and leaves that image not ready.
                String appIcon = app.optString("app_icon", "");
                String appCover = app.optString("app_cover", "");
                String packageName = app.optString("package", "");
                // Icon and cover are cached under the MD5 hex of their URL; an app is kept only if both are available.
                boolean iconReady = false;
                try {
                    if (!Intrinsics.areEqual(packageName, "") && !Intrinsics.areEqual(appIcon, "")) {
                        String iconName = "";
                        try {
                            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                            messageDigest.update(appIcon.getBytes(), 0, appIcon.getBytes().length);
                            byte[] digest = messageDigest.digest();
                            if (digest != null) {
                                StringBuffer stringBuffer = new StringBuffer(digest.length * 2);
                                for (int j = 0; j < digest.length; j++) {
                                    // Each byte becomes two lowercase hex digits, high nibble
                                    // first; masking with 15 undoes sign extension, so byte -13
                                    // gives (-13>>4)&15 = 15 and -13&15 = 3, i.e. "f3". A 16-byte
                                    // MD5 digest yields 32 characters.
                                    stringBuffer.append("0123456789abcdef".charAt((digest[j] >> 4) & 15));
                                    stringBuffer.append("0123456789abcdef".charAt(digest[j] & 15));
                                }
                                iconName = stringBuffer.toString();
                            }
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        // The same URL always hashes to the same name, so an icon fetched on an
                        // earlier run is found by exists() and not downloaded again.
                        File iconFile = new File(FeatureFlags.getCacheDirectory(this.context) + "/" + iconName);
                        if (iconFile.exists()) {
                            iconReady = true;
                        } else {
                            Intrinsics.checkNotNullExpressionValue(appIcon, "appIcon");
                            iconReady = FileDownloader.instance.downloadFile(appIcon, iconFile.getPath());
                        }
                        if (iconReady) {
                            // Only a ready icon replaces the URL; otherwise the entry keeps its
                            // URL, though it is left out of the saved list anyway.
                            app.put("app_icon", iconFile.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception in the icon block, including from app.put, leaves iconReady false
                // without stopping the loop. The cover is still handled afterwards, so it can be
                // downloaded for an entry that will be dropped.
                boolean coverReady = false;
                try {
                    if (!Intrinsics.areEqual(packageName, "") && !Intrinsics.areEqual(appCover, "")) {
                        String coverName = "";
                        try {
                            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                            messageDigest.update(appCover.getBytes(), 0, appCover.getBytes().length);
                            byte[] digest = messageDigest.digest();
                            if (digest != null) {
                                StringBuffer stringBuffer = new StringBuffer(digest.length * 2);
                                for (int j = 0; j < digest.length; j++) {
                                    stringBuffer.append("0123456789abcdef".charAt((digest[j] >> 4) & 15));
                                    stringBuffer.append("0123456789abcdef".charAt(digest[j] & 15));
                                }
                                coverName = stringBuffer.toString();
                            }
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        File coverFile = new File(FeatureFlags.getCacheDirectory(this.context) + "/" + coverName);
                        if (coverFile.exists()) {
                            coverReady = true;
                        } else {
                            Intrinsics.checkNotNullExpressionValue(appCover, "appCover");
                            // A failed download counts as not ready.
                            coverReady = FileDownloader.instance.downloadFile(appCover, coverFile.getPath());
                        }
                        if (coverReady) {
                            app.put("app_cover", coverFile.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An entry with an empty package never sets either flag, so it is always left out.
                if (iconReady && coverReady) {
                    cachedApps.put(app);
                }
            }
            FeatureFlags.saveApps(this.context, cachedApps.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
