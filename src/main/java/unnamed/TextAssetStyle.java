package unnamed;

import org.renrerix.asset.LottieTemplateTextAsset;

/**
 * A text asset's style flags (moved out of AppUtils3): italic is its skew; no background and the
 * custom text and background colours ride in its ext data.
 */
public final class TextAssetStyle {
    public static final boolean isItalic(LottieTemplateTextAsset lottieTemplateTextAsset) {
        float original = lottieTemplateTextAsset.skewX();
        return original != 0.0f;
    }

    public static final void setItalic(LottieTemplateTextAsset lottieTemplateTextAsset, boolean z) {
        lottieTemplateTextAsset.setSkewX(z ? -0.25f : 0.0f);
    }

    public static final boolean isNoBg(LottieTemplateTextAsset lottieTemplateTextAsset) {
        Boolean bool = (Boolean) lottieTemplateTextAsset.getExtData("noBg");
        return bool != null ? bool.booleanValue() : true;
    }

    public static final void setNoBg(LottieTemplateTextAsset lottieTemplateTextAsset, boolean z) {
        lottieTemplateTextAsset.putExtData("noBg", Boolean.valueOf(z));
    }

    public static final boolean isCustomColor(LottieTemplateTextAsset lottieTemplateTextAsset) {
        Boolean bool = (Boolean) lottieTemplateTextAsset.getExtData("isCustomColor");
        return bool != null ? bool.booleanValue() : false;
    }

    public static final void setCustomColor(LottieTemplateTextAsset lottieTemplateTextAsset, boolean z) {
        lottieTemplateTextAsset.putExtData("isCustomColor", z);
    }

    public static final boolean isCustomBgColor(LottieTemplateTextAsset lottieTemplateTextAsset) {
        Boolean z = (Boolean) lottieTemplateTextAsset.getExtData("isCustomBgColor");
        return z != null ? z.booleanValue() : false;
    }

    public static final void setCustomBgColor(LottieTemplateTextAsset lottieTemplateTextAsset, boolean z) {
        lottieTemplateTextAsset.putExtData("isCustomBgColor", z);
    }
}
