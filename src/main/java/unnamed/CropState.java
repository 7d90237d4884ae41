package unnamed;

import android.graphics.RectF;

import java.nio.FloatBuffer;

import org.renrerix.gl.GLSize;

/**
 * Which part of a decoded video frame fills an image slot, and how it is turned: computes the
 * texture coordinates of the slot's quad.
 */
public class CropState {
    /**
     * Visible part of the decoded frame (fractions of it), as the decoder reports it.
     */
    public RectF cropRect;
    public boolean needsUpdate;

    private GLSize imageSize;
    private RectF outputCropRect;
    private Orientation2 lastOrientation;

    public CropState(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    public void setImageSize(GLSize size) {
        if (size != null && (imageSize == null || imageSize.width != size.width || imageSize.height != size.height)) {
            needsUpdate = true;
        }
        imageSize = size;
    }

    /**
     * The part of the turned picture the slot shows, as fractions of it.
     */
    public void setOutputCropRect(RectF rect) {
        if (rect == null ? outputCropRect != null : !rect.equals(outputCropRect)) {
            needsUpdate = true;
        }
        outputCropRect = rect;
    }

    /**
     * Fills texCoords (and vertices, the whole quad) when anything changed. Each quad corner
     * (bottom-left, bottom-right, top-left, top-right) takes the corner of the kept part of the
     * turned picture, mapped back into the frame through the turn, the mirror and the decoder
     * crop. Example: no crop and a turn of 90 degrees puts the frame's bottom-left at the quad's
     * top-left.
     */
    public void apply(GLSize frameSize, Orientation2 orientation, FloatBuffer texCoords, FloatBuffer vertices) {
        if (!needsUpdate && orientation == lastOrientation) {
            return;
        }
        RectF out = outputCropRect != null ? outputCropRect : new RectF(0f, 0f, 1f, 1f);
        RectF frame = cropRect != null ? cropRect : new RectF(0f, 0f, 1f, 1f);
        // picture corners, y down: bottom-left, bottom-right, top-left, top-right
        float[] corners = {out.left, out.bottom, out.right, out.bottom, out.left, out.top, out.right, out.top};
        float[] coords = new float[8];
        int degree = orientation == null ? 0 : orientation.degree;
        boolean mirrored = orientation != null && orientation.isMirrored;
        for (int i = 0; i < 8; i += 2) {
            float x = mirrored ? 1f - corners[i] : corners[i];
            float y = corners[i + 1];
            float fx;
            float fy;
            switch (degree) {
                case 90:
                    fx = y;
                    fy = 1f - x;
                    break;
                case 180:
                    fx = 1f - x;
                    fy = 1f - y;
                    break;
                case 270:
                    fx = 1f - y;
                    fy = x;
                    break;
                default:
                    fx = x;
                    fy = y;
            }
            coords[i] = frame.left + fx * frame.width();
            // texture rows run bottom-up
            coords[i + 1] = 1f - (frame.top + fy * frame.height());
        }
        texCoords.position(0);
        texCoords.put(coords).position(0);
        vertices.position(0);
        vertices.put(BufferSpec.VERTEX.values).position(0);
        lastOrientation = orientation;
        needsUpdate = false;
    }
}
