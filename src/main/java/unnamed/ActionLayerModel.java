/*
 * Wraps a LottieLayer together with a mutable int state and an Integer value. The constructor
 * passes the layer to Intrinsics.checkNotNullParameter and sets value to 0, leaving state at its
 * default 0.
 */
package unnamed;

import org.renrerix.suit.LottieLayer;

public final class ActionLayerModel {
    public LottieLayer layer;
    public int state;
    public Integer value;

    public ActionLayerModel(LottieLayer layer) {
        Intrinsics.checkNotNullParameter(layer, "layer");
        this.layer = layer;
        this.value = 0;
    }

    /**
     * Equality and hashCode depend only on the layer. Two models wrapping equal layers are equal
     * even when state or value differ, so changing either never moves a model inside a hash set.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof ActionLayerModel) && Intrinsics.areEqual(this.layer, ((ActionLayerModel) obj).layer)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        LottieLayer lottieLayer = this.layer;
        return lottieLayer != null ? lottieLayer.hashCode() : 0;
    }

    public final String toString() {
        return FragmentUtils.newStringBuilder("ActionLayerModel(layer=").append(this.layer).append(")").toString();
    }
}
