/*
 * Observer that, given a Boolean, enables the reset button of its TextFragment host when the value
 * is true. A false value leaves the button untouched, so this observer never disables it.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import videostory.template.animatedstorymaker.R;

public final class EnableButtonObserver<T> implements Observer {
    public final TextFragment host;

    public EnableButtonObserver(TextFragment textFragment) {
        this.host = textFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean enabled = (Boolean) obj;
        Intrinsics.e(enabled, "it");
        if (enabled.booleanValue()) {
            AppCompatImageView resetButton = (AppCompatImageView) this.host.findCachedView(R.id.el);
            Intrinsics.e(resetButton, "btn_reset");
            resetButton.setEnabled(enabled.booleanValue());
        }
    }
}
