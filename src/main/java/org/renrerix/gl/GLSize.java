package org.renrerix.gl;

import unnamed.Orientation2;

/**
 * A width and height in pixels, of a texture, a framebuffer or a template.
 */
public class GLSize {
    public int width;
    public int height;

    public GLSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A square of the given side; create(0) is the empty size.
     */
    public static GLSize create(int side) {
        return new GLSize(side, side);
    }

    public static GLSize create(int width, int height) {
        return new GLSize(width, height);
    }

    /**
     * Longer side over shorter side, e.g. 1080x1920 gives about 1.78. An empty side gives 1.
     */
    public float maxMinRatio() {
        int min = Math.min(width, height);
        if (min <= 0) {
            return 1f;
        }
        return (float) Math.max(width, height) / min;
    }

    /**
     * The size as shown after turning by the orientation: 90 and 270 degrees swap the sides.
     */
    public GLSize transforOrientation(Orientation2 orientation) {
        if (orientation != null && orientation.degree % 180 != 0) {
            return new GLSize(height, width);
        }
        return new GLSize(width, height);
    }
}
