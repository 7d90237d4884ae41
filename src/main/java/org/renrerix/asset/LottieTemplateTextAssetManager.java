/*
 * Keeps the placeholder text assets of one Lottie template in a list ordered by in-frame time and
 * in a map keyed by fid. The constructor first applies each asset's "default_attris" style config,
 * then files the placeholders. Text is served through loadText as each asset's display text; no
 * renderers are created here, so renders returns null and destory does nothing.
 */
package org.renrerix.asset;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.renrerix.suit.LottieTemplate;

import unnamed.AssetRenderer;

/**
 * 资源管理类
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class LottieTemplateTextAssetManager implements LottieTemplateAssetManager<LottieTemplateTextAsset> {

    private List<LottieTemplateTextAsset> mPlaceholderAssets = new ArrayList<>(5);

    private HashMap<String, LottieTemplateTextAsset> mPlaceholderAssetMap = new HashMap<>(5);

    public LottieTemplateTextAssetManager(@NonNull LottieTemplate lottieTemplate) {

        mPlaceholderAssets = new ArrayList<>(5);

        // 只渲染占位图层
        for (LottieTemplateTextAsset asset : lottieTemplate.textAssets()) {

            // Applied to every text asset, placeholder or not; the config lookup is cast to
            // TextDefaultStyleConfig, and a null result leaves the asset unchanged.
            asset.setStyleConfig((LottieTemplateConfig.TextDefaultStyleConfig) lottieTemplate.config().assetConfigOf(asset.fid(), null, "default_attris"));

            if (asset.isPlaceholderAsset()) {
                mPlaceholderAssets.add(asset);
                mPlaceholderAssetMap.put(asset.fid(), asset);
            }
        }

        Collections.sort(mPlaceholderAssets, new Comparator<LottieTemplateTextAsset>() {
            @Override
            public int compare(LottieTemplateTextAsset o1, LottieTemplateTextAsset o2) {
                // Orders by start time in nanoseconds; equal times keep their input order because
                // the sort is stable.
                return ((Long) o1.inFrameNs()).compareTo(o2.inFrameNs());
            }
        });
    }

    @Override
    public List<LottieTemplateTextAsset> assets() {
        return mPlaceholderAssets;
    }

    @Override
    public void destory() {

    }

    @Override
    public List<AssetRenderer> renders() {
        // Callers get null, not an empty list.
        return null;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // destory is empty here, so finalization only runs the superclass step.
        destory();
    }

    public String loadText(String assetId) {
        // Unknown ids give null instead of a text.
        if (!mPlaceholderAssetMap.containsKey(assetId)) {
            return null;
        }
        return mPlaceholderAssetMap.get(assetId).presentText();
    }

    @Override
    public boolean removeAssetByPreComId(long preComId) {
        // Removes matching assets from both the list and the map; returns true even when nothing
        // matched.
        Iterator<LottieTemplateTextAsset> iterator = mPlaceholderAssets.iterator();
        while (iterator.hasNext()) {
            LottieTemplateTextAsset next = iterator.next();
            if (next.preComId() == preComId) {
                iterator.remove();
            }
        }

        Iterator<Map.Entry<String, LottieTemplateTextAsset>> assetIterator = mPlaceholderAssetMap.entrySet().iterator();
        while (assetIterator.hasNext()) {
            Map.Entry<String, LottieTemplateTextAsset> next = assetIterator.next();
            if (next.getValue().preComId() == preComId) {
                assetIterator.remove();
            }
        }
        return true;
    }

    @Override
    public boolean addAsset(LottieTemplateTextAsset asset) {
        if(asset == null) {
            return false;
        }
        // A duplicate fid replaces the map entry while the list keeps both assets, and the list is
        // not re-sorted.
        mPlaceholderAssetMap.put(asset.fid(), asset);
        mPlaceholderAssets.add(asset);
        return true;
    }

    @Override
    public LottieTemplateTextAsset assetOf(String fid) {
        return mPlaceholderAssetMap.get(fid);
    }

    @Override
    public boolean removeAsset(LottieTemplateTextAsset asset) {
        if(asset == null) {
            return false;
        }
        mPlaceholderAssetMap.remove(asset.fid());
        // The result reflects only the list removal; the map entry is dropped either way.
        boolean removed = mPlaceholderAssets.remove(asset);

        return removed;
    }
}
