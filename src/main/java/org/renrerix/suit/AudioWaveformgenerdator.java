/*
 * Produces waveform bytes for the audio file at path by passing both arguments straight to a
 * native routine.
 */
package org.renrerix.suit;

public class AudioWaveformgenerdator {
    public static byte[] generateWaveformData(String path,int sampleData){
        return nativeGenerateWaveformData(path,sampleData);
    }

    private static native byte[] nativeGenerateWaveformData(String path, int sampleData);
}
