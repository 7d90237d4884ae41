/*
 * Handles the delete button on one item of an image asset list. It logs an analytics event, hands
 * the asset's current path to the adapter's delete callback, resets the asset to its default path,
 * and refreshes the affected rows.
 */
package unnamed;

import android.view.View;

import java.util.Map;

import org.renrerix.asset.LottieTemplateImageAsset;

public final class DeleteClickListener implements View.OnClickListener {

    public final AssetListAdapter adapter;
    public final LottieTemplateImageAsset asset;
    public final int position;

    public DeleteClickListener(AssetListAdapter adapter, LottieTemplateImageAsset asset, int index) {

        this.adapter = adapter;
        this.asset = asset;
        this.position = index;
    }

    @Override
    public final void onClick(View v) {

        AnalyticsLogger.logSelectContent(adapter.context, "SelectClick", "SelectClick_Delete");
        // An asset with no mapped path passes an empty string to the callback instead of null.
        adapter.deletePathCallback.invoke(adapter.assetPaths.get(asset) == null ? "" : adapter.assetPaths.get(asset));
        Map<LottieTemplateImageAsset, String> map = adapter.assetPaths;
        LottieTemplateImageAsset aset = asset;
        String s = aset.defaultAssetPath();
        Intrinsics.e(s, "asset.defaultAssetPath()");
        map.put(aset, s);
        int lastSelected = adapter.selectedIndex;
        adapter.refreshSelection();
        adapter.notifyItemChanged(position);
        // Rows are not notified twice: with position 2, a previous selection 5 and a new selection
        // 2, row 2 gets a full refresh and row 5 gets a select payload.
        if ((lastSelected != -1) && (lastSelected != position)) {
            adapter.notifyItemChanged(lastSelected, "select");
        }
        if ((adapter.selectedIndex != -1) && (adapter.selectedIndex != lastSelected) && (adapter.selectedIndex != position)) {
            adapter.notifyItemChanged(adapter.selectedIndex, "select");
        }
    }
}
