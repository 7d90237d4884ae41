/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate): the
 * waveform of AudioWaveformgenerdator, computed from the audio file's bytes. The samples of a
 * 16-bit PCM WAV file are read as such; any other file's bytes are taken as 8-bit samples.
 */
package littielib;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.renrerix.suit.AudioWaveformgenerdator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AudioWaveformgenerdator.class, isInAndroidSdk = false)
public class ShadowAudioWaveformgenerdator {

    /**
     * sampleData points (fewer for a shorter file), each the loudest sample of its share of the
     * file as an unsigned byte around 128 (silence), as the waveform view reads them. Null when
     * the file can't be read or holds nothing.
     */
    @Implementation
    protected static byte[] nativeGenerateWaveformData(String path, int sampleData) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            return null;
        }
        ByteBuffer file = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int start = 0;
        int end = bytes.length;
        boolean pcm16 = false;
        if (bytes.length >= 12 && new String(bytes, 0, 4).equals("RIFF") && new String(bytes, 8, 4).equals("WAVE")) {
            int chunk = 12;
            while (chunk + 8 <= bytes.length) {
                String id = new String(bytes, chunk, 4);
                int size = file.getInt(chunk + 4);
                if (id.equals("fmt ") && chunk + 24 <= bytes.length) {
                    pcm16 = file.getShort(chunk + 8) == 1 && file.getShort(chunk + 22) == 16;
                } else if (id.equals("data")) {
                    start = chunk + 8;
                    end = Math.min(bytes.length, start + size);
                    break;
                }
                chunk += 8 + size + (size & 1);
            }
        }
        int width = pcm16 ? 2 : 1;
        int samples = (end - start) / width;
        int points = Math.min(sampleData, samples);
        if (points <= 0) {
            return null;
        }
        byte[] waveform = new byte[points];
        for (int i = 0; i < points; i++) {
            int peak = 0;
            for (long s = (long) i * samples / points; s < (long) (i + 1) * samples / points; s++) {
                int at = start + (int) s * width;
                int amplitude = pcm16 ? Math.abs(file.getShort(at)) * 127 / 32768 : Math.abs((bytes[at] & 0xFF) - 128);
                peak = Math.max(peak, amplitude);
            }
            waveform[i] = (byte) (128 + Math.min(peak, 127));
        }
        return waveform;
    }
}
