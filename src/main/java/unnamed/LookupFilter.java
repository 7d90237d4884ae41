/*
 * Filter built from a native-library lookup shader that takes its second input texture from a
 * bitmap. setBitmap stores the bitmap through the base class. For a valid bitmap, it queues a task
 * that runs at draw time and loads the bitmap into secondTexture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;


public class LookupFilter extends BaseGpuFilter
{
    public LookupFilter() {
        super(GPUImageNativeLibrary.a(ShaderKeys.KEY_GPUImageLookUpFilterFragmentShader));
    }
    
    @Override
    public void setBitmap(final Bitmap bitmap) {
        super.setBitmap(bitmap);
        if (!CommonUtils.isValidBitmap(bitmap)) {
            return;
        }
        this.runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Checked again because the bitmap may no longer be valid when the queued task
                // runs.
                if (!CommonUtils.isValidBitmap(bitmap)) {
                    return;
                }
                // 33987 is GL_TEXTURE3, so the upload binds to texture unit 3.
                GLES20.glActiveTexture(33987);
                final BaseGpuFilter filter = LookupFilter.this;
                filter.secondTexture = CommonUtils.loadTexture(bitmap, filter.secondTexture, false);
            }
        });
    }
}
