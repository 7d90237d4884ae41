package unnamed;

/** The clip's own shape (EffectApplierImpl keeps the source ratio, turned). */
public final class ScaleModeConstants {
    public static final AspectEffect ORIGINAL = new AspectEffect(-1f);

    private ScaleModeConstants() {
    }
}
