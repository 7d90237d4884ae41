package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import org.renrerix.gl.GLSize;

/**
 * A GL texture of a given size, with a framebuffer drawing into it where the type says so. Made
 * and used on the GL thread.
 */
public class FrameBuffer {
    public enum FrameBufferType {
        /** External texture for a decoder's SurfaceTexture; no framebuffer. */
        TEXTURE_OES,
        FBO_AND_TEXTURE,
        /** Also a depth buffer, for the template renderer. */
        FBO_AND_TEXTURE_AND_RENDER
    }

    public static class FrameBufferOptions {
        public int filter = GLES20.GL_LINEAR;
        public int wrap = GLES20.GL_CLAMP_TO_EDGE;
    }

    public final FrameBufferType type;
    public final GLSize size;
    public int textureId;
    public int fboId;
    public int renderBufferId;

    /**
     * textureId 0 makes a new texture; another id draws into that texture.
     */
    public FrameBuffer(FrameBufferType type, GLSize size, int textureId, FrameBufferOptions options) {
        this.type = type;
        this.size = size;
        int[] ids = new int[1];
        int target = type == FrameBufferType.TEXTURE_OES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        if (textureId == 0) {
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
        }
        this.textureId = textureId;
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, options.filter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, options.filter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, options.wrap);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, options.wrap);
        if (type == FrameBufferType.TEXTURE_OES) {
            return;
        }
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, size.width, size.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, ids, 0);
        fboId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target, textureId, 0);
        if (type == FrameBufferType.FBO_AND_TEXTURE_AND_RENDER) {
            GLES20.glGenRenderbuffers(1, ids, 0);
            renderBufferId = ids[0];
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderBufferId);
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, size.width, size.height);
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderBufferId);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Draws into this buffer from now on, over its whole size.
     */
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glViewport(0, 0, size.width, size.height);
    }

    public void destory() {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        if (fboId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{fboId}, 0);
        }
        if (renderBufferId != 0) {
            GLES20.glDeleteRenderbuffers(1, new int[]{renderBufferId}, 0);
        }
        textureId = fboId = renderBufferId = 0;
    }
}
