/*
 * Loads the waveform bytes for one audio path, preferring a cached file and generating the data
 * otherwise. It stores the bytes in the loader's map, writes freshly generated data back to the
 * cache file, and tells the loader's listener that the path changed.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import org.renrerix.suit.AudioWaveformgenerdator;

/**
 * 异步加载波形数据任务
 */
public class WaveformLoadTask implements Runnable {

    public final AudioCacheManager loader;
    public final String path;

    public WaveformLoadTask(AudioCacheManager loader, String path) {
        this.loader = loader;
        this.path = path;
    }

    @Override
    public void run() {

        System.currentTimeMillis();
        byte[] waveformData = null;

        String dataPath = loader.getCachePath(path);
        try {
            File cacheFile = new File(dataPath);
            // A missing or empty cache file, or any read error, counts as a cache miss and leads
            // to generation.
            if (cacheFile.exists() && cacheFile.length() > 0) {
                try (FileInputStream inputStream = new FileInputStream(cacheFile)) {

                    waveformData = new byte[(int) cacheFile.length()];
                    inputStream.read(waveformData);
                    inputStream.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            waveformData = null;
        }
        boolean isReadCache = waveformData != null;
        if (waveformData == null) {
            waveformData = AudioWaveformgenerdator.generateWaveformData(path, 400);

            // A null or empty generated result ends the task with nothing stored, cached or
            // reported.
            if (waveformData == null || waveformData.length == 0) {
                return;
            }
            isReadCache = false;
        }

        synchronized (AudioCacheManager.class) {

            // Only a path already present in the map is updated, so an entry removed in the
            // meantime is not brought back; the update is done while holding the AudioCacheManager
            // class lock.
            if (loader.waveforms.containsKey(path)) {
                loader.waveforms.put(path, waveformData);
            }
        }

        // Data read from the cache is not written back. A failed write deletes the file, so a
        // partial file is not later read as a cache hit.
        if(!isReadCache) {

            dataPath = loader.getCachePath(path);
            File cacheFile = new File(dataPath);
            try {

                try (FileOutputStream outputStream = new FileOutputStream(cacheFile, false)) {
                    outputStream.write(waveformData);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    cacheFile.delete();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

        }
        // The listener is held weakly, so the call is skipped when the reference is null or the
        // listener has already been collected.
        WeakReference<AudioCacheManager.CacheListener> listenerRef = loader.listener;
        if(listenerRef!=null) {
            AudioCacheManager.CacheListener listener = listenerRef.get();
            if (listener != null) {
                listener.onAudioPathChanged(path);
            }
        }
    }
}
