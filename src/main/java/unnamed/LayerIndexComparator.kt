/*
 * Orders (id, layer) pairs by the layer's index, highest index first.
 */
package unnamed

import org.renrerix.suit.LottieLayer

class LayerIndexComparator : Comparator<Pair<Long, LottieLayer>> {
    override fun compare(o1: Pair<Long, LottieLayer>, o2: Pair<Long, LottieLayer>): Int {
        return o2.second.layerIndex().compareTo(o1.second.layerIndex())
    }
}
