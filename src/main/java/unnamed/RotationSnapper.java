package unnamed;

public final class RotationSnapper {
    /** The twist gathered while held at a snap angle. */
    public float rotationOffset;
    /** Held at a snap angle. */
    public boolean lockRotation = true;
    /** The finger turns the layer (not swallowed by a held snap). */
    public boolean canRotate = true;

    /**
     * Checks candidates in ascending order and returns the first within tolerance, or -1 if none
     * is. The angle is not normalised first. For example, 88 with tolerance 5 gives 90, -10 with
     * 15 gives 0, and 400 with 15 gives -1. With a tolerance of 45 or more, 45 gives 0 rather than
     * 90.
     */
    public final int snapAngle(float angle, float tolerance) {
        int[] angles = {0, 90, 180, 270, 360};
        int i = 0;
        while (true) {
            if (i >= 5) {
                return -1;
            }
            int snapped = angles[i];
            if (Math.abs(((float) snapped) - angle) <= tolerance) {
                return snapped;
            }
            i++;
        }
    }
}
