/*
 * Stand-in for the native template renderer "littie-lib" (see ShadowLottieTemplate): the audio
 * graph of AVAudioGraphFilter. Samples pass through unchanged, in frames of nbSamples; a speed
 * change is not applied.
 */
package littielib;

import org.renrerix.codec.AVMediaAudioFormat;
import org.renrerix.codec.filter.AVAudioGraphFilter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = AVAudioGraphFilter.class, isInAndroidSdk = false)
public class ShadowAVAudioGraphFilter {
    @RealObject
    private AVAudioGraphFilter realFilter;

    @Implementation
    protected boolean nativieInit(AVMediaAudioFormat inputFormat, int nbSamples) {
        int frameBytes = nbSamples * inputFormat.channel() * (inputFormat.bitWidth() / 8);
        ReflectionHelpers.setField(realFilter, "mNativePtr", Handles.put(new SampleFifo(frameBytes)));
        return true;
    }

    @Implementation
    protected void nativePutSamples(long ptr, byte[] bytes, int length) {
        SampleFifo fifo = Handles.get(ptr, SampleFifo.class);
        if (fifo != null) {
            fifo.put(bytes, length);
        }
    }

    @Implementation
    protected byte[] nativeReceiveSamples(long ptr) {
        SampleFifo fifo = Handles.get(ptr, SampleFifo.class);
        return fifo == null ? null : fifo.takeFrame();
    }

    @Implementation
    protected void nativeDestory(long ptr) {
        Handles.remove(ptr);
    }

    @Implementation
    protected void nativeClearCache(long ptr) {
        SampleFifo fifo = Handles.get(ptr, SampleFifo.class);
        if (fifo != null) {
            fifo.clear();
        }
    }

    /** Samples pass through at their own pace. */
    @Implementation
    protected void nativeSetSpeed(long ptr, float speed) {
    }
}
