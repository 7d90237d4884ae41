/*
 * Keeps a TextFragment in sync with an observed LottieLayer. Each non-null layer replaces the
 * fragment's layer and its text-asset list, and then the fragment rebuilds its text from those
 * assets.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

import org.renrerix.asset.LottieTemplateAsset;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;

public final class TextAssetObserver<T> implements Observer {

    public final TextFragment owner;

    public TextAssetObserver(final TextFragment textFragment) {
        this.owner = textFragment;
    }

    @Override
    public void onChanged(Object obj) {
        LottieLayer lottieLayer = (LottieLayer) obj;
        // A null emission is ignored, leaving the previous layer and assets in place.
        if (lottieLayer != null) {
            final TextFragment owner = this.owner;
            owner.layer = lottieLayer;
            // The list is cleared first so assets from an earlier layer never mix with the new
            // ones; the new list keeps the layer's asset order and holds only text assets.
            owner.textAssets.clear();
            Iterable assets = lottieLayer.assets();
            Intrinsics.checkNotNullExpressionValue(assets, "it.assets()");
            for (LottieTemplateAsset lottieTemplateAsset : (Iterable<LottieTemplateAsset>) assets) {
                if (lottieTemplateAsset instanceof LottieTemplateTextAsset) {
                    ((List) owner.textAssets).add(lottieTemplateAsset);
                }
            }
            owner.buildTextFromAssets();
        }
    }
}
