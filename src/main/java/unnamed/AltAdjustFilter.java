package unnamed;

/** The adjustment stage FilterRenderer uses by default (useAltAdjust). */
public class AltAdjustFilter extends AdjustFilter {
}
