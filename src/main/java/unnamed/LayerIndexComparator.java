/*
 * Compares two elements by the layer index of each, cast to LottieLayer, through
 * ColorUtils2.compareValues.
 */
package unnamed;

import java.util.Comparator;

import org.renrerix.suit.LottieLayer;

public final class LayerIndexComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        return ColorUtils2.compareValues(((LottieLayer) t1).layerIndex(), ((LottieLayer) t2).layerIndex());
    }
}
