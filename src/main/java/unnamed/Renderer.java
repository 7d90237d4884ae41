package unnamed;

/** A GL stage with a colour uniform; ColorUniformSetter sets it at colorLocation. */
public class Renderer {
    public int colorLocation;
}
