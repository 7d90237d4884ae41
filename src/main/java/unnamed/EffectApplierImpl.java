/*
 * Drives GL video display: the constructor builds a renderer whose surface is given to the player,
 * configures EGL with RGBA8888 and a 16-bit depth buffer, and attaches the renderer. Scale,
 * rotation and the known aspect ratio decide the view's layout size on the UI thread. Scroll,
 * rotation, zoom and generic tasks are queued onto the GL thread with queueEvent.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.ViewGroup;

public class EffectApplierImpl implements EffectApplier {
    public final GlRenderer renderer;
    public GLSurfaceView glView;
    /**
     * A negative value means the video ratio is unknown, and the scale and rotation setters then
     * store their value without relayout.
     */
    public float aspectRatio = -1;

    public AspectEffect scaleType = ScaleModeConstants.ORIGINAL;
    public int rotation = 0;

    public EffectApplierImpl(GLSurfaceView view, VideoPlayer2 player) {
        this.glView = view;
        this.renderer = new GlRenderer(new GlRenderer.Callback() {
            // the player decodes into the renderer's texture
            @Override
            public void onSurfaceReady(Surface surface) {
                player.setSurface(surface);
            }
        });
        view.setEGLContextFactory(new EglContextFactory());
        view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        view.setRenderer(renderer);
    }

    /**
     * Fits the view inside its parent. For example, with a 1080x1920 parent and a ratio of 1.78,
     * which is above 0.5625, the width is -1 (match parent) and the height is round(1080/1.78),
     * that is 608. The parent must already be laid out, since a zero height makes parentRatio
     * infinite or NaN.
     */
    public final void applyAspectRatio(float ratio) {
        ViewGroup parent = (ViewGroup)glView.getParent();
        int width = parent.getWidth();
        int height = parent.getHeight();
        float parentRatio = (float)width / (float)height;

        ViewGroup.LayoutParams lp = glView.getLayoutParams();

        if (ratio > parentRatio) {
            lp.width = -1;
            lp.height = Math.round(width / ratio);
        } else if (ratio < parentRatio) {
            lp.width = Math.round(height * ratio);
            lp.height = -1;
        } else {
            lp.width = -1;
            lp.height = -1;
        }

        glView.setLayoutParams(lp);
    }

    public void queueTask(GlTask task) {
        this.glView.queueEvent(new GlTaskRunnable(this, task));
    }

    @Override
    public void queueScroll(float x, float y) {
        glView.queueEvent(new OffsetUpdater(this, x, y));
    }

    @Override
    public void setScaleType(AspectEffect type) {
        this.scaleType = type;

        if (this.aspectRatio < 0)
            return;

        float aspectRatio = this.aspectRatio;

        if (type == ScaleModeConstants.ORIGINAL) {
            // At 90 or 270 degrees, the displayed frame is sideways, so the original ratio is
            // inverted.
            if (this.rotation % 180 == 90)
                aspectRatio = 1 / aspectRatio;
        } else
            aspectRatio = type.ratio;

        applyAspectRatio(aspectRatio);
    }

    @Override
    public void setRotation(int angle) {
        int previous = this.rotation;
        this.rotation = angle;

        if (this.aspectRatio < 0)
            return;

        float aspectRatio = this.aspectRatio;

        // Relayout happens only when the orientation actually flips against the previously requested
        // angle, and only in ORIGINAL mode. Other modes keep their fixed ratio.
        if (previous % 180 != angle % 180 && this.scaleType == ScaleModeConstants.ORIGINAL)
            applyAspectRatio(angle % 180 == 90 ? (1 / aspectRatio) : aspectRatio);

        // The rotation reaches the renderer on the GL thread whether or not a relayout happened.
        this.glView.queueEvent(new RotationUpdater(this, angle));
    }

    @Override
    public void setZoom(float zoom) {
        this.glView.queueEvent(new ZoomUpdater(this, zoom));
    }
}
