/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate):
 * LottieTemplateFontAsset, a font of data.json's "fonts" list (fName, fFamily, and fPath, the
 * file in the bundle, fonts/<fName>.ttf when absent).
 */
package littielib;

import org.renrerix.asset.LottieTemplateFontAsset;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LottieTemplateFontAsset.class, isInAndroidSdk = false)
public class ShadowLottieTemplateFontAsset {

    private static AssetModel font(long ptr) {
        AssetModel asset = AssetModel.of(ptr);
        return asset == null ? new AssetModel(AssetModel.Kind.FONT) : asset;
    }

    @Implementation
    protected String bundlePathFromNative(long ptr) {
        return font(ptr).bundlePath;
    }

    @Implementation
    protected String dirNameFromNative(long ptr) {
        return font(ptr).dirName;
    }

    @Implementation
    protected String familyFromNative(long ptr) {
        return font(ptr).family;
    }

    @Implementation
    protected String fileNameFromNative(long ptr) {
        return font(ptr).fileName;
    }

    @Implementation
    protected String nameFromNative(long ptr) {
        return font(ptr).name;
    }

    @Implementation
    protected long preComIdFromNative(long ptr) {
        return font(ptr).preComId;
    }
}
