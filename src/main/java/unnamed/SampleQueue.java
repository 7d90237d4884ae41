package unnamed;

import java.util.LinkedList;

/**
 * First stage of an audio chain: hands on decoded samples in the order they were queued.
 */
public class SampleQueue extends Renderer2 {
    public final LinkedList<SampleBuffer> queue = new LinkedList<>();

    @Override
    public SampleBuffer renderSampleBuffer(long timeUs) {
        return queue.poll();
    }

    @Override
    public void destory() {
        queue.clear();
    }
}
