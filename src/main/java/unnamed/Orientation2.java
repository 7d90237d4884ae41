package unnamed;

/**
 * How a picture is turned (clockwise degrees) and mirrored before it is shown. The first four
 * ordinals are the unmirrored turns 0, 180, 270 and 90, in that order.
 */
public enum Orientation2 {
    NORMAL(0, false),
    ROTATION_180(180, false),
    ROTATION_270(270, false),
    ROTATION_90(90, false),
    MIRRORED(0, true),
    MIRRORED_ROTATION_180(180, true),
    MIRRORED_ROTATION_270(270, true),
    MIRRORED_ROTATION_90(90, true);

    public final int degree;
    public final boolean isMirrored;

    Orientation2(int degree, boolean isMirrored) {
        this.degree = degree;
        this.isMirrored = isMirrored;
    }

    /**
     * The constant for a turn and mirror flag; the turn is taken modulo 360, and a turn that is
     * not a multiple of 90 gives null.
     */
    public static Orientation2 of(int degree, boolean isMirrored) {
        int d = ((degree % 360) + 360) % 360;
        for (Orientation2 o : values()) {
            if (o.degree == d && o.isMirrored == isMirrored) {
                return o;
            }
        }
        return null;
    }

    /** The turn and the mirror flag under the names the editor and the slot list read. */
    public int getRotationDegrees() {
        return degree;
    }

    public int getRotation() {
        return degree;
    }

    public boolean isFlipped() {
        return isMirrored;
    }

    public boolean getFlip() {
        return isMirrored;
    }
}
