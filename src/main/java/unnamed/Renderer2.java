package unnamed;

/**
 * A stage of an audio chain. a.link(b) makes b pull from a; by default a stage passes on what it
 * pulls.
 */
public abstract class Renderer2 implements SampleRenderer {
    private final SampleLinker linker = new SampleLinker();

    @Override
    public SampleLinker linker() {
        return linker;
    }

    public void link(Renderer2 next) {
        next.linker().source = this;
    }

    @Override
    public SampleBuffer renderSampleBuffer(long timeUs) {
        SampleRenderer source = linker.source;
        return source == null ? null : source.renderSampleBuffer(timeUs);
    }
}
