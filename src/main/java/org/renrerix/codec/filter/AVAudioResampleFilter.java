/*
 * Converts upstream PCM from the input format to the output format in native code and emits frames
 * of the output frame size. Each render pulls one upstream buffer and passes its backing array, or
 * null when upstream has nothing, to the native side. A result of full frame length is copied into
 * a reused output buffer and stamped from a frame counter. A shorter or longer result yields a
 * silent frame, and an empty result passes the upstream buffer through unchanged.
 */
package org.renrerix.codec.filter;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.renrerix.codec.AVMediaAudioFormat;

import unnamed.SampleBuffer;
import unnamed.MediaTimeUtils;
import unnamed.Renderer2;

public class AVAudioResampleFilter extends Renderer2 {

    public AVAudioResampleFilter(AVMediaAudioFormat inputFormat, AVMediaAudioFormat outputFormat) {
        mInputFormat = inputFormat;
        mOutputFormat = outputFormat;

        nativieInit(inputFormat, outputFormat);

        // For example, the default output format gives a 2048-byte buffer.
        int bufferSize = outputFormat.frameBytesSize();
        mOutputSampleBuffer = new SampleBuffer(outputFormat);
        mOutputSampleBuffer.info = new MediaCodec.BufferInfo();
        mOutputSampleBuffer.info.size = bufferSize;
        mOutputSampleBuffer.buffer = ByteBuffer.allocate(bufferSize);
    }

    public void clearCache() {
        nativeClearCache(mNativePtr);
        mFrmeCount = 0;
    }

    @Override
    public void destory() {
        if (mNativePtr == 0) {
            return ;
        }
        // Clearing first also resets the frame counter before the handle is released and zeroed.
        clearCache();        
        nativeRelease(mNativePtr);
        mNativePtr = 0;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        destory();
    }

    public AVMediaAudioFormat inputFormat() {
        return mInputFormat;
    }

    @Override
    public SampleBuffer renderSampleBuffer(long timeUs) {

        SampleBuffer input = super.renderSampleBuffer(timeUs);
        // Without an output format the stage is a pass-through, including a null upstream result.
        if ( mOutputFormat == null ) {
            return input;
        }

        // The whole backing array is passed, regardless of the buffer's position or limit.
        byte[] inbytes = input == null ? null : input.buffer.array();
        byte[] outbytes = nativeResampleBuffers(mNativePtr, inbytes); 
        if ( outbytes != null && outbytes.length != 0) {

            // The mismatched bytes are dropped and the counter is not advanced. The zero-filled
            // silent buffer is allocated once and reuses the output buffer's info object.
            if ( outbytes.length != mOutputFormat.frameBytesSize() ) {
//              回来的数据不够要求长度.
                if (mOutputMuteSampleBuffer == null) {
                    mOutputMuteSampleBuffer = new SampleBuffer(
                        ByteBuffer.allocate(mOutputFormat.frameBytesSize()), mOutputSampleBuffer.info, mOutputFormat);                    
                }
                return mOutputMuteSampleBuffer;
            }

            ((Buffer) mOutputSampleBuffer.buffer).clear();
            mOutputSampleBuffer.buffer.put(outbytes);
            ((Buffer) mOutputSampleBuffer.buffer).flip();

            int outSize = outbytes.length;
            mOutputSampleBuffer.info.size = outSize;

            // The counter starts at 0 and is combined with the output samples per frame and sample
            // rate.
            long nbFrameTimeUs = MediaTimeUtils.frameTimeUs(mFrmeCount++, mOutputFormat.nbSamples(),
                mOutputFormat.sampleRate());
            mOutputSampleBuffer.info.presentationTimeUs = nbFrameTimeUs;

            input = mOutputSampleBuffer;
            input.presentationTimeUs = input.info.presentationTimeUs;
        }

        // When native returns nothing, the upstream buffer comes back unchanged, still in the
        // input format.
        return input;
    }

    private AVMediaAudioFormat mInputFormat;
    private AVMediaAudioFormat mOutputFormat;
    private long               mNativePtr;
    /**
     * Full frames emitted since the last clearCache.
     */
    private long               mFrmeCount;
    private SampleBuffer       mOutputSampleBuffer;
    private SampleBuffer       mOutputMuteSampleBuffer;

    private native void nativieInit(AVMediaAudioFormat fmt0, AVMediaAudioFormat fmt1);
    private native byte[] nativeResampleBuffers(long ptr, byte[] datas );
    private native void nativeRelease(long ptr);
    private native void nativeClearCache(long ptr);
}
