/*
 * Static helpers that share no state except four cached Boolean fields, two of which hold lazily
 * computed device feature answers. They cover argument and thread checks, sRGB colour blending,
 * image header probing through ordered parser lists, stream, text-file and zip I/O, and a
 * length-prefixed Parcel field format. In that format each field starts with an int header whose
 * low 16 bits carry the field id and whose upper 16 bits carry the payload size. Writers reserve
 * the size slot and backpatch it once the payload is written, and readers seek past whatever the
 * size covers. The remaining helpers keep per-asset settings of Lottie template assets in each
 * asset's ext data, and check billing result bundles and transport redirects.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StatFs;
import android.os.Trace;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.android.billingclient.api.BillingResult;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.play_billing.zza;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.renrerix.asset.LottieTemplateAudioAsset;
import org.renrerix.asset.LottieTemplateFontAsset;
import org.renrerix.asset.LottieTemplateFontAssetManager;
import org.renrerix.asset.LottieTemplateImageAsset;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieTemplate;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppUtils3 {
    public static Boolean flagOne;
    /**
     * Null until isCnGoogleDevice first runs; after that the answer is reused for the life of the
     * process.
     */
    public static Boolean cnGoogleFeature;
    public static Boolean servicesUpdaterFeature;
    public static Boolean flagFour;

    @TargetApi(21)
    public static boolean isCnGoogleDevice(Context context) {
        // Only the first call asks the PackageManager; later calls return the cached value even if
        // a different Context is passed.
        if (cnGoogleFeature == null) {
            cnGoogleFeature = Boolean.valueOf(context.getPackageManager().hasSystemFeature("cn.google"));
        }
        return cnGoogleFeature.booleanValue();
    }

    public static boolean isServicesUpdaterDevice(Context context) {
        if (servicesUpdaterFeature == null) {
            PackageManager packageManager = context.getPackageManager();
            // Both system features must be present; one alone gives false, and that false is
            // cached just as a true would be.
            servicesUpdaterFeature = packageManager.hasSystemFeature("com.google.android.feature.services_updater")
                    && packageManager.hasSystemFeature("cn.google.services");
        }
        return servicesUpdaterFeature;
    }

    /**
     * Each pair of characters becomes one byte: the first character minus 'a' gives the high
     * nibble and the second minus 'a' is added. For example, "bc" gives (1 << 4) + 2 = 18. The
     * bytes are then read back as one Java-serialized object.
     */
    public static Object deserializeFromHex(String hexRepresentation) throws IOException {
        // An empty string yields null instead of an error, so callers must handle a null result.
        if (hexRepresentation.length() == 0) {
            return null;
        }
        try {
            // An odd-length string makes charAt(i + 1) throw on the last pair; the catch below
            // turns that into an IOException.
            byte[] by = new byte[hexRepresentation.length() / 2];
            for (int i = 0; i < hexRepresentation.length(); i += 2) {
                by[i / 2] = (byte) ((hexRepresentation.charAt(i) - 'a') << 4);
                by[i / 2] = (byte) ((hexRepresentation.charAt(i + 1) - 'a') + by[i / 2]);
            }
            return new ObjectInputStream(new ByteArrayInputStream(by)).readObject();
        } catch (Exception e) {
            // Every failure, from bad characters to class lookup errors in readObject, is rethrown
            // as IOException carrying only the original message.
            throw new IOException(FragmentUtils.newBuilder("Deserialization error: ").append(e.getMessage()).toString());
        }
    }

    public static void logError(String category, String message, Throwable t) {
        Log.e(prefixTag(category), message, t);
    }

    public static String prefixTag(String tag) {
        return FragmentUtils.concat("TransportRuntime.", tag);
    }

    public static void logInfo(String category, String message) {
        Log.i(prefixTag(category), message);
    }

    public static void logFormatted(String category, String format, Object arg) {
        prefixTag(category);
        String.format(format, arg);
    }

    /**
     * The argument order is low, high, value, so clamp(0, 1, 1.5f) returns 1. If low exceeds high,
     * low wins because the outer max is applied last.
     */
    public static float clamp(float low, float high, float value) {
        return Math.max(low, Math.min(high, value));
    }

    /**
     * Piecewise sRGB encoding with a linear segment near black and a power curve elsewhere; the
     * exponent 0.41666 is 1/2.4. For example, 0.002 maps to 0.002 * 12.92 = 0.0258.
     */
    public static float linearToSrgb(float component) {
        if (component <= 0.0031308f) {
            return component * 12.92f;
        }
        return (float) (Math.pow(component, 0.4166666567325592d) * 1.0549999475479126d - 0.054999999701976776d);
    }

    /**
     * Inverse of linearToSrgb. For example, 0.5 becomes ((0.5 + 0.055) / 1.055)^2.4, which is
     * about 0.214.
     */
    public static float srgbToLinear(float component) {
        if (component <= 0.04045f) {
            return component / 12.92f;
        }
        return (float) Math.pow((component + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Blends two ARGB colors; the color channels are interpolated in linear space.
     */
    public static int evaluateArgb(float fraction, int startValue, int endValue) {
        // Identical colours return at once, which also avoids any rounding drift from the round
        // trip through linear space.
        if (startValue == endValue) {
            return startValue;
        }
        // Alpha is only scaled to 0..1 and never passed through the sRGB curve; only the three
        // colour channels are linearised.
        float startA = (startValue >> 24 & 0xff) / 255.0F;
        float startR = srgbToLinear((startValue >> 16 & 0xff) / 255.0F);
        float startG = srgbToLinear((startValue >> 8 & 0xff) / 255.0F);
        float startB = srgbToLinear((startValue & 0xff) / 255.0F);
        float endR = srgbToLinear((endValue >> 16 & 0xff) / 255.0F);
        float endG = srgbToLinear((endValue >> 8 & 0xff) / 255.0F);
        float endB = srgbToLinear((endValue & 0xff) / 255.0F);
        float a = FragmentUtils.lerp((endValue >> 24 & 0xff) / 255.0F, startA, fraction, startA);
        float r = FragmentUtils.lerp(endR, startR, fraction, startR);
        float g = FragmentUtils.lerp(endG, startG, fraction, startG);
        float b = FragmentUtils.lerp(endB, startB, fraction, startB);
        // The blended channels are converted back to sRGB and scaled to 0..255 before being
        // rounded into bytes.
        float red = linearToSrgb(r) * 255.0F;
        float green = linearToSrgb(g) * 255.0F;
        float blue = linearToSrgb(b) * 255.0F;
        // Channels are packed as alpha << 24, red << 16, green << 8, blue. For example, an alpha
        // of 0.502 rounds to 128 and lands in the top byte.
        int alphaBits = Math.round(a * 255.0F) << 24;
        int argb = Math.round(red) << 16 | alphaBits | Math.round(green) << 8;
        return Math.round(blue) | argb;
    }

    /**
     * Small sets use ArraySet and larger ones use HashSet. The flag only lowers the cut-off to 128
     * and the load factor to 0.75: size 200 gives a HashSet(200, 0.75) when threadSafe is true and
     * an ArraySet(200) when it is false.
     */
    public static <T> Set<T> createSizedSet(int size, boolean threadSafe) {
        float loadFactor = threadSafe ? 0.75F : 1.0F;
        if (size <= (threadSafe ? 128 : 256)) {
            return new ArraySet<>(size);
        }
        return new HashSet<>(size, loadFactor);
    }

    public static void putBooleanWithDefaults(SharedPreferences.Editor store, String key, boolean value, int mask, Object unused) {
        // When bit 2 of mask is set, the passed value is ignored and true is stored; the last
        // parameter is never read.
        store.putBoolean(key, (mask & 2) != 0 ? true : value);
    }

    public static void putStringWithDefaults(SharedPreferences.Editor store, String key, String value, int mask, Object unused) {
        int defaultMask = mask & 2;
        // With bit 2 of mask set, null is stored under the key in place of the value.
        store.putString(key, defaultMask != 0 ? null : value);
    }

    /**
     * Returns the direction from p2 to p1 in degrees within -180..180. For example, p1 (1, 1) and
     * p2 (0, 0) give 45.
     */
    public static float angleBetween(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        return (float) Math.toDegrees(Math.atan2(p1.y - p2.y, dx));
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream, @NonNull ArrayPool byteArrayPool) throws IOException {
        // A null stream is reported as UNKNOWN without consulting any parser.
        if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Parsers need to rewind the stream, so streams without mark support are wrapped in a
        // Glide buffered stream backed by the byte-array pool.
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, byteArrayPool);
        }
        // Marks the start with a 5 MiB (5 × 1024 × 1024) read limit, so a later reset can return
        // there as long as no more than that has been read.
        stream.mark(5242880);
        return getImageTypeFromParsers(parsers, new StreamTypeSource(stream));
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageTypeFromParsers(@NonNull List<ImageHeaderParser> parsers, HeaderTypeReader reader) throws IOException {
        // Parsers are tried in list order and the first non-UNKNOWN answer wins, so list order
        // decides between disagreeing parsers; an empty list yields UNKNOWN.
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = reader.readType(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getImageOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream, @NonNull ArrayPool byteArrayPool) throws IOException {
        // -1 is the "orientation unknown" value, here and in getOrientationFromParsers.
        if (stream == null) {
            return -1;
        }
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, byteArrayPool);
        }
        stream.mark(5242880);
        return getOrientationFromParsers(parsers, new StreamOrientationSource(stream, byteArrayPool));
    }

    public static int getOrientationFromParsers(@NonNull List<ImageHeaderParser> parsers, HeaderOrientationReader reader) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = reader.readOrientation(parsers.get(i));
            // As with image types, the first parser to return anything other than -1 decides the
            // result.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    public static boolean isThumbnailSize(int width, int height) {
        // Integer.MIN_VALUE is treated as an unset dimension and never counts. Otherwise both
        // limits are inclusive, so 512 x 384 qualifies and 513 x 384 does not.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * The check methods below each throw only when the condition is false; a String.valueOf
     * message turns a null message into the text "null".
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithValue(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgumentWithMessage(boolean expression, @NonNull String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The range is half-open: start is allowed and end is not. With start 0 and end 3, index 2
     * passes and index 3 throws.
     */
    public static int checkElementIndex(int index, int start, int end) {
        if (index < start || index >= end) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Despite the State in its name, this one throws IllegalArgumentException, not
     * IllegalStateException.
     */
    public static void checkStateWithValue(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkStateWithObject(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkStateOnly(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Compares the calling thread's Looper with the main Looper; a worker thread without a Looper
     * has null here and therefore fails.
     */
    public static void checkMainThread(String errorMessage) {
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Throws when called on the main thread; any other thread passes, whether or not it has a
     * Looper.
     */
    public static void checkNotMainThread(String errorMessage) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    @EnsuresNonNull("#1")
    @NonNull
    public static <T> T checkNotNull(@Nullable T reference) {
        // A null reference throws NullPointerException with the message "null reference";
        // otherwise the same reference is returned for inline use.
        Objects.requireNonNull(reference, "null reference");
        return reference;
    }

    @EnsuresNonNull("#1")
    @NonNull
    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void requireTrue(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both throw; whitespace-only strings pass.
     */
    public static String requireNonEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    public static String requireNonEmptyWithValue(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    /**
     * Same test as TextUtils.isEmpty, written without the Android class.
     */
    public static boolean isEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * Resizes the view to the keyboard height when its current height differs from requiredHeight
     * by anything other than 0 or the status bar height. It returns true only when a resize was
     * requested.
     */
    public static boolean scaleToFit(View target, int requiredHeight) {
        // In the layout editor the view is never resized.
        if (target.isInEditMode()) {
            return false;
        }
        String.format("refresh Height %d %d", Integer.valueOf(target.getHeight()), Integer.valueOf(requiredHeight));
        // A difference of exactly the status bar height is treated as no change, so a status bar
        // appearing or hiding does not trigger a resize.
        if (target.getHeight() != requiredHeight && Math.abs(target.getHeight() - requiredHeight) != StatusBarHeightUtil.getStatusBarHeight(target.getContext())) {
            int scaledHeight = KeyboardUtil.getKeyboardHeight(target.getContext());
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // A view without layout params gets new ones with MATCH_PARENT (-1) width.
            if (layoutParams == null) {
                target.setLayoutParams(new ViewGroup.LayoutParams(-1, scaledHeight));
            } else {
                layoutParams.height = scaledHeight;
                // Changing the height field of existing params does not lay the view out again by
                // itself, so a layout pass is requested explicitly; setLayoutParams in the other
                // branch already does this.
                target.requestLayout();
            }
            return true;
        }
        return false;
    }

    @Deprecated
    public static long copyStream(InputStream stream, OutputStream os, boolean closeOrFlush) throws IOException {
        long length = 0;
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int bytes = stream.read(buffer, 0, 1024);
                if (bytes == -1) {
                    break;
                }
                length += bytes;
                os.write(buffer, 0, bytes);
            }
        } catch (Throwable th) {
            // On failure the streams are closed only when the flag is set; errors while closing
            // are swallowed so that the original throwable is the one rethrown.
            if (closeOrFlush) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }
            throw th;
        }
        if (closeOrFlush) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return length;
    }

    /**
     * Reads the whole file into memory and decodes it with the named charset. It returns null for
     * files over about 1 MB and for any I/O error, including an unknown charset name.
     */
    public static String readFileAsString(File file, String charsetName) {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream output = new ByteArrayOutputStream(4096);
        String result = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    // The charset is applied only once end of file is reached, so multi-byte
                    // characters split across 4096-byte reads decode correctly.
                    result = output.toString(charsetName);
                    break;
                }
                output.write(buffer, 0, read);
                // Checked after each write, so reading stops as soon as more than 1,024,000 bytes
                // have accumulated, without reading the rest of the file.
                if (output.size() > 1024000) {
                    Log.e("IoUtils", "File too large, maybe not a string. " + file.getAbsolutePath());
                    return null;
                }
            }
        } catch (IOException e) {
            // After an IOException, result is still null, and null is what the method returns.
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            try {
                output.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Extracts every entry of the archive below targetDir. It returns true once all entries are
     * written and false on the first IOException; files already extracted are left in place.
     */
    public static boolean unzip(File zipFile, File targetDir) {
        FileInputStream fileInput = null;
        BufferedInputStream bufferedInput = null;
        ZipInputStream zipInput = null;
        try {
            byte[] buffer = new byte[8192];
            fileInput = new FileInputStream(zipFile);
            bufferedInput = new BufferedInputStream(fileInput);
            zipInput = new ZipInputStream(bufferedInput);
            // The canonical form resolves "..", symlinks and relative parts, so that the prefix
            // test below compares real locations.
            String targetPath = targetDir.getCanonicalPath();
            while (true) {
                ZipEntry entry = zipInput.getNextEntry();
                if (entry == null) {
                    break;
                }
                File entryFile = new File(targetDir, entry.getName());
                // Reject entries that would be written outside the target directory.
                String entryPath = entryFile.getCanonicalPath();
                // Appending the separator stops a sibling such as /out2 from matching /out; an
                // entry that resolves to the target directory itself is allowed.
                if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
                    throw new FileNotFoundException("Entry outside target directory: " + entry.getName());
                }
                File dir;
                if (entry.isDirectory()) {
                    dir = entryFile;
                } else {
                    dir = entryFile.getParentFile();
                }
                // Directory entries create themselves and file entries create their parent, so
                // archives that omit directory entries still extract.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                }
                if (entry.isDirectory()) {
                    continue;
                }
                // Existing files with the same name are overwritten, and the output stream is
                // closed even when a copy fails.
                FileOutputStream output = new FileOutputStream(entryFile);
                try {
                    while (true) {
                        int read = zipInput.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    output.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fileInput != null) {
                    fileInput.close();
                }
                if (bufferedInput != null) {
                    bufferedInput.close();
                }
                if (zipInput != null) {
                    zipInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts the bits up to the highest set bit, so 5 (binary 101) gives 3 and 0 gives 0. Negative
     * inputs also give 0 because the loop needs value > 0.
     */
    public static int bitLength(int value) {
        int count = 0;
        while (value > 0) {
            count++;
            value >>>= 1;
        }
        return count;
    }

    /**
     * True when fullscreen, or when the status bar is translucent and the content does not fit
     * system windows.
     */
    public static boolean evaluateCondition(boolean fullscreen, boolean translucentStatus, boolean fitsSystemWindows) {
        return fullscreen || translucentStatus && !fitsSystemWindows;
    }

    /**
     * Writes a field header: the field id goes in the low 16 bits and the size in the upper 16
     * bits. Field 3 with size 12 becomes 0x000C0003.
     */
    public static void writeSizedHeader(Parcel parcel, int param, int value) {
        // 0xFFFF in the upper bits is the marker for "size follows in the next int", so sizes of
        // 65535 and up use the two-int form.
        if (value >= 65535) {
            parcel.writeInt(param | 0xFFFF0000);
            parcel.writeInt(value);
            return;
        }
        parcel.writeInt(param | (value << 16));
    }

    /**
     * Writes the long header form with a placeholder size of 0. It returns the position just after
     * the placeholder, which must later be passed to finishSizedHeader.
     */
    public static int beginObjectHeader(Parcel parcel, int param) {
        parcel.writeInt(param | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * param must be the position that beginObjectHeader returned. The placeholder sits 4 bytes
     * before it and receives the number of bytes written since; the write position is then
     * restored.
     */
    public static void finishSizedHeader(Parcel parcel, int param) {
        int current = parcel.dataPosition();
        parcel.setDataPosition(param - 4);
        parcel.writeInt(current - param);
        parcel.setDataPosition(current);
    }

    /**
     * Reads fitsSystemWindows from the first child of the content view, so the content view must
     * already have at least one child.
     */
    public static boolean isSystemUiFlagged(Activity activity) {
        View decorView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return evaluateCondition(isFullscreen(activity), isTranslucentStatus(activity), decorView.getFitsSystemWindows());
    }

    public static boolean isFullscreen(Activity activity) {
        // 1024 is the FLAG_FULLSCREEN bit of the window's layout params.
        return (activity.getWindow().getAttributes().flags & 1024) != 0;
    }

    @TargetApi(19)
    public static boolean isTranslucentStatus(Activity activity) {
        // 67108864 is the FLAG_TRANSLUCENT_STATUS bit, a flag available from API 19.
        return (activity.getWindow().getAttributes().flags & 67108864) != 0;
    }

    // The size sits in the upper 16 bits of the header, or in the next int when those bits are all set.
    public static int readHeaderSize(Parcel parcel, int param) {
        // For example, header 0x000C0003 gives 12 with nothing more read, while 0xFFFF0003
        // consumes the following int as the size.
        return (param & (-65536)) != -65536 ? (param >> 16) & 0xFFFF : parcel.readInt();
    }

    /**
     * Moves the read position past the field's payload so that unknown fields can be ignored; the
     * header int must already have been read.
     */
    public static void skipField(Parcel parcel, int param) {
        int size = readHeaderSize(parcel, param);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Reads the size from the header, which may consume an extra int, and throws a parse exception
     * unless it equals the expected fixed width.
     */
    public static void enforceSize(Parcel parcel, int param, int size) {
        int actualSize = readHeaderSize(parcel, param);
        if (actualSize != size) {
            String valueHex = Integer.toHexString(actualSize);
            int capacity = FragmentUtils.capacityFor(valueHex, 46);
            String message = FragmentUtils.appendAndBuild(new StringBuilder(capacity).append("Expected size ").append(size).append(" got ").append(actualSize),
                    " (0x", valueHex, ")");
            throw new SafeParcelReader.ParseException(message, parcel);
        }
    }

    /**
     * Unlike enforceSize, the size is passed in directly, so nothing is read from the parcel.
     */
    public static void enforceSizeEquals(Parcel parcel, int param, int size) {
        if (param != size) {
            String valueHex = Integer.toHexString(param);
            int capacity = FragmentUtils.capacityFor(valueHex, 46);
            String message = FragmentUtils.appendAndBuild(new StringBuilder(capacity).append("Expected size ").append(size).append(" got ").append(param),
                    " (0x", valueHex, ")");
            throw new SafeParcelReader.ParseException(message, parcel);
        }
    }

    /**
     * Reads the object header and returns the absolute position where the object's fields end.
     * Readers loop until that position and then call enforceNoOverread.
     */
    public static int readObjectHeader(Parcel parcel) {
        String str;
        int openingPosition = parcel.readInt();
        int size = readHeaderSize(parcel, openingPosition);
        int start = parcel.dataPosition();
        // The low 16 bits of an object header must hold the fixed id 20293; any other value means
        // the data is not an object in this format.
        if ((openingPosition & 65535) != 20293) {
            String valueHex = String.valueOf(Integer.toHexString(openingPosition));
            if (valueHex.length() != 0) {
                str = "Expected object header. Got 0x".concat(valueHex);
            } else {
                str = new String("Expected object header. Got 0x");
            }
            throw new SafeParcelReader.ParseException(str, parcel);
        }
        int finish = start + size;
        // finish < start catches int overflow from a huge size, and the upper bound rejects sizes
        // that run past the parcel's data.
        if (finish < start || finish > parcel.dataSize()) {
            throw new SafeParcelReader.ParseException(FragmentUtils.withTwoNumbers(54, "Size read is invalid start=", start, " end=", finish), parcel);
        }
        return finish;
    }

    /**
     * After reading every field, the position must sit exactly on the end returned by
     * readObjectHeader; stopping short also throws.
     */
    public static void enforceNoOverread(Parcel parcel, int param) {
        if (parcel.dataPosition() != param) {
            throw new SafeParcelReader.ParseException(FragmentUtils.withNumber(37, "Overread allowed size end=", param), parcel);
        }
    }

    public static boolean readBoolean(Parcel parcel, int param) {
        // Any non-zero int reads as true; the header must announce exactly 4 bytes.
        enforceSize(parcel, param, 4);
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel, int param) {
        enforceSize(parcel, param, 4);
        return parcel.readInt();
    }

    public static float readFloat(Parcel parcel, int param) {
        enforceSize(parcel, param, 4);
        return parcel.readFloat();
    }

    public static long readLong(Parcel parcel, int param) {
        // Longs require a header size of exactly 8 bytes.
        enforceSize(parcel, param, 8);
        return parcel.readLong();
    }

    /**
     * A null value is either left out entirely or, when writeNull is set, written as a header with
     * size 0, which the matching reader turns back into null.
     */
    public static void writeStringField(Parcel parcel, int param, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeSizedHeader(parcel, param, 0);
                return;
            }
            return;
        }
        int startPosition = beginObjectHeader(parcel, param);
        parcel.writeString(value);
        finishSizedHeader(parcel, startPosition);
    }

    /**
     * param is the header int the caller has already read. A size of 0 yields null; otherwise the
     * string is read and the position is moved to start + size.
     */
    public static String readString(Parcel parcel, int param) {
        int size = readHeaderSize(parcel, param);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String result = parcel.readString();
        // Seeking by the declared size, rather than trusting where readString stopped, keeps the
        // following fields aligned even if the payload holds extra bytes.
        parcel.setDataPosition(start + size);
        return result;
    }

    public static void writeStringArrayField(Parcel parcel, int param, String[] array, boolean writeNull) {
        if (array == null) {
            if (writeNull) {
                writeSizedHeader(parcel, param, 0);
                return;
            }
            return;
        }
        int startPosition = beginObjectHeader(parcel, param);
        parcel.writeStringArray(array);
        finishSizedHeader(parcel, startPosition);
    }

    public static String[] readStringArray(Parcel parcel, int param) {
        int size = readHeaderSize(parcel, param);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // Same pattern as readString: a size of 0 means null, and the position is set from the
        // declared size after reading.
        String[] array = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return array;
    }

    public static void writeStringListField(Parcel parcel, int param, List<String> stringList, boolean writeNull) {
        if (stringList == null) {
            if (writeNull) {
                writeSizedHeader(parcel, param, 0);
                return;
            }
            return;
        }
        int startPosition = beginObjectHeader(parcel, param);
        parcel.writeStringList(stringList);
        finishSizedHeader(parcel, startPosition);
    }

    public static ArrayList<String> readStringArrayList(Parcel parcel, int param) {
        int size = readHeaderSize(parcel, param);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> result = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * Uses the same reserve-and-backpatch sequence as writeStringField, with the Bundle written by
     * the platform Parcel.writeBundle.
     */
    public static void writeBundleField(Parcel parcel, int param, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                writeSizedHeader(parcel, param, 0);
                return;
            }
            return;
        }
        int startPosition = beginObjectHeader(parcel, param);
        parcel.writeBundle(bundle);
        finishSizedHeader(parcel, startPosition);
    }

    public static Bundle readBundle(Parcel parcel, int param) {
        int size = readHeaderSize(parcel, param);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle result = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * flags are passed unchanged to the value's own writeToParcel, which writes the payload
     * between the placeholder and the backpatched size.
     */
    public static void writeParcelableField(Parcel parcel, int param, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeSizedHeader(parcel, param, 0);
                return;
            }
            return;
        }
        int startPosition = beginObjectHeader(parcel, param);
        value.writeToParcel(parcel, flags);
        finishSizedHeader(parcel, startPosition);
    }

    /**
     * The creator reads the payload; the declared size then decides where the next field begins,
     * regardless of how much the creator consumed.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, int param, Parcelable.Creator<T> creator) {
        int size = readHeaderSize(parcel, param);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T result = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * The payload is the element count followed by each element. A null element is a single 0, and
     * a non-null element is its byte size followed by its data.
     */
    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int param, T[] array, int flags, boolean writeNull) {
        if (array == null) {
            if (writeNull) {
                writeSizedHeader(parcel, param, 0);
                return;
            }
            return;
        }
        int startPosition = beginObjectHeader(parcel, param);
        int length = array.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            T element = array[i];
            if (element == null) {
                parcel.writeInt(0);
            } else {
                // Each element is preceded by its size, filled in after it has been written.
                int sizePosition = parcel.dataPosition();
                // The 1 is only a placeholder, overwritten below with the element's byte size once
                // it is known.
                parcel.writeInt(1);
                int elementStart = parcel.dataPosition();
                element.writeToParcel(parcel, flags);
                int elementEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(elementEnd - elementStart);
                parcel.setDataPosition(elementEnd);
            }
        }
        finishSizedHeader(parcel, startPosition);
    }

    /**
     * Reads the payload with the platform createTypedArray; a header size of 0 gives null.
     */
    public static <T> T[] readTypedArray(Parcel parcel, int param, Parcelable.Creator<T> creator) {
        int size = readHeaderSize(parcel, param);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] result = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return result;
    }

    /**
     * The byte array is written with Parcel.writeByteArray inside the usual sized envelope, and a
     * null array follows the writeNull rule.
     */
    public static void writeByteArrayField(Parcel parcel, int param, byte[] array, boolean writeNull) {
        if (array == null) {
            if (writeNull) {
                writeSizedHeader(parcel, param, 0);
                return;
            }
            return;
        }
        int startPosition = beginObjectHeader(parcel, param);
        parcel.writeByteArray(array);
        finishSizedHeader(parcel, startPosition);
    }

    public static byte[] readByteArray(Parcel parcel, int param) {
        int size = readHeaderSize(parcel, param);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] array = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return array;
    }

    /**
     * Only the binder reference is written inside the envelope; a null binder follows the same
     * writeNull rule.
     */
    public static void writeBinderField(Parcel parcel, int param, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                writeSizedHeader(parcel, param, 0);
                return;
            }
            return;
        }
        int startPosition = beginObjectHeader(parcel, param);
        parcel.writeStrongBinder(binder);
        finishSizedHeader(parcel, startPosition);
    }

    /**
     * Returns null for a zero-size field; otherwise reads a strong binder and seeks to the
     * declared end.
     */
    public static IBinder readStrongBinder(Parcel parcel, int param) {
        int size = readHeaderSize(parcel, param);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder result = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return result;
    }

    public static boolean isURLConnected(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService("connectivity");
        if (conn == null) {
            return false;
        }
        try {
            NetworkInfo[] info = conn.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (NetworkInfo networkInfo : info) {
                    // Any single network in the CONNECTED state is enough; no network list, or an
                    // empty one, gives false.
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Two nulls are equal, and a null never equals a non-null value; otherwise first.equals
     * decides.
     */
    public static boolean equalsNullSafe(@Nullable Object first, @Nullable Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Upper-cases the first character and lower-cases the rest using the default locale, so
     * "hELLO" becomes "Hello". Null or empty input gives "".
     */
    public static String capitalize(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            return input.substring(0, 1).toUpperCase() + input.substring(1).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Alternates characters starting with str1, so "ace" and "bd" give "abcde". str1 must be the
     * same length as str2 or one character longer.
     */
    public static String interleaveStrings(String str1, String str2) {
        int length = str1.length() - str2.length();
        // A difference outside 0..1, such as str2 being longer, is rejected before anything is
        // built.
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str2.length() + str1.length());
        for (int i = 0; i < str1.length(); i++) {
            sb.append(str1.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }


    /**
     * Sends the media-scanner broadcast for a single file; any exception while building or sending
     * it is only printed.
     */
    public static void scanMediaFile(Context context, String path) {
        try {
            Uri uri = Uri.parse("file://" + path);
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for content URIs whose authority is exactly "media"; null gives false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        // Absolute paths, android.resource URIs and content URIs are returned unchanged as the
        // full URI string.
        if (uri.toString().startsWith("/") || uri.toString().startsWith("android.resource") || Assertions.isContentUri(uri.toString())) {
            return uri.toString();
        }
        String arch = Uri.decode(uri.getEncodedPath());
        return arch;
    }


    /**
     * Returns the part before the first slash, so "video/mp4" gives "video". Null gives null, and
     * a string without a slash throws.
     */
    public static String getTopLevelType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int indexOf = mimeType.indexOf('/');
        if (indexOf == -1) {
            throw new IllegalArgumentException(FragmentUtils.concat("Invalid mime type: ", mimeType));
        }
        return mimeType.substring(0, indexOf);
    }

    public static boolean isVideoMimeType(String mimeType) {
        // Because getTopLevelType returns null for null, a null MIME type gives false here instead
        // of an exception.
        return "video".equals(getTopLevelType(mimeType));
    }

    public static boolean isAudioMimeType(String mimeType) {
        return "audio".equals(getTopLevelType(mimeType));
    }

    /**
     * Prints the full stack trace, including causes, into a string buffer.
     */
    public static String getStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.getBuffer().toString();
    }

    /**
     * Returns the decoded bitmap, or null on failure. BitmapFactory also returns null when the
     * data cannot be decoded, without throwing.
     */
    public static Bitmap decodeAssetBitmap(Context context, String assetPath, BitmapFactory.Options options) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            Logger.logError("AssetUtils", getStackTraceString(e));
            AppState.errorFlags.set(768);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            AppState.errorFlags.set(768);
            Logger.logError("AssetUtils", getStackTraceString(e));
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            AppState.errorFlags.set(770);
            Logger.logError("AssetUtils", getStackTraceString(e));
            e.printStackTrace();
            return null;
        } catch (SecurityException e) {
            AppState.errorFlags.set(771);
            Logger.logError("AssetUtils", getStackTraceString(e));
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed again here even on success; a failure while closing is only
            // logged.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    Logger.logError("AssetUtils", getStackTraceString(e));
                    e.printStackTrace();
                }
            }
        }
    }

    public static void beginTrace(String sectionName) {
        // Trace sections need API 18; below that both calls do nothing. beginTrace and endTrace
        // must be paired on the same thread.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    /**
     * Returns the value of the first attribute whose name matches exactly, case-sensitively, on
     * the current tag. It returns null when no attribute matches.
     */
    public static String findAttributeValue(XmlPullParser parser, String name) {
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static boolean isStartTag(XmlPullParser parser, String name) throws XmlPullParserException {
        // The event type is tested first, so getName is only called while the parser is on a start
        // tag.
        return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
    }

    @NonNull
    public static RequestManager requestsFor(@NonNull Context context) {
        // Glide request manager tied to the given context's lifecycle.
        return (RequestManager) Glide.with(context);
    }

    @NonNull
    public static RequestManager requestsForFragment(@NonNull Fragment fragment) {
        // Uses the fragment-scoped retriever, so requests follow the fragment's lifecycle instead
        // of the activity's.
        return (RequestManager) Glide.get(fragment.getContext()).getRequestManagerRetriever().get(fragment);
    }

    public static final SimpleExoPlayer createTemplatePipeline(Context context, TrackSelector sourceTemplate) {
        return ExoPlayerFactory.newSimpleInstance(context, sourceTemplate);
    }

    /**
     * A missing "orgPath" entry reads as "", never null.
     */
    public static final String getOrgPath(LottieTemplateImageAsset lottieTemplateImageAsset) {
        String str = (String) lottieTemplateImageAsset.getExtData("orgPath");
        return str == null ? "" : str;
    }

    public static final void setOrgPath(LottieTemplateImageAsset lottieTemplateImageAsset, String str) {
        lottieTemplateImageAsset.putExtData("orgPath", str);
    }

    public static final void setOrgTempPath(LottieTemplateImageAsset lottieTemplateImageAsset, String str) {
        lottieTemplateImageAsset.putExtData("orgTempPath", str);
    }

    public static final FilterProperty getFilterProperty(LottieTemplateImageAsset lottieTemplateImageAsset) {
        // When nothing is stored, a fresh FilterProperty is returned but not saved, so changes to
        // it are lost unless setFilterProperty is called.
        FilterProperty filterProperty = (FilterProperty) lottieTemplateImageAsset.getExtData("filterProperty");
        return filterProperty == null ? new FilterProperty() : filterProperty;
    }

    public static final void setFilterProperty(LottieTemplateImageAsset lottieTemplateImageAsset, FilterProperty filterProperty) {
        lottieTemplateImageAsset.putExtData("filterProperty", filterProperty);
    }

    public static final boolean isBold(LottieTemplateTextAsset lottieTemplateTextAsset) {
        // Boldness is judged from the font name only, by a StringUtils.contains test for "-Bold".
        String fontName = lottieTemplateTextAsset.fontName();
        return StringUtils.contains(fontName, "-Bold", false, 2);
    }

    /**
     * Swaps the "-Regular" and "-Bold" parts of the font name and makes sure the template has a
     * font asset with the resulting name. Nothing happens when the asset has no template.
     */
    public static final void setBold(LottieTemplateTextAsset lottieTemplateTextAsset, boolean z) {
        LottieTemplate lottieTemplate = lottieTemplateTextAsset.template();
        if (lottieTemplate != null) {
            String string = lottieTemplateTextAsset.fontName();
            boolean contains = false;
            String resultFont;
            if (z) {
                resultFont = StringUtils.replace(string, "-Regular", "-Bold", false, 4);
            } else {
                resultFont = StringUtils.replace(string, "-Bold", "-Regular", false, 4);
            }
            LottieTemplateFontAssetManager fontAssetManager = lottieTemplate.fontAssetManager();
            if (fontAssetManager != null) {
                Iterable assets = fontAssetManager.assets();
                if (assets != null) {
                    // The scan only looks for an asset whose name equals the new font name
                    // exactly; an existing match means no new asset is added.
                    for (LottieTemplateFontAsset lottieTemplateFontAsset : (Iterable<LottieTemplateFontAsset>) assets) {
                        if (Objects.equals(lottieTemplateFontAsset.name(), resultFont)) {
                            contains = true;
                        }
                    }
                }
            }
            // The missing font is registered with the path from FontFileUtils. If the template has
            // no font manager, no asset is added, but the font name is still changed below.
            if (!contains) {
                FontFileUtils fontFileUtils = FontFileUtils.INSTANCE;
                String fontPath = FontFileUtils.getFontPath(resultFont);
                LottieTemplateFontAssetManager fontAssetManager2 = lottieTemplate.fontAssetManager();
                if (fontAssetManager2 != null) {
                    LottieTemplateFontAsset lottieTemplateFontAsset2 = new LottieTemplateFontAsset(lottieTemplate);
                    lottieTemplateFontAsset2.setName(resultFont);
                    lottieTemplateFontAsset2.setAssetPath(fontPath);
                    fontAssetManager2.addAsset(lottieTemplateFontAsset2);
                }
            }
            // The name is set even when it was unchanged because it contained neither suffix.
            lottieTemplateTextAsset.setFontName(resultFont);
        }
    }

    public static final int getOutputRotationDegrees(LottieTemplateImageAsset lottieTemplateImageAsset) {
        // The mapping depends on the declaration order of Orientation2: ordinal 1 gives 180, 2
        // gives 270 and 3 gives 90. Null, ordinal 0 and any later constant give 0, so reordering
        // the enum changes the result.
        Orientation2 originalData = lottieTemplateImageAsset.outputOrientation();
        if (originalData != null) {
            int ordinal = originalData.ordinal();
            if (ordinal == 1) {
                return 180;
            }
            if (ordinal == 2) {
                return 270;
            }
            if (ordinal == 3) {
                return 90;
            }
        }
        return 0;
    }

    public static final boolean isExternal(LottieTemplateAudioAsset lottieTemplateAudioAsset) {
        // An asset without an "isExternal" entry counts as not external.
        Boolean bool = (Boolean) lottieTemplateAudioAsset.getExtData("isExternal");
        return bool != null ? bool.booleanValue() : false;
    }

    public static final void setExternal(LottieTemplateAudioAsset lottieTemplateAudioAsset, boolean z) {
        lottieTemplateAudioAsset.putExtData("isExternal", Boolean.valueOf(z));
    }

    public static final void setName(LottieTemplateAudioAsset lottieTemplateAudioAsset, String str) {
        lottieTemplateAudioAsset.putExtData("name", str);
    }

    public static final void setOnItemClickListener(RecyclerView recyclerView, RecyclerClickListener.ItemClickListener itemClickListener) {
        RecyclerClickListener.attach(recyclerView).setOnItemClickListener(itemClickListener);
    }

    /**
     * Computes a bounding rectangle of the points; Float.MIN_VALUE marks a side that is not set yet.
     */
    public static final void setFromPoints(RectF rect, List<? extends PointF> points) {
        // An empty list leaves all four sides at Float.MIN_VALUE. For example, points (2, 3) and
        // (-1, 5) give left -1, top 3, right 2 and bottom 5.
        rect.set(Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
        for (PointF point : points) {
            float left = rect.left;
            if (left == Float.MIN_VALUE || left > point.x) {
                rect.left = point.x;
            }
            float top = rect.top;
            if (top == Float.MIN_VALUE || top > point.y) {
                rect.top = point.y;
            }
            float right = rect.right;
            if (right == Float.MIN_VALUE || right < point.x) {
                rect.right = point.x;
            }
            float bottom = rect.bottom;
            // Same rule as the other sides written in reverse: bottom is kept unless it is unset
            // or smaller than the point's y.
            if (bottom != Float.MIN_VALUE && !(bottom < point.y)) {
                continue;
            }
            rect.bottom = point.y;
        }
    }

    /**
     * Compares two rectangles with a small tolerance; a null rectangle stands for (0, 0, 1, 1).
     */
    public static final boolean rectsAlmostEqual(RectF first, RectF second) {
        if (first != null && second != null) {
            // Each side must differ by strictly less than 0.003, so a difference of exactly 0.003
            // counts as unequal.
            return Math.abs(first.left - second.left) < 0.003 && Math.abs(first.top - second.top) < 0.003
                    && Math.abs(first.right - second.right) < 0.003 && Math.abs(first.bottom - second.bottom) < 0.003;
        }
        if (first == null && second != null) {
            return Math.abs(0.0F - second.left) < 0.003 && Math.abs(0.0F - second.top) < 0.003
                    && Math.abs(1.0F - second.right) < 0.003 && Math.abs(1.0F - second.bottom) < 0.003;
        }
        if (first != null && second == null) {
            return Math.abs(first.left - 0.0F) < 0.003 && Math.abs(first.top - 0.0F) < 0.003
                    && Math.abs(first.right - 1.0F) < 0.003 && Math.abs(first.bottom - 1.0F) < 0.003;
        }
        // Only reached when both are null, and two nulls count as equal.
        return true;
    }

    public static int getChannelCount(String mimeType) {
        // A null MIME type throws NullPointerException, as any string switch does; unlisted types
        // give 0.
        switch (mimeType) {
            case "audio/eac3-joc":
            case "audio/eac3":
                return 6;
            case "audio/vnd.dts.hd":
                return 8;
            case "audio/vnd.dts":
                return 7;
            case "audio/true-hd":
                return 14;
            case "audio/ac3":
                return 5;
            default:
                return 0;
        }
    }

    @NonNull
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case -1:
                return "SUCCESS_CACHE";
            case 0:
                return "SUCCESS";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            case 19:
                return "REMOTE_EXCEPTION";
            case 20:
                return "CONNECTION_SUSPENDED_DURING_CALL";
            default:
                // Codes not listed, such as 1, 9, 11 and 12, fall through to a text that includes
                // the number.
                return FragmentUtils.withNumber(32, "unknown status code: ", statusCode);
        }
    }

    /**
     * Returns BillingResponses.OK only when the bundle reports code 0 and carries all three
     * purchase lists as non-null. A non-zero code returns a result with that code and debug
     * message, and every other problem returns BillingResponses.ERROR.
     */
    public static BillingResult checkPurchasesResult(Bundle bundle, String tag, String methodName) {
        BillingResult error = BillingResponses.ERROR;
        if (bundle == null) {
            zza.zzk(tag, String.format("%s got null owned items list", methodName));
            return error;
        }
        int responseCode = zza.zza(bundle, tag);
        String debugMessage = zza.zzh(bundle, tag);
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(responseCode);
        builder.setDebugMessage(debugMessage);
        BillingResult response = builder.build();
        // The built result is returned only on failure; success leads to the key checks below.
        if (responseCode != 0) {
            zza.zzk(tag, String.format("%s failed. Response code: %s", methodName, Integer.valueOf(responseCode)));
            return response;
        }
        // All three keys must be present. Presence alone is not enough, since each list is then
        // checked for null separately.
        if (bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") && bundle.containsKey("INAPP_PURCHASE_DATA_LIST")
                && bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
            ArrayList<String> skuList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (skuList == null) {
                zza.zzk(tag, String.format("Bundle returned from %s contains null SKUs list.", methodName));
                return error;
            }
            if (purchaseList == null) {
                zza.zzk(tag, String.format("Bundle returned from %s contains null purchases list.", methodName));
                return error;
            }
            if (signatureList == null) {
                zza.zzk(tag, String.format("Bundle returned from %s contains null signatures list.", methodName));
                return error;
            }
            return BillingResponses.OK;
        }
        zza.zzk(tag, String.format("Bundle returned from %s doesn't contain required fields.", methodName));
        return error;
    }

    /**
     * Calls the function and repeats it with the redirect target as long as a redirect is returned,
     * at most {@code maxAttempts} times.
     */
    public static <TInput, TResult, TException extends Throwable> TResult retryWithRedirects(int maxAttempts, TInput input,
            ThrowingFunction<TInput, TResult, TException> function, RetryPolicy<TInput, TResult> retryPolicy) throws TException {
        // Fewer than one attempt still calls the function once, with no redirect handling.
        if (maxAttempts < 1) {
            return (TResult) function.apply(input);
        }
        Object result;
        do {
            result = function.apply(input);
            // The loop casts input and result to the transport request and response types, so only
            // those types may be passed.
            TransportBackend.Request request = (TransportBackend.Request) input;
            TransportBackend.Response response = (TransportBackend.Response) result;
            URL redirectUrl = response.redirectUrl;
            if (redirectUrl != null) {
                logFormatted("CctTransportBackend", "Following redirect to: %s", redirectUrl);
                URL target = response.redirectUrl;
                // The redirect reuses the original body and API key, and only the URL changes.
                input = (TInput) new TransportBackend.Request(target, request.body, request.apiKey);
            } else {
                input = null;
            }
        } while (input != null && --maxAttempts >= 1);
        return (TResult) result;
    }

    public static final boolean isItalic(LottieTemplateTextAsset lottieTemplateTextAsset) {
        float original = lottieTemplateTextAsset.skewX();
        // Any non-zero horizontal skew counts as italic, not only the -0.25 that setItalic writes.
        return original != 0.0f;
    }

    public static final void setItalic(LottieTemplateTextAsset lottieTemplateTextAsset, boolean z) {
        // Italic is simulated with a skew of -0.25; switching it off resets the skew to 0.
        lottieTemplateTextAsset.setSkewX(z ? -0.25f : 0.0f);
    }

    public static final boolean isNoBg(LottieTemplateTextAsset lottieTemplateTextAsset) {
        Boolean bool = (Boolean) lottieTemplateTextAsset.getExtData("noBg");
        // Unlike the other flags, a missing "noBg" entry reads as true.
        return bool != null ? bool.booleanValue() : true;
    }

    public static final void setNoBg(LottieTemplateTextAsset lottieTemplateTextAsset, boolean z) {
        lottieTemplateTextAsset.putExtData("noBg", Boolean.valueOf(z));
    }

    public static final boolean isCustomColor(LottieTemplateTextAsset lottieTemplateTextAsset) {
        Boolean bool = (Boolean) lottieTemplateTextAsset.getExtData("isCustomColor");
        return bool != null ? bool.booleanValue() : false;
    }

    public static final void setCustomColor(LottieTemplateTextAsset lottieTemplateTextAsset, boolean z) {
        // The boolean is autoboxed, so the stored value matches the Boolean that isCustomColor
        // casts back.
        lottieTemplateTextAsset.putExtData("isCustomColor", z);
    }

    /** Whether value is a colour string Color.parseColor reads, such as "#FF262223". */
    public static final boolean isValidColor(Object value) {
        // Non-string values, null included, are never valid; a string is valid when
        // Color.parseColor accepts it without throwing IllegalArgumentException.
        if (!(value instanceof String)) {
            return false;
        }
        try {
            android.graphics.Color.parseColor((String) value);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static final boolean isCustomBgColor(LottieTemplateTextAsset lottieTemplateTextAsset) {
        Boolean z = (Boolean) lottieTemplateTextAsset.getExtData("isCustomBgColor");
        // A missing entry means the background colour is not custom.
        return z != null ? z.booleanValue() : false;
    }

    public static final void setCustomBgColor(LottieTemplateTextAsset lottieTemplateTextAsset, boolean z) {
        lottieTemplateTextAsset.putExtData("isCustomBgColor", z);
    }
}
