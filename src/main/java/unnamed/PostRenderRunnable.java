package unnamed;

/**
 * Renders the renderer's next sample on its handler thread.
 */
public class PostRenderRunnable implements Runnable {

    public final AudioTrackRenderer2 renderer;

    public PostRenderRunnable(AudioTrackRenderer2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        AudioTrackRenderer2.postRenderTask(renderer);
    }
}
