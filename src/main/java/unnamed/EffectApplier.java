package unnamed;

/** Moves, zooms, turns and frames the clip drawn in a video screen's GL view. */
public interface EffectApplier {
    void queueScroll(float x, float y);

    void setScaleType(AspectEffect type);

    void setRotation(int angle);

    void setZoom(float zoom);
}
