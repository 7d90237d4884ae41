package unnamed;

/**
 * The link from a sample renderer to the renderer it pulls its samples from.
 */
public class SampleLinker {
    public SampleRenderer source;
}
