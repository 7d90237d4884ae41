/*
 * Wraps an Android MediaFormat to read and write audio keys, with defaults when a key is absent:
 * 44100 Hz, one channel, 16-bit and a mime of audio/mp4a-latm. It derives the samples per frame
 * from an override or the mime type, and builds the frame byte size and frame duration on that.
 * The audio filters use these values to size their buffers and to time their frames.
 */
package org.renrerix.codec;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import unnamed.AVMediaFormat;
import unnamed.MediaTimeUtils;

public class AVMediaAudioFormat extends AVMediaFormat {

    /**
     * Samples-per-frame override; a value of zero or less lets nbSamples fall back to the default
     * for the mime type.
     */
    private int       mnbSamples;
//   aac 1024， mp3 1152, amr-nb 160.
    public AVMediaAudioFormat() {
        this(new MediaFormat());
    }

    /**
     * 16-bit mono 48 kHz AAC-LC at 96000 bit/s, so frameBytesSize gives 1024 * 1 * 2 = 2048 bytes.
     */
    public static AVMediaAudioFormat defaultOutputFormat() {
        AVMediaAudioFormat format = new AVMediaAudioFormat();
        format.bitWidh(16);
        format.channel(1);
        format.sampleRate(48000);
        format.bitRate(96000);
        format.mime("audio/mp4a-latm");
        format.aacProfile(MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        return format;
    }

    public static AVMediaAudioFormat create(MediaFormat format) {
        // The cast throws ClassCastException if AVMediaFormat.create returns any other subclass.
        return (AVMediaAudioFormat)AVMediaFormat.create(format);
    }

    public AVMediaAudioFormat(MediaFormat format) {

        super(format);

    }

    public void sampleRate(int sampleRate) {
        mFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
    }

    public int sampleRate() {
        return AVMediaFormat.getInteger(mFormat,
            MediaFormat.KEY_SAMPLE_RATE, 44100);
    }

    public void nbSamples(int count) {
        mnbSamples = count;
    }

    public void setnbSamples(int count) {
        mnbSamples = count;
    }

//  获取到帧数.
    public int nbSamples() {
// aac 1024， mp3 1152, amr-nb 160.
        if (mnbSamples > 0) {
            return mnbSamples;
        }
        
        if (isMp3()) {
            return 1152;
        }

        if (is3GPP()) {
            return 160;
        }

        return 1024;
    }

    public long nbFrameTimeUs() {
        return MediaTimeUtils.frameTimeUs(1L, nbSamples(), sampleRate());
    }

//  计算缓存够一帧数据的调用
    public int calnbSamples(int outputBytes) {
        // Inverse of frameBytesSize: bytes divided by channels and bytes per sample. For example,
        // 4096 bytes of 16-bit stereo gives 4096 / 2 / 2 = 1024 samples, and integer division
        // drops any partial sample.
        return outputBytes / channel() / (bitWidth() / 8);        
    }

    public void channel(int channel) {
        mFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channel);
    }

    public int channel() {
        return AVMediaFormat.getInteger(mFormat,
            MediaFormat.KEY_CHANNEL_COUNT, 1);
    }

    public void bitWidh(int w) {
        // Stored under the same "bit-width" key that bitWidth reads back, with 16 as the default.
        mFormat.setInteger("bit-width", w);
    }

//  16
    public int bitWidth() {
        return AVMediaFormat.getInteger(mFormat, "bit-width", 16);
    }

    @Override
    public int frameBytesSize() {

        // For example, 1152 samples of 16-bit stereo mp3 gives 1152 * 2 * 2 = 4608 bytes.
        int nbSamples = this.nbSamples();
        int totalSamples = nbSamples * channel();
        return totalSamples * (bitWidth()/8);

    }

    public void aacProfile(int profile) {
        mFormat.setInteger("aac-profile", profile);
    }

    public boolean isMp3() {

        // A missing mime counts as audio/mp4a-latm, so the format is then treated as AAC; the
        // comparison ignores case.
        return AVMediaFormat.getString(mFormat, "mime",
            "audio/mp4a-latm").equalsIgnoreCase("audio/mpeg");
    }

    public boolean is3GPP() {

        return AVMediaFormat.getString(mFormat, "mime",
            "audio/mp4a-latm").equalsIgnoreCase("audio/3gpp");
    }

    public boolean isAC3() {

        return AVMediaFormat.getString(mFormat, "mime",
            "audio/mp4a-latm").equalsIgnoreCase("audio/ac3") ||
            AVMediaFormat.getString(mFormat, "mime",
            "audio/mp4a-latm").equalsIgnoreCase("audio/eac3") ;
    }

    @Override
    public String toString() {

        // Prints nbSamples as resolved, so it shows the mime default when no override is set.
        StringBuilder builder = new StringBuilder();
        builder.append("AVMediaAudioFormat : ");
        builder.append(" sampleRate : ");
        builder.append(sampleRate());

        builder.append(" channel : ");
        builder.append(channel());

        builder.append(" bitWidth : ");
        builder.append(bitWidth());

        builder.append(" nbSamples : ");
        builder.append(nbSamples());

        return builder.toString();
    }
}
