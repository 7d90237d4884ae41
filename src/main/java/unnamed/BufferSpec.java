package unnamed;

/**
 * The two buffers of a full-frame quad drawn as a triangle strip: bottom-left, bottom-right,
 * top-left, top-right.
 */
public enum BufferSpec {
    VERTEX(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f}),
    TEX_COORDS(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public final float[] values;

    BufferSpec(float[] values) {
        this.values = values;
    }
}
