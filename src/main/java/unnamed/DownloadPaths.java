/*
 * Holds the remote JSON catalogue URLs and local storage paths for downloadable content. The URLs
 * are built once, in the static initializer, by appending fixed suffixes to UrlConfig.storeUrl.
 * The local root is the app's files directory. getConfigPath picks a catalogue URL by a numeric
 * type code and swaps in a debug variant when AppState.DEBUG is set. The remaining helpers append
 * fixed subfolders to the local root.
 */
package unnamed;

import java.io.File;

public final class DownloadPaths {

    public static final DownloadPaths INSTANCE = null;

    public static final String updateConfigPath;

    public static final String stickerPath;
    public static final String fontAnimPath;
    public static final String filterPath;
    public static final String fontPath;
    public static final String bgPath;
    public static final String templatePath;
    public static final String musicPath;

    public static final String rootDir;

    static {
        // This builder is used only for updateConfigPath; every later URL gets its own fresh
        // builder.
        StringBuilder sb = new StringBuilder();
        UrlConfig urlConfig = UrlConfig.instance;
        // UrlConfig.storeUrl is read here, during class initialization, so changing it afterwards
        // does not change these cached release URLs.
        updateConfigPath = sb.append(UrlConfig.storeUrl).append("vidstory/android/update_config.json").toString();
        stickerPath = new StringBuilder().append(UrlConfig.storeUrl).append("vidstory/android/sticker/sticker.json").toString();
        bgPath = new StringBuilder().append(UrlConfig.storeUrl).append("vidstory/android/bg/bg.json").toString();
        fontPath = new StringBuilder().append(UrlConfig.storeUrl).append("vidstory/android/font/font.json").toString();
        filterPath = new StringBuilder().append(UrlConfig.storeUrl).append("vidstory/android/filter/filter.json").toString();
        templatePath = new StringBuilder().append(UrlConfig.storeUrl).append("vidstory/android/template/template2.json").toString();
        musicPath = new StringBuilder().append(UrlConfig.storeUrl).append("vidstory/android/music/music.json").toString();
        fontAnimPath = new StringBuilder().append(UrlConfig.storeUrl).append("vidstory/android/font_anim/font_anim.json").toString();
        // AppUtils.context must already be set when this class is first loaded, because the
        // initializer calls getFilesDir on it; the two not-null checks throw if the directory or
        // its path is null.
        File filesDir = AppUtils.context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "AppUtils.context.filesDir");
        String absolutePath = filesDir.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "AppUtils.context.filesDir.absolutePath");
        rootDir = absolutePath;
    }

    /**
     * Maps a type code to a catalogue URL: 1 filter, 2 font, 3 bg, 4 template, 5 music, 6
     * font_anim, and any other value, including 0 or negatives, falls back to sticker. For
     * example, code 3 with DEBUG off returns bgPath, while with DEBUG on it returns storeUrl +
     * "vidstory/android/bg/bg_debug.json".
     */
    public static final String getConfigPath(int i) {
        // DEBUG is read once, so the default and the chosen case always agree on debug or release.
        boolean debug = AppState.DEBUG;
        String str;
        // Debug URLs are rebuilt from storeUrl on every call instead of being cached like the
        // release ones.
        if (debug) {
            StringBuilder append = new StringBuilder().append(UrlConfig.storeUrl);
            UrlConfig urlConfig = UrlConfig.instance;
            str = append.append("vidstory/android/sticker/sticker_debug.json").toString();
        } else {
            str = stickerPath;
        }

        switch (i) {
            case 1:
                if (debug) {
                    StringBuilder append2 = new StringBuilder().append(UrlConfig.storeUrl);
                    UrlConfig urlConfig2 = UrlConfig.instance;
                    str = append2.append("vidstory/android/filter/filter_debug.json").toString();
                    break;
                } else {
                    str = filterPath;
                    break;
                }
            case 2:
                if (debug) {
                    StringBuilder append3 = new StringBuilder().append(UrlConfig.storeUrl);
                    UrlConfig urlConfig3 = UrlConfig.instance;
                    str = append3.append("vidstory/android/font/font_debug.json").toString();
                    break;
                } else {
                    str = fontPath;
                    break;
                }
            case 3:
                if (debug) {
                    StringBuilder append4 = new StringBuilder().append(UrlConfig.storeUrl);
                    UrlConfig urlConfig4 = UrlConfig.instance;
                    str = append4.append("vidstory/android/bg/bg_debug.json").toString();
                    break;
                } else {
                    str = bgPath;
                    break;
                }
            case 4:
                if (debug) {
                    StringBuilder append5 = new StringBuilder().append(UrlConfig.storeUrl);
                    UrlConfig urlConfig5 = UrlConfig.instance;
                    str = append5.append("vidstory/android/template/template_debug.json").toString();
                    break;
                } else {
                    str = templatePath;
                    break;
                }
            case 5:
                if (debug) {
                    StringBuilder append6 = new StringBuilder().append(UrlConfig.storeUrl);
                    UrlConfig urlConfig6 = UrlConfig.instance;
                    str = append6.append("vidstory/android/music/music_debug.json").toString();
                    break;
                } else {
                    str = musicPath;
                    break;
                }
            case 6:
                if (debug) {
                    StringBuilder append7 = new StringBuilder().append(UrlConfig.storeUrl);
                    UrlConfig urlConfig7 = UrlConfig.instance;
                    str = append7.append("vidstory/android/font_anim/font_anim_debug.json").toString();
                    break;
                } else {
                    str = fontAnimPath;
                    break;
                }
        }
        return str;
    }

    /**
     * Joins with plain string concatenation and does no separator handling, so name "a" gives
     * rootDir + "/filter/a".
     */
    public static final String getFilterPath(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return rootDir + "/filter/" + name;
    }

    /**
     * Returns rootDir/template/category/name. The category and name are inserted as given, so a
     * name that contains "/" yields a deeper path.
     */
    public static final String getTemplatePath(String category, String name) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(name, "name");
        return rootDir + "/template/" + category + "/" + name;
    }

    /**
     * These directory getters return paths only and do not create the folders.
     */
    public static final String getFontDir() {
        return rootDir + "/font";
    }

    public static final String getFontAnimDir() {
        return rootDir + "/font_anim";
    }

    public static final String getMusicDir() {
        return rootDir + "/music";
    }
}
