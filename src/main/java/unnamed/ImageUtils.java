/*
 * Android bitmap helpers covering allocation with garbage-collect-and-retry, rotation, matrix
 * transforms, fractional crops, sample-size math and decoding from asset or content URIs.
 * rotateBitmap builds a centered rotation matrix and passes it to transformBitmap, which allocates
 * through createBitmapSafely. decodeUriWithRetry wraps decodeUri and doubles options.inSampleSize
 * after each OutOfMemoryError. Both decode helpers change the caller's options object. Most
 * failures return null or the input bitmap instead of throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public final class ImageUtils {
   /**
    * Makes up to three createBitmap attempts and catches any Throwable, including
    * OutOfMemoryError. Returns null if all three fail.
    */
   public static final Bitmap createBitmapSafely(int width, int height, Bitmap.Config config) {
      Intrinsics.checkNotNullParameter(config, "config");
      boolean failed = true;
      Bitmap bitmap;
      boolean firstFailed;
      try {
         bitmap = Bitmap.createBitmap(width, height, config);
         firstFailed = false;
      } catch (Throwable e) {
         e.printStackTrace();
         bitmap = null;
         firstFailed = true;
      }

      if (bitmap != null && !firstFailed) {
         failed = false;
      } else {
         // retry after asking the VM to free memory
         System.gc();
         System.gc();

         try {
            bitmap = Bitmap.createBitmap(width, height, config);
            failed = false;
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

      // A third attempt runs only when the second also failed. A failure here leaves bitmap null.
      if (bitmap == null || failed) {
         System.gc();
         System.gc();

         try {
            bitmap = Bitmap.createBitmap(width, height, config);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

      return bitmap;
   }

   public static final Bitmap rotateBitmap(Bitmap src, int rotateDegree) {
      Bitmap result = null;
      Matrix matrix = new Matrix();
      int outHeight;
      int outWidth;
      // Returns null for a null source or an angle that is not a multiple of 90.
      if (src != null && rotateDegree % 90 == 0) {
         // For odd quarter turns the first variable gets the height and the second the width, and
         // these become the x and y of the final translation. Example: a 400x300 bitmap at 90
         // degrees is centered by (-200,-150), rotated, then moved by (150,200).
         if (rotateDegree % 180 != 0) {
            outHeight = src.getHeight();
            outWidth = src.getWidth();
         } else {
            outHeight = src.getWidth();
            outWidth = src.getHeight();
         }

         matrix.postTranslate((float)(-src.getWidth()) / 2.0F, (float)(-src.getHeight()) / 2.0F);
         matrix.postRotate((float)rotateDegree);
         matrix.postTranslate((float)outHeight / 2.0F, (float)outWidth / 2.0F);

         try {
            result = transformBitmap(src, matrix);
         } catch (Exception e) {
            Logger.log("ImageUtils", "createBitmap with dress error : " + e);
            e.printStackTrace();
            // If the transform throws, the original unrotated bitmap is returned.
            result = src;
         }

         return result;
      } else {
         return null;
      }
   }

   public static final Bitmap transformBitmap(Bitmap orgBmp, Matrix matrix) {
      int w = orgBmp.getWidth();
      int h = orgBmp.getHeight();
      Rect src = new Rect(0, 0, w + 0, h + 0);
      RectF dst = new RectF(0.0F, 0.0F, w, h);
      Bitmap.Config conf = orgBmp.getConfig();
      // A null config falls back to ARGB_8888.
      if (conf == null) {
         conf = Bitmap.Config.ARGB_8888;
      }

      Bitmap dest = null;
      if (!matrix.isIdentity()) {
         RectF dstRect = new RectF();

         // each failed allocation halves the scale before trying again
         for (int attempt = 0; attempt < 3; ++attempt) {
            // mapRect gives the bounds of the transformed image. A 90-degree turn of 400x300 gives
            // 300x400; after a failed allocation, postScale mutates the caller's matrix, so the
            // next pass asks for 150x200.
            matrix.mapRect(dstRect, dst);
            dest = createBitmapSafely(Math.round(dstRect.width()), Math.round(dstRect.height()), conf);
            if (dest == null) {
               matrix.postScale(0.5F, 0.5F);
            } else {
               Canvas canvas = new Canvas(dest);
               // Shifting by the mapped bounds' top-left puts the transformed image at the new
               // bitmap's origin, even when the matrix maps it to negative coordinates.
               canvas.translate(-dstRect.left, -dstRect.top);
               canvas.concat(matrix);
               canvas.drawBitmap(orgBmp, src, dst, new Paint(3));
               break;
            }
         }
      } else {
         // For an identity matrix this is a same-size copy, retried once with ARGB_4444. If both
         // fail, the original is returned.
         dest = createBitmapSafely(w, h, conf);
         if (dest == null) {
            dest = createBitmapSafely(w, h, Bitmap.Config.ARGB_4444);
         }

         if (dest == null) {
            return orgBmp;
         }

         new Canvas(dest).drawBitmap(orgBmp, src, dst, null);
      }

      // If all three scaled attempts fail, dest is null and the caller gets the original bitmap
      // back.
      return dest != null && !Intrinsics.areEqual(dest, orgBmp) ? dest : orgBmp;
   }

   public static final Bitmap cropBitmap(Bitmap orgBmp, RectF cropRect) {
      // cropRect holds fractions of the bitmap size. Example: 1000x800 with (0.1,0.2,0.6,0.7)
      // gives left 100, top 160 and a 500x400 crop.
      if (orgBmp != null && !cropRect.isEmpty()) {
         int left = (int)((float)orgBmp.getWidth() * cropRect.left);
         int top = (int)((float)orgBmp.getHeight() * cropRect.top);
         int targetWidth = (int)((float)orgBmp.getWidth() * cropRect.width());
         int targetHeight = (int)((float)orgBmp.getHeight() * cropRect.height());
         if (targetWidth > 0 && targetHeight > 0) {
            Bitmap bitmap;
            try {
               bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
               System.gc();
               System.gc();
               // On the first OutOfMemoryError the crop is drawn at half size; a second error from
               // this call is not caught.
               bitmap = Bitmap.createBitmap(targetWidth / 2, targetHeight / 2, Bitmap.Config.ARGB_8888);
            }

            if (bitmap != null) {
               Canvas canvas = new Canvas(bitmap);
               Paint paint = new Paint();
               paint.setAntiAlias(true);
               paint.setFilterBitmap(true);
               Rect src = new Rect(left, top, left + targetWidth, top + targetHeight);
               Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
               canvas.drawBitmap(orgBmp, src, dst, paint);
               // On success the source bitmap is recycled, so callers must use only the returned
               // bitmap.
               orgBmp.recycle();
               return bitmap;
            }
         }
      }

      return orgBmp;
   }

   /**
    * Returns 1 when either requested size is not positive or the image already fits. Otherwise
    * returns the smallest power of two at which both halved dimensions divided by it are no larger
    * than the request.
    */
   public static final int calculateInSampleSize(int reqWidth, int reqHeight, int width, int height) {
      int inSampleSize = 1;
      if (reqWidth > 0 && reqHeight > 0) {
         if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;

            // Example: 4000x3000 with a 1000x1000 request halves to 2000x1500. At 1, 1500 exceeds
            // 1000. At 2, 1000 and 750 are within the request, so the result is 2.
            for(int halfWidth = width / 2; halfHeight / inSampleSize > reqHeight || halfWidth / inSampleSize > reqWidth; inSampleSize *= 2) {
            }
         }

         return inSampleSize;
      } else {
         return 1;
      }
   }

   public static final Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
      Intrinsics.checkNotNullParameter(options, "options");
      if (context == null) {
         return null;
      } else {
         String uriString = String.valueOf(uri);
         InputStream stream = null;
         if (StringUtils.startsWith(uriString, "file:///android_asset/", false, 2)) {
            // asset URIs are loaded by their path inside the assets folder
            Pattern pattern = Pattern.compile("file:///android_asset/");
            String assetPath = pattern.matcher(String.valueOf(uri)).replaceAll("");
            Bitmap bitmap = null;
            // Allows three attempts. Each OutOfMemoryError doubles options.inSampleSize in the
            // caller's options object.
            int retryCount = 2;

            do {
               try {
                  Bitmap loaded = AppUtils3.decodeAssetBitmap(context, assetPath, options);
                  bitmap = loaded;
                  // A null decode result is returned at once rather than retried.
                  if (loaded == null) {
                     return null;
                  }
               } catch (OutOfMemoryError e) {
                  System.gc();
                  e.printStackTrace();
                  options.inSampleSize <<= 1;
                  --retryCount;
               } catch (NullPointerException e) {
                  e.printStackTrace();
                  return null;
               } catch (SecurityException e) {
                  e.printStackTrace();
                  return null;
               } catch (Exception e) {
                  e.printStackTrace();
                  return null;
               }
            } while(bitmap == null && retryCount >= 0);

            // Reached only when every attempt ran out of memory. Rethrowing lets
            // decodeUriWithRetry shrink the image further.
            if (bitmap == null) {
               throw new OutOfMemoryError();
            } else {
               return bitmap;
            }
         } else {
            failed: {
               Bitmap bitmap;
               try {
                  try {
                     ContentResolver resolver = context.getContentResolver();
                     Intrinsics.checkNotNull(uri);
                     stream = resolver.openInputStream(uri);
                     bitmap = BitmapFactory.decodeStream(stream, null, options);
                  } catch (FileNotFoundException e) {
                     Logger.log("ImageUtils", AppUtils3.getStackTraceString(e));
                     AppState state = AppState.instance;
                     // Each caught failure records a code in the shared AppState.errorFlags, logs
                     // it and returns null from the method.
                     AppState.errorFlags.set(768);
                     e.printStackTrace();
                     break failed;
                  } catch (IOException e) {
                     AppState state = AppState.instance;
                     AppState.errorFlags.set(768);
                     Logger.log("ImageUtils", AppUtils3.getStackTraceString(e));
                     e.printStackTrace();
                     break failed;
                  } catch (NullPointerException e) {
                     AppState state = AppState.instance;
                     AppState.errorFlags.set(770);
                     Logger.log("ImageUtils", AppUtils3.getStackTraceString(e));
                     e.printStackTrace();
                     break failed;
                  } catch (SecurityException e) {
                     AppState state = AppState.instance;
                     AppState.errorFlags.set(771);
                     Logger.log("ImageUtils", AppUtils3.getStackTraceString(e));
                     e.printStackTrace();
                     break failed;
                  }
               } finally {
                  // The stream is closed on every path; a close failure is only logged.
                  if (stream != null) {
                     try {
                        stream.close();
                     } catch (Exception e) {
                        Logger.log("ImageUtils", AppUtils3.getStackTraceString(e));
                        e.printStackTrace();
                     }
                  }

               }

               // This may be null if decodeStream could not decode the data.
               return bitmap;
            }

            return null;
         }
      }
   }

   public static final Bitmap decodeUriWithRetry(Context context, Uri uri, BitmapFactory.Options options, int maxRetries) {
      Intrinsics.checkNotNullParameter(options, "options");
      Bitmap bitmap = null;
      // Allows up to maxRetries+1 attempts, or one if maxRetries is negative. Example: with 2 and
      // a starting sample size of 1, out-of-memory attempts run at 1, 2 and 4, and the method then
      // returns null with the size left at 8. Asset decoding inside decodeUri doubles the size as
      // well, so the two doublings compound.
      int retryCount = maxRetries;

      // on out-of-memory, decode again with a doubled sample size
      do {
         try {
            Bitmap decoded = decodeUri(context, uri, options);
            bitmap = decoded;
            if (decoded == null) {
               return null;
            }
         } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            options.inSampleSize <<= 1;
            --retryCount;
         } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
         } catch (SecurityException e) {
            e.printStackTrace();
            return null;
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      } while(bitmap == null && retryCount >= 0);

      return bitmap;
   }
}
