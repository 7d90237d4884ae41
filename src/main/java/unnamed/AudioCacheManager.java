package unnamed;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The waveforms of audio files, which AudioCutSeekBar draws: in memory by the file's path once
 * WaveformLoadTask has one, and on disk in the app's cache folder, so a track's waveform is
 * computed once. The listener (the music cut panel) hears when a waveform is ready.
 */
public final class AudioCacheManager {

    public interface CacheListener {
        void onAudioPathChanged(String path);
    }

    private static final AudioCacheManager instance = new AudioCacheManager();

    /** Waveform points by path; a path maps to null while its waveform loads. Guarded by the class. */
    public final HashMap<String, byte[]> waveforms = new HashMap<>();

    public WeakReference<CacheListener> listener;

    public static AudioCacheManager getInstance() {
        return instance;
    }

    /** The file that keeps the waveform of the audio at path: waveform/<md5 of the path> in the cache folder. */
    public String getCachePath(String path) {
        File folder = new File(AppUtils.appContext.getCacheDir(), "waveform");
        folder.mkdirs();
        return new File(folder, Md5Util.md5(path)).getPath();
    }
}
