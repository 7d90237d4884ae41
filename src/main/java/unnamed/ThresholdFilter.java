/*
 * GPU filter that looks up the u_Threshold uniform once the program exists and uploads threshold
 * (default 0.18) before every draw. A changed threshold therefore applies on the next draw.
 */
package unnamed;

import android.opengl.GLES20;


public class ThresholdFilter extends BaseFilter {
   public float threshold = 0.18F;
   public int thresholdLocation;

   public ThresholdFilter() {
      super(GPUImageNativeLibrary.a(ShaderKeys.KEY_GPUDalFilterFragmentShader));
   }

   @Override
   public void onDrawArraysPre() {
      GLES20.glUniform1f(this.thresholdLocation, this.threshold);
   }

   @Override
   public void onInit() {
      this.thresholdLocation = GLES20.glGetUniformLocation(this.programId, "u_Threshold");
   }
}
