/*
 * Represents one font asset of a Lottie template whose metadata (bundle path, directory, file
 * name, family, name, precomposition id) is read through native methods using the native pointer.
 * assetPath and name are computed on first use and cached, and setAssetPath and setName override
 * those cached values. The font's fid is its name, and equality also requires the same asset path.
 * readFontData loads the bytes of the file at assetPath.
 */
package org.renrerix.asset;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.FileInputStream;
import java.io.IOException;

import org.renrerix.suit.LottieTemplate;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class LottieTemplateFontAsset extends LottieTemplateAsset {
    private String mAssetPath;
    private String mFontName;

    public LottieTemplateFontAsset(LottieTemplate template) {
        super(template);
    }

    private native String bundlePathFromNative(long ptr);
    private native String dirNameFromNative(long ptr);
    private native String familyFromNative(long ptr);
    private native String fileNameFromNative(long ptr);
    private native String nameFromNative(long ptr);
    private native long preComIdFromNative(long ptr);

    private String defaultAssetPath() {
        if (template() == null) {
            return null;
        }
        // Joins bundle, directory and file name with slashes, e.g. bundle /data/t, dir fonts and
        // file a.ttf give /data/t/fonts/a.ttf.
        return String.format("%s/%s/%s", bundlePath(), dirName(), fileName());
    }

    public String assetPath() {
        // An empty cached path counts as unset, so after setAssetPath("") the next call recomputes
        // the default.
        if (!TextUtils.isEmpty(mAssetPath)) {
            return mAssetPath;
        }
        mAssetPath = defaultAssetPath();
        return mAssetPath;
    }

    @Override
    public LottieTemplateAssetType assetType() {
        return LottieTemplateAssetType.Text;
    }

    public String bundlePath() {
        String path = bundlePathFromNative(mNativePtr);
        // An empty native value falls back to the template's own bundle path.
        if (TextUtils.isEmpty(path)) {
            return template().bundlePath();
        }
        return path;
    }

    public String dirName() {
        if (mNativePtr == 0) {
            return null;
        }
        return dirNameFromNative(mNativePtr);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof LottieTemplateFontAsset)) {
            return false;
        }
        // Equal only when both name and resolved asset path match; assetPath may compute and cache
        // the default path on either side during the comparison.
        return ((LottieTemplateFontAsset) object).fid().equals(fid()) &&
                ((LottieTemplateFontAsset) object).assetPath().equals(assetPath());
    }

    public String family() {
        if (mNativePtr == 0) {
            return null;
        }
        return familyFromNative(mNativePtr);
    }

    @Override
    public String fid() {
        return name();
    }

    public String fileName() {
        if (mNativePtr == 0) {
            return null;
        }
        return fileNameFromNative(mNativePtr);
    }

    @Override
    public boolean isPlaceholderAsset() {
        return true;
    }

    /**
     * A name given through setName wins; otherwise the native name is fetched once and cached, and
     * a zero native pointer yields null without caching.
     */
    public String name() {
        if (!TextUtils.isEmpty(mFontName)) {
            return mFontName;
        }
        if (mNativePtr == 0) {
            return null;
        }
        mFontName = nameFromNative(mNativePtr);
        return mFontName;
    }

    @Override
    public long preComId() {
        return preComIdFromNative(mNativePtr);
    }

    /**
     * Sizes the buffer from available() and fills it with a single read call; any IOException is
     * logged and an empty array returned, and the finally block closes the stream on both paths.
     */
    public byte[] readFontData() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(assetPath());
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new byte[0];
    }

    public void setAssetPath(String assetPath) {
        this.mAssetPath = assetPath;
    }

    public void setName(String name) {
        this.mFontName = name;
    }
}
