/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate):
 * LottieTemplateTextAsset, a text layer's text and style (read from data.json, then as set),
 * kept in its AssetModel.
 */
package littielib;

import org.renrerix.asset.LottieTemplateTextAsset;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Getters and setters only read and write fields of the AssetModel parsed from data.json, so
 * setting size, line height, font or colours stores the value and nothing is laid out or drawn
 * again. reSplitText just copies the Java field mText into the model and turns null into an empty
 * string. nativeSetBackgroundPadding writes one value to all four padding sides.
 * nativeGetInBackgroundColor returns the colour as set, like the alpha getter.
 */
@Implements(value = LottieTemplateTextAsset.class, isInAndroidSdk = false)
public class ShadowLottieTemplateTextAsset {

    @RealObject
    private LottieTemplateTextAsset realAsset;

    /** The asset under the handle; a throw-away one for 0, so calls before load do nothing. */
    private static AssetModel text(long nativePtr) {
        AssetModel asset = AssetModel.of(nativePtr);
        return asset == null ? new AssetModel(AssetModel.Kind.TEXT) : asset;
    }

    @Implementation
    protected boolean fauxBoldFromNative(long nativePtr) {
        return text(nativePtr).fauxBold;
    }

    @Implementation
    protected float fontSizeFromNative(long nativePtr) {
        return text(nativePtr).fontSize;
    }

    @Implementation
    protected float skewXFromNative(long nativePtr) {
        return text(nativePtr).skewX;
    }

    @Implementation
    protected float standardFontSizeFromNative(long nativePtr) {
        return text(nativePtr).standardFontSize;
    }

    @Implementation
    protected String fNameFromNative(long nativePtr) {
        return text(nativePtr).name;
    }

    @Implementation
    protected String fidFromNative(long nativePtr) {
        return text(nativePtr).fid;
    }

    @Implementation
    protected float endFrameFromNative(long nativePtr) {
        return text(nativePtr).endFrame;
    }

    @Implementation
    protected float startFrameFromNative(long nativePtr) {
        return text(nativePtr).startFrame;
    }

    @Implementation
    protected long preComIdFromNative(long nativePtr) {
        return text(nativePtr).preComId;
    }

    @Implementation
    protected String fontNameFromNative(long nativePtr) {
        return text(nativePtr).fontName;
    }

    @Implementation
    protected int textColorFromNative(long nativePtr) {
        return text(nativePtr).textColor;
    }

    @Implementation
    protected float strokeWidthFromNative(long nativePtr) {
        return text(nativePtr).strokeWidth;
    }

    @Implementation
    protected int strokeColorFromNative(long nativePtr) {
        return text(nativePtr).strokeColor;
    }

    @Implementation
    protected String textFromNative(long nativePtr) {
        return text(nativePtr).text;
    }

    /**
     * The Java side changed the text: take it to lay it out again.
     */
    @Implementation
    protected void reSplitText(long nativePtr) {
        String newText = ReflectionHelpers.getField(realAsset, "mText");
        text(nativePtr).text = newText == null ? "" : newText;
    }

    @Implementation
    protected void nativeSetFauxBold(long nativePtr, boolean fauxBold) {
        text(nativePtr).fauxBold = fauxBold;
    }

    @Implementation
    protected void nativeSetFontSize(long nativePtr, float fontSize) {
        text(nativePtr).fontSize = fontSize;
    }

    @Implementation
    protected void nativeSetLineHeight(long nativePtr, float lineHeight) {
        text(nativePtr).lineHeight = lineHeight;
    }

    @Implementation
    protected void nativeSetSkewX(long nativePtr, float skewX) {
        text(nativePtr).skewX = skewX;
    }

    @Implementation
    protected void nativeSetStandardFontSize(long nativePtr, float fontSize) {
        text(nativePtr).standardFontSize = fontSize;
    }

    @Implementation
    protected void nativeSetFontName(long nativePtr, String fontName) {
        text(nativePtr).fontName = fontName;
    }

    @Implementation
    protected void nativeSetTextColor(long nativePtr, int textColor) {
        text(nativePtr).textColor = textColor;
    }

