/*
 * Observer that casts each emitted value to FontFamily and, unless it is null, passes it to the
 * owning fragment's updateFontButton.
 */
package unnamed;

import androidx.lifecycle.Observer;

public final class StateObserver<T> implements Observer {
    public final TextColorEditFragment owner;

    public StateObserver(TextColorEditFragment textColorEditFragment) {
        this.owner = textColorEditFragment;
    }

    @Override
    public void onChanged(Object obj) {
        FontFamily fontFamily = (FontFamily) obj;
        if (fontFamily != null) {
            this.owner.updateFontButton(fontFamily);
        }
    }
}
