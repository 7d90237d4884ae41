package unnamed;

/** Sets the renderer's zoom; runs on the GL thread. */
public final class ZoomUpdater implements Runnable {
    public final EffectApplierImpl target;
    public final float zoom;

    public ZoomUpdater(EffectApplierImpl target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public void run() {
        target.renderer.zoom = zoom;
        target.renderer.updateOffsets();
    }
}
