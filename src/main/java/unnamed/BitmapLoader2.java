/*
 * Decodes an image file on a background task into a bitmap sized to the GL output, then hands it
 * to the filter pipeline. The task reads the pipeline's output size, waiting briefly if it is not
 * known yet. If the size is still missing, it falls back to the current bitmap's size or the
 * display size. It then downsamples while decoding, applies the EXIF rotation, scales the image to
 * cover the target and center-crops it to exactly that size. On completion, setImage stores the
 * bitmap, queues it on the pipeline and asks the attached GLSurfaceView, if any, to render.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;

/**
 * 从用户磁盘中读取图片并加滤镜后进行展示
 */
public class BitmapLoader2 {
	public enum ScaleType {
		CENTER_INSIDE, CENTER_CROP
	}

	/**
	 * Carries the source file for the decode task; doInBackground casts itself to this type, so it
	 * is the only subclass that can run there.
	 */
	public class FileDecodeTask extends BitmapLoader2.BitmapDecodeTask {
		public final File file;

		public FileDecodeTask(BitmapLoader2 app, File file) {
			super(app);
			this.file = file;
		}
	}

	public abstract class BitmapDecodeTask extends AsyncTask {
		public final BitmapLoader2 owner;
		public int targetWidth;
		public int targetHeight;

		public BitmapDecodeTask(BitmapLoader2 owner1) {
			this.owner = owner1;
		}

