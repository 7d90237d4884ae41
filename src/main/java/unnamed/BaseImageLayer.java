package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import org.renrerix.asset.LottieLayerModel;
import org.renrerix.asset.LottieTemplateImageAsset;
import org.renrerix.gl.GLSize;

/**
 * Renders an image slot of a template: the asset's picture, turned and cropped as the asset says
 * and scaled to the slot, in the texture the template draws. VideoImageLayer does it for videos.
 * Made and used on the GL thread; the texture is made on the first getTextureId().
 */
public class BaseImageLayer implements AssetRenderer {
    public LottieTemplateImageAsset asset;
    public long nativePtr;
    public LottieLayerModel layerModel;
    public LayerCallback callback;
    public FrameBuffer renderTarget;
    public FrameBuffer textureTarget;
    public long currentTime;

    public BaseImageLayer(LottieTemplateImageAsset asset, long nativePtr, LayerCallback callback) {
        this.asset = asset;
        this.nativePtr = nativePtr;
        this.callback = callback;
    }

    public int getTextureId() {
        return renderTarget == null ? initialize() : renderTarget.textureId;
    }

    /**
     * Size of the slot, as the template gives it.
     */
    public GLSize getSize() {
        return asset.imageSize();
    }

    public int initialize() {
        if (renderTarget != null) {
            return renderTarget.textureId;
        }
        renderTarget = new FrameBuffer(FrameBuffer.FrameBufferType.FBO_AND_TEXTURE, getSize(), 0,
                new FrameBuffer.FrameBufferOptions());
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderTarget.textureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
        }
        notifyReady();
        return renderTarget.textureId;
    }

    /**
     * The picture turned and mirrored by the asset's orientation, cut to its crop rect (the
     * centred part with the slot's shape when none is set, which is then kept on the asset) and
     * scaled to the slot. Null when the file can't be decoded.
     */
    public Bitmap loadBitmap() {
        Bitmap source = BitmapFactory.decodeFile(asset.assetPath());
        if (source == null) {
            return null;
        }
        Orientation2 orientation = asset.outputOrientation();
        if (orientation != null && orientation != Orientation2.NORMAL) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation.degree);
            if (orientation.isMirrored) {
                matrix.postScale(-1f, 1f);
            }
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        if (asset.outputCropRect() == null) {
            asset.setOutputCropRect(toCropRect(GLSize.create(source.getWidth(), source.getHeight())));
        }
        RectF crop = asset.outputCropRect();
        int left = Math.round(crop.left * source.getWidth());
        int top = Math.round(crop.top * source.getHeight());
        int width = Math.max(1, Math.min(Math.round(crop.width() * source.getWidth()), source.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(crop.height() * source.getHeight()), source.getHeight() - top));
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        GLSize size = getSize();
        if (size.width <= 0 || size.height <= 0) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, size.width, size.height, true);
    }

    /**
     * The centred part of a picture of the given size that has the slot's shape, as fractions:
     * a 200x100 picture in a square slot gives (0.25, 0, 0.75, 1).
     */
    public RectF toCropRect(GLSize pictureSize) {
        GLSize slot = getSize();
        if (pictureSize.width <= 0 || pictureSize.height <= 0 || slot.width <= 0 || slot.height <= 0) {
            return new RectF(0f, 0f, 1f, 1f);
        }
        float pictureRatio = pictureSize.width / (float) pictureSize.height;
        float slotRatio = slot.width / (float) slot.height;
        if (pictureRatio > slotRatio) {
            float w = slotRatio / pictureRatio;
            return new RectF((1f - w) / 2f, 0f, (1f + w) / 2f, 1f);
        }
        float h = pictureRatio / slotRatio;
        return new RectF(0f, (1f - h) / 2f, 1f, (1f + h) / 2f);
    }

    public void notifyReady() {
        if (callback != null) {
            callback.onReady(new ReadyEvent(renderTarget, renderTarget, asset));
        }
    }

    /**
     * A still picture is the same at every time, so moving in time only keeps the time.
     */
    public void updateFrame(long timeNs) {
        currentTime = timeNs;
    }

    public void seekWithin(long timeNs, long timeoutMs) {
        currentTime = timeNs;
    }

    public void seekTo(long timeNs) {
        seekWithin(timeNs, 10L);
    }

    public void reset() {
        currentTime = 0;
    }

    public void stop() {
        currentTime = 0;
    }

    public void setLooping(boolean looping) {
    }

    @Override
    public void update(long frameTimeNs) {
        updateFrame(frameTimeNs);
    }

    @Override
    public void endDraw() {
    }

    /**
     * The template turns rendering on for playback: a video then loops over its slot's time.
     */
    @Override
    public void setRenderEnabled(boolean enabled) {
        setLooping(enabled);
    }

    @Override
    public void destory() {
        if (renderTarget != null) {
            renderTarget.destory();
        }
        if (textureTarget != null) {
            textureTarget.destory();
        }
    }
}
