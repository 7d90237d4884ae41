/*
 * Contract for building LayoutItem entries inside given bounds, plus a destroy call.
 */
package unnamed;

import android.graphics.Rect;

public interface SegmentLayout {

    LayoutItem[] layoutItems(Rect bounds);

    void destroy();

}
