/*
 * Handles a color picked in a ColorSelectionView for the owning TextColorEditFragment. It marks
 * the color as selected in the fragment's ColorAdapter2 and applies it to every text asset of the
 * fragment's layer. It then calls runPlayerAction on the host EditActivity when there is one.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.widget.ColorSelectionView;

import org.renrerix.asset.LottieTemplateTextAsset;

public final class ColorSelectionListener implements ColorSelectionView.OnColorChangeListener {
    public final TextColorEditFragment owner;

    @Override
    public void onColorChanged(final int color, boolean flag) {
        final RecyclerView colorRecyclerView = TextColorEditFragment.getBinding(owner).colorRecyclerView;
        Intrinsics.e(colorRecyclerView, "mBinding.colorRecyclerView");
        final RecyclerView.Adapter adapter = colorRecyclerView.getAdapter();
        // If the list's adapter is missing or of another type, the selection step is skipped, but
        // the text colors still change.
        final ColorAdapter2 colorAdapter = (adapter instanceof ColorAdapter2) ? ((ColorAdapter2)adapter) : null;
        // Rebinds only when the selection really changes, and only item 0 is rebound.
        if (colorAdapter != null && colorAdapter.selectedColor != color) {
            colorAdapter.selectedColor = color;
            colorAdapter.notifyItemChanged(0);
        }
        final Iterable<LottieTemplateTextAsset> iterable = (Iterable<LottieTemplateTextAsset>)TextColorEditFragment.getLayer(owner).textAssets();
        Intrinsics.e(iterable, "layer.textAssets()");
        for (final LottieTemplateTextAsset lottieTemplateTextAsset : iterable) {
            Intrinsics.e(lottieTemplateTextAsset, "textAsset");
            // Each asset is flagged as custom-colored before its color is set.
            AppUtils3.setCustomColor(lottieTemplateTextAsset, true);
            lottieTemplateTextAsset.setTextColor(color);
        }
        final EditActivity editActivity = owner.getEditActivity();
        // Null when the fragment has no EditActivity; in that case no player action runs.
        if (editActivity != null) {
            EditActivity.Companion companion = EditActivity.Companion;
            editActivity.runPlayerAction(null);
        }
    }
    
    public ColorSelectionListener(final TextColorEditFragment owner) {
        this.owner = owner;
    }
}
