/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate): LottieLayer,
 * a layer's place, transform, timing and styles, kept in its LayerModel. Boxes and points are
 * fractions of the template.
 */
package littielib;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.renrerix.gl.GLSize;
import org.renrerix.suit.LottieLayer;
import org.renrerix.suit.LottieTemplate;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every method looks up the LayerModel under the given handle and reads or writes its fields. An
 * unknown or released handle makes the setters do nothing and the getters return neutral values:
 * 0, a scale of 1, false, an empty rect or size 0, and null points. The rect and point getters are
 * computed through LayerModel's corners on each call, so they follow the latest setRotate,
 * setScale and setTranslate. The pre-composition rect and point methods return exactly what the
 * layer ones do.
 */
@Implements(value = LottieLayer.class, isInAndroidSdk = false)
public class ShadowLottieLayer {

    @Implementation
    public List<PointF> layerRectPoints(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? null : layer.corners();
    }

    @Implementation
    protected void enableLayer(long nativePtr, boolean enable) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer != null) {
            layer.enable = enable;
        }
    }

    @Implementation
    protected void enableSelfDraw(long nativePtr, boolean enable) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer != null) {
            layer.selfDraw = enable;
        }
    }

    @Implementation
    protected float inherentAnimRotation(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.inherentRotation;
    }

    @Implementation
    protected boolean isEnableLayer(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer != null && layer.enable;
    }

    @Implementation
    protected int layerIndex(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.index;
    }

    @Implementation
    protected RectF layerRectPercent(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? new RectF() : layer.percentRect();
    }

    @Implementation
    protected float preComAnimInFrame(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.animInFrame;
    }

    @Implementation
    protected float preComAnimOutFrame(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.animOutFrame;
    }

    @Implementation
    protected int preComBackgroundColor(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.preComBackgroundColor;
    }

    @Implementation
    protected float preComInFrame(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.inFrame;
    }

    /**
     * The added pre-composition this layer belongs to (each is one top-level layer, so the layer
     * itself); null for the template's own layers.
     */
    @Implementation
    protected LottieLayer preComLayer(long nativePtr, LottieTemplate lottieTemplate) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer == null || layer.preComId <= 0) {
            return null;
        }
        for (LayerModel other : layer.template.layers) {
            if (other.type == TemplateModel.TYPE_ATTACHMENT && other.preComId == layer.preComId) {
                return layer.template.javaLayer(other);
            }
        }
        return null;
    }

    @Implementation
    protected float preComOutFrame(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.outFrame;
    }

    @Implementation
    protected RectF preComRectPercent(long nativePtr) {
        return layerRectPercent(nativePtr);
    }

    @Implementation
    protected List<PointF> preComRectPoints(long nativePtr) {
        return layerRectPoints(nativePtr);
    }

    /**
     * LayerStyle ordinals the layer's texts accept: all four for a text, those a pre-composition
     * names in its "styles", none for a picture.
     */
    @Implementation
    protected List<Integer> preComSupportedStyles(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? new ArrayList<>() : new ArrayList<>(layer.styles);
    }

    @Implementation
    protected void preDraw(long nativePtr) {
    }

    @Implementation
    protected float rotation(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.rotation;
    }

    @Implementation
    protected float scale(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 1 : layer.scale;
    }

    /**
     * Moves the layer's own drawing (while self-draw is on) to a time; true when it took it.
     */
    @Implementation
    protected boolean setFrameTimeNs(long nativePtr, long timeNs) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer == null || !layer.selfDraw) {
            return false;
        }
        layer.frameTimeNs = timeNs;
        return true;
    }

    @Implementation
    protected void setLayerIndex(long nativePtr, int index) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer != null) {
            layer.index = index;
        }
    }

    @Implementation
    protected void setPreComBackgroundColor(long nativePtr, int color) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer != null) {
            layer.preComBackgroundColor = color;
        }
    }

    @Implementation
    protected void setPreComInFrame(long nativePtr, float frame) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer != null) {
            layer.inFrame = frame;
        }
    }

    @Implementation
    protected void setPreComOutFrame(long nativePtr, float frame) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer != null) {
            layer.outFrame = frame;
        }
    }

    @Implementation
    protected void setRotate(long nativePtr, float rotation) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer != null) {
            layer.rotation = rotation;
        }
    }

    @Implementation
    protected void setScale(long nativePtr, float scale) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer != null) {
            layer.scale = scale;
        }
    }

    @Implementation
    protected void setTranslate(long nativePtr, float x, float y) {
        LayerModel layer = LayerModel.of(nativePtr);
        if (layer != null) {
            layer.translateX = x;
            layer.translateY = y;
        }
    }

    @Implementation
    protected GLSize templateSize(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? GLSize.create(0)
                : GLSize.create(layer.template.scaledWidth(), layer.template.scaledHeight());
    }

    @Implementation
    protected float translateX(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.translateX;
    }

    @Implementation
    protected float translateY(long nativePtr) {
        LayerModel layer = LayerModel.of(nativePtr);
        return layer == null ? 0 : layer.translateY;
    }
}
