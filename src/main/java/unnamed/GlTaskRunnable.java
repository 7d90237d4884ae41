package unnamed;

/** Hands the renderer its draw task (null: none), sized to the view; runs on the GL thread. */
public final class GlTaskRunnable implements Runnable {
    public final EffectApplierImpl applier;
    public final GlTask task;

    public GlTaskRunnable(EffectApplierImpl applier, GlTask task) {
        this.applier = applier;
        this.task = task;
    }

    @Override
    public void run() {
        GlRenderer renderer = applier.renderer;
        renderer.task = task;
        if (task != null && renderer.width > 0) {
            task.onOutputSizeChanged(renderer.width, renderer.height);
        }
    }
}
