/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate):
 * LottieTemplateAudioAsset, a sound of data.json (an asset an audio layer, ty 6, refers to) and
 * that layer's frames.
 */
package littielib;

import org.renrerix.asset.LottieTemplateAudioAsset;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Getters only read the AssetModel built from data.json; a handle with no model, such as 0, gives
 * the defaults of a fresh empty audio model.
 */
@Implements(value = LottieTemplateAudioAsset.class, isInAndroidSdk = false)
public class ShadowLottieTemplateAudioAsset {

    private static AssetModel audio(long ptr) {
        AssetModel asset = AssetModel.of(ptr);
        return asset == null ? new AssetModel(AssetModel.Kind.AUDIO) : asset;
    }

    @Implementation
    protected String bundlePathFromNative(long ptr) {
        return audio(ptr).bundlePath;
    }

    @Implementation
    protected String dirNameFromNative(long ptr) {
        return audio(ptr).dirName;
    }

    @Implementation
    protected float endFrameFromNative(long ptr) {
        return audio(ptr).endFrame;
    }

    @Implementation
    protected String fidFromNative(long ptr) {
        return audio(ptr).fid;
    }

    @Implementation
    protected String fileNameFromNative(long ptr) {
        return audio(ptr).fileName;
    }

    @Implementation
    protected String nameFromNative(long ptr) {
        return audio(ptr).name;
    }

    @Implementation
    protected long preComIdFromNative(long ptr) {
        return audio(ptr).preComId;
    }

    @Implementation
    protected float startFrameFromNative(long ptr) {
        return audio(ptr).startFrame;
    }
}
