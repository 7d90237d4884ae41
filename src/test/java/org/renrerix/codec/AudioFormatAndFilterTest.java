/*
 * Checks AVMediaAudioFormat's samples-per-frame rules and the byte and sample sizes derived from
 * them, then the time stamps AVAudioGraphFilter puts on frames it pulls from a linked SampleQueue.
 */
package org.renrerix.codec;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.codec.filter.AVAudioGraphFilter;
import org.robolectric.RobolectricTestRunner;

import unnamed.SampleBuffer;
import unnamed.SampleQueue;

@RunWith(RobolectricTestRunner.class)
public class AudioFormatAndFilterTest {

    @Test
    public void samplesPerFrameFollowTheCodecUnlessSet() {
        AVMediaAudioFormat format = new AVMediaAudioFormat();
        assertEquals(1024, format.nbSamples());
        format.mime("audio/mpeg");
        // Setting a MIME type changes the default count until a count is set explicitly.
        assertEquals(1152, format.nbSamples());
        format.mime("audio/3gpp");
        assertEquals(160, format.nbSamples());
        format.setnbSamples(512);
        format.channel(2);

        assertEquals(512, format.nbSamples());
        // Bytes per frame are samples × channels × 2 bytes of 16-bit audio: 512 × 2 × 2 = 2048.
        assertEquals(512 * 2 * 2, format.frameBytesSize());
        // The reverse: 4096 bytes / (2 channels × 2 bytes) = 1024 samples.
        assertEquals(1024, format.calnbSamples(4096));
    }

    @Test
    public void graphFilterStampsFramesByTheirCountAndTheSpeed() {
        AVMediaAudioFormat format = new AVMediaAudioFormat();
        format.sampleRate(48000);
        format.channel(1);
        AVAudioGraphFilter graph = new AVAudioGraphFilter(format, 1024);
        SampleQueue queue = new SampleQueue();
        queue.link(graph);
        for (int i = 0; i < 3; i++) {
            // Each 2048-byte buffer holds 1024 mono 16-bit samples, one frame of the graph.
            queue.queue.add(new SampleBuffer(ByteBuffer.allocate(2048), null, format));
        }

        assertEquals(0L, graph.renderSampleBuffer(0).presentationTimeUs);
        // One frame of 1024 samples at 48 kHz lasts 21_333 µs.
        assertEquals(21_333L, graph.renderSampleBuffer(0).presentationTimeUs);
        graph.setSpeed(2f);
        // At speed 2 the third frame is stamped 2 frames × 21_333 µs / 2 = 21_333 µs.
        assertEquals(21_333L, graph.renderSampleBuffer(0).presentationTimeUs);
    }
}
