/*
 * Renderer stage that pushes upstream PCM through a native processor with an adjustable speed and
 * hands back frames timed by a counter. The constructor sets the output frame length, initialises
 * the native side, and allocates a reused output buffer and a staging buffer one input frame long.
 * renderSampleBuffer keeps pulling upstream frames and feeding them in chunks until the native
 * side yields output. In mute mode it feeds silent frames when upstream has none. A zero
 * mNativePtr makes render pass through, setSpeed do nothing and destory return early.
 */
package org.renrerix.codec.filter;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.renrerix.codec.AVMediaAudioFormat;

import unnamed.SampleBuffer;
import unnamed.Renderer2;

public class AVAudioGraphFilter extends Renderer2 {

    private AVMediaAudioFormat    mInputFormat;
    private AVMediaAudioFormat    mOutputFormat;
    /**
     * Native handle; zero means no native instance.
     */
    private long                  mNativePtr;
    private SampleBuffer          mOutputSampleBuffer;
    private ByteBuffer            mTempBuffer;
    private boolean               mOutputMuteBufferWhenWithout;

    private ByteBuffer            mMuteBuffer;
    /**
     * Output frames produced since construction or the last cleaCache; it drives the timestamps.
     */
    private int                   mFrameCount;
    /**
     * Rate used to divide timestamps; only values in (0, 2] are accepted.
     */
    private float                 mSpeed = 1.0f;

    public AVAudioGraphFilter(AVMediaAudioFormat inputFormat, int nbSamples) {

        mInputFormat = inputFormat;

        // The sample-count override lives in each Java object, so setting it here leaves the
        // input's nbSamples unchanged.
        mOutputFormat = new AVMediaAudioFormat(inputFormat.format());
        mOutputFormat.setnbSamples(nbSamples);

        nativieInit(inputFormat, nbSamples);

        // For example, 1024 samples of 16-bit stereo gives 4096 bytes.
        int bufferSize = mOutputFormat.frameBytesSize();
        mOutputSampleBuffer = new SampleBuffer(mOutputFormat);
        mOutputSampleBuffer.info = new MediaCodec.BufferInfo();
        mOutputSampleBuffer.info.size = bufferSize;
        mOutputSampleBuffer.buffer = ByteBuffer.allocate(bufferSize);
        // Each native put receives at most one input frame's worth of bytes.
        mTempBuffer = ByteBuffer.allocate(inputFormat.frameBytesSize());
    }

    /**
     * Also resets the frame counter, so the next output is stamped at time zero.
     */
    public void cleaCache() {
        nativeClearCache(mNativePtr);
        mFrameCount = 0;
    }

    public void setOutputMuteBufferWhenWithout(boolean enable) {
        mOutputMuteBufferWhenWithout = enable;
    }

    @Override
    public void destory() {
        if (mNativePtr == 0) {
            return ;
        }

        nativeDestory(mNativePtr);
        // Zeroing the handle makes a second call, for example from finalize, return early.
        mNativePtr = 0;

    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        destory();
    }

    public AVMediaAudioFormat outputFormat() {
        return mOutputFormat;
    }

    @Override
    public SampleBuffer renderSampleBuffer(long timeUs) {

        if (mNativePtr == 0) {
            return super.renderSampleBuffer(timeUs);
        }

        SampleBuffer sampleBuffer;

        do {

            sampleBuffer = super.renderSampleBuffer(timeUs);

            if (sampleBuffer != null) {

                ByteBuffer buffer = sampleBuffer.buffer;

                int oldLimit = buffer.limit();

                int position = 0;
                // Reads the backing array directly, so upstream buffers must be array-backed. For
                // example, 5000 bytes with a 4096-byte staging buffer go in as puts of 4096 and
                // 904.
                while (buffer.hasRemaining()) {

                    int size = Math.min(buffer.remaining(), mTempBuffer.limit());
                    mTempBuffer.put(buffer.array(), buffer.position(), size);

                    position += size;

                    ((Buffer) buffer).position(position);

                    nativePutSamples(mNativePtr, mTempBuffer.array(), size);
                    ((Buffer) mTempBuffer).clear();
                }

                ((Buffer) buffer).position(0);
                ((Buffer) buffer).limit(oldLimit);

            } else if (mOutputMuteBufferWhenWithout == true) {

                if (mMuteBuffer == null) {
                    // Allocated once; ByteBuffer.allocate zero-fills it, so it carries one input
                    // frame of silence.
                    mMuteBuffer = ByteBuffer.allocate(mInputFormat.frameBytesSize());
                }

                byte[] inSamples = mMuteBuffer.array();
                nativePutSamples(mNativePtr, inSamples, mMuteBuffer.limit());
                ((Buffer) mMuteBuffer).clear();
            }

            // A null or empty result means no output is ready yet, and the loop pulls again.
            byte[] outSamples = nativeReceiveSamples(mNativePtr);
            if (outSamples != null && outSamples.length > 0) {

                ((Buffer) mOutputSampleBuffer.buffer).clear();
                mOutputSampleBuffer.buffer.put(outSamples);
                ((Buffer) mOutputSampleBuffer.buffer).flip();

                mOutputSampleBuffer.info.size = outSamples.length;

                // Post-increment, so the first frame is stamped at 0. At 1024 samples and 48000
                // Hz, frame 1 gets 1024000000 / 48000 = 21333 µs as a long; at speed 2 the float
                // division gives 10666.5, which truncates to 10666.
                long frmeCount = mFrameCount++;
                mOutputSampleBuffer.info.presentationTimeUs = (long)(frmeCount *
                    mOutputFormat.nbSamples() * 1000000L / mOutputFormat.sampleRate() / mSpeed);
                mOutputSampleBuffer.presentationTimeUs = mOutputSampleBuffer.info.presentationTimeUs;

                return mOutputSampleBuffer;
            }
        } while (mOutputMuteBufferWhenWithout == true || sampleBuffer != null);

        return null;
    }

    public void setSpeed(float speed) {

        if (mNativePtr == 0) {
            return;
        }

        if (mSpeed == speed) {
            return;
        }

        // Out-of-range values are ignored and leave mSpeed unchanged.
        if (speed <= 0 || speed > 2.0f) {
            return;
        }

        mSpeed = speed;

        // The native side gets 1.001 here, but mSpeed keeps 1.0, so timestamps are not scaled.
        if (speed == 1.0f) {
            nativeSetSpeed(mNativePtr, 1.001f);
        } else {
            nativeSetSpeed(mNativePtr, speed);
        }
    }

    public float speed() {
        return mSpeed;
    }

    private native boolean nativieInit(AVMediaAudioFormat inputFormat, int nbSamples);
    private native void nativePutSamples(long ptr, byte[] bytes, int length);
    private native byte[] nativeReceiveSamples(long ptr);
    private native void nativeDestory(long ptr);
    private native void nativeClearCache(long ptr);
    private native void nativeSetSpeed(long ptr, float speed);
}
