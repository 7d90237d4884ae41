package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Stand-in for the phone's media store (MediaStore's provider), which the host lacks: its own
 * one refuses a row's file path (_data). It keeps the files added to it as rows numbered from 1
 * (_id, _data), finds them by id or by "_data=?" and opens a row's file. Device.install()
 * registers it under MediaStore's authority.
 */
public final class MediaLibrary extends ContentProvider {
    private final List<String> paths = new ArrayList<>();

    static void install() {
        Robolectric.buildContentProvider(MediaLibrary.class).create(MediaStore.AUTHORITY);
    }

    /** The file of a row's uri (content://media/external/video/media/<id>), or null. */
    private String path(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return null;
        }
        int id = Integer.parseInt(last);
        return id >= 1 && id <= paths.size() ? paths.get(id - 1) : null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int id = 1; id <= paths.size(); id++) {
            String path = paths.get(id - 1);
            boolean chosen = path(uri) != null ? path.equals(path(uri))
                    : selection == null || (selection.trim().equals("_data=?") && path.equals(selectionArgs[0]));
            if (chosen) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(MediaStore.MediaColumns._ID) ? (Object) id
                            : projection[i].equals(MediaStore.MediaColumns.DATA) ? path : null;
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = path(uri);
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
