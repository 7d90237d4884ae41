package unnamed;

/** Sets the renderer's turn (degrees); runs on the GL thread. */
public final class RotationUpdater implements Runnable {
    public final EffectApplierImpl target;
    public final int angle;

    public RotationUpdater(EffectApplierImpl target, int angle) {
        this.target = target;
        this.angle = angle;
    }

    @Override
    public void run() {
        target.renderer.rotation = angle;
        target.renderer.updateOffsets();
    }
}
