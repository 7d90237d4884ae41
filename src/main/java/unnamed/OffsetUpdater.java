/*
 * A Runnable that pushes a new x/y offset into the renderer of an EffectApplierImpl, snapping tiny
 * values to zero and calling updateOffsets only when something changed.
 */
package unnamed;

public final class OffsetUpdater implements Runnable {
    public final float dx;
    public final float dy;
    public final EffectApplierImpl target;

    @Override // java.lang.Runnable
    public final void run() {
        EffectApplierImpl faceApplier = this.target;
        float x = this.dx;
        float y = this.dy;
        GlRenderer glViewRender = faceApplier.renderer;
        GlRenderer effectRenderer = glViewRender;
        // Values strictly inside ±0.05 snap to 0, so 0.03 becomes 0 while 0.05 stays as it is;
        // small jitter leaves the renderer at rest.
        if (((double) x) < 0.05d && ((double) x) > -0.05d) {
            x = 0.0f;
        }
        if (((double) y) < 0.05d && ((double) y) > -0.05d) {
            y = 0.0f;
        }
        // When both values already match, updateOffsets is skipped.
        if (effectRenderer.offsetX != x || effectRenderer.offsetY != y) {
            GlRenderer renderer = effectRenderer;
            renderer.offsetX = x;
            renderer.offsetY = y;
            effectRenderer.updateOffsets();
        }
    }

    public OffsetUpdater(EffectApplierImpl faceApplier, float dx, float dy) {
        this.target = faceApplier;
        this.dx = dx;
        this.dy = dy;
    }
}
