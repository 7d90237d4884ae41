/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate):
 * LottieEngine. It renders no animation: a draw fills the output framebuffer with the
 * background colour. It keeps the frame time and whether the frame changed.
 */
package littielib;

import android.graphics.Color;
import android.opengl.GLES20;

import org.renrerix.suit.LottieEngine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = LottieEngine.class, isInAndroidSdk = false)
public class ShadowLottieEngine {
    @RealObject
    private LottieEngine realEngine;

    static final class EngineModel {
        final TemplateModel template;
        final int fboId;
        int backgroundColor;
        long frameTimeNs = -1;
        boolean invalid = true;
        boolean dirty = true;

        EngineModel(TemplateModel template, int fboId) {
            this.template = template;
            this.fboId = fboId;
            this.backgroundColor = template.backgroundColor;
        }
    }

    private static EngineModel engine(long nativePtr) {
        return Handles.get(nativePtr, EngineModel.class);
    }

    /**
     * Binds the engine to a loaded template and the framebuffer it draws into.
     */
    @Implementation
    protected void nativeInit(int textureId, int fboId, long nativePtr) {
        TemplateModel template = TemplateModel.of(nativePtr);
        if (template != null) {
            ReflectionHelpers.setField(realEngine, "mNativePtr", Handles.put(new EngineModel(template, fboId)));
        }
    }

    /**
     * Fills the output with the background colour. The frame is dirty when its time changed or
     * the engine was invalidated since the last draw.
     */
    @Implementation
    protected void nativeDraw(long frameTime, long nativePtr) {
        EngineModel engine = engine(nativePtr);
        if (engine == null) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, engine.fboId);
        GLES20.glViewport(0, 0, engine.template.scaledWidth(), engine.template.scaledHeight());
        int color = engine.backgroundColor;
        GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        engine.dirty = engine.invalid || frameTime != engine.frameTimeNs;
        engine.frameTimeNs = frameTime;
        engine.invalid = false;
    }

    @Implementation
    protected long nativeFrameTimeAtFrameIndex(float frameIndex, long nativePtr) {
        EngineModel engine = engine(nativePtr);
        return engine == null ? 0 : (long) (frameIndex * engine.template.frameDurationNs);
    }

    @Implementation
    protected int nativeGetBackgroundColor(long nativePtr) {
        EngineModel engine = engine(nativePtr);
        return engine == null ? 0 : engine.backgroundColor;
    }

    @Implementation
    protected void nativeInvalidate(long nativePtr) {
        nativeMarkInvalidate(nativePtr);
    }

    @Implementation
    protected boolean nativeIsFrameDirty(long nativePtr) {
        EngineModel engine = engine(nativePtr);
        return engine == null || engine.dirty;
    }

    @Implementation
    protected void nativeMarkInvalidate(long nativePtr) {
        EngineModel engine = engine(nativePtr);
        if (engine != null) {
            engine.invalid = true;
        }
    }

    @Implementation
    protected void nativeRelease(long nativePtr) {
        Handles.remove(nativePtr);
    }

    @Implementation
    protected void nativeSetBackgroundColor(int bgColor, long nativePtr) {
        EngineModel engine = engine(nativePtr);
        if (engine != null) {
            engine.backgroundColor = bgColor;
            engine.invalid = true;
        }
    }
}
