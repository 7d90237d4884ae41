/*
 * Click handler that flips the all-caps setting of every text asset on the fragment's layer and
 * ends the colour edit. It then sets the capital button's background from the first asset's new
 * state.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

import org.renrerix.asset.LottieTemplateTextAsset;

import videostory.template.animatedstorymaker.R;

public final class CapitalToggleListener implements View.OnClickListener {
    public final TextColorEditFragment fragment;
    public CapitalToggleListener(TextColorEditFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        Iterable iterable = TextColorEditFragment.getLayer(this.fragment).textAssets();
        Intrinsics.e(iterable, "layer.textAssets()");

        Iterator iterator = iterable.iterator();

        // Each asset flips its own value, so assets whose states differed before still differ
        // afterwards.
        while (iterator.hasNext()) {
            LottieTemplateTextAsset textAsset = (LottieTemplateTextAsset) iterator.next();
            Intrinsics.e(textAsset, "textAsset");
            textAsset.setAllCaps(true ^ textAsset.isAllCaps());
        }

        TextColorEditFragment.finishColorEdit(this.fragment);
        // The "isAllCaps" extra is set to true on the first asset whichever way the toggle went.
        // Reading index 0 here expects the layer to have at least one text asset.
        TextColorEditFragment.getLayer(this.fragment).textAssets().get(0).putExtData("isAllCaps", true);
        Object firstAsset = TextColorEditFragment.getLayer(this.fragment).textAssets().get(0);
        Intrinsics.e(firstAsset, "layer.textAssets()[0]");
        boolean allCaps = ((LottieTemplateTextAsset) firstAsset).isAllCaps();

        if (allCaps) {
            TextColorEditFragment.getBinding(fragment).btnCapital.setBackgroundResource(R.drawable.ck);
        } else {
            TextColorEditFragment.getBinding(fragment).btnCapital.setBackgroundResource(R.drawable.ci);
        }
    }
}
