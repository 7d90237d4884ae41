/*
 * Copies the holder's aspect ratio onto its renderer, then asks the GL view to render a frame that
 * uses it.
 */
package unnamed;

public final class AssignAndStartRunnable implements Runnable {

    public final EffectApplierImpl holder;

    @Override
    public final void run() {
        EffectApplierImpl holder = this.holder;
        GlRenderer renderer = holder.renderer;
        renderer.aspectRatio = holder.aspectRatio;
        holder.glView.requestRender();
    }

    public AssignAndStartRunnable(EffectApplierImpl holder) {
        this.holder = holder;
    }
}
