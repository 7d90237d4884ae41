/*
 * Holds a gradient's position and color arrays by reference, without copying them or checking
 * their lengths.
 */
package unnamed;

public class GradientColor {
  public final float[] positions;
  public final int[] colors;

  public GradientColor(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }

}
