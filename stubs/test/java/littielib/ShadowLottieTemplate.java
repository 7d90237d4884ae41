/*
 * Stand-in for the native template renderer "littie-lib", which answers the `native` methods of
 * org.renrerix on a phone and is not rebuilt here. Robolectric shadows (this package, listed in
 * src/test/resources/robolectric.properties) answer them instead, so the project's own Java in
 * org.renrerix runs unchanged under the host:
 *  - a template load parses the bundle's Lottie data.json (TemplateModel) and keeps it under a
 *    handle; the getters answer from it and the setters keep what they are given;
 *  - drawing draws nothing but fills the background colour (ShadowLottieEngine);
 *  - the waveform is computed from the audio file's bytes, the audio filters pass samples through,
 *    the font glyph lookup reads the font file's tables.
 * This shadow: LottieTemplate, the template and its asset and layer lists.
 */
package littielib;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.renrerix.asset.LottieLayerModel;
import org.renrerix.asset.LottieTemplateAudioAsset;
import org.renrerix.asset.LottieTemplateFontAsset;
import org.renrerix.asset.LottieTemplateImageAsset;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.gl.GLSize;
import org.renrerix.suit.LottieLayer;
import org.renrerix.suit.LottieTemplate;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = LottieTemplate.class, isInAndroidSdk = false)
public class ShadowLottieTemplate {
    @RealObject
    private LottieTemplate realTemplate;

    /**
     * 0 (load failed) for a missing or malformed data.json.
     */
    @Implementation
    protected long loadFromNative(String bundlePath, String json, float scaleFactor) {
        if (json == null) {
            return 0;
        }
        try {
            return new TemplateModel(realTemplate, bundlePath, json, scaleFactor).handle;
        } catch (JSONException | RuntimeException e) {
            return 0;
        }
    }

    @Implementation
    protected void releaseFromNative(long nativePtr) {
        TemplateModel template = TemplateModel.of(nativePtr);
        if (template != null) {
            template.release();
        }
    }

    @Implementation
    protected List<LottieTemplateImageAsset> imageAssets(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? new ArrayList<>() : t.javaAssets(t.images, LottieTemplateImageAsset.class);
    }

    @Implementation
    protected List<LottieTemplateTextAsset> textAssets(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? new ArrayList<>() : t.javaAssets(t.texts, LottieTemplateTextAsset.class);
    }

    @Implementation
    protected List<LottieTemplateFontAsset> fontAssets(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? new ArrayList<>() : t.javaAssets(t.fonts, LottieTemplateFontAsset.class);
    }

    @Implementation
    protected List<LottieTemplateAudioAsset> audioAssets(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? new ArrayList<>() : t.javaAssets(t.audios, LottieTemplateAudioAsset.class);
    }

    @Implementation
    protected List<LottieLayer> layers(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? null : t.javaLayers();
    }

    /**
     * Every layer is present: the template's own and the added pre-compositions.
     */
    @Implementation
    protected List<LottieLayer> presentLayers(long nativePtr) {
        return layers(nativePtr);
    }

    @Implementation
    protected LottieLayerModel layerModelById(long nativePtr, long layerId) {
        TemplateModel t = TemplateModel.of(nativePtr);
        for (LayerModel layer : t == null ? new ArrayList<LayerModel>() : t.layers) {
            if (layer.id == layerId) {
                t.javaLayer(layer);
                return layer.javaModel;
            }
        }
        return null;
    }

    /**
     * Callers pass the pre-composition id and its animation id in the last two arguments (see
     * LottiePreComModel). Null when the JSON can't be read.
     */
    @Implementation
    protected LottieLayer addPreComLayer(long nativePtr, String bundlePath, String json, long inPointNs, long outPointNs) {
        TemplateModel t = TemplateModel.of(nativePtr);
        if (t == null || json == null) {
            return null;
        }
        try {
            return t.javaLayer(t.addPreComposition(bundlePath, json, inPointNs, outPointNs));
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }

    @Implementation
    protected long durationTimeNsFromNative(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? 0 : t.durationNs();
    }

    @Implementation
    protected float frameCountsFromNative(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? 0 : t.frameCounts();
    }

    @Implementation
    protected long frameDurationNsFromNative(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? 0 : t.frameDurationNs;
    }

    @Implementation
    protected float frameRateFromNative(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? 0 : t.frameRate;
    }

    @Implementation
    protected int backgroundColorFromNative(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? 0 : t.backgroundColor;
    }

    @Implementation
    protected int scalingWidthFromNative(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? 0 : t.scaledWidth();
    }

    @Implementation
    protected int scalingHeightFromNative(long nativePtr) {
        TemplateModel t = TemplateModel.of(nativePtr);
        return t == null ? 0 : t.scaledHeight();
    }

    /**
     * The template's own size (w, h), read without loading it; 0x0 when unreadable.
     */
    @Implementation
    protected GLSize designSizeFromNative(String json) {
        try {
            JSONObject root = new JSONObject(json);
            return GLSize.create(root.optInt("w"), root.optInt("h"));
        } catch (JSONException | RuntimeException e) {
            return GLSize.create(0);
        }
    }
}
