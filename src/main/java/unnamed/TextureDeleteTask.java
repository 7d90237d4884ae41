/*
 * Deletes one OpenGL texture, so it must run on a thread where the GL context is current, then
 * sets textureId to -1 to mark the texture as gone.
 */
package unnamed;

import android.opengl.GLES20;

public class TextureDeleteTask implements Runnable {
    public final FilterItem texture;

    public TextureDeleteTask(FilterItem texture) {
        this.texture = texture;
    }

    @Override
    public void run() {

        GLES20.glDeleteTextures(1, new int[]{texture.textureId}, 0);
        texture.textureId = -1;
    }
}
