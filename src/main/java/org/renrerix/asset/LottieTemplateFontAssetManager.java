/*
 * Keeps a template's font assets in a map keyed by font name, filled from the template's font list
 * at construction. addAsset also rewrites the font name of each matching text asset to the font
 * asset's exact spelling, so text assets and the map share one key. assetOf and loadFont then look
 * fonts up by that key. Removal works by name or by precomposition id, and glyph lookup for a
 * character is delegated to native code.
 */
package org.renrerix.asset;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.renrerix.suit.LottieTemplate;

import unnamed.AssetRenderer;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class LottieTemplateFontAssetManager implements LottieTemplateAssetManager<LottieTemplateFontAsset> {
    /**
     * Keyed by the font asset's name, which is also its fid, so assetOf(fid) is a name lookup.
     */
    private HashMap<String, LottieTemplateFontAsset> mPlaceholderAssetMap = new HashMap<>(5);

    public LottieTemplateFontAssetManager(LottieTemplate lottieTemplate) {
        for (LottieTemplateFontAsset asset : lottieTemplate.fontAssets()) {
            addAsset(asset);
        }
    }

    static public LottieTypefaceGlyph unicharToGlyph(String fontName, char value) {
        return unicharToGlyphFromNative(fontName, value);
    }
    private static native LottieTypefaceGlyph unicharToGlyphFromNative(String fontName, char value);

    @Override
    public boolean addAsset(LottieTemplateFontAsset asset) {
        if (asset == null) {
            return false;
        }
        if (TextUtils.isEmpty(asset.name())) {
            return false;
        }
        // Only re-adding the very same instance is refused; a different asset with the same name
        // replaces the stored one at the put below.
        if (mPlaceholderAssetMap.get(asset.name()) == asset) {
            return false;
        }
        List<LottieTemplateTextAsset> assets = asset.template().textAssets();
        for (LottieTemplateTextAsset a : assets) {
            // Matching ignores case: a text font "roboto" and an asset named "Roboto" match, and
            // the text asset is renamed "Roboto" so exact-key lookups in this map succeed.
            if (a.fontName().equalsIgnoreCase(asset.name())) {
                a.setFontName(asset.name());
            }
        }
        mPlaceholderAssetMap.put(asset.name(), asset);
        return true;
    }

    @Override
    public List<LottieTemplateFontAsset> assets() {
        return new ArrayList<>(mPlaceholderAssetMap.values());
    }

    @Override
    public LottieTemplateFontAsset assetOf(String fid) {
        return mPlaceholderAssetMap.get(fid);
    }

    @Override
    public void destory() {
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        destory();
    }

    /**
     * Returns the file path of the named font, or null when no font of that exact name is
     * registered.
     */
    public String loadFont(String used) {
        LottieTemplateFontAsset fontAsset = mPlaceholderAssetMap.get(used);
        if (fontAsset == null) {
            return null;
        }
        return fontAsset.assetPath();
    }

    @Override
    public List<AssetRenderer> renders() {
        return null;
    }

    @Override
    public boolean removeAsset(LottieTemplateFontAsset asset) {
        if (asset == null) {
            return false;
        }
        // Returns true even when no entry of that name existed.
        mPlaceholderAssetMap.remove(asset.name());
        return true;
    }

    @Override
    public boolean removeAssetByPreComId(long preComId) {
        // Iterator.remove lets entries be dropped during the walk; every asset sharing the id is
        // removed, and the result says whether any was.
        Iterator<Map.Entry<String, LottieTemplateFontAsset>> iterator = mPlaceholderAssetMap
                .entrySet()
                .iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            Map.Entry<String, LottieTemplateFontAsset> entry = iterator.next();
            LottieTemplateFontAsset asset = entry.getValue();
            if (asset.preComId() == preComId) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }
}
