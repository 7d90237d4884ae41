/*
 * Loads a template bundle directory (its data.json and an optional config.txt) into a native
 * object addressed by a long pointer, then answers timing, size, asset and layer queries through
 * native calls. A successful load() creates that object and the image, text, audio and font asset
 * managers, and records the loading thread, which destory() checks before releasing. A zero
 * pointer marks the unloaded or destroyed state, and most getters then return 0, null or an empty
 * list. clone() builds a second instance of the same bundle scaled to another export width and
 * copies asset and layer attributes into it through filleAssetFromTemplate().
 */
package org.renrerix.suit;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.renrerix.asset.LottieLayerModel;
import org.renrerix.asset.LottiePreComModel;
import org.renrerix.asset.LottieTemplateAudioAsset;
import org.renrerix.asset.LottieTemplateAudioAssetManager;
import org.renrerix.asset.LottieTemplateConfig;
import org.renrerix.asset.LottieTemplateFontAsset;
import org.renrerix.asset.LottieTemplateFontAssetManager;
import org.renrerix.asset.LottieTemplateImageAsset;
import org.renrerix.asset.LottieTemplateImageAssetManager;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.asset.LottieTemplateTextAssetManager;
import org.renrerix.gl.GLSize;

import unnamed.LayerCallback;
import unnamed.BaseImageLayer;
import unnamed.AssetRenderer;
import unnamed.VideoImageLayer;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class LottieTemplate {

    /**
     * Handle to the native template; 0 means not loaded, failed to load or destroyed, and every
     * native query is guarded on it.
     */
    private long mNativePtr;
    /**
     * Set by load() even when the native load fails, and compared in destory() against the calling
     * thread.
     */
    private long mLoadThreadId;

    /**
     * Set only from the final line of load(), so it is true exactly when a native object was
     * created there.
     */
    private boolean mLoaded;

    private boolean mEnableRenderer;

    /**
     * Cache for scalingSize(), filled only once a native pointer exists.
     */
    private GLSize mSize;
    /**
     * Cache for designSize(), read straight from data.json, so it does not need load().
     */
    private GLSize mDesignSize;
    private LottieTemplateConfig mConfig;

    private String mBundlePath;

    private LayerCallback mImageAssetExternalRenderer;

    private LottieTemplateImageAssetManager mImageAssetMangaer;
    private LottieTemplateTextAssetManager mTextAssetManager;
    private LottieTemplateAudioAssetManager mAudioAssetManager;
    private LottieTemplateFontAssetManager mFontAssetManager;

    /**
     * Records of each pre-composition that addPreComLayer() added successfully, in call order.
     */
    private List<LottiePreComModel> mPreComModels = new ArrayList<>();

    /**
     * Scale passed to the native loader and to the config; stays 1 until load(float) runs.
     */
    private float mScaleFactor = 1;

    public LottieTemplate(String bundlePath, LayerCallback externalRenderer) {
        this.mBundlePath = bundlePath;
        this.mImageAssetExternalRenderer = externalRenderer;
    }

    private boolean nativePtrCheck(String from) {
        if (mNativePtr != 0)
            return true;
        return false;
    }

    /**
     * Returns null instead of throwing when the file is missing, unreadable or fails while
     * reading; only close() can still raise IOException. Each line, including the last, gets the
     * system line separator appended.
     */
    private String readFile(String file) throws IOException {
        File f = new File(file);
        if (!f.exists() || !f.canRead()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder builder = new StringBuilder();
            String n = System.getProperty("line.separator");
            String line = "";

            while ((line = reader.readLine()) != null) {
                builder.append(line).append(n);
            }

            return builder.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null)
                reader.close();
        }
    }

    private String readJson(String bundlePath) {
        // The bundle's animation JSON always sits at <bundlePath>/data.json; null comes back on
        // any failure.
        String filePath = String.format("%s/data.json", bundlePath);
        try {
            String json = readFile(filePath);
            return json;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private native long loadFromNative(String bundlePath, String json, float scaleFactor);

    private native void releaseFromNative(long nativePtr);

    private native List<LottieTemplateImageAsset> imageAssets(long nativePtr);

    private native List<LottieTemplateTextAsset> textAssets(long nativePtr);

    private native List<LottieTemplateFontAsset> fontAssets(long nativePtr);

    private native List<LottieTemplateAudioAsset> audioAssets(long nativePtr);

    private native List<LottieLayer> layers(long nativePtr);

    private native LottieLayerModel layerModelById(long nativePtr, long layerId);

    private native List<LottieLayer> presentLayers(long nativePtr);

    private native LottieLayer addPreComLayer(long nativePtr, String bundlePath, String json,
                                              long inPointNs, long outPointNs);

    private native long durationTimeNsFromNative(long nativePtr);

    private native float frameCountsFromNative(long nativePtr);

    private native long frameDurationNsFromNative(long nativePtr);

    private native float frameRateFromNative(long nativePtr);

    private native int backgroundColorFromNative(long nativePtr);

    private native int scalingWidthFromNative(long nativePtr);

    private native int scalingHeightFromNative(long nativePtr);

    private native GLSize designSizeFromNative(String json);

    public long durationTimeNs() {
        if (!nativePtrCheck("durationTimeNs")) {
            return 0;
        }

        return durationTimeNsFromNative(mNativePtr);
    }

    public float frameCounts() {
        if (!nativePtrCheck("frameCounts")) {
            return 0;
        }

        return frameCountsFromNative(mNativePtr);
    }

    public long frameDurationNS() {
        if (!nativePtrCheck("frameDurationNS")) {
            return 0;
        }

        return frameDurationNsFromNative(mNativePtr);
    }

    public float frameRate() {
        if (!nativePtrCheck("frameRate")) {
            return 0;
        }

        return frameRateFromNative(mNativePtr);
    }

    /**
     * Before load this returns a fresh zero size and caches nothing, so a later call after load
     * still asks the native side.
     */
    public GLSize scalingSize() {
        if (mSize != null) {
            return mSize;
        }

        if (!nativePtrCheck("scalingSize")) {
            return GLSize.create(0);
        }

        int width = scalingWidthFromNative(mNativePtr);
        int height = scalingHeightFromNative(mNativePtr);
        return mSize = new GLSize(width, height);
    }

    public GLSize designSize() {
        if (mDesignSize == null) {
            // Null JSON leaves the cache empty, so the next call tries the file again.
            String json = readJson(mBundlePath);
            if (json == null)
                return GLSize.create(0);
            mDesignSize = designSizeFromNative(json);
        }
        return mDesignSize;
    }

    public int backgourndColor() {
        if (!nativePtrCheck("backgourndColor")) {
            return Color.TRANSPARENT;
        }

        return backgroundColorFromNative(mNativePtr);
    }

    public List<GLSize> exportSizeList() {
        // Fixed-size list from Arrays.asList: callers can replace entries but not add or remove.
        // The sixth entry is this template's own scaling size, which is zero before load.
        List<GLSize> list = Arrays.asList(GLSize.create(1080, 1920), GLSize.create(720, 1280),
                GLSize.create(540, 960), GLSize.create(360, 640),
                GLSize.create(180, 320),
                GLSize.create(scalingSize().width, scalingSize().height),
                GLSize.create(1080, 1080), GLSize.create(960, 960), GLSize.create(800, 800),
                GLSize.create(720, 720), GLSize.create(540, 540),
                GLSize.create(320, 320));
        return list;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        this.getClass().getSimpleName();
    }

    public void destory() {
        // Managers exist only after a successful load, so an unloaded instance returns here before
        // touching them.
        if (!isLoaded()) {
            return;
        }

        mImageAssetMangaer.destory();
        mTextAssetManager.destory();
        mAudioAssetManager.destory();
        mFontAssetManager.destory();

        if (mNativePtr == 0) {
            return;
        }

        // The native object may only be released from the thread that loaded it
        if (Thread.currentThread().getId() != mLoadThreadId) {
            Thread.currentThread().getName();
        } else {
            releaseFromNative(mNativePtr);
        }

        mNativePtr = 0;
    }

    public String bundlePath() {
        return mBundlePath;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public boolean load() {
        return load(1.0f);
    }

    /**
     * A second call on a loaded instance returns true and ignores the new scale factor.
     */
    public boolean load(float scaleFactor) {
        try {
            if (mLoaded) {
                return true;
            }

            mScaleFactor = scaleFactor;
            String config = readFile(String.format("%s/config.txt", bundlePath()));
            // The config is built only from a non-empty config.txt; otherwise config() later
            // supplies a default one.
            if (!TextUtils.isEmpty(config)) {
                mConfig = new LottieTemplateConfig(config, mScaleFactor);
            }

            String json = readJson(mBundlePath);
            // The JSON may be null when data.json is missing; it is passed through as is.
            mNativePtr = loadFromNative(mBundlePath, json, mScaleFactor);
            mLoadThreadId = Thread.currentThread().getId();
            if (mNativePtr == 0) {
                return false;
            }

            // The managers are created only after a non-zero pointer exists, since they are handed
            // this instance.
            mImageAssetMangaer = new LottieTemplateImageAssetManager(this);
            mTextAssetManager = new LottieTemplateTextAssetManager(this);
            mAudioAssetManager = new LottieTemplateAudioAssetManager(this);
            mFontAssetManager = new LottieTemplateFontAssetManager(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached on success and after an IOException from closing a file; either way the loaded
        // flag follows the pointer.
        return mLoaded = mNativePtr != 0;
    }

    public long getNativePtr() {
        return mNativePtr;
    }

    /**
     * After load the manager's list is used; otherwise the native side is queried directly with
     * the current pointer, which may be 0.
     */
    public List<LottieTemplateImageAsset> imageAssets() {
        if (mLoaded && mImageAssetMangaer != null) {
            return mImageAssetMangaer.assets();
        }

        return imageAssets(mNativePtr);
    }

    public List<LottieTemplateTextAsset> textAssets() {
        if (mLoaded && mTextAssetManager != null) {
            return mTextAssetManager.assets();
        }

        return textAssets(mNativePtr);
    }

    public List<LottieTemplateAudioAsset> audioAssets() {
        if (mLoaded && mAudioAssetManager != null) {
            return mAudioAssetManager.assets();
        }

        return audioAssets(mNativePtr);
    }

    public List<LottieTemplateFontAsset> fontAssets() {
        if (mLoaded && mFontAssetManager != null) {
            return mFontAssetManager.assets();
        }

        return fontAssets(mNativePtr);
    }

    /**
     * Needs a successful load(), because the image manager is created there; the same holds for
     * textAssetOf().
     */
    public LottieTemplateImageAsset imageAssetOf(String fid) {
        return mImageAssetMangaer.assetOf(fid);
    }

    public LottieTemplateTextAsset textAssetOf(String fid) {
        return mTextAssetManager.assetOf(fid);
    }

    public LottieTemplateImageAssetManager imageAssetManager() {
        return mImageAssetMangaer;
    }

    public LottieTemplateAudioAssetManager audioAssetManager() {
        return mAudioAssetManager;
    }

    public LottieTemplateFontAssetManager fontAssetManager() {
        return mFontAssetManager;
    }

    public boolean isEnableRenderer() {
        return mEnableRenderer;
    }

    /**
     * The flag is stored even when no managers exist yet; only image and audio renderers receive
     * it, text and font managers are not touched.
     */
    public void setEnableRender(boolean enable) {
        mEnableRenderer = enable;

        LottieTemplateImageAssetManager imageAssetManager = imageAssetManager();
        if (imageAssetManager != null) {
            for (AssetRenderer b : imageAssetManager.renders()) {
                b.setRenderEnabled(enable);
            }
        }

        LottieTemplateAudioAssetManager audioAssetManager = audioAssetManager();
        if (audioAssetManager != null) {
            for (AssetRenderer b : audioAssetManager.renders()) {
                b.setRenderEnabled(enable);
            }
        }
    }

    public List<LottiePreComModel> preComModels() {
        // A copy, so callers cannot change the recorded list.
        return new ArrayList<>(mPreComModels);
    }

    public List<LottieLayer> layers() {
        if (mNativePtr == 0) {
            return new ArrayList<>();
        }

        List<LottieLayer> tmpList = layers(mNativePtr);
        if (tmpList == null) {
            // When the native side returns null this gives an empty fixed-size list, unlike the
            // mutable empty list used when there is no pointer.
            return Arrays.asList();
        }
        return tmpList;
    }

    public List<LottieLayer> presentLayers() {
        if (mNativePtr == 0) {
            return new ArrayList<>();
        }

        List<LottieLayer> list = presentLayers(mNativePtr);
        if (list == null) {
            return new ArrayList<>();
        }

        return list;
    }

    public LottieLayerModel layerModelById(long layerId) {
        return layerModelById(mNativePtr, layerId);
    }

    public LottieLayer layerById(long layerId) {
        return layerById(layerId, LottieLayerModel.LottieLayerType.kUNKNOWN);
    }

    /**
     * Fetches the full layer list on every call; callers doing many lookups can pass a list to the
     * three-argument form instead.
     */
    public LottieLayer layerById(long layerId, LottieLayerModel.LottieLayerType layerType) {
        return layerById(layers(), layerId, layerType);
    }

    /**
     * Returns the first layer in list order that matches, or null. A null type is treated as
     * kUNKNOWN, which matches on id alone; kAttachment and any other type also require the layer
     * model's type to equal it. For example, id 7 with kUNKNOWN returns the first layer whose id
     * is 7 whatever its type.
     */
    public LottieLayer layerById(List<LottieLayer> layers, long layerId,
                                 LottieLayerModel.LottieLayerType layerType) {

        if (layerType == null) {
            layerType = LottieLayerModel.LottieLayerType.kUNKNOWN;
        }

        for (LottieLayer layer : layers) {
            switch (layerType) {
                case kAttachment: {
                    if (layer.layerId() == layerId &&
                            (layer.layerModel().layerType() == LottieLayerModel.LottieLayerType
                                    .kAttachment)) {
                        return layer;
                    }
                }
                break;
                case kUNKNOWN: {
                    if (layer.layerId() == layerId) {
                        return layer;
                    }
                }
                break;
                default: {
                    if (layer.layerId() == layerId &&
                            (layer.layerModel().layerType() == layerType)) {
                        return layer;
                    }
                }
            }
        }

        return null;
    }

    /**
     * These loaders return nothing, 0 or null without a native pointer and otherwise hand off to
     * the matching manager.
     */
    public void loadAudio(String fid) {
        if (mNativePtr == 0)
            return;

        mAudioAssetManager.loadAudio(fid);
    }

    public String loadFont(String fid) {
        if (mNativePtr == 0)
            return null;

        return mFontAssetManager.loadFont(fid);
    }

    public int loadImageTexture(String fid, long timeNs) {
        if (mNativePtr == 0)
            return 0;

        return mImageAssetMangaer.loadImageTexture(fid, timeNs);
    }

    public String loadText(String fid) {
        if (mNativePtr == 0)
            return null;

        return mTextAssetManager.loadText(fid);
    }

    public String imageKey(String fid, long timeNs) {
        if (mNativePtr == 0)
            return null;

        return mImageAssetMangaer.imageKey(fid, timeNs);
    }

    /**
     * The first renderer whose asset fid matches, ignoring case, decides: true only if that
     * renderer is a VideoImageLayer. No match gives false.
     */
    public boolean isNeedUpdateImageFid(String fid) {
        for (BaseImageLayer b : mImageAssetMangaer.renders()) {
            if (b.asset.fid().equalsIgnoreCase(fid)) {
                return b instanceof VideoImageLayer;
            }
        }

        return false;
    }

    public LayerCallback imageAssetExternalRenderer() {
        return mImageAssetExternalRenderer;
    }

    /**
     * Copies the source template's external renderer, assets, volumes and layer attributes into
     * this one. Both templates need loaded managers, since the audio and font managers are used
     * without null checks.
     */
    public void filleAssetFromTemplate(LottieTemplate template, float scaleFactor) {
        if (imageAssetManager() != null && template.imageAssetManager() != null) {
            imageAssetManager().setExternalRenderer(template.imageAssetManager().externalRenderer());
        }

        // Ratio of the source's design width to its scaling width, times the target scale. For
        // example, design width 1080, scaling width 540 and scaleFactor 0.5 give 2 × 0.5 = 1.0,
        // passed to text and layer fills.
        float sizeRatio = (float) template.designSize().width / template.scalingSize().width;
        float sizeRatio2 = sizeRatio * scaleFactor;

        List<LottieTemplateImageAsset> tmpImageAssetList;
        List<LottieTemplateTextAsset> tmpTextAssetList;

        tmpImageAssetList = template.imageAssets();
        // Image and text assets are matched by fid; source assets with no counterpart here are
        // skipped.
        for (LottieTemplateImageAsset imageAsset : tmpImageAssetList) {
            LottieTemplateImageAsset i = this.imageAssetOf(imageAsset.fid());
            if (i == null) continue;

            i.fillAttributesOf(imageAsset);
        }

        tmpTextAssetList = template.textAssets();
        for (LottieTemplateTextAsset textAsset : tmpTextAssetList) {
            LottieTemplateTextAsset t = this.textAssetOf(textAsset.fid());
            if (t == null) continue;

            t.fillAttributesOf(textAsset, sizeRatio2);
        }

        // All source audio assets are added first, then each asset now held here takes the
        // attributes of the source asset with the same fid.
        for (LottieTemplateAudioAsset audioAsset : template.audioAssetManager().assets()) {
            this.audioAssetManager().addAsset(audioAsset);
        }

        for (LottieTemplateAudioAsset audioAsset : this.audioAssetManager().assets()) {
            LottieTemplateAudioAsset a = template.audioAssetManager().assetOf(audioAsset.fid());
            if (a == null)
                continue;
            audioAsset.fillAttributesOf(a);
        }
        this.audioAssetManager().setExteranalVolume(template.audioAssetManager().exteranalVolume());
        this.audioAssetManager()
                .setVideoSoundVolume(template.audioAssetManager().videoSoundVolume());

        for (LottieTemplateFontAsset a : template.fontAssetManager().assets()) {
            this.fontAssetManager().addAsset(a);
        }

        // This template's layers are fetched once and reused for every lookup. Source image layers
        // are skipped, and the rest are matched by id and by the source layer model's type.
        List<LottieLayer> tmpLayers1 = template.layers();
        List<LottieLayer> tmpLayers2 = this.layers();
        for (LottieLayer lottieLayer : tmpLayers1) {

            if (lottieLayer.layerType() == LottieLayerModel.LottieLayerType.kIMAGE) {
                continue;
            }

            LottieLayer i = this.layerById(tmpLayers2, lottieLayer.layerId(),
                    lottieLayer.layerModel().layerType());
            if (i == null) {
                continue;
            }

            i.fillAttributesOf(lottieLayer, sizeRatio2);
        }
    }

    /**
     * Returns an unloaded copy if this template is not loaded; otherwise a copy loaded at the
     * scale of {@code exportSize} and filled with this template's assets and layers.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public LottieTemplate clone(GLSize exportSize) {
        if (!isLoaded()) {
            LottieTemplate newTemplateNoLoad =
                    new LottieTemplate(bundlePath(), imageAssetExternalRenderer());
            return newTemplateNoLoad;
        }

        LottieTemplate newTemplate =
                new LottieTemplate(bundlePath(), imageAssetManager().externalRenderer());
        // The new template's design size comes from data.json, so it is known before load. For
        // example, export width 720 over design width 1080 gives a scale of about 0.667.
        float scaleFactor_obj = ((float) exportSize.width) / newTemplate.designSize().width;
        newTemplate.load(scaleFactor_obj);

        // populate the cached sizes of both templates
        this.scalingSize();
        this.designSize();
        newTemplate.scalingSize();

        // The new template is filled from this one, with the scale just used for its load.
        newTemplate.filleAssetFromTemplate(this, scaleFactor_obj);

        return newTemplate;
    }

    /**
     * Falls back to a config built from null text with scale 1 when none was loaded, and keeps it
     * for later calls.
     */
    public LottieTemplateConfig config() {
        if (mConfig == null) {
            mConfig = new LottieTemplateConfig(null, 1);
        }
        return mConfig;
    }

    public float scaleFactor() {
        return mScaleFactor;
    }

    /**
     * Requires a loaded template and a non-empty data.json under preCompPath; the layer is
     * recorded only when the native side returns one.
     */
    public LottieLayer addPreComLayer(String preCompPath, long inPointNs, long outPointNs) {
        if (!isLoaded()) {
            return null;
        }

        String json = readJson(preCompPath);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        LottieLayer layer = addPreComLayer(mNativePtr, preCompPath, json, inPointNs, outPointNs);
        if (layer != null) {
            mPreComModels.add(new LottiePreComModel(preCompPath, inPointNs, outPointNs));
        }
        return layer;
    }

    @Override
    public String toString() {
        // Each value comes from the public getters, so an unloaded template prints a zero size and
        // zero timings.
        StringBuilder builder = new StringBuilder();
        builder.append("LottieTemplate \n{\n");
        builder.append("\n\tsize : ").append(scalingSize().width).append("x").append(scalingSize().height);
        builder.append("\n\tdurationTimeNs: ").append(durationTimeNs());
        builder.append("\n\tframeCounts: ").append(frameCounts());
        builder.append("\n\tframeDurationNS: ").append(frameDurationNS());
        builder.append("\n\tframeRate: ").append(frameRate());
        builder.append("\n}\n");
        return builder.toString();
    }
}
