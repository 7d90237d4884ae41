/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate):
 * LottieTemplateImageAsset, an image asset of data.json (id, nm, u, p, w, h) and the frames of
 * the layer that shows it.
 */
package littielib;

import org.renrerix.asset.LottieTemplateImageAsset;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LottieTemplateImageAsset.class, isInAndroidSdk = false)
public class ShadowLottieTemplateImageAsset {

    private static AssetModel image(long ptr) {
        AssetModel asset = AssetModel.of(ptr);
        return asset == null ? new AssetModel(AssetModel.Kind.IMAGE) : asset;
    }

    @Implementation
    protected String bundlePathFromNative(long ptr) {
        return image(ptr).bundlePath;
    }

    @Implementation
    protected String dirNameFromNative(long ptr) {
        return image(ptr).dirName;
    }

    @Implementation
    protected float endFrameFromNative(long ptr) {
        return image(ptr).endFrame;
    }

    @Implementation
    protected String fidFromNative(long ptr) {
        return image(ptr).fid;
    }

    @Implementation
    protected String fileNameFromNative(long ptr) {
        return image(ptr).fileName;
    }

    @Implementation
    protected int widthFromNative(long ptr) {
        return image(ptr).width;
    }

    @Implementation
    protected int heightFromNative(long ptr) {
        return image(ptr).height;
    }

    /**
     * How long the slot is shown: its frames times the frame duration.
     */
    @Implementation
    protected float ioFrameDurationNsNative(long ptr, float frameCounts, long frameDurationNs) {
        AssetModel asset = image(ptr);
        return (asset.endFrame - asset.startFrame) * frameDurationNs;
    }

    @Implementation
    protected String nameFromNative(long ptr) {
        return image(ptr).name;
    }

    @Implementation
    protected long preComIdFromNative(long ptr) {
        return image(ptr).preComId;
    }

    @Implementation
    protected float presentDurationNsNative(long ptr, float frameCounts, long frameDurationNs) {
        return ioFrameDurationNsNative(ptr, frameCounts, frameDurationNs);
    }

    /**
     * The picture is drawn by the Java renderers from the asset's path, so nothing is kept to
     * drop here.
     */
    @Implementation
    protected void reloadFromNative(long ptr) {
    }

    @Implementation
    protected float startFrameFromNative(long ptr) {
        return image(ptr).startFrame;
    }
}
