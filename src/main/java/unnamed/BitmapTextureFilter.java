/*
 * Builds a GPU filter from a natively supplied fragment shader, sets the given bitmap on it and,
 * after program init, looks up the u_Texture1 uniform for the second texture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;


public class BitmapTextureFilter extends BaseGpuFilter {

	public BitmapTextureFilter(Bitmap bitmap) {
		super(GPUImageNativeLibrary.a(ShaderKeys.KEY_GPUCzoFilterFragmentShader));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		this.setBitmap(bitmap);
	}

	@Override
	public void onInit() {
		super.onInit();
		this.secondTextureLocation = GLES20.glGetUniformLocation(this.program, "u_Texture1");
	}

}
