/*
 * Applies a picked color as the text background of the fragment's current Lottie layer. It marks
 * the color selected in the background color list and chooses between the layer's precomposed
 * background and each text asset's own background. It then applies the color, reapplies the alpha
 * from the seek bar, and refreshes the preview.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.widget.ColorSelectionView;

import java.util.List;

import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;

public final class TextColorChangeListener implements ColorSelectionView.OnColorChangeListener {
    public final TextColorFragment fragment;

    public TextColorChangeListener(final TextColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorChanged(final int color, final boolean fromUser) {
        final RecyclerView textBgRecyclerView = TextColorFragment.getBinding(this.fragment).textBgRecyclerView;
        Intrinsics.e(textBgRecyclerView, "mBinding.textBgRecyclerView");
        final RecyclerView.Adapter adapter = textBgRecyclerView.getAdapter();
        // Only a ColorAdapter gets the new selection; any other adapter, or none, is left
        // unchanged.
        final ColorAdapter adapter2 = (adapter instanceof ColorAdapter) ? ((ColorAdapter) adapter) : null;
        if (adapter2 != null) {
            adapter2.setSelectedColor(color);
        }
        // Counts the layer's supported precomposed styles; a missing layer or list counts as zero.
        int size;
        if (TextColorFragment.getLayer(this.fragment) != null) {
            final LottieLayer layer = TextColorFragment.getLayer(this.fragment);
            List<LottieLayer.LayerStyle> list;
            if (layer != null) {
                list = layer.preComSupportedStyles();
            } else {
                list = null;
            }
            if (list != null) {
                size = list.size();
            } else {
                size = 0;
            }
        } else {
            size = 0;
        }
        // The layer background is used only when exactly one style is supported and it is
        // kBackgroundColor: [kBackgroundColor] picks the layer, while zero or two styles fall back
        // to the per-asset background.
        boolean useLayerBackground = false;
        detectStyle:
        {
            if (size == 1) {
                final LottieLayer styleLayer = TextColorFragment.getLayer(this.fragment);
                List<LottieLayer.LayerStyle> list2;
                if (styleLayer != null) {
                    list2 = styleLayer.preComSupportedStyles();
                } else {
                    list2 = null;
                }
                if (list2 != null && list2.contains(LottieLayer.LayerStyle.kBackgroundColor)) {
                    useLayerBackground = true;
                    break detectStyle;
                }
            }
            useLayerBackground = false;
        }
        for (final LottieTemplateTextAsset lottieTemplateTextAsset : TextColorFragment.getLayer(this.fragment).textAssets()) {
            // Each asset is switched to a custom background before the color is set.
            AppUtils3.setCustomBgColor(lottieTemplateTextAsset, true);
            AppUtils3.setNoBg(lottieTemplateTextAsset, false);
            // In layer mode the same color is set on the layer once per asset.
            if (useLayerBackground) {
                final LottieLayer backgroundLayer = TextColorFragment.getLayer(this.fragment);
                if (backgroundLayer != null) {
                    backgroundLayer.setPreComBackgroundColor(color);
                }
            }
            else {
                lottieTemplateTextAsset.setBackgroundColor(color);
            }
        }
        // Controls are refreshed before the alpha loop, which then reads the seek bar.
        this.fragment.refreshControls(false);
        for (final LottieTemplateTextAsset lottieTemplateTextAsset2 : TextColorFragment.getLayer(this.fragment).textAssets()) {
            final SeekBar seekBarAlpha = TextColorFragment.getBinding(this.fragment).seekBarAlpha;
            Intrinsics.e(seekBarAlpha, "mBinding.seekBarAlpha");
            // Progress maps to alpha by dividing by 100, so 50 becomes 0.5.
            lottieTemplateTextAsset2.setBackgroundAlpha(seekBarAlpha.getProgress() / 100.0f);
        }
        TextColorFragment.updatePreview(this.fragment);
    }
}
