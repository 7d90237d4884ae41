/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate): the
 * resampler of AVAudioResampleFilter. Samples pass through unchanged, in frames of the output
 * format's frame size.
 */
package littielib;

import org.renrerix.codec.AVMediaAudioFormat;
import org.renrerix.codec.filter.AVAudioResampleFilter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each filter's SampleFifo lives under the handle written into mNativePtr; each resample call
 * appends its input and returns at most one whole frame, or null for an unknown handle.
 */
@Implements(value = AVAudioResampleFilter.class, isInAndroidSdk = false)
public class ShadowAVAudioResampleFilter {
    @RealObject
    private AVAudioResampleFilter realFilter;

    @Implementation
    protected void nativieInit(AVMediaAudioFormat fmt0, AVMediaAudioFormat fmt1) {
        ReflectionHelpers.setField(realFilter, "mNativePtr", Handles.put(new SampleFifo(fmt1.frameBytesSize())));
    }

    @Implementation
    protected byte[] nativeResampleBuffers(long ptr, byte[] datas) {
        SampleFifo fifo = Handles.get(ptr, SampleFifo.class);
        if (fifo == null) {
            return null;
        }
        fifo.put(datas, datas == null ? 0 : datas.length);
        return fifo.takeFrame();
    }

    @Implementation
    protected void nativeRelease(long ptr) {
        Handles.remove(ptr);
    }

    @Implementation
    protected void nativeClearCache(long ptr) {
        SampleFifo fifo = Handles.get(ptr, SampleFifo.class);
        if (fifo != null) {
            fifo.clear();
        }
    }
}
