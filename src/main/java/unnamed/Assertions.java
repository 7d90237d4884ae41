/*
 * Converts between file paths and URIs, including lookups and inserts in the shared video media
 * store. It also measures free space on a volume through StatFs, copies a stream into a file, and
 * splits paths at their last slash. Each method is static and stands alone. Failures are printed
 * and turned into null, 0 or false, except that writeStreamToFile passes on errors from reading or
 * writing.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths, media URIs and free space of files.
 */
public final class Assertions {
    /**
     * Android resource and content strings are parsed unchanged. Any other string is looked up as
     * a file path in the video store's _data column; when it is missing there but the file exists,
     * a row is inserted. The result is null when the file is missing or any store call throws.
     */
    public static Uri getMediaContentUri(Context context, String videoFilePath) {
        if (videoFilePath.startsWith("android.resource") || isContentUri(videoFilePath)) {
            return Uri.parse(videoFilePath);
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{videoFilePath}, null);
            // When several rows match the path, the first one returned is used.
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            }
            // A path with no store row and no file on disk gives null, and nothing is inserted.
            if (!new File(videoFilePath).exists()) {
                return null;
            }
            ContentValues values = new ContentValues();
            values.put("_data", videoFilePath);
            try {
                return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception ex) {
                ex.printStackTrace();
                // The first cursor is closed here because the lookup below replaces it, and the
                // finally block closes only the last one.
                if (cursor != null) {
                    cursor.close();
                }
                cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{videoFilePath}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isContentUri(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isFileUri(String path) {
        return path != null && path.startsWith("file://");
    }

    /**
     * Takes the text after the last slash: "a/b/c.mp4" gives "c.mp4", and "a/b/" gives an empty
     * string.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.contains("/") ? path.substring(path.lastIndexOf("/") + 1) : path;
    }

    @SuppressLint({"NewApi"})
    public static long getAvailableBlocksCompat(StatFs statFs) {
        try {
            return statFs.getAvailableBlocksLong();
        } catch (Throwable th) {
            th.printStackTrace();
            return statFs.getAvailableBlocks();
        }
    }

    @SuppressLint({"NewApi"})
    public static long getBlockSizeCompat(StatFs statFs) {
        try {
            return statFs.getBlockSizeLong();
        } catch (Throwable th) {
            th.printStackTrace();
            return statFs.getBlockSize();
        }
    }

    /**
     * Free bytes are block size times available blocks, for example 4096 × 1000 = 4,096,000. A
     * missing path, or one StatFs rejects, gives 0.
     */
    public static long getAvailableBytes(String path) {
        if (!new File(path).exists()) {
            return 0L;
        }
        long blockSize;
        long availableBlocks;
        try {
            StatFs statFs = new StatFs(path);
            blockSize = getBlockSizeCompat(statFs);
            availableBlocks = getAvailableBlocksCompat(statFs);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0L;
        }
        return blockSize * availableBlocks;
    }

    /**
     * Returns false only for null input. Otherwise it copies in 4 KiB chunks until read returns -1
     * and replaces any earlier contents of the file. The output is closed on success and on error,
     * but the input is left open for the caller.
     */
    public static boolean writeStreamToFile(InputStream input, File file) throws IOException {
        if (input == null) {
            return false;
        }
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            while (true) {
                int read = input.read(buffer);
                if (read < 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            throw th;
        }
        try {
            output.close();
        } catch (IOException e) {
        }
        return true;
    }

    public static Uri toUri(String path) {
        return (path.startsWith("android.resource") || isContentUri(path) || isFileUri(path)) ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    /**
     * Drops the text from the last slash on: "a/b/c" gives "a/b", "/c" gives an empty string, and
     * a path with no slash is returned unchanged.
     */
    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.contains("/") ? path.substring(0, path.lastIndexOf("/")) : path;
    }
}
