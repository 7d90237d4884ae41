/*
 * Draws one texture as a four-vertex triangle strip with a pass-through vertex and fragment shader
 * pair, and Type picks the sampler. The linked program is kept in program and reused by later
 * calls. Each draw binds the texture to unit 0, points both attributes at the caller's buffers and
 * disables them once the strip is drawn. Calls need a current GL context.
 */
package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws a texture as a quad into the bound framebuffer. Compiled on first draw, on the GL thread.
 */
public class ShaderProgram {
    public enum Type {
        TEXTURE_2D,
        /** An external (decoder) texture. */
        TEXTURE_EXT
    }

    private static final String VERTEX = "attribute vec4 aPosition;\nattribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\nvoid main() {\n  gl_Position = aPosition;\n  vTexCoord = aTexCoord;\n}\n";
    private static final String FRAGMENT = "precision mediump float;\nvarying vec2 vTexCoord;\n"
            + "uniform %s uTexture;\nvoid main() {\n  gl_FragColor = texture2D(uTexture, vTexCoord);\n}\n";

    private final Type type;
    private int program;

    public ShaderProgram(Type type) {
        this.type = type;
    }

    public void draw(int textureId, FloatBuffer texCoords, FloatBuffer vertices) {
        boolean external = type == Type.TEXTURE_EXT;
        // program stays 0 until the first draw, so each instance compiles and links its shaders
        // once.
        if (program == 0) {
            // %s becomes the sampler type, so one fragment source serves both kinds of texture.
            String fragment = String.format(FRAGMENT, external ? "samplerExternalOES" : "sampler2D");
            if (external) {
                // An external OES sampler needs this extension directive, which must come before
                // the shader's other statements, so it is put in front.
                fragment = "#extension GL_OES_EGL_image_external : require\n" + fragment;
            }
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
            GLES20.glLinkProgram(program);
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
        // The sampler uniform reads texture unit 0, the unit made active just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        // Rewinding both buffers makes GL read from their first float, whatever position the
        // caller left them at.
        vertices.position(0);
        texCoords.position(0);
        // Two tightly packed floats per vertex (stride 0) and four vertices make the quad, so each
        // buffer needs at least eight floats.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    private static int compile(int kind, String source) {
        int shader = GLES20.glCreateShader(kind);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
