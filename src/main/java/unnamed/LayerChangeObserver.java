/*
 * Copies each LottieLayer it observes, null included, into the owning DynamicTextChildFragment's
 * lottieLayer field, assigning only when Intrinsics.areEqual reports a different value.
 */
package unnamed;

import androidx.lifecycle.Observer;

import org.renrerix.suit.LottieLayer;

public final class LayerChangeObserver<T> implements Observer {

    public final DynamicTextChildFragment owner;

    public LayerChangeObserver(DynamicTextChildFragment dynamicTextChildFragment) {
        owner = dynamicTextChildFragment;
    }

    @Override
    public void onChanged(Object obj) {
        LottieLayer lottieLayer = (LottieLayer) obj;
        if (!Intrinsics.areEqual(this.owner.lottieLayer, lottieLayer)) {
            this.owner.lottieLayer = lottieLayer;

        }
    }
}
