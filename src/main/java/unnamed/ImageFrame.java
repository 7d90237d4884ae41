package unnamed;

import android.graphics.RectF;
import android.media.MediaFormat;

import org.renrerix.gl.GLSize;

/**
 * Format of a video track or of a decoder's video output: frame size and the part of the frame
 * that holds the picture.
 */
public class ImageFrame extends AVMediaFormat {
    /**
     * Visible part of the decoded frame as fractions of its size; null when the decoder gives no
     * crop.
     */
    public RectF cropRect;

    public ImageFrame(MediaFormat format) {
        super(format);
        update(format);
    }

    public GLSize getTexture() {
        return GLSize.create(getInteger(MediaFormat.KEY_WIDTH, 0), getInteger(MediaFormat.KEY_HEIGHT, 0));
    }

    /**
     * Takes size and crop from a decoder's output format. The crop keys are inclusive pixel
     * bounds: crop-right 1279 on a 1280 wide frame gives right 1.0.
     */
    public void update(MediaFormat format) {
        int width = getInteger(format, MediaFormat.KEY_WIDTH, 0);
        int height = getInteger(format, MediaFormat.KEY_HEIGHT, 0);
        if (format != mFormat) {
            mFormat.setInteger(MediaFormat.KEY_WIDTH, width);
            mFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
        }
        if (width <= 0 || height <= 0 || !format.containsKey("crop-right")) {
            cropRect = null;
            return;
        }
        cropRect = new RectF(getInteger(format, "crop-left", 0) / (float) width,
                getInteger(format, "crop-top", 0) / (float) height,
                (getInteger(format, "crop-right", width - 1) + 1) / (float) width,
                (getInteger(format, "crop-bottom", height - 1) + 1) / (float) height);
    }
}
