/*
 * Click handler that toggles italics on every text asset in the fragment's layer, ends the color
 * edit, and sets the italic button's background to match the first asset.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

import org.renrerix.asset.LottieTemplateTextAsset;

import videostory.template.animatedstorymaker.R;

public final class ItalicToggleListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
       Iterable assets = TextColorEditFragment.getLayer(this.fragment).textAssets();
       Intrinsics.e(assets, "layer.textAssets()");
       Iterator iterator = assets.iterator();

       // The outer loop runs only once: after the inner loop, both the return and the break leave
       // it.
       while(true) {
          while(iterator.hasNext()) {
             LottieTemplateTextAsset textAsset = (LottieTemplateTextAsset)iterator.next();
             Intrinsics.e(textAsset, "textAsset");
             // Each asset flips from its own current state, so if one asset is italic and another
             // upright, the two swap.
             boolean italic = true;
             if (AppUtils3.isItalic(textAsset)) {
                italic = false;
             }

             AppUtils3.setItalic(textAsset, italic);
          }

          TextColorEditFragment.finishColorEdit(this.fragment);
          TextColorEditFragment.getLayer(this.fragment).textAssets().get(0).putExtData("isItalic", true);
          LottieTemplateTextAsset firstAsset = (LottieTemplateTextAsset)TextColorEditFragment
                  .getLayer(this.fragment).textAssets().get(0);
          Intrinsics.e(firstAsset, "layer.textAssets()[0]");
          // The button reflects the first asset alone: drawable ck when it is italic, ci
          // otherwise.
          if (AppUtils3.isItalic(firstAsset)) {
             TextColorEditFragment.getBinding(this.fragment).btnItalic.setBackgroundResource(R.drawable.ck);
             return;
          }

          TextColorEditFragment.getBinding(this.fragment).btnItalic.setBackgroundResource(R.drawable.ci);
          break;
       }

    }

    public ItalicToggleListener(TextColorEditFragment fragment) {
       this.fragment = fragment;
    }

    public final TextColorEditFragment fragment;
}
