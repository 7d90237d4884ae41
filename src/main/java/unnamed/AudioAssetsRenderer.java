package unnamed;

import org.renrerix.asset.LottieTemplateAudioAsset;

/**
 * The audio side of a template for the engine: its mixer. Audio is played by the player, not
 * drawn, so frame updates only keep the time.
 */
public class AudioAssetsRenderer implements AssetRenderer {
    public AudioMixer mixer = new AudioMixer();
    public long frameTimeNs;
    public boolean renderEnabled = true;

    public void removeAsset(LottieTemplateAudioAsset asset) {
        if (mixer != null) {
            mixer.removeRenderersOf(asset);
        }
    }

    @Override
    public void update(long frameTimeNs) {
        this.frameTimeNs = frameTimeNs;
    }

    @Override
    public void endDraw() {
    }

    @Override
    public void destory() {
        if (mixer != null) {
            mixer.destory();
        }
    }

    @Override
    public void setRenderEnabled(boolean enabled) {
        renderEnabled = enabled;
    }
}