    @Implementation
    protected void nativeSetStrokeWidth(long nativePtr, float strokeWidth) {
        text(nativePtr).strokeWidth = strokeWidth;
    }

    @Implementation
    protected void nativeStrokeColor(long nativePtr, int strokeColor) {
        text(nativePtr).strokeColor = strokeColor;
    }

    @Implementation
    protected boolean nativeGetEnable(long nativePtr) {
        return text(nativePtr).enable;
    }

    @Implementation
    protected void nativeSetEnable(long nativePtr, boolean enable) {
        text(nativePtr).enable = enable;
    }

    @Implementation
    protected void nativeSetBackgroundCornersMultiplier(long nativePtr, float multiplier) {
        text(nativePtr).backgroundCorners = multiplier;
    }

    @Implementation
    protected void nativeSetBackgroundPadding(long nativePtr, float padding) {
        AssetModel asset = text(nativePtr);
        asset.backgroundLeftPadding = asset.backgroundTopPadding = padding;
        asset.backgroundRightPadding = asset.backgroundBottomPadding = padding;
    }

    @Implementation
    protected float nativeGetBackgroundAlpha(long nativePtr) {
        return text(nativePtr).backgroundAlpha;
    }

    /** The background as set (the stand-in draws none, so set and shown are the same). */
    @Implementation
    protected float nativeGetInBackgroundAlpha(long nativePtr) {
        return text(nativePtr).backgroundAlpha;
    }

    @Implementation
    protected int nativeGetInBackgroundColor(long nativePtr) {
        return text(nativePtr).backgroundColor;
    }

    @Implementation
    protected float nativeGetLineHeight(long nativePtr) {
        return text(nativePtr).lineHeight;
    }

    @Implementation
    protected boolean nativeGetAllCaps(long nativePtr) {
        return text(nativePtr).allCaps;
    }

    @Implementation
    protected void nativeSetAllCaps(long nativePtr, boolean allCaps) {
        text(nativePtr).allCaps = allCaps;
    }

    @Implementation
    protected void nativeSetBackgroundAlpha(long nativePtr, float alpha) {
        text(nativePtr).backgroundAlpha = alpha;
    }

    @Implementation
    protected void nativeSetBackgroundBottomPadding(long nativePtr, float padding) {
        text(nativePtr).backgroundBottomPadding = padding;
    }

    @Implementation
    protected float nativeGetBackgroundBottomPadding(long nativePtr) {
        return text(nativePtr).backgroundBottomPadding;
    }

    @Implementation
    protected void nativeSetBackgroundColor(long nativePtr, int color) {
        text(nativePtr).backgroundColor = color;
    }

    @Implementation
    protected int nativeGetBackgroundColor(long nativePtr) {
        return text(nativePtr).backgroundColor;
    }

    @Implementation
    protected float nativeGetBackgroundCorners(long nativePtr) {
        return text(nativePtr).backgroundCorners;
    }

    @Implementation
    protected void nativeSetBackgroundLeftPadding(long nativePtr, float padding) {
        text(nativePtr).backgroundLeftPadding = padding;
    }

    @Implementation
    protected float nativeGetBackgroundLeftPadding(long nativePtr) {
        return text(nativePtr).backgroundLeftPadding;
    }

    @Implementation
    protected void nativeSetBackgroundRightPadding(long nativePtr, float padding) {
        text(nativePtr).backgroundRightPadding = padding;
    }

    @Implementation
    protected float nativeGetBackgroundRightPadding(long nativePtr) {
        return text(nativePtr).backgroundRightPadding;
    }

    @Implementation
    protected void nativeSetBackgroundStyle(long nativePtr, int style) {
        text(nativePtr).backgroundStyle = style;
    }

    @Implementation
    protected int nativeGetBackgroundStyle(long nativePtr) {
        return text(nativePtr).backgroundStyle;
    }

    @Implementation
    protected void nativeSetBackgroundTopPadding(long nativePtr, float padding) {
        text(nativePtr).backgroundTopPadding = padding;
    }

    @Implementation
    protected float nativeGetBackgroundTopPadding(long nativePtr) {
        return text(nativePtr).backgroundTopPadding;
    }
}