		@Override
		public Object doInBackground(Object[] params) {
			// A width of zero means the surface has not reported its size yet; the wait is bounded
			// to three seconds, and an interrupt only logs and continues to the fallbacks below.
			FilterItem pipeline = BitmapLoader2.this.pipeline;
			// Give the surface a moment to report its size before it is used as the target.
			if (pipeline != null && pipeline.outputWidth == 0) {
				try {
					synchronized (pipeline.surfaceLock) {
						BitmapLoader2.this.pipeline.surfaceLock.wait(3000L);
					}
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Each dimension is chosen on its own, from the pipeline output if it is nonzero,
			// otherwise from the previous bitmap, otherwise from the default display.
			if (BitmapLoader2.this.pipeline == null || BitmapLoader2.this.pipeline.outputWidth == 0) {
				if (BitmapLoader2.this.bitmap != null) {
					this.targetWidth = BitmapLoader2.this.bitmap.getWidth();
				}
				else {
					this.targetWidth = ((WindowManager) BitmapLoader2.this.context.getSystemService("window")).getDefaultDisplay().getWidth();
				}
			}
			else {
				this.targetWidth = BitmapLoader2.this.pipeline.outputWidth;
			}

			if (BitmapLoader2.this.pipeline == null || BitmapLoader2.this.pipeline.outputHeight == 0) {
				if (BitmapLoader2.this.bitmap != null) {
					this.targetHeight = BitmapLoader2.this.bitmap.getHeight();
				}
				else {
					this.targetHeight = ((WindowManager) BitmapLoader2.this.context.getSystemService("window")).getDefaultDisplay().getHeight();
				}
			}
			else {
				this.targetHeight = BitmapLoader2.this.pipeline.outputHeight;
			}

			// With inJustDecodeBounds, only outWidth and outHeight are filled and no pixels are
			// allocated.
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			FileDecodeTask fileTask = (FileDecodeTask) this;
			BitmapFactory.decodeFile(fileTask.file.getAbsolutePath(), boundsOptions);

			int sampleSize;
			// The loop stops at the first sample size where the image no longer exceeds the target
			// in both dimensions, and the decrement steps back to the last size where it still
			// did. For example, 8000x6000 against 1000x1000 stops at 6 because 6000/6 is not above
			// 1000, so the size is 5 and the decode is 1600x1200. If the image is already small,
			// the loop stops at 1 and the result is clamped back to 1.
			for (sampleSize = 1; true; ++sampleSize) {
				boolean wider = boundsOptions.outWidth / sampleSize > this.targetWidth;
				boolean taller = boundsOptions.outHeight / sampleSize > this.targetHeight;
				if (!(wider && taller)) {
					break;
				}
			}

			--sampleSize;
			if (sampleSize < 1) {
				sampleSize = 1;
			}

			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = sampleSize;
			// RGB_565 uses two bytes per pixel and drops alpha, halving memory against ARGB_8888.
			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			decodeOptions.inPurgeable = true;
			decodeOptions.inTempStorage = new byte[32768];
			Bitmap decoded = BitmapFactory.decodeFile(fileTask.file.getAbsolutePath(), decodeOptions);
			// A file the decoder cannot read yields null, which onPostExecute passes on to
			// setImage.
			if (decoded == null) {
				return null;
			}

			try {
				// EXIF values 3, 6 and 8 map to 180, 90 and 270 degrees; every other value,
				// including the mirrored ones, leaves the bitmap as it is.
				int orientation = new ExifInterface(fileTask.file.getAbsolutePath()).getAttributeInt("Orientation", 1);
				int degrees;
				if (orientation == 3) {
					degrees = 180;
				}
				else if (orientation == 6) {
					degrees = 90;
				}
				else if (orientation == 8) {
					degrees = 270;
				}
				else {
					degrees = 0;
				}

				if (degrees != 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(degrees);
					Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
					decoded.recycle();
					decoded = rotated;
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			// Scale so the image covers the target area, then crop the overflow around the center.
			int width = decoded.getWidth();
			int height = decoded.getHeight();
			float newWidth;
			float newHeight;
			// The axis with the larger ratio overflows, so the other axis is fitted. For example,
			// 1600x1200 against a 1080x1920 target gives 1.48 against 0.625, so the height becomes
			// 1920 and the width 2560.
			if ((float) width / this.targetWidth > (float) height / this.targetHeight) {
				newHeight = this.targetHeight;
				newWidth = newHeight / height * width;
			}
			else {
				newWidth = this.targetWidth;
				newHeight = newWidth / width * height;
			}

			int[] size = {Math.round(newWidth), Math.round(newHeight)};
			Bitmap scaled = Bitmap.createScaledBitmap(decoded, size[0], size[1], true);
			// createScaledBitmap may return the same instance when the size is unchanged, so the
			// input is recycled only if a new bitmap came back.
			if (scaled != decoded) {
				decoded.recycle();
			}
			System.gc();

			// Continuing the example, cropX is 1480 and cropY is 0, so the crop starts at x 740
			// and keeps 1080x1920.
			int cropX = size[0] - this.targetWidth;
			int cropY = size[1] - this.targetHeight;
			Bitmap result = Bitmap.createBitmap(scaled, cropX / 2, cropY / 2, size[0] - cropX, size[1] - cropY);
			if (result != scaled) {
				scaled.recycle();
			}
			return result;
		}

		@Override
		public void onPostExecute(Object result) {
			// Runs on the main thread; the null from a failed decode reaches setImage, which then
			// skips the pipeline but still requests a render.
			Bitmap bitmap = ((Bitmap) result);
			super.onPostExecute(bitmap);
			this.owner.setImage(bitmap, false);
			this.owner.bitmap = bitmap;
		}
	}

    public final Context context;
    public GLSurfaceView glView;
    public Bitmap bitmap;
    /**
     * Shared with the decode task, whose outputWidth, outputHeight and surfaceLock it reads.
     */
    public final FilterItem pipeline;
    public ShaderFilter filter;

    public BitmapLoader2(Context context) {
        // 131072 (0x20000) is OpenGL ES 2.0
        if(((ActivityManager)context.getSystemService("activity")).getDeviceConfigurationInfo().reqGlEsVersion < 131072) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }

        this.context = context;
        // A pass-through shader pair: the vertex shader applies uMVPMatrix, and the fragment
        // shader samples inputImageTexture unchanged.
        this.filter = new ShaderFilter("uniform mat4 uMVPMatrix;attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = uMVPMatrix * position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        this.pipeline = new FilterItem(this.filter);
    }

    public void setImage(Bitmap bitmap, boolean fresh) {
        this.bitmap = bitmap;
        FilterItem filterItem = this.pipeline;
        if (bitmap != null) {
            // The fresh flag is forwarded unchanged to the filter task.
            filterItem.enqueue(new BitmapFilterTask(filterItem, bitmap, fresh));
        }

        if (this.glView == null)
            return;

        this.glView.requestRender();
    }
}
