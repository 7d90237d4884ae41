/*
 * Drives a native Lottie renderer for one LottieTemplate into an offscreen framebuffer and adds
 * optional extras on top. loadOnGLThread loads the template, creates the output framebuffer and
 * hands its texture and FBO ids plus the template's native pointer to nativeInit. After that, draw
 * renders a frame time: it updates image asset renderers when the time changes, runs an external
 * renderer, then blends a watermark when the native side reports the frame dirty. endDraw finishes
 * the image and audio asset renderers, and captureImage reads the output framebuffer back into a
 * Bitmap. Calls guarded by mNativePtr do nothing or return defaults while it is 0, and destory
 * sets it back to 0.
 */
package org.renrerix.suit;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.RequiresApi;

import java.nio.IntBuffer;

import org.renrerix.asset.LottieTemplateAudioAssetManager;
import org.renrerix.asset.LottieTemplateImageAssetManager;
import org.renrerix.gl.GLSize;

import unnamed.AssetRenderer;
import unnamed.ExternalRenderer;
import unnamed.FloatBufferUtils;
import unnamed.FrameBuffer;
import unnamed.WatermarkFilter;

@RequiresApi(17)
public class LottieEngine {
    private LottieTemplate mTemplate;
    private long mNativePtr;
    private FrameBuffer mOutputFrameBuffer;
    private WatermarkFilter mWaterFilter;
    private ExternalRenderer mExternalRenderer;
    /**
     * -1 means no color has been set; backgroundColor() then asks the native side, and
     * loadOnGLThread skips pushing it.
     */
    private int mBackgroundColor = -1;
    /**
     * Time of the last drawn frame, or -1 before the first draw. draw compares against it to
     * decide whether image asset renderers need updating, and outputFrames and progress are
     * derived from it.
     */
    private long mFrameTimeNs = -1;

    public LottieEngine(LottieTemplate lottieTemplate){
        mTemplate = lottieTemplate;
    }

    /**
     * Once the engine is loaded, caches the native color on the first call. Before that it returns
     * whatever setBackgroundColor stored, or -1.
     */
    public int backgroundColor() {
        if (mBackgroundColor == -1 && mNativePtr != 0) {
            mBackgroundColor = nativeGetBackgroundColor(mNativePtr);
        }
        return mBackgroundColor;
    }

    /**
     * Reads the whole output framebuffer as RGBA bytes into an int buffer and copies them into an
     * ARGB_8888 bitmap of the same size. It needs a current GL context and a prior loadOnGLThread,
     * because mOutputFrameBuffer is created there.
     */
    public Bitmap captureImage() {
        FrameBuffer buffer = mOutputFrameBuffer;
        buffer.bind();
        int width = buffer.size.width;
        int height = buffer.size.height;
        IntBuffer pixelBuffer = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        // clear() resets the buffer position to 0 so copyPixelsFromBuffer reads from the first
        // pixel.
        pixelBuffer.clear();
        // Rebinds the default framebuffer so later drawing does not go into the output buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        Bitmap bitmap = Bitmap.createBitmap(buffer.size.width, buffer.size.height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixelBuffer);
        return bitmap;
    }
    public long currentTimeNS() {
        return mFrameTimeNs;
    }
    /**
     * Frees the native renderer once; because of the mNativePtr check, repeated calls, including
     * the one from finalize, do nothing.
     */
    public void destory() {
        if(mNativePtr == 0){
            return;
        }

        nativeRelease(mNativePtr);
        mNativePtr = 0;
        mTemplate = null;
    }

