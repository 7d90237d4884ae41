package unnamed;

import androidx.lifecycle.Observer;

import videostory.template.animatedstorymaker.R;

public final class TextResetObserver<T> implements Observer {
    public final TextFragment fragment;

    @Override
    public void onChanged(Object t) {
        LayerInfo layerInfo = (LayerInfo)t;
        if (layerInfo != null) {
            long id = layerInfo.duration;
            // Only the None animation, whose LayerInfo carries 10000 in duration as AddTextLayerTask
            // reads it, clears the text and restores the hint; null values and others are ignored.
            if (id == 10000L) {
                TextFragment.editTextOf(this.fragment).getEditableText().clear();
                TextFragment.editTextOf(this.fragment).setHint((CharSequence)this.fragment.getString(R.string.j4));
            }
        }
    }

    public TextResetObserver(final TextFragment fragment) {
        this.fragment = fragment;
    }
}
