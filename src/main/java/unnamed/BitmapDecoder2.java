/*
 * Decodes bitmaps from a byte array or a content URI through BitmapFactory and turns failures into
 * a null return. Each caught failure is logged, printed and recorded as a numeric code in the
 * shared ImageLoadStatus.errorCode, so a caller that gets null must read that code to learn why.
 * Neither method clears the code on success.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder2 {
    public static Bitmap decodeByteArray(byte[] bytes, BitmapFactory.Options options) {
        Bitmap result = null;
        // OutOfMemoryError is caught so an oversized image yields null instead of ending the
        // process; a null array fails at bytes.length and lands in the NullPointerException
        // branch.
        try {
            result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (OutOfMemoryError e) {
            Logger.error("ImageUtils", AppUtils3.getStackTraceString(e));
            ImageLoadStatus.errorCode.set(777);
            e.printStackTrace();
        } catch (NullPointerException e) {
            ImageLoadStatus.errorCode.set(770);
            Logger.error("ImageUtils", AppUtils3.getStackTraceString(e));
            e.printStackTrace();
        } catch (SecurityException e) {
            ImageLoadStatus.errorCode.set(771);
            Logger.error("ImageUtils", AppUtils3.getStackTraceString(e));
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // When options.inJustDecodeBounds is set, BitmapFactory fills the options and returns
            // null, so a null result here is not always an error.
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            // openInputStream can return null, and in that case this close throws
            // NullPointerException, which is recorded under its own code below.
            in.close();
            bitmap = decoded;
        } catch (FileNotFoundException e) {
            Logger.error("ImageUtils", AppUtils3.getStackTraceString(e));
            ImageLoadStatus.errorCode.set(768);
            e.printStackTrace();
        } catch (IOException e) {
            ImageLoadStatus.errorCode.set(768);
            Logger.error("ImageUtils", AppUtils3.getStackTraceString(e));
            e.printStackTrace();
        } catch (NullPointerException e) {
            ImageLoadStatus.errorCode.set(770);
            Logger.error("ImageUtils", AppUtils3.getStackTraceString(e));
            e.printStackTrace();
        } catch (SecurityException e) {
            ImageLoadStatus.errorCode.set(771);
            Logger.error("ImageUtils", AppUtils3.getStackTraceString(e));
            e.printStackTrace();
        } finally {
            // Runs on every path; a failure while closing is only logged, so the decoded bitmap or
            // null is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Logger.error("ImageUtils", AppUtils3.getStackTraceString(e));
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
