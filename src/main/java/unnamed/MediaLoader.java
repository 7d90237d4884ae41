/*
 * Scans MediaStore for videos, images or audio and keeps the results in shared static fields. load
 * registers the listener, can replay cached results right away, and starts a LoadThread unless one
 * is already running. That thread calls queryMedia and buildFolders for each media type and fills
 * the static lists. queryMedia keeps only real, non-empty files. buildFolders groups them by
 * parent directory behind an all-items folder labelled with string resource R.string.ha.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import videostory.template.animatedstorymaker.R;

public final class MediaLoader {
    public static final MediaLoader INSTANCE = new MediaLoader();

    public static final String[] VIDEO_PROJECTION = {
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION};

    public static final String[] IMAGE_PROJECTION = {
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.MIME_TYPE};

    public static final String[] AUDIO_PROJECTION = {
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DURATION};
    /**
     * True while a LoadThread runs; set by load and cleared by LoadThread at the end of its run.
     */
    public static boolean loading;
    public static List<ItemList> videoFolders;
    public static List<ItemList> imageFolders;
    public static List<FileItem> videos = new ArrayList<>();
    public static List<FileItem> images = new ArrayList<>();
    public static LoadCallback listener;

    /**
     * The new callback replaces any earlier listener even if no scan starts. When notifyOnLoaded
     * is true, cached videos are replayed only once videoFolders exists. Images are always
     * replayed to a non-null listener, using an empty folder list if nothing is cached yet. Both
     * replays run on the caller's thread.
     */
    public final void load(Context context, LoadCallback callback, boolean notifyOnLoaded) {
        listener = callback;
        if (notifyOnLoaded) {
            if (videoFolders != null && callback != null) {
                callback.onVideosLoaded(videoFolders, videos);
            }
            if (listener != null) {
                listener.onImagesLoaded(imageFolders == null ? new ArrayList<>() : imageFolders, images);
            }
        }
        // A second call during a scan only swaps the listener; the running thread delivers its
        // results to that new listener.
        if (loading) {
            return;
        }
        loading = true;
        new LoadThread(context).start();
    }

    /**
     * Type 1 is images, 2 is videos and 3 is audio; any other type returns two empty lists. The
     * second list of the returned pair is never filled here, and errors are swallowed, so a failed
     * query yields whatever rows were collected before the failure.
     */
    public static final ValuePair<List<FileItem>, List<FileItem>> queryMedia(MediaLoader loader, Context context,
            int type) {
        List<FileItem> list = new ArrayList<>();
        List<FileItem> emptyList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri;
        String[] projection;
        switch (type) {
            case 1:
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                projection = IMAGE_PROJECTION;
                break;
            case 2:
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = VIDEO_PROJECTION;
                break;
            case 3:
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                projection = AUDIO_PROJECTION;
                break;
            default:
                return new ValuePair<>(list, emptyList);
        }
        ObjectHolder<Cursor> cursor = new ObjectHolder<>();
        cursor.value = null;
        try {
            cursor.value = contentResolver.query(contentUri, projection, null, null,
                    "date_modified DESC");
            if (cursor.value == null) {
                return new ValuePair<>(list, emptyList);
            }
            int count = cursor.value.getCount();
            list = new ArrayList<>(count);
            // Only the id column must exist; a missing one throws and is caught below, leaving an
            // empty list. The other lookups return -1 for columns absent from the projection. For
            // example, MIME_TYPE is only in the image projection, so it is read only when type is
            // 1.
            int idColumn = cursor.value.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            int dataColumn = cursor.value.getColumnIndex(MediaStore.MediaColumns.DATA);
            int widthColumn = cursor.value.getColumnIndex(MediaStore.MediaColumns.WIDTH);
            int heightColumn = cursor.value.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
            int durationColumn = cursor.value.getColumnIndex(MediaStore.MediaColumns.DURATION);
            int mimeTypeColumn = cursor.value.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            while (cursor.value.moveToNext()) {
                final String data = cursor.value.getString(dataColumn);
                if (TextUtils.isEmpty(data)) {
                    continue;
                }
                final File file = new File(data);
                // Rows whose path is missing, is a directory or is an empty file are dropped, so
                // stale MediaStore entries never reach the lists.
                if (!file.exists() || file.isDirectory() || file.length() <= 0L) {
                    continue;
                }
                long id = cursor.value.getLong(idColumn);
                Uri uri = ContentUris.withAppendedId(contentUri, id);
                if (type == 2) {
                    if (!loader.isSupportedVideo(data)) {
                        continue;
                    }
                } else if (type == 1) {
                    String mimeType = cursor.value.getString(mimeTypeColumn);
                    // Images whose MIME type contains gif are excluded; a null MIME type is kept.
                    if (mimeType != null && mimeType.contains("gif")) {
                        continue;
                    }
                }

                // A new counter starting at 0 is made for each row and passed to the duration task
                // together with the cursor holder and column indexes.
                final IntHolder retryCount = new IntHolder();
                retryCount.value = 0;

                FileItem entity = new FileItem(data, uri, type);
                // size holds the file size in bytes and modified the last-modified time in
                // milliseconds; startOffset holds a video's duration in milliseconds.
                entity.size = file.length();
                entity.modified = file.lastModified();
                if (type == 2) {
                    entity.startOffset = cursor.value.getLong(durationColumn);
                    // A zero duration from MediaStore sends this item to LoadVideoDurationTask on
                    // TaskExecutor.executor. The item is still added to the list at once, with
                    // duration 0 until that task acts.
                    if (entity.startOffset == 0L && retryCount.value < 30) {
                        ++retryCount.value;
                        TaskExecutor.executor.execute(
                                new LoadVideoDurationTask(
                                        entity,
                                        null,
                                        file,
                                        type,
                                        cursor,
                                        durationColumn,
                                        retryCount,
                                        data,
                                        widthColumn,
                                        heightColumn
                                )
                        );
                    }
                }
                // Width and height are read here but not stored
                if (widthColumn >= 0 && heightColumn >= 0) {
                    cursor.value.getInt(widthColumn);
                    cursor.value.getInt(heightColumn);
                }
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor.value != null) {
                // The cursor is closed on every path, including early returns and exceptions.
                cursor.value.close();
            }
        }
        return new ValuePair<>(list, emptyList);
    }

    /**
     * Returns the all-items folder first, followed by one folder per parent path sorted with
     * InstanceComparator. For example, files in /a, /b and /a give [all (3 items), /a (2), /b
     * (1)], with /a and /b in whatever order the comparator sets. An empty input gives a list
     * holding only the empty all-items folder.
     */
    public static final List<ItemList> buildFolders(MediaLoader loader, List<FileItem> files, int type) {
        String allLabel = AppUtils.INSTANCE.getString2(R.string.ha);
        ItemList allFolder = new ItemList();
        allFolder.setLabel(allLabel);
        allFolder.items.clear();
        allFolder.items.addAll(files);

        if (files.isEmpty()) {
            // The singleton list cannot be modified, unlike the list built for non-empty input.
            return java.util.Collections.singletonList(allFolder);
        }

        Map<String, List<FileItem>> groups = new HashMap<>();
        for (FileItem file : files) {
            // Files are grouped by the key Assertions.getParentPath returns, and that key becomes
            // the folder label. Within a folder, files keep their input order.
            String path = Assertions.getParentPath(file.filePath);
            List<FileItem> list = groups.get(path);
            if (list == null) {
                groups.put(path, list = new ArrayList<>());
            }
            list.add(file);
        }

        if (groups.isEmpty()) {
            return java.util.Collections.emptyList();
        }

        List<ItemList> result = new ArrayList<>(groups.size() + 1);
        for (Map.Entry<String, List<FileItem>> entry : groups.entrySet()) {
            String folderName = entry.getKey();
            List<FileItem> folderItems = entry.getValue();
            if (folderItems != null) {
                ItemList folder = new ItemList();
                folder.setLabel(folderName);
                folder.items.addAll(folderItems);
                result.add(folder);
            }
        }

        java.util.Collections.sort(result, InstanceComparator.INSTANCE);
        // The all-items folder is inserted after sorting so it always stays first.
        result.add(0, allFolder);
        return result;
    }

    /**
     * Accepts only mkv, mp4, 3gp and webm, matched case-insensitively on the text after the last
     * dot. For example, /x/clip.MP4 gives mp4 and passes. A path with no dot after index 0, or
     * whose extension is longer than 5 characters, is rejected; for instance, /dir.v/file yields
     * v/file and fails.
     */
    public final boolean isSupportedVideo(String path) {
        String extension = null;
        int lastDot = path.lastIndexOf('.');
        if (lastDot > 0) {
            extension = path.substring(lastDot + 1);
        }

        if (extension == null || extension.length() > 5) {
            return false;
        }

        String lowerExtension = extension.toLowerCase(Locale.ENGLISH);

        switch (lowerExtension) {
            case "mkv":
                return true;
            case "mp4":
                return true;
            case "3gp":
                return true;
            case "webm":
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Called either on the thread that calls load, when cached data is replayed, or on the
     * LoadThread when a scan finishes. The first list holds folders and the second the loose file
     * list.
     */
    public interface LoadCallback {
        void onVideosLoaded(List<ItemList> list, List<FileItem> list2);

        void onImagesLoaded(List<ItemList> list, List<FileItem> list2);
    }
}
