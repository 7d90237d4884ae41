/*
 * Opens path with MediaMetadataRetriever, parses its duration metadata as a long and stores it in
 * the FileItem's startOffset. The constructor keeps only loader, file and path and ignores its
 * other arguments.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Reads a gallery video's duration from the file when the media store had none, and keeps it in
 * the item (startOffset, in ms).
 */
public final class LoadVideoDurationTask implements Runnable {
    public final FileItem loader;
    public final File file;
    public final String path;

    public LoadVideoDurationTask(FileItem loader, Object continuation, File file, int type, Object cursor,
                                 int durationColumn, IntHolder retryCount, String path, int widthColumn, int heightColumn) {
        this.loader = loader;
        this.file = file;
        this.path = path;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A null duration leaves startOffset unchanged.
            if (duration != null) {
                loader.startOffset = Long.parseLong(duration);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released after success or failure, and any error from release is
            // swallowed.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
