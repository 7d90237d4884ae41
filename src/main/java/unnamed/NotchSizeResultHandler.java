package unnamed;

import android.graphics.Rect;

import java.util.List;

/** Hears the notch rectangles, in screen pixels. */
public interface NotchSizeResultHandler extends NotchScreen.NotchSizeCallback {
    void onNotchSizes(List<Rect> notchRects);
}
