/*
 * Stand-in for the device's gallery (MediaStore), which the host, Robolectric, lacks: a content
 * provider under MediaStore's authority ("media") that answers the queries of the app's gallery
 * scan (MediaLoader.queryMedia: the external images, videos and audio, by date_modified) from
 * the media added to it. Each medium is a file made in the app's storage,
 * getExternalFilesDir(DCIM)/<album>/<name>, so the app finds its albums by folder: a photo is a
 * JPEG of one colour (with an EXIF orientation if asked), a video a placeholder file whose one
 * video track (H.264, its size and length) is told to the host's MediaExtractor and
 * MediaMetadataRetriever, which decode nothing and must be told what a file holds (the
 * retriever also its frames: one picture of its size in one colour, at each millisecond). The
 * later a medium is added, the newer it is. It also keeps the files the app adds (insert with
 * _data: the result screen's saved video), finds a row by its id (the uri's last segment) or by
 * "_data=?" and opens a row's file. install() registers it; the launcher (Launch), the picker's
 * tests and Device.install() install it before the app starts.
 */
package gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

public final class Gallery extends ContentProvider {
    private static final String IMAGES = "images", VIDEOS = "video";

    /** One medium: its kind (images, video) and its MediaStore columns. */
    private static final class Medium {
        final String kind;
        final long id, dateModified, duration;
        final String data, mimeType;
        final int width, height;

        Medium(String kind, long id, File file, String mimeType, int width, int height, long duration) {
            this.kind = kind;
            this.id = id;
            this.data = file.getAbsolutePath();
            this.mimeType = mimeType;
            this.width = width;
            this.height = height;
            this.duration = duration;
            this.dateModified = file.lastModified() / 1000;
        }

        Object column(String name) {
            switch (name) {
                case MediaStore.MediaColumns._ID: return id;
                case MediaStore.MediaColumns.DATA: return data;
                case MediaStore.MediaColumns.WIDTH: return width;
                case MediaStore.MediaColumns.HEIGHT: return height;
                case MediaStore.MediaColumns.MIME_TYPE: return mimeType;
                case MediaStore.MediaColumns.DURATION: return kind.equals(VIDEOS) ? duration : null;
                case MediaStore.MediaColumns.DATE_MODIFIED: return dateModified;
                default: return null;
            }
        }
    }

    private final List<Medium> media = new ArrayList<>();

    /** Registers an empty gallery under MediaStore's authority. */
    public static Gallery install() {
        return Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get();
    }

    /** The folder of album. */
    public File album(String album) {
        return new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), album);
    }

    /**
     * Adds a JPEG photo of width x height in one colour (RGB); exifOrientation 0 writes no EXIF,
     * else the ExifInterface orientation it asks (6: turn 90 degrees clockwise to show).
     */
    public File addPhoto(String album, String name, int width, int height, int rgb, int exifOrientation)
            throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        byte[] bytes = jpeg.toByteArray();
        File file = newFile(album, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes, 0, 2); // SOI
            if (exifOrientation != 0) {
                // APP1: "Exif", a big-endian TIFF header and one IFD entry, Orientation (SHORT)
                out.write(new byte[]{(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                        'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1,
                        0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) exifOrientation, 0, 0, 0, 0, 0, 0});
            }
            out.write(bytes, 2, bytes.length - 2);
        }
        return add(new Medium(IMAGES, media.size() + 1, stamp(file), "image/jpeg", width, height, 0));
    }

    /** Adds an MP4 video of width x height lasting durationMs. */
    public File addVideo(String album, String name, int width, int height, long durationMs) throws IOException {
        File file = newFile(album, name);
        // the file's type box; what the video holds is told to the host below
        Files.write(file.toPath(), new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setLong(MediaFormat.KEY_DURATION, durationMs * 1000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, new byte[0]);
        // its picture, in one colour, at each millisecond
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(android.graphics.Color.DKGRAY);
        // read by its path and by its URI (the trim and filter screens')
        for (String source : new String[]{file.getAbsolutePath(), Uri.fromFile(file).toString()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
            for (long ms = 0; ms <= durationMs; ms++) {
                ShadowMediaMetadataRetriever.addFrame(source, ms * 1000, frame);
            }
        }
        return add(new Medium(VIDEOS, media.size() + 1, stamp(file), "video/mp4", width, height, durationMs));
    }

    private File newFile(String album, String name) {
        File folder = album(album);
        folder.mkdirs();
        return new File(folder, name);
    }

    /** Each medium is a second newer than the one added before it. */
    private File stamp(File file) {
        file.setLastModified(1_700_000_000_000L + media.size() * 1000L);
        return file;
    }

    private File add(Medium medium) {
        media.add(medium);
        return new File(medium.data);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The media of the uri's kind (content://media/external/images/media, .../video/media...):
     * all, the one of the uri's id (.../video/media/<id>) or the one whose file "_data=?" names.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        String last = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(projection);
        List<Medium> rows = new ArrayList<>();
        for (Medium medium : media) {
            boolean chosen = last != null && last.matches("\\d+") ? medium.id == Long.parseLong(last)
                    : selection == null || (selection.trim().equals("_data=?") && medium.data.equals(selectionArgs[0]));
            if (medium.kind.equals(kind) && chosen) {
                rows.add(medium);
            }
        }
        if (sortOrder != null && sortOrder.startsWith(MediaStore.MediaColumns.DATE_MODIFIED)) {
            Comparator<Medium> byDate = Comparator.comparingLong(m -> m.dateModified);
            rows.sort(sortOrder.endsWith("DESC") ? byDate.reversed() : byDate);
        }
        for (Medium medium : rows) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = medium.column(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Adds the file values' _data names as a medium of the uri's kind; its row's uri. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        add(new Medium(kind, media.size() + 1, file, values.getAsString(MediaStore.MediaColumns.MIME_TYPE), 0, 0, 0));
        return ContentUris.withAppendedId(uri, media.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (Medium medium : media) {
            if (String.valueOf(medium.id).equals(uri.getLastPathSegment())) {
                return ParcelFileDescriptor.open(new File(medium.data), ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
