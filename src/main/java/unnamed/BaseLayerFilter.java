package unnamed;

/** The chain's first, unchanged layer (GPUImage's pass-through shader). */
public class BaseLayerFilter extends BaseFilter {
    public BaseLayerFilter() {
        super(NO_FILTER_FRAGMENT_SHADER);
    }
}
