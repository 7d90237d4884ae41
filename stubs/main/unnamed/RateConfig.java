package unnamed;

/** Stand-in for the rate SDK's settings of one prompt (see RateDialogBuilder). */
public class RateConfig {
    /** Show the prompt in Indonesian too (the SDK skips it there otherwise). */
    public boolean allowIndonesia;
    public boolean cancelOnTouchOutside;
    /** The screen reads right to left. */
    public boolean isRtl;
    /** Keep the stars' left-to-right order in a right-to-left screen. */
    public boolean ignoreRtl;
}
