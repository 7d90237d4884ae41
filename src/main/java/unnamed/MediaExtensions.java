/*
 * Holds three fixed sets of lowercase file extensions, without the leading dot: video formats,
 * audio formats, and the video formats counted as also carrying audio. The static block fills them
 * once, when the class loads. They are public and mutable, so other code reads them, or adds to
 * them, directly.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * 媒体扩展
 */
public class MediaExtensions {
    /**
     * Lookups are case-sensitive, because HashSet compares exact strings, so an extension such as
     * "MP4" must be lowercased before it is checked.
     */
    public static Set<String> VIDEO_EXTENSIONS = new HashSet();
    public static Set<String> AUDIO_EXTENSIONS = new HashSet();
    /**
     * Both of its entries also appear in VIDEO_EXTENSIONS, so this set is a subset of that one.
     */
    public static Set<String> VIDEO_WITH_AUDIO = new HashSet();

    static {
        //视频扩展名
        VIDEO_EXTENSIONS.add("mp4");
        VIDEO_EXTENSIONS.add("mov");
        VIDEO_EXTENSIONS.add("qt");
        VIDEO_EXTENSIONS.add("rmvb");
        VIDEO_EXTENSIONS.add("rm");
        VIDEO_EXTENSIONS.add("asf");
        VIDEO_EXTENSIONS.add("wmv");
        VIDEO_EXTENSIONS.add("avi");
        VIDEO_EXTENSIONS.add("swf");
        VIDEO_EXTENSIONS.add("flv");
        VIDEO_EXTENSIONS.add("mkv");
        VIDEO_EXTENSIONS.add("3gp");
        VIDEO_EXTENSIONS.add("ts");
        VIDEO_EXTENSIONS.add("mpg");
        VIDEO_EXTENSIONS.add("mpeg");
        VIDEO_EXTENSIONS.add("m4v");
        VIDEO_EXTENSIONS.add("m2v");
        VIDEO_EXTENSIONS.add("f4v");
        VIDEO_EXTENSIONS.add("vob");
        VIDEO_EXTENSIONS.add("ogv");
        VIDEO_EXTENSIONS.add("3g2");
        VIDEO_EXTENSIONS.add("h264");
        VIDEO_EXTENSIONS.add("webm");

        //音频扩展
        AUDIO_EXTENSIONS.add("mp3");
        AUDIO_EXTENSIONS.add("m4a");
        AUDIO_EXTENSIONS.add("wav");
        AUDIO_EXTENSIONS.add("wma");

        //视频扩展名
        VIDEO_WITH_AUDIO.add("mp4");
        VIDEO_WITH_AUDIO.add("mkv");
    }
}
