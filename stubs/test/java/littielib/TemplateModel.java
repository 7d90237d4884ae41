/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate): one loaded
 * template, read from its Lottie data.json (w, h, fr, ip, op, assets, layers, fonts, and "bg",
 * the background colour, "#RRGGBB"). Sizes are kept in pixels of the template at the scale it was
 * loaded at, as the Java side expects. Pre-compositions added later (a text animation bundle)
 * become layers of type 16 whose id is the pre-composition id the caller gives, or the next free one.
 */
package littielib;

import android.graphics.Color;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.renrerix.asset.LottieLayerModel;
import org.renrerix.asset.LottieTemplateAsset;
import org.renrerix.asset.LottieTemplateAudioAsset;
import org.renrerix.asset.LottieTemplateFontAsset;
import org.renrerix.asset.LottieTemplateImageAsset;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;
import org.renrerix.suit.LottieTemplate;
import org.robolectric.util.ReflectionHelpers;

/**
 * Reads data.json only as far as the Java side needs, and approximates. Each transform property is
 * taken at its first keyframe, so boxes and rotation ignore animation. A text layer without sz and
 * ps gets a box guessed from its longest line at 0.6 times the font size per character (10
 * characters at size 24 make 144 wide before scaling) and its line count times lh. Layers of a
 * referenced pre-composition are flattened into the outer layer's assets. Colours with any part
 * above 1 are read on a 0–255 scale. Image and audio assets with the same id are shared, while
 * each text layer gets its own asset.
 */
final class TemplateModel {
    static final int TYPE_PRE_COMP = 0;
    static final int TYPE_IMAGE = 2;
    static final int TYPE_TEXT = 5;
    static final int TYPE_AUDIO = 6;
    static final int TYPE_ATTACHMENT = 16;

    final LottieTemplate owner;
    final String bundlePath;
    final float scale;
    final long handle;
    final int width;
    final int height;
    final float frameRate;
    final float inPoint;
    final float outPoint;
    final long frameDurationNs;
    final int backgroundColor;
    final List<AssetModel> images = new ArrayList<>();
    final List<AssetModel> texts = new ArrayList<>();
    final List<AssetModel> fonts = new ArrayList<>();
    final List<AssetModel> audios = new ArrayList<>();
    final List<LayerModel> layers = new ArrayList<>();

    TemplateModel(LottieTemplate owner, String bundlePath, String json, float scale) throws JSONException {
        JSONObject root = new JSONObject(json);
        this.owner = owner;
        this.bundlePath = bundlePath;
        this.scale = scale;
        width = root.getInt("w");
        height = root.getInt("h");
        frameRate = (float) root.getDouble("fr");
        inPoint = (float) root.optDouble("ip", 0);
        outPoint = (float) root.getDouble("op");
        frameDurationNs = Math.round(1_000_000_000d / frameRate);
        backgroundColor = root.has("bg") ? Color.parseColor(root.getString("bg")) : Color.BLACK;
        handle = Handles.put(this);
        readFonts(root, bundlePath, 0);
        JSONArray layerArray = root.optJSONArray("layers");
        Map<String, JSONObject> assets = assetsById(root);
        for (int i = 0; layerArray != null && i < layerArray.length(); i++) {
            JSONObject l = layerArray.getJSONObject(i);
            LayerModel layer = newLayer();
            layer.id = l.optLong("ind", i + 1);
            layer.type = l.optInt("ty");
            layer.refId = l.optString("refId");
            layer.inFrame = layer.animInFrame = (float) l.optDouble("ip", inPoint);
            layer.outFrame = layer.animOutFrame = (float) l.optDouble("op", outPoint);
            // Lottie lists the top layer first; the Java side puts the highest index on top
            layer.index = layerArray.length() - 1 - i;
            layer.inherentRotation = value(l.optJSONObject("ks"), "r", 0f)[0];
            layer.box = box(l, assets);
            collect(l, layer, assets, bundlePath, 0, "", root);
            layers.add(layer);
        }
    }

    static TemplateModel of(long handle) {
        return Handles.get(handle, TemplateModel.class);
    }

    int scaledWidth() {
        return Math.round(width * scale);
    }

    int scaledHeight() {
        return Math.round(height * scale);
    }

    float frameCounts() {
        return outPoint - inPoint;
    }

    long durationNs() {
        return (long) (frameCounts() * frameDurationNs);
    }

