/*
 * Resolves where asset files live and which cached list belongs to a name. It checks that a
 * downloaded file exists with content, strips path and extension from a font file name, maps font
 * names to bundled, system or downloaded locations, and picks lists from one shared
 * CloudStoreManager instance by name prefix. Prefix checks run in a fixed order, and unmatched
 * names fall through to a default list.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

public final class FontFileUtils {
    public static final FontFileUtils INSTANCE = null;
    public static final CloudStoreManager defaultCache = CloudStoreManager.Companion.getInstance();


    public static final boolean isFontCached(String type, String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // An empty type or file name counts as not cached, without building a path.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        Intrinsics.checkNotNull(type);
        File file = new File(DownloadPaths.getFilterPath(type), fileName);
        // A file that exists but is empty also counts as not cached.
        return file.exists() && file.length() > 0;
    }

    public static final String getFontName(String fontName) {
        Intrinsics.checkNotNullParameter(fontName, "fontName");
        String newStr = null;
        if (TextUtils.isEmpty(fontName)) {
            return null;
        }
        int pointIndex = StringUtils.lastIndexOf(fontName, '.', 0, false, 6);
        int slashIndex =  StringUtils.lastIndexOf(fontName, '/', 0, false, 6);
        // Example: for fonts/Roboto-Bold.ttf the text between the last slash and the last dot
        // gives Roboto-Bold; with no dot after index 0 only the directory part is removed.
        if (pointIndex > 0) {
            newStr = fontName.substring(slashIndex + 1, pointIndex);
            Intrinsics.checkNotNullExpressionValue(newStr,"(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        } else {
            newStr = fontName.substring(slashIndex + 1);
            Intrinsics.checkNotNullExpressionValue(newStr,"(this as java.lang.String).substring(startIndex)");
        }
        return newStr;
    }

    public static final String getFontPath(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Example: Montserrat-Bold resolves to defaultFont/Montserrat-Bold.ttf under the app's
        // files directory, Roboto-Bold to /system/fonts/Roboto-Bold.ttf, and any other name to the
        // download font directory; every branch appends .ttf.
        switch (name) {
            case "Japanese-Regular":
            case "Montserrat-Regular":
            case "SimplifiedChinese-Regular":
            case "Korean-Regular":
            case "Amiri-Bold":
            case "Traditional-Regular":
            case "Montserrat-Bold":
            case "Amiri-Regular":
                File filesDir = AppUtils.appContext.getFilesDir();
                Intrinsics.checkNotNullExpressionValue(filesDir,"AppUtils.context.filesDir");
                return filesDir.getAbsolutePath() + "/defaultFont/" + name + ".ttf";
            case "Roboto-Regular":
            case "Roboto-Bold":
                return FragmentUtils.concat("/system/fonts/", name, ".ttf");
            default:
                return DownloadPaths.getFontDir() + "/" + name + ".ttf";
        }
    }

    public static final List<AppInfo> getFontList(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Order matters: bg_, font_ and filter_ are tried in turn and any other name gets
        // pendingItems; the raw casts only change the static type of each list.
        return  StringUtils.startsWith(name, "bg_", false, 2) ? (List<AppInfo>) (List) defaultCache.pendingObjects :  StringUtils.startsWith(name, "font_", false, 2) ? (List<AppInfo>) (List) defaultCache.fontBeans :  StringUtils.startsWith(name, "filter_", false, 2) ? (List<AppInfo>) (List) defaultCache.filterBeans : (List<AppInfo>) (List) defaultCache.pendingItems;
    }

    public static final String getBeanFilePath(MusicItem bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // The file keeps the name taken from the bean's url inside the music directory, the same
        // path getUrlFilePath gives for that url.
        return DownloadPaths.getMusicDir() + "/" + Assertions.getFileName(bean.url);
    }

    public static final String getUrlFilePath(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return DownloadPaths.getMusicDir() + "/" + Assertions.getFileName(url);
    }

    public static final List<AppInfo> getTemplateList(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Same prefix order as getFontList plus Template_, with bannerItems as the fallback.
        return   StringUtils.startsWith(name, "bg_", false, 2) ? defaultCache.effectItems :  StringUtils.startsWith(name, "font_", false, 2) ? defaultCache.fontItems :  StringUtils.startsWith(name, "filter_", false, 2) ? defaultCache.filterItems : StringUtils.startsWith(name, "Template_", false, 2) ? (List<AppInfo>) (List) defaultCache.templateItems : defaultCache.bannerItems;
    }
}
