package unnamed;

import java.nio.FloatBuffer;

/**
 * A fresh buffer holding one of the quad's standard coordinate sets.
 */
public final class BufferFactory {
    private BufferFactory() {
    }

    public static FloatBuffer create(BufferSpec spec) {
        return FloatBufferUtils.createFloatBuffer(spec.values);
    }
}