    /**
     * Adds the pre-composition of a bundle (its data.json) as a layer on top, over the whole
     * template and centred in it; its texts, pictures and fonts join the template's.
     */
    LayerModel addPreComposition(String path, String json, long preComId, long animId) throws JSONException {
        JSONObject root = new JSONObject(json);
        // an id of its own: one that is taken (another added at the same time) moves on to the next free one
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).id == preComId) {
                preComId++;
                i = -1;
            }
        }
        LayerModel layer = newLayer();
        layer.id = preComId;
        layer.type = TYPE_ATTACHMENT;
        layer.preComId = preComId;
        layer.preComAnimId = animId;
        layer.inFrame = inPoint;
        layer.outFrame = outPoint;
        layer.animInFrame = (float) root.optDouble("ip", 0);
        layer.animOutFrame = (float) root.optDouble("op", outPoint);
        for (LayerModel other : layers) {
            layer.index = Math.max(layer.index, other.index + 1);
        }
        float w = root.optInt("w", width) * scale;
        float h = root.optInt("h", height) * scale;
        layer.box = new RectF((scaledWidth() - w) / 2, (scaledHeight() - h) / 2, (scaledWidth() + w) / 2, (scaledHeight() + h) / 2);
        readFonts(root, path, preComId);
        Map<String, JSONObject> assets = assetsById(root);
        JSONArray layerArray = root.optJSONArray("layers");
        for (int i = 0; layerArray != null && i < layerArray.length(); i++) {
            collect(layerArray.getJSONObject(i), layer, assets, path, preComId, preComId + "_", root);
        }
        layers.add(layer);
        return layer;
    }

    void release() {
        for (LayerModel layer : layers) {
            Handles.remove(layer.handle);
        }
        for (List<AssetModel> list : List.of(images, texts, fonts, audios)) {
            for (AssetModel asset : list) {
                Handles.remove(asset.handle);
            }
        }
        Handles.remove(handle);
    }

    /**
     * The Java object of an asset, made on first request; later requests get the same one.
     */
    LottieTemplateAsset javaAsset(AssetModel asset) {
        if (asset.javaObject == null) {
            switch (asset.kind) {
                case IMAGE:
                    asset.javaObject = new LottieTemplateImageAsset(owner);
                    break;
                case TEXT:
                    asset.javaObject = new LottieTemplateTextAsset(owner);
                    break;
                case FONT:
                    asset.javaObject = new LottieTemplateFontAsset(owner);
                    break;
                default:
                    asset.javaObject = new LottieTemplateAudioAsset(owner);
            }
            asset.javaObject.mNativePtr = asset.handle;
        }
        return asset.javaObject;
    }

    <T> List<T> javaAssets(List<AssetModel> assets, Class<T> kind) {
        List<T> list = new ArrayList<>(assets.size());
        for (AssetModel asset : assets) {
            list.add(kind.cast(javaAsset(asset)));
        }
        return list;
    }

    LottieLayer javaLayer(LayerModel layer) {
        if (layer.javaLayer == null) {
            LottieLayerModel model = new LottieLayerModel();
            model.mNativePtr = layer.handle;
            LottieLayer javaLayer = new LottieLayer();
            ReflectionHelpers.setField(javaLayer, "mNativePtr", layer.handle);
            ReflectionHelpers.setField(javaLayer, "layerModel", model);
            List<LottieTemplateAsset> javaAssets = ReflectionHelpers.getField(javaLayer, "assets");
            for (AssetModel asset : layer.assets) {
                javaAssets.add(javaAsset(asset));
            }
            layer.javaModel = model;
            layer.javaLayer = javaLayer;
        }
        return layer.javaLayer;
    }

    List<LottieLayer> javaLayers() {
        List<LottieLayer> list = new ArrayList<>(layers.size());
        for (LayerModel layer : layers) {
            list.add(javaLayer(layer));
        }
        return list;
    }

    private LayerModel newLayer() {
        LayerModel layer = new LayerModel(this);
        layer.handle = Handles.put(layer);
        return layer;
    }

    private AssetModel newAsset(AssetModel.Kind kind, String bundle, long preComId) {
        AssetModel asset = new AssetModel(kind);
        asset.handle = Handles.put(asset);
        asset.bundlePath = bundle;
        asset.preComId = preComId;
        return asset;
    }

    private static Map<String, JSONObject> assetsById(JSONObject root) throws JSONException {
        Map<String, JSONObject> map = new HashMap<>();
        JSONArray array = root.optJSONArray("assets");
        for (int i = 0; array != null && i < array.length(); i++) {
            map.put(array.getJSONObject(i).optString("id"), array.getJSONObject(i));
        }
        return map;
    }

    /**
     * The assets a layer shows: its picture, its text, the sound it plays, or those of the layers
     * of the pre-composition it refers to.
     */
    private void collect(JSONObject l, LayerModel layer, Map<String, JSONObject> assets, String bundle, long preComId,
                         String fidPrefix, JSONObject root) throws JSONException {
        int type = l.optInt("ty");
        JSONObject ref = assets.get(l.optString("refId"));
        float in = (float) l.optDouble("ip", inPoint);
        float out = (float) l.optDouble("op", outPoint);
        if ((type == TYPE_IMAGE || type == TYPE_AUDIO) && ref != null && ref.has("p")) {
            List<AssetModel> list = type == TYPE_IMAGE ? images : audios;
            AssetModel asset = null;
            for (AssetModel known : list) {
                if (known.fid.equals(fidPrefix + ref.getString("id"))) {
                    asset = known;
                }
            }
            if (asset == null) {
                asset = newAsset(type == TYPE_IMAGE ? AssetModel.Kind.IMAGE : AssetModel.Kind.AUDIO, bundle, preComId);
                asset.fid = fidPrefix + ref.getString("id");
                asset.name = ref.optString("nm", ref.getString("id"));
                asset.dirName = ref.optString("u").replaceAll("/+$", "");
                asset.fileName = ref.getString("p");
                asset.width = Math.round(ref.optInt("w") * scale);
                asset.height = Math.round(ref.optInt("h") * scale);
                asset.startFrame = in;
                asset.endFrame = out;
                list.add(asset);
            }
            layer.assets.add(asset);
        } else if (type == TYPE_TEXT) {
            JSONObject doc = textDocument(l);
            AssetModel text = newAsset(AssetModel.Kind.TEXT, bundle, preComId);
            text.fid = fidPrefix + l.optString("ln", "text_" + l.optInt("ind"));
            text.name = l.optString("nm", text.fid);
            text.text = doc.optString("t");
            text.fontName = doc.optString("f");
            text.fontSize = text.standardFontSize = (float) doc.optDouble("s", 24) * scale;
            text.lineHeight = (float) doc.optDouble("lh", doc.optDouble("s", 24) * 1.2) * scale;
            text.strokeWidth = (float) doc.optDouble("sw", 0) * scale;
            text.textColor = color(doc.optJSONArray("fc"), Color.WHITE);
            text.strokeColor = color(doc.optJSONArray("sc"), Color.TRANSPARENT);
            text.allCaps = doc.optInt("ca") == 1;
            text.startFrame = in;
            text.endFrame = out;
            texts.add(text);
            layer.assets.add(text);
            if (layer.styles.isEmpty()) {
                JSONArray styles = root.optJSONArray("styles");
                for (int i = 0; i < (styles == null ? 4 : styles.length()); i++) {
                    layer.styles.add(styles == null ? i : styles.getInt(i));
                }
            }
        } else if (type == TYPE_PRE_COMP && ref != null && ref.has("layers")) {
            JSONArray inner = ref.getJSONArray("layers");
            for (int i = 0; i < inner.length(); i++) {
                collect(inner.getJSONObject(i), layer, assets, bundle, preComId, fidPrefix, root);
            }
        }
    }

    private void readFonts(JSONObject root, String bundle, long preComId) throws JSONException {
        JSONObject fontsObject = root.optJSONObject("fonts");
        JSONArray list = fontsObject == null ? null : fontsObject.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject f = list.getJSONObject(i);
            AssetModel font = newAsset(AssetModel.Kind.FONT, bundle, preComId);
            font.name = font.fid = f.getString("fName");
            font.family = f.optString("fFamily");
            String path = f.optString("fPath", "fonts/" + font.name + ".ttf");
            int slash = path.lastIndexOf('/');
            font.dirName = slash < 0 ? "" : path.substring(0, slash);
            font.fileName = path.substring(slash + 1);
            fonts.add(font);
        }
    }

    /**
     * The layer's box in pixels of the loaded template: the picture's size, the pre-composition's
     * or solid's size, the text box (sz at ps) or, without one, a box fitted to the text, placed
     * by the layer's position, anchor and scale.
     */
    private RectF box(JSONObject l, Map<String, JSONObject> assets) {
        JSONObject ks = l.optJSONObject("ks");
        float[] p = value(ks, "p", 0f);
        float[] a = value(ks, "a", 0f);
        float[] s = value(ks, "s", 100f);
        float left = 0;
        float top = 0;
        float w = 0;
        float h = 0;
        JSONObject ref = assets.get(l.optString("refId"));
        switch (l.optInt("ty")) {
            case TYPE_IMAGE:
                w = ref == null ? 0 : ref.optInt("w");
                h = ref == null ? 0 : ref.optInt("h");
                break;
            case TYPE_PRE_COMP:
                w = l.optInt("w");
                h = l.optInt("h");
                break;
            case 1:
                w = l.optInt("sw");
                h = l.optInt("sh");
                break;
            case TYPE_TEXT:
                JSONObject doc = textDocument(l);
                JSONArray sz = doc.optJSONArray("sz");
                JSONArray ps = doc.optJSONArray("ps");
                if (sz != null && ps != null) {
                    left = (float) ps.optDouble(0);
                    top = (float) ps.optDouble(1);
                    w = (float) sz.optDouble(0);
                    h = (float) sz.optDouble(1);
                } else {
                    float size = (float) doc.optDouble("s", 24);
                    String[] lines = doc.optString("t").split("[\r\n]");
                    int longest = 0;
                    for (String line : lines) {
                        longest = Math.max(longest, line.length());
                    }
                    w = longest * size * 0.6f;
                    h = lines.length * (float) doc.optDouble("lh", size * 1.2);
                    int justify = doc.optInt("j");
                    left = justify == 1 ? -w : justify == 2 ? -w / 2 : 0;
                    top = -size;
                }
                break;
            default:
        }
        float sx = s[0] / 100f;
        float sy = (s.length > 1 ? s[1] : s[0]) / 100f;
        float x = p[0] + (left - a[0]) * sx;
        float y = (p.length > 1 ? p[1] : 0) + (top - (a.length > 1 ? a[1] : 0)) * sy;
        return new RectF(x * scale, y * scale, (x + w * sx) * scale, (y + h * sy) * scale);
    }

    private static JSONObject textDocument(JSONObject l) {
        JSONObject t = l.optJSONObject("t");
        JSONObject d = t == null ? null : t.optJSONObject("d");
        JSONArray k = d == null ? null : d.optJSONArray("k");
        JSONObject first = k == null ? null : k.optJSONObject(0);
        JSONObject s = first == null ? null : first.optJSONObject("s");
        return s == null ? new JSONObject() : s;
    }

    /**
     * A transform property's value at the start: a number, a vector, the first keyframe of an
     * animated one, or x and y given apart; the fallback when it is absent.
     */
    private static float[] value(JSONObject ks, String key, float fallback) {
        JSONObject property = ks == null ? null : ks.optJSONObject(key);
        if (property == null) {
            return new float[]{fallback, fallback};
        }
        if (property.has("x") && property.has("y")) {
            return new float[]{value(property, "x", fallback)[0], value(property, "y", fallback)[0]};
        }
        Object k = property.opt("k");
        if (k instanceof JSONArray && ((JSONArray) k).optJSONObject(0) != null) {
            k = ((JSONArray) k).optJSONObject(0).opt("s");
        }
        if (k instanceof JSONArray) {
            JSONArray array = (JSONArray) k;
            float[] values = new float[Math.max(array.length(), 1)];
            for (int i = 0; i < array.length(); i++) {
                values[i] = (float) array.optDouble(i, fallback);
            }
            return values;
        }
        return k instanceof Number ? new float[]{((Number) k).floatValue()} : new float[]{fallback, fallback};
    }

    /**
     * A Lottie colour, [r, g, b] or [r, g, b, a] from 0 to 1 (or to 255 when any part is above 1).
     */
    private static int color(JSONArray rgba, int fallback) {
        if (rgba == null || rgba.length() < 3) {
            return fallback;
        }
        float max = 1f;
        for (int i = 0; i < rgba.length(); i++) {
            if (rgba.optDouble(i) > 1) {
                max = 255f;
            }
        }
        int[] parts = new int[4];
        for (int i = 0; i < 4; i++) {
            double part = i < rgba.length() ? rgba.optDouble(i) : max;
            parts[i] = (int) Math.round(Math.min(Math.max(part / max, 0), 1) * 255);
        }
        return Color.argb(parts[3], parts[0], parts[1], parts[2]);
    }
}
