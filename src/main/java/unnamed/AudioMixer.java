package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.renrerix.asset.LottieTemplateAudioAsset;

/**
 * Holds the audio renderers of a template, one or more per audio asset.
 */
public class AudioMixer {
    public final List<AudioTrackRenderer> renderers = new ArrayList<>();

    public synchronized void addRenderer(AudioTrackRenderer renderer) {
        renderers.add(renderer);
    }

    /**
     * Drops and frees every renderer of the asset.
     */
    public synchronized void removeRenderersOf(LottieTemplateAudioAsset asset) {
        Iterator<AudioTrackRenderer> iterator = renderers.iterator();
        while (iterator.hasNext()) {
            AudioTrackRenderer renderer = iterator.next();
            if (renderer.asset == asset) {
                renderer.destory();
                iterator.remove();
            }
        }
    }

    public synchronized void destory() {
        for (AudioTrackRenderer renderer : renderers) {
            renderer.destory();
        }
        renderers.clear();
    }
}
