/*
 * Handles a tap on the bold button of the text color editor. It flips the bold state of each text
 * asset in the fragment's layer, ends the color edit, and then sets the button background from the
 * bold state of the first text asset. The layer and binding are reached through static accessors
 * on TextColorEditFragment.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

import org.renrerix.asset.LottieTemplateTextAsset;

import videostory.template.animatedstorymaker.R;

/**
 * Toggles bold on every text asset of the layer and updates the bold button.
 */
public final class BoldClickListener implements View.OnClickListener {

    public final TextColorEditFragment fragment;

    public BoldClickListener(TextColorEditFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Iterable texts = TextColorEditFragment.getLayer(fragment).textAssets();
        Intrinsics.e(texts, "layer.textAssets()");
        Iterator it = texts.iterator();

        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LottieTemplateTextAsset textAsset = (LottieTemplateTextAsset) it.next();
            Intrinsics.e(textAsset, "textAsset");
            // Each asset is flipped from its own state, so assets that started with mixed bold
            // states stay mixed rather than being set alike.
            boolean value = !AppUtils3.isBold(textAsset);
            AppUtils3.setBold(textAsset, value);
        }

        TextColorEditFragment.finishColorEdit(fragment);

        // Assumes the layer holds at least one text asset, since index 0 is read here and again
        // below.
        LottieTemplateTextAsset firstAsset = TextColorEditFragment.getLayer(fragment).textAssets().get(0);
        boolean bold = true;
        firstAsset.putExtData("isBold", Boolean.valueOf(bold));
        LottieTemplateTextAsset firstText = TextColorEditFragment.getLayer(fragment).textAssets().get(0);
        Intrinsics.e(firstText, "layer.textAssets()[0]");
        if (AppUtils3.isBold(firstText)) {
            int pressedRes = R.drawable.ck;
            TextColorEditFragment.getBinding(fragment).btnBold.setBackgroundResource(pressedRes);
        } else {
            int normalRes = R.drawable.ci;
            TextColorEditFragment.getBinding(fragment).btnBold.setBackgroundResource(normalRes);
        }
    }
}
