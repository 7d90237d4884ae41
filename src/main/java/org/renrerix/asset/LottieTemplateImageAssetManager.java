/*
 * Tracks the image assets of one Lottie template and caches a renderer per asset key so textures
 * are built once and reused. The constructor indexes every asset by fid and keeps only placeholder
 * assets, ordered by start frame, as the public list. loadImageTexture turns an fid into a cache
 * key through imageKey and reuses the cached renderer unless its asset asks for a reload;
 * otherwise it builds a new one with the shared external renderer callback. setExternalRenderer
 * and destory act on all cached renderers.
 */
package org.renrerix.asset;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.renrerix.suit.LottieTemplate;

import unnamed.LayerCallback;
import unnamed.BaseImageLayer;
import unnamed.AssetRenderer;
import unnamed.VideoImageLayer;

/**
 * 资源管理类
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class LottieTemplateImageAssetManager implements LottieTemplateAssetManager<LottieTemplateImageAsset> {

    /**
     * Placeholder assets only, sorted by start frame in the constructor; addAsset appends to the
     * end without re-sorting.
     */
    private List<LottieTemplateImageAsset> mPlaceholderAssets = new ArrayList<>(5);

    private LayerCallback mExternalRenderer;

    /**
     * Every asset by fid, placeholder or not; a later asset with the same fid replaces the earlier
     * one.
     */
    private HashMap<String, LottieTemplateImageAsset> mAssetsMap = new HashMap<>(5);

    /**
     * Renderers keyed by imageKey, so a video source asset gets one entry for each requested frame
     * time.
     */
    private HashMap<String, BaseImageLayer> mRendererMap = new HashMap<>(5);

    public LottieTemplateImageAssetManager(@NonNull LottieTemplate lottieTemplate) {

        mPlaceholderAssets = new ArrayList<>(5);

        mExternalRenderer = lottieTemplate.imageAssetExternalRenderer();

        // 只渲染占位图层
        for (LottieTemplateImageAsset asset : lottieTemplate.imageAssets()) {
            mAssetsMap.put(asset.fid(), asset);

            if (asset.isPlaceholderAsset()) {
                mPlaceholderAssets.add(asset);
            }
        }

        // Ascending start frame; Collections.sort is stable, so assets with equal start frames
        // keep the order the template listed them in.
        Collections.sort(mPlaceholderAssets, new Comparator<LottieTemplateImageAsset>() {
            @Override
            public int compare(LottieTemplateImageAsset o1, LottieTemplateImageAsset o2) {
                return ((Float) o1.startFrame()).compareTo(o2.startFrame());
            }
        });
    }

    @Override
    public List<LottieTemplateImageAsset> assets() {
        return mPlaceholderAssets;
    }

    @Override
    public void destory() {
        for (AssetRenderer assetRenderer : mRendererMap.values()) {
            assetRenderer.destory();
        }
    }

    @Override
    public boolean addAsset(LottieTemplateImageAsset asset) {
        if(asset == null) {
            return false;
        }

        mPlaceholderAssets.add(asset);
        mAssetsMap.put(asset.fid(), asset);
        return true;
    }

    public LayerCallback externalRenderer() {
        return mExternalRenderer;
    }

    @Override
    public LottieTemplateImageAsset assetOf(String fid) {
        return mAssetsMap.get(fid);
    }

    /**
     * 获取视频当前帧在rendererMap中的Key
     *
     * @param id asset fid
     * @param timeNs 纳秒
     * @return key format: {fid}_{timeNs} (视频源文件), 否则 {fid}
     */
    public String imageKey(@NonNull String id, final long timeNs) {
        LottieTemplateImageAsset currentAsset = mAssetsMap.get(id);
        if (currentAsset == null) {
            // Unknown fids fall back to the bare id.
            return id;
        }
        // Only non-placeholder video assets vary by frame: fid "v1" at 40000000 ns gives
        // "v1_40000000", while an image or placeholder asset keeps "v1".
        boolean isVideoSourceFile = !currentAsset.isPlaceholderAsset() && currentAsset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Video;
        if (isVideoSourceFile) {
            return String.format("%s_%s", id, timeNs);
        } else {
            return id;
        }
    }

    /**
     * 加载对应assetId需要的图片（视频帧）
     * 
     * @param id asset fid
     * @param timeNs  加载帧时间 (视频源文件)
     * @return textureId
     */
    public int loadImageTexture(@NonNull String id, final long timeNs) {

        LottieTemplateImageAsset currentAsset = mAssetsMap.get(id);

        if (currentAsset == null) {
            // An unknown fid yields texture id 0 and creates nothing.
            return 0;
        }

        String key = imageKey(id, timeNs);

        // A cached renderer is returned as-is unless its asset reports needReload; otherwise it is
        // destroyed and its nativePtr is passed to createRenderer, with 0 passed when nothing was
        // cached.
        BaseImageLayer lastRenderer = mRendererMap.get(key);

        // 确定是否需要重新加载bitmap
        if (lastRenderer != null && !lastRenderer.asset.needReload()) {
            return lastRenderer.getTextureId();
        }

        if (lastRenderer != null) {
            lastRenderer.destory();
        }

        long nativePtr = 0;
        if (lastRenderer != null) {
            nativePtr = lastRenderer.nativePtr;
        }

        BaseImageLayer assetRenderer = currentAsset.createRenderer(nativePtr, mExternalRenderer);
        // Mask video renderers also get a layer model, looked up from the template with timeNs as
        // the argument.
        if (currentAsset.isMaskVideo()) {
            assetRenderer.layerModel = currentAsset.template().layerModelById(timeNs);
        }
        // Overwrites the old entry under the same key.
        mRendererMap.put(key, assetRenderer);

        return assetRenderer.getTextureId();
    }

    public int videoAssetCount() {
        int count = 0;
        // Counts cached renderers that are VideoImageLayer, not assets, so the result depends on
        // which keys have been loaded; maskVideoAssetCount counts assets in the map instead.
        for (BaseImageLayer render : renders()) {
            if (render instanceof VideoImageLayer) {
                count++;
            }
        }
        return count;
    }

    public int maskVideoAssetCount() {
        int count = 0;
        for (LottieTemplateImageAsset asset : mAssetsMap.values()) {
            if (asset.isMaskVideo()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Collection<BaseImageLayer> renders() {
        return mRendererMap.values();
    }

    /**
     * Looks up by exact map key; for a non-placeholder video asset that key is the time-suffixed
     * string from imageKey, not the bare fid.
     */
    public BaseImageLayer rendererOf(@NonNull String assetId) {
        return mRendererMap.get(assetId);
    }

    public void setExternalRenderer(LayerCallback externalRenderer) {
        this.mExternalRenderer = externalRenderer;
        // Existing renderers switch to the new callback; renderers created later receive it
        // through createRenderer.
        for (BaseImageLayer assetRenderer : mRendererMap.values()) {
            assetRenderer.callback = this.mExternalRenderer;
        }
    }

    @Override
    public boolean removeAsset(LottieTemplateImageAsset asset) {
        if(asset == null) {
            return false;
        }

        mPlaceholderAssets.remove(asset);
        mAssetsMap.remove(asset.fid());

        return true;
    }

    @Override
    public boolean removeAssetByPreComId(long preComId) {
        // Drops every asset of the given precomposition from both the list and the map through
        // iterator removal, which avoids ConcurrentModificationException; returns true even when
        // nothing matched.
        Iterator<LottieTemplateImageAsset> iterator = mPlaceholderAssets.iterator();
        while (iterator.hasNext()) {
            LottieTemplateImageAsset next = iterator.next();
            if (next.preComId() == preComId) {
                iterator.remove();
            }
        }

        Iterator<Map.Entry<String, LottieTemplateImageAsset>> assetIterator = mAssetsMap.entrySet().iterator();
        while (assetIterator.hasNext()) {
            Map.Entry<String, LottieTemplateImageAsset> next = assetIterator.next();
            if (next.getValue().preComId() == preComId) {
                assetIterator.remove();
            }
        }
        return true;
    }
}
