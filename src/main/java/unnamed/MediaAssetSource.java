/*
 * Lists the audio and video tracks of a media file as AVTrackItem objects. It opens a
 * MediaExtractor on the file, reads each track's MediaFormat and keeps those whose MIME type
 * passes the filters. getTracks caches the result in the tracks field under the object's lock and
 * rescans only while that list is empty. getTracksOfType filters the cached list by media type.
 * Files with image extensions get no extractor and so always yield an empty list.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaAssetSource {

    public File file;

    public List<AVTrackItem> tracks;

    public MediaMetadataRetriever retriever;

    public MediaAssetSource(File file) {
        this.file = file;
    }

    public MediaExtractor createExtractor() {
        if (this.file == null) {
            return null;
        }

        // Takes the text after the last dot, e.g. "clip.MP4" gives "MP4". A name without a dot
        // yields the whole name.
        String ext = this.file.getName().substring(this.file.getName().lastIndexOf(".") + 1);
        // Matching uses contains rather than equality, so any extension containing one of these
        // substrings is treated as an image.
        if (ext.toLowerCase().contains("png") || ext.toLowerCase().contains("jpg") || ext.toLowerCase().contains("jpeg") || ext.toLowerCase().contains("gif") || ext.toLowerCase().contains("webp")) {
            return null;
        }

        MediaExtractor result = new MediaExtractor();
        // A failed setDataSource is only printed, and the extractor is still returned.
        try {
            result.setDataSource(this.file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    public List<AVTrackItem> getTracks() {
        synchronized (this) {
            if (this.tracks == null) {
                this.tracks = new ArrayList<>();
            }

            // Once tracks are found, callers get a copy. The scan that fills the list, and calls
            // that find nothing, return the field itself.
            if (this.tracks.size() > 0) {
                return new ArrayList<>(this.tracks);
            }

            MediaExtractor extractor = createExtractor();
            if (extractor == null) {
                return this.tracks;
            }

            try {
                if (extractor.getTrackCount() <= 0) {
                    extractor.release();
                    return this.tracks;
                }
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    // A format without a MIME string throws here. The catch below then ends the
                    // scan, keeping the tracks already added.
                    if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                        this.tracks.add(new AVTrackItem(this, format, i));
                    } else if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {

                        // Tracks with the generic "video/ffmpeg" type are kept only when they
                        // carry a codec-id outside the list below; without that key they are
                        // dropped.
                        if (format.getString(MediaFormat.KEY_MIME).equalsIgnoreCase("video/ffmpeg")) {

                            if (format.containsKey("codec-id")) {

                                int codecId = format.getInteger("codec-id");

                                // These codec ids are skipped.
                                boolean isCodecSupported = true;
                                switch (codecId) {
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 62:
                                    case 89:
                                    case 97:
                                    case 98:
                                    case 171:
                                    case 172:
                                        isCodecSupported = false;
                                        break;
                                    default:
                                        break;
                                }

                                if (isCodecSupported) {
                                    this.tracks.add(new AVTrackItem(this, format, i));
                                    continue;
                                }
                                String mime = format.getString(MediaFormat.KEY_MIME);
                                int cid = format.getInteger("codec-id");
                            }

                        } else {
                            // Every other video MIME type is kept as is.
                            this.tracks.add(new AVTrackItem(this, format, i));
                        }

                    } else {
                        // Tracks that are neither audio nor video are not added.
                        String mime = format.getString(MediaFormat.KEY_MIME);
                    }
                }
            } catch(Exception ignored) {
            } finally {
                extractor.release();
            }
            return this.tracks;
        }
    }

    /**
     * Always returns a new list, empty when nothing matches. The nested lock in getTracks is
     * re-entrant, so calling it while holding this object's lock is allowed.
     */
    public List getTracksOfType(AVMediaType type) {
        synchronized (this) {
            List tracks = getTracks();
            List result = new ArrayList(1);
            if (tracks != null) {
                for (Object obj : tracks) {
                    AVTrackItem track = (AVTrackItem) obj;
                    if (track != null && track.getMediaType() == type) {
                        result.add(track);
                    }
                }
            }
            return result;
        }
    }



    @Override
    public String toString() {
        // Requires a non-null file.
        return FragmentUtils.newStringBuilder("Asset : ").append(this.file.getAbsolutePath()).toString();
    }
}
