/*
 * Wraps one native text layer of a Lottie template: most getters and setters forward to a JNI call
 * on mNativePtr, while a few values are cached on the Java side. The user text is kept in mText
 * and its displayed form in mPresentText; setText and setAllCaps clear the displayed form so
 * presentText recomputes it. setStyleConfig pushes background settings to native code and records
 * padding and corner sizes as ratios of the font size. setText can copy one text to every
 * same-named text asset when the template config enables it.
 */
package org.renrerix.asset;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.util.Locale;

import org.renrerix.suit.LottieTemplate;

/**
 * 文字图层资源
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class LottieTemplateTextAsset extends LottieTemplateAsset {

    /**
     * Text set through setText; null until it is set or until presentText fills it from text().
     */
    private String mText;

    /**
     * Text reported by native code the first time it is read with a non-zero pointer; it is read
     * again only while it stays empty.
     */
    private String mDefaultText;

    /**
     * Cached font name; fontName reads from native only while this is empty.
     */
    private String mFontName;

    /**
     * Left background padding divided by font size; 0.3 until setStyleConfig recomputes all four
     * padding factors.
     */
    private float mBLPaddingFactorByFontSize = 0.3f;

    private float mBRPaddingFactorByFontSize = 0.3f;

    private float mBTPaddingFactorByFontSize = 0.3f;

    private float mBBPaddingFactorByFontSize = 0.3f;

    /**
     * Corner size divided by font size; 0 until setStyleConfig sets it.
     */
    private float mBCornersFactorByFontSize = 0;

    /**
     * Cached display text, cleared whenever the text or the all-caps flag changes.
     */
    private String mPresentText;

    /**
     * Constants go to native code as ordinals and come back through values(), so reordering them
     * changes what is stored and read.
     */
    public enum LottieTextBackgroundStyle {
        Fill,
        Stroke,
        StrokeAndFille,
    }

    public LottieTemplateTextAsset(LottieTemplate lottieTemplate) {
        super(lottieTemplate);
    }

    @Override
    public LottieTemplateAssetType assetType() {
        return LottieTemplateAssetType.Text;
    }

    /**
     * Captures the native text once as the default; setText calls this before changing mText, so
     * the captured value reflects the state before the first change.
     */
    private void sysDefaultText() {
        if (mNativePtr == 0) {
            return;
        }

        if (TextUtils.isEmpty(mDefaultText)) {
            mDefaultText = textFromNative(mNativePtr);
        }
    }

    /**
     * Applies a new text only when it differs from mText; textString must not be null because
     * equals is called on it. A change clears the display cache and asks native code to re-split
     * the text.
     */
    private void sysText(String textString) {
        // isPlaceholderAsset returns true in this class, so only a subclass that overrides it can
        // stop the update here.
        if (!isPlaceholderAsset()) {
            return;
        }
        if (!textString.equals(mText)) {
            mText = textString;
            mPresentText = null;
            reSplitText(mNativePtr);

        }
    }

    public void setAllCaps(boolean isAllCaps) {
        nativeSetAllCaps(mNativePtr, isAllCaps);
        // Case conversion happens in presentText, so its cache must be cleared here.
        mPresentText = null;
    }

    public void setBackgroundAlpha(float alpha) {
        // Clamps only the upper bound: 1.5 becomes 1, while a negative value passes through
        // unchanged.
        nativeSetBackgroundAlpha(mNativePtr, Math.min(1, alpha));
    }

    public void setBackgroundBottomPadding(float padding) {
        nativeSetBackgroundBottomPadding(mNativePtr, padding);
    }

    public void setBackgroundColor(int backgroundColor) {
        nativeSetBackgroundColor(mNativePtr, backgroundColor);
    }

    public void setBackgroundCornersMultiplier(float multiplier) {
        nativeSetBackgroundCornersMultiplier(mNativePtr, multiplier);
    }

    public void setBackgroundLeftPadding(float leftPadding) {
        nativeSetBackgroundLeftPadding(mNativePtr, leftPadding);
    }

    public void setBackgroundPadding(float padding) {
        nativeSetBackgroundPadding(mNativePtr, padding);
    }

    public void setBackgroundRightPadding(float padding) {
        nativeSetBackgroundRightPadding(mNativePtr, padding);
    }

    public void setBackgroundStyle(LottieTextBackgroundStyle textBackgroundStyle) {
        // Sent as the ordinal: Fill is 0, Stroke is 1 and StrokeAndFille is 2.
        nativeSetBackgroundStyle(mNativePtr, textBackgroundStyle.ordinal());
    }

    public void setBackgroundTopPadding(float topPadding) {
        nativeSetBackgroundTopPadding(mNativePtr, topPadding);
    }

    public void setEnable(boolean enable) {
        nativeSetEnable(mNativePtr, enable);
    }

    public void setFauxBold(boolean fauxBold) {
        nativeSetFauxBold(mNativePtr, fauxBold);
    }

    public void setFontName(String fontName) {
        this.mFontName = fontName;
        nativeSetFontName(mNativePtr, fontName);
    }

    public void setFontSize(float fontSize) {
        nativeSetFontSize(mNativePtr, fontSize);
    }

    public void setLineHeight(float lineHeight) {
        nativeSetLineHeight(mNativePtr, lineHeight);
    }

    public void setSkewX(float skewX) {
        nativeSetSkewX(mNativePtr, skewX);
    }

    public void setStandardFontSize(float standardFontSize) {
        nativeSetStandardFontSize(mNativePtr, standardFontSize);
    }

    public void setStrokeWidth(float strokeWidth) {
        nativeSetStrokeWidth(mNativePtr, strokeWidth);
    }

    public void setTextColor(int textColor) {
        nativeSetTextColor(mNativePtr, textColor);
    }

    public void setStrokeColor(int strokeColor) {
        nativeStrokeColor(mNativePtr, strokeColor);
    }

    public float strokeWidth() {
        return strokeWidthFromNative(mNativePtr);
    }

    public int strokeColor() {
        return strokeColorFromNative(mNativePtr);
    }

    public void setStyleConfig(LottieTemplateConfig.TextDefaultStyleConfig configData) {
        if (configData == null) {
            return;
        }

        // The current native color is passed to the config getter as its argument.
        setBackgroundColor(configData.getBackgroundColor(backgroundColor()));
        setBackgroundTopPadding(configData.getTopPadding());
        setBackgroundBottomPadding(configData.getBottomPadding());
        setBackgroundLeftPadding(configData.getLeftPadding());
        setBackgroundRightPadding(configData.getRightPadding());
        // The config corner value is divided by 100, so 25 becomes a 0.25 multiplier.
        setBackgroundCornersMultiplier(configData.getBackgroundCorners() / 100f);
        setBackgroundAlpha(configData.getBackgroundAlpha());

        // Each factor is the padding over the current font size: padding 6 at font size 20 gives
        // 0.3. Float division means a font size of 0 yields Infinity or NaN rather than an
        // exception.
        mBLPaddingFactorByFontSize = configData.getLeftPadding() / (fontSize());
        mBRPaddingFactorByFontSize = configData.getRightPadding() / (fontSize());
        mBTPaddingFactorByFontSize = configData.getTopPadding() / (fontSize());
        mBBPaddingFactorByFontSize = configData.getBottomPadding() / (fontSize());
        // Unlike the multiplier above, this uses the undivided corner value: 25 at font size 20
        // gives 1.25.
        mBCornersFactorByFontSize = configData.getBackgroundCorners() / (fontSize());
    }

    public void setText(String text) {
        sysDefaultText();

        // When the template config has a "text_sys" entry for this asset's name, the text goes to
        // every text asset whose name matches, ignoring case.
        if (template().config().assetConfigOf(null, name(), "text_sys") != null) {
            for (LottieTemplateTextAsset asset : template().textAssets()) {
                if (name().equalsIgnoreCase(asset.name())) {
                    asset.sysText(text);
                }
            }
        }
        // Covers this asset when no sync applies; if the loop already updated it, the equality
        // check in sysText makes this call do nothing.
        this.sysText(text);
    }

    public float skewX() {
        return skewXFromNative(mNativePtr);
    }

    public float lineHeight() {
        return nativeGetLineHeight(mNativePtr);
    }

    public void fillAttributesOf(LottieTemplateTextAsset originalAsset, float fontSizeScale) {
        // All caps is copied first; the text then comes from presentText, which is already
        // upper-cased when the original has all caps.
        setAllCaps(originalAsset.isAllCaps());
        setEnable(originalAsset.isEnable());
        // Size values scale together, so font size 40 with scale 0.5 becomes 20; stroke width and
        // skew are copied unscaled.
        setFontSize(originalAsset.fontSize() * fontSizeScale);
        setStandardFontSize(originalAsset.standardFontSize() * fontSizeScale);
        setLineHeight(originalAsset.lineHeight() * fontSizeScale);
        setTextColor(originalAsset.textColor());
        setStrokeWidth(originalAsset.strokeWidth());
        setStrokeColor(originalAsset.strokeColor());
        setFauxBold(originalAsset.isFauxBold());
        setSkewX(originalAsset.skewX());
        setText(originalAsset.presentText());
        setFontName(originalAsset.fontName());
        // Color and alpha come from the original's in-background getters, and its corner value is
        // passed straight in as the multiplier.
        setBackgroundColor(originalAsset.inBackgroundColor());
        setBackgroundStyle(originalAsset.backgroundStyle());
        setBackgroundLeftPadding(originalAsset.backgroundLeftPadding());
        setBackgroundTopPadding(originalAsset.backgroundTopPadding());
        setBackgroundBottomPadding(originalAsset.backgroundBottomPadding());
        setBackgroundRightPadding(originalAsset.backgroundRightPadding());
        setBackgroundCornersMultiplier(originalAsset.backgroundCorners());
        setBackgroundAlpha(originalAsset.inBackgroundAlpha());
    }

    public float standardFontSize() {
        return standardFontSizeFromNative(mNativePtr);
    }

    public boolean isAllCaps() {
        return nativeGetAllCaps(mNativePtr);
    }

    public float backgroundAlpha() {
        return nativeGetBackgroundAlpha(mNativePtr);
    }

    public float backgroundBottomPadding() {
        return nativeGetBackgroundBottomPadding(mNativePtr);
    }

    public int backgroundColor() {
        return nativeGetBackgroundColor(mNativePtr);
    }

    public float backgroundCorners() {
        return nativeGetBackgroundCorners(mNativePtr);
    }

    public float backgroundLeftPadding() {
        return nativeGetBackgroundLeftPadding(mNativePtr);
    }

    public float backgroundRightPadding() {
        return nativeGetBackgroundRightPadding(mNativePtr);
    }

    public LottieTextBackgroundStyle backgroundStyle() {
        // Maps the native int back by ordinal; a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return LottieTextBackgroundStyle.values()[nativeGetBackgroundStyle(mNativePtr)];
    }

    public float backgroundTopPadding() {
        return nativeGetBackgroundTopPadding(mNativePtr);
    }

    public String defaultText() {
        // Triggers the one-time capture so the default is available before any setText.
        sysDefaultText();
        return mDefaultText;
    }

    public long durationTimeNs() {

        LottieTemplate lottieTemplate = template();
        // Without a template the duration is 0.
        if (lottieTemplate == null) {
            return 0;
        }

        // Frame span times frame duration, truncated to long: frames 10 to 40 at 40000000 ns per
        // frame give 1200000000 ns.
        return (long) ((endFrameFromNative(mNativePtr) - startFrameFromNative(mNativePtr)) * lottieTemplate.frameDurationNS());
    }

    @Override
    public boolean isPlaceholderAsset() {
        // Every text asset of this class counts as a placeholder, so the managers' placeholder
        // filters keep it and sysText does not return early.
        return true;
    }

    @Override
    public String fid() {
        return fidFromNative(mNativePtr);
    }

    public String fontName() {
        // An empty cached name falls back to native on every call.
        if (!TextUtils.isEmpty(mFontName)) {
            return mFontName;
        }
        mFontName = fontNameFromNative(mNativePtr);
        return mFontName;
    }

    public float fontSize() {
        return fontSizeFromNative(mNativePtr);
    }

    public float inBackgroundAlpha() {
        return nativeGetInBackgroundAlpha(mNativePtr);
    }

    public int inBackgroundColor() {
        return nativeGetInBackgroundColor(mNativePtr);
    }

    public long inFrameNs() {
        // Start frame times frame duration, truncated to long; the text manager uses it to order
        // assets.
        return (long) (startFrameFromNative(mNativePtr) * template().frameDurationNS());
    }

    public boolean isEnable() {
        return nativeGetEnable(mNativePtr);
    }

    public boolean isFauxBold() {
        return fauxBoldFromNative(mNativePtr);
    }

    public float lPaddingFactorByFontSize() {
        return mBLPaddingFactorByFontSize;
    }

    public String presentText() {

        // Only a non-empty cache is returned, so an empty display text is recomputed on each call.
        if (!TextUtils.isEmpty(mPresentText)) {
            return mPresentText;
        }

        // mText falls back to text() and then to an empty string, so the result is never null.
        if (mText == null) {
            mText = text();
        }

        if (mText == null) {
            mText = "";
        }

        String text;

        if (nativeGetAllCaps(mNativePtr)) {
            // Upper-casing uses the device default locale, so the result can differ with the
            // language setting.
            text = mText.toUpperCase(Locale.getDefault());
        } else {
            text = mText;
        }
        mPresentText = text;
        return mPresentText;
    }

    public String name() {
        return fNameFromNative(mNativePtr);
    }

    public float rPaddingFactorByFontSize() {
        return mBRPaddingFactorByFontSize;
    }

    public long outFrameNs() {
        return (long) (endFrameFromNative(mNativePtr) * template().frameDurationNS());
    }

    @Override
    public long preComId() {
        return preComIdFromNative(mNativePtr);
    }

    public int textColor() {
        return textColorFromNative(mNativePtr);
    }

    public float tPaddingFactorByFontSize() {
        return mBTPaddingFactorByFontSize;
    }

    public String text() {
        // Without a native object the Java-side text is returned, which may be null.
        if (mNativePtr == 0) {
            return mText;
        }

        sysDefaultText();
        // Otherwise the native value is read on every call, after the one-time default capture.
        return textFromNative(mNativePtr);
    }

    public float bPaddingFactorByFontSize() {
        return mBBPaddingFactorByFontSize;
    }

    public float bCornersFactorByFontSize() {
        return mBCornersFactorByFontSize;
    }
    private native boolean fauxBoldFromNative(long nativePtr);

    private native float fontSizeFromNative(long nativePtr);

    private native float skewXFromNative(long nativePtr);

    private native float standardFontSizeFromNative(long nativePtr);

    private native String fNameFromNative(long nativePtr);

    private native String fidFromNative(long nativePtr);

    private native float endFrameFromNative(long nativePtr);

    private native float startFrameFromNative(long nativePtr);

    private native long preComIdFromNative(long nativePtr);

    private native String fontNameFromNative(long nativePtr);

    private native int textColorFromNative(long nativePtr);

    private native float strokeWidthFromNative(long nativePtr);

    private native int strokeColorFromNative(long nativePtr);

    private native String textFromNative(long nativePtr);

    private native void reSplitText(long nativePtr);

    private native void nativeSetFauxBold(long nativePtr, boolean fauxBold);

    private native void nativeSetFontSize(long nativePtr, float fontSize);

    private native void nativeSetLineHeight(long nativePtr, float lineHeight);

    private native void nativeSetSkewX(long nativePtr, float skewX);

    private native void nativeSetStandardFontSize(long nativePtr, float fontSize);

    private native void nativeSetFontName(long nativePtr, String fontName);

    private native void nativeSetTextColor(long nativePtr, int textColor);

    private native void nativeSetStrokeWidth(long nativePtr, float strokeWidth);

    private native void nativeStrokeColor(long nativePtr, int strokeColor);

    private native boolean nativeGetEnable(long nativePtr);

    private native void nativeSetEnable(long nativePtr, boolean enable);

    private native void nativeSetBackgroundCornersMultiplier(long nativePtr, float multiplier);

    private native void nativeSetBackgroundPadding(long nativePtr, float padding);

    private native float nativeGetBackgroundAlpha(long nativePtr);

    private native float nativeGetInBackgroundAlpha(long nativePtr);

    private native int nativeGetInBackgroundColor(long nativePtr);

    private native float nativeGetLineHeight(long nativePtr);

    private native boolean nativeGetAllCaps(long nativePtr);

    private native void nativeSetAllCaps(long nativePtr, boolean allCaps);

    private native void nativeSetBackgroundAlpha(long nativePtr, float alpha);

    private native void nativeSetBackgroundBottomPadding(long nativePtr, float padding);

    private native float nativeGetBackgroundBottomPadding(long nativePtr);

    private native void nativeSetBackgroundColor(long nativePtr, int color);

    private native int nativeGetBackgroundColor(long nativePtr);

    private native float nativeGetBackgroundCorners(long nativePtr);

    private native void nativeSetBackgroundLeftPadding(long nativePtr, float padding);

    private native float nativeGetBackgroundLeftPadding(long nativePtr);

    private native void nativeSetBackgroundRightPadding(long nativePtr, float padding);

    private native float nativeGetBackgroundRightPadding(long nativePtr);

    private native void nativeSetBackgroundStyle(long nativePtr, int style);

    private native int nativeGetBackgroundStyle(long nativePtr);

    private native void nativeSetBackgroundTopPadding(long nativePtr, float padding);

    private native float nativeGetBackgroundTopPadding(long nativePtr);
}
