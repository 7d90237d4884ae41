/*
 * Stores each non-null Integer it observes, with negatives raised to 0, as the owning
 * TextFragment's keyboardHeight; if textChanged was set, it clears it and slides the view up.
 */
package unnamed;

import androidx.lifecycle.Observer;

public final class ClampedValueObserver<T> implements Observer {

    public final TextFragment owner;

    public ClampedValueObserver(TextFragment textFragment) {
        owner = textFragment;
    }

    @Override
    public void onChanged(Object obj) {

        Number intValue = (Integer) obj;
        if (intValue != null) {
            owner.keyboardHeight = Math.max(intValue.intValue(), 0);
            if (owner.textChanged) {
                owner.textChanged = !owner.textChanged;
                TextFragment.slideViewUp(owner);
            }
        }
    }
}
