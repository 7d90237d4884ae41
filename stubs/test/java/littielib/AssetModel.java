/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate): what it
 * keeps of one asset of a loaded template, an image, text, font or audio asset. The asset shadows
 * answer the Java getters from here and keep what the setters give.
 */
package littielib;

import org.renrerix.asset.LottieTemplateAsset;

final class AssetModel {
    enum Kind { IMAGE, TEXT, FONT, AUDIO }

    final Kind kind;
    long handle;
    /** The Java object handed out for this asset, made once. */
    LottieTemplateAsset javaObject;

    String fid = "";
    String name = "";
    String bundlePath = "";
    String dirName = "";
    String fileName = "";
    String family = "";
    int width;
    int height;
    float startFrame;
    float endFrame;
    long preComId;

    // text assets; sizes in pixels of the loaded (scaled) template
    String text = "";
    String fontName = "";
    float fontSize;
    float standardFontSize;
    float lineHeight;
    float strokeWidth;
    float skewX;
    int textColor = 0xFFFFFFFF;
    int strokeColor;
    boolean enable = true;
    boolean allCaps;
    boolean fauxBold;
    int backgroundColor;
    float backgroundAlpha = 1f;
    float backgroundCorners;
    float backgroundLeftPadding;
    float backgroundTopPadding;
    float backgroundRightPadding;
    float backgroundBottomPadding;
    int backgroundStyle;

    AssetModel(Kind kind) {
        this.kind = kind;
    }

    static AssetModel of(long handle) {
        return Handles.get(handle, AssetModel.class);
    }
}