    public void draw(long frameTimeNs) {
        if (mNativePtr == 0) {
            return;
        }
        // Image asset renderers only advance when the requested time differs from the last drawn
        // one, so redrawing the same time keeps their state.
        if (frameTimeNs != mFrameTimeNs) {
            LottieTemplateImageAssetManager imageAssetManager = mTemplate.imageAssetManager();
            for (AssetRenderer element : imageAssetManager.renders()) {
                element.update(frameTimeNs);
            }
        }
        nativeDraw(frameTimeNs, mNativePtr);
        if (mExternalRenderer != null) {
            mExternalRenderer.onDraw(mOutputFrameBuffer, frameTimeNs);
        }
        // Stored before the dirty check so currentTimeNS, outputFrames and progress reflect this
        // frame even when the watermark pass is skipped.
        mFrameTimeNs = frameTimeNs;

        boolean dirty = this.isFrameDirty();
        WatermarkFilter filter = mWaterFilter;
        if (filter == null || !dirty) {
            return;
        }

        GLES20.glEnable(GLES20.GL_BLEND);
        // Source pixels are weighted by destination alpha and existing pixels by one minus source
        // alpha.
        GLES20.glBlendFunc(GLES20.GL_DST_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLSize outputSize = filter.getFrameBuffer().size;
        // The quad is built once per filter and cached in vertexBuffer; setWatermark creates a new
        // filter, so that filter gets its own quad.
        if (filter.vertexBuffer == null) {
            // Watermark quad in normalized device coordinates, sized relative to the template aspect ratio
            float margin = 9.0f / (filter.scalingSize.maxMinRatio() * 230.0f);
            // Example with maxMinRatio() of 1: margin = 9/230 ≈ 0.0391 and lowEdge ≈ 0.9217, so
            // the bottom edge sits at ≈ 0.8435 and the top at ≈ 0.9217 in NDC. A larger ratio
            // shrinks the margin and moves the strip up.
            float lowEdge = 1.0f - margin - margin;
            // Entries 0-3 are the bottom-left and bottom-right corners and entries 4-7 the
            // top-left and top-right, so both rows share the same two x values.
            float[] vertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
            vertices[0] = 0.54782605f;
            vertices[1] = lowEdge * 2.0f - 1.0f;
            vertices[2] = 0.8608695f;
            vertices[3] = vertices[1];
            vertices[4] = 0.54782605f;
            vertices[5] = (lowEdge + margin) * 2.0f - 1.0f;
            vertices[6] = 0.8608695f;
            vertices[7] = vertices[5];
            filter.vertexBuffer = FloatBufferUtils.createFloatBuffer(vertices);
        }
        filter.draw();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Lets the image and audio asset renderers finish their frame. It does nothing after destory
     * has cleared mTemplate and skips a manager that is null.
     */
    public void endDraw() {
            if(mTemplate == null){
                return;
            }

            LottieTemplateImageAssetManager imageAssetManager = mTemplate.imageAssetManager();
            if (imageAssetManager != null) {
                for (AssetRenderer element : imageAssetManager.renders()) {
                    element.endDraw();
                }
            }

            LottieTemplateAudioAssetManager audioAssetManager = mTemplate.audioAssetManager();
            if (audioAssetManager != null) {
                for (AssetRenderer element : audioAssetManager.renders()) {
                    element.endDraw();
                }
            }

    }

    /**
     * Releases native memory if the engine is collected without destory having been called.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        destory();
    }

    /**
     * Converts a frame index to nanoseconds on the native side; returns 0 while unloaded.
     */
    public long frameTimeNsAtFrameIndex(float frameIndex) {
        long lt = 0;
        if (mNativePtr == 0) {
            return lt;
        }

        return this.nativeFrameTimeAtFrameIndex(frameIndex,mNativePtr);
    }

    public void invalidate() {
        if (mNativePtr == 0) {
            return;
        }
        this.nativeInvalidate(mNativePtr);
    }

    /**
     * Returns true while unloaded.
     */
    public boolean isFrameDirty() {
        if (mNativePtr == 0) {
            return true;
        }
        return nativeIsFrameDirty(mNativePtr);
    }

    public boolean isLoaded() {
        return mNativePtr != 0;
    }

    /**
     * Must run with the GL context current. template.load(scale) runs before scalingSize() and
     * getNativePtr() are read. The output framebuffer is then created at that size, and its
     * texture and FBO ids are passed to nativeInit.
     */
    public void loadOnGLThread(float scale) {
        LottieTemplate lottieTemplate = mTemplate;
        lottieTemplate.load(scale);
         FrameBuffer buffer = new FrameBuffer(FrameBuffer.FrameBufferType.FBO_AND_TEXTURE_AND_RENDER, lottieTemplate.scalingSize(), 0, new FrameBuffer.FrameBufferOptions());
        mOutputFrameBuffer = buffer;
        nativeInit(buffer.textureId, buffer.fboId,lottieTemplate.getNativePtr());
        // Re-applies a color that setBackgroundColor stored before loading.
        int backgroundColor = mBackgroundColor;
        if (backgroundColor != -1) {
            this.nativeSetBackgroundColor(backgroundColor, mNativePtr);
        }

        // A watermark set before loading receives its output buffer and scaling size only here.
        WatermarkFilter filter = mWaterFilter;
        if (filter != null) {
            filter.outputFrameBuffer = mOutputFrameBuffer;
            filter.scalingSize = lottieTemplate.scalingSize();
        }
    }

    public void markInvalidate() {
        if (mNativePtr == 0) {
            return;
        }
        nativeMarkInvalidate(mNativePtr);
    }

    public FrameBuffer outputFrameBuffer() {
        return this.mOutputFrameBuffer;
    }

    /**
     * Number of frames reached so far. For example, 1_000_000_000 ns with a frame duration of
     * 40_000_000 ns gives 25.0. Before the first draw, the -1 time gives a value just below 0.
     */
    public float outputFrames() {
        if (!mTemplate.isLoaded()) {
            return 0.0f;
        }
        return currentTimeNS() * 1.0f / mTemplate.frameDurationNS();
    }

    /**
     * Fraction of the template's duration reached by the last drawn frame, clamped to 0..1. For
     * example, 1.5 s into a 3 s template gives 0.5, and the initial -1 time gives 0.
     */
    public float progress() {
        if (!this.mTemplate.isLoaded()) {
            return 0.0f;
        }
        float progress = (this.mFrameTimeNs * 1.0f) / this.mTemplate.durationTimeNs();
        return Math.min(progress < 0.0f ? 0.0f : progress, 1.0f);
    }

    /**
     * The value is kept even while unloaded so that loadOnGLThread can push it later.
     */
    public void setBackgroundColor(int bgColor) {
        mBackgroundColor = bgColor;
        if (mNativePtr == 0) {
            return;
        }
        nativeSetBackgroundColor(bgColor, mNativePtr);
    }

    public void setExternalRenderer(ExternalRenderer externalRenderer) {
        mExternalRenderer = externalRenderer;
    }

    /**
     * Replaces any previous watermark; a null bitmap leaves the current one in place. Before
     * loading, outputFrameBuffer is still null and scalingSize unset, and loadOnGLThread fills in
     * both.
     */
    public void setWatermark(Bitmap watermark, boolean isText) {
        if (watermark == null) {
            return;
        }
        WatermarkFilter filter = new WatermarkFilter(watermark, isText);
        filter.outputFrameBuffer = mOutputFrameBuffer;
        mWaterFilter = filter;
        if (mTemplate.isLoaded()) {
            filter.scalingSize = mTemplate.scalingSize();
        }
    }

    public LottieTemplate template() {
        return mTemplate;
    }

    /**
     * Each native method receives the engine's native pointer as its last argument.
     */
    private native void nativeDraw(long frameTime, long nativePtr);
    private native long nativeFrameTimeAtFrameIndex(float frameIndex, long nativePtr);
    private native int nativeGetBackgroundColor(long nativePtr);
    private native void nativeInit(int textureId, int fboId, long nativePtr);
    private native void nativeInvalidate(long nativePtr);
    private native boolean nativeIsFrameDirty(long nativePtr);
    private native void nativeMarkInvalidate(long nativePtr);
    private native void nativeRelease(long nativePtr);
    private native void nativeSetBackgroundColor(int bgColor, long nativePtr);



}
