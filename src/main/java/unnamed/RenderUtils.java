package unnamed;

import android.graphics.Rect;

import org.renrerix.gl.GLSize;

/**
 * Placement of a picture in a view.
 */
public final class RenderUtils {
    private RenderUtils() {
    }

    /**
     * The largest rect with size's shape centred in rect: a 100x100 size in (0, 0, 200, 100)
     * gives (50, 0, 150, 100). An empty size gives rect itself.
     */
    public static Rect fitRect(GLSize size, Rect rect) {
        if (size == null || size.width <= 0 || size.height <= 0) {
            return new Rect(rect);
        }
        float scale = Math.min(rect.width() / (float) size.width, rect.height() / (float) size.height);
        int width = Math.round(size.width * scale);
        int height = Math.round(size.height * scale);
        int left = rect.left + (rect.width() - width) / 2;
        int top = rect.top + (rect.height() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
