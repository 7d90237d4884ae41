/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate):
 * LottieLayerModel, the layer's id, type, asset and frames, read from the same LayerModel as its
 * LottieLayer.
 */
package littielib;

import org.renrerix.asset.LottieLayerModel;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each method reads or writes the LayerModel under the handle. The in-frame and out-frame are the
 * same fields that ShadowLottieLayer's pre-composition frame setters change. An unknown handle
 * gives -1 for the id and type, an empty string for the asset id, and 0 elsewhere.
 */
@Implements(value = LottieLayerModel.class, isInAndroidSdk = false)
public class ShadowLottieLayerModel {

    @Implementation
    protected float inFrameFromNative(long ptr) {
        LayerModel layer = LayerModel.of(ptr);
        return layer == null ? 0 : layer.inFrame;
    }

    @Implementation
    protected int layerTypeFromNative(long ptr) {
        LayerModel layer = LayerModel.of(ptr);
        return layer == null ? -1 : layer.type;
    }

    @Implementation
    protected float outFrameFromNative(long ptr) {
        LayerModel layer = LayerModel.of(ptr);
        return layer == null ? 0 : layer.outFrame;
    }

    @Implementation
    protected void nativeSetInFrame(long ptr, float val) {
        LayerModel layer = LayerModel.of(ptr);
        if (layer != null) {
            layer.inFrame = val;
        }
    }

    @Implementation
    protected void nativeSetOutFrame(long ptr, float val) {
        LayerModel layer = LayerModel.of(ptr);
        if (layer != null) {
            layer.outFrame = val;
        }
    }

    @Implementation
    protected long layerIdFromNative(long ptr) {
        LayerModel layer = LayerModel.of(ptr);
        return layer == null ? -1 : layer.id;
    }

    @Implementation
    protected long frameDurationNsFromNative(long ptr) {
        LayerModel layer = LayerModel.of(ptr);
        return layer == null ? 0 : layer.template.frameDurationNs;
    }

    @Implementation
    protected long preComIdFromNative(long ptr) {
        LayerModel layer = LayerModel.of(ptr);
        return layer == null ? 0 : layer.preComId;
    }

    @Implementation
    protected String refAssetIdFromNative(long ptr) {
        LayerModel layer = LayerModel.of(ptr);
        return layer == null ? "" : layer.refId;
    }

    @Implementation
    protected long preComAnimIdFromNative(long ptr) {
        LayerModel layer = LayerModel.of(ptr);
        return layer == null ? 0 : layer.preComAnimId;
    }
}
