/*
 * Four image orientations in quarter-turn steps.
 */
package unnamed;

public enum Orientation {

    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;
}
