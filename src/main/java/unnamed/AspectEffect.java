package unnamed;

/** The shape the GL view takes in its parent: ratio (width / height) of the slot, or ORIGINAL. */
public class AspectEffect {
    public final float ratio;

    public AspectEffect(float ratio) {
        this.ratio = ratio;
    }
}
