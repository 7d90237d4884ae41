package unnamed;

import android.view.View;

import java.util.Iterator;

import org.renrerix.asset.LottieTemplateTextAsset;

import videostory.template.animatedstorymaker.R;

/**
 * Toggles bold on every text asset of the layer and updates the bold button.
 */
public final class BoldClickListener implements View.OnClickListener {

    public final TextColorEditFragment layer;

    public BoldClickListener(TextColorEditFragment layer) {

        this.layer = layer;
    }

    @Override
    public final void onClick(View v) {
        Iterable texts = TextColorEditFragment.getLayer(layer).textAssets();
        Intrinsics.e(texts, "layer.textAssets()");
        Iterator it = texts.iterator();

        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LottieTemplateTextAsset textAsset = (LottieTemplateTextAsset) it.next();
            Intrinsics.e(textAsset, "textAsset");
            // Each asset is flipped on its own, so a mix of bold and regular assets stays mixed.
            boolean value = !AppUtils3.isBold(textAsset);
            AppUtils3.setBold(textAsset, value);
        }

        TextColorEditFragment.finishColorEdit(layer);

        // The layer must have at least one text asset; get(0) throws on an empty list.
        LottieTemplateTextAsset firstAsset = (LottieTemplateTextAsset) TextColorEditFragment.getLayer(layer).textAssets().get(0);
        boolean bold = true;
        firstAsset.putExtData("isBold", Boolean.valueOf(bold));
        LottieTemplateTextAsset firstText = (LottieTemplateTextAsset) TextColorEditFragment.getLayer(layer).textAssets().get(0);
        Intrinsics.e(firstText, "layer.textAssets()[0]");
        // The button background follows the first asset's bold state as read back here.
        if (AppUtils3.isBold(firstText)) {
            int pressedRes = R.drawable.ck;
            TextColorEditFragment.getBinding(layer).btnBold.setBackgroundResource(pressedRes);
        } else {
            int normalRes = R.drawable.ci;
            TextColorEditFragment.getBinding(layer).btnBold.setBackgroundResource(normalRes);
        }
    }
}
