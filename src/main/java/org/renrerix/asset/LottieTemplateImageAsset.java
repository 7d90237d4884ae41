/*
 * Represents an image or video slot of a Lottie template whose layout data (paths, frame range,
 * size, name, precomposition id) comes from native methods, while the Java side holds replacement
 * state: asset path, crop rects, orientation, speed and cut range. Changing the path drops the
 * cached media source, clears crops and sets mNeedReload, and changing crops or orientation sets
 * mNeedUpdateCanvas. createRenderer inspects the media's tracks, returns a video or image layer,
 * and keeps a matching audio asset in the template's audio manager, which the speed and cut-range
 * setters also update under the same fid.
 */
package org.renrerix.asset;

import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.util.List;

import org.renrerix.gl.GLSize;
import org.renrerix.suit.LottieTemplate;

import unnamed.AVMediaType;
import unnamed.BaseImageLayer;
import unnamed.LayerCallback;
import unnamed.MediaAssetSource;
import unnamed.Orientation2;
import unnamed.TimeRange;
import unnamed.VideoImageLayer;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class LottieTemplateImageAsset extends LottieTemplateAsset {

    private MediaAssetSource mAssetFile;
    private String mAssetPath;
    private TimeRange mCutTimeRange;
    private boolean mNeedReload;
    private boolean mNeedUpdateCanvas;
    private RectF mOutCodecCropRect;
    private RectF mOutputCropRect;
    private Orientation2 mOutputOrientation;
    private GLSize mSize;
    private float mSpeed = 1.0f;
    /**
     * Cache for isMaskVideo: -1 means not yet computed, 1 true, 0 false.
     */
    private int mIsMaskVideo = -1;

    private native String bundlePathFromNative(long ptr);
    private native String dirNameFromNative(long ptr);
    private native float endFrameFromNative(long ptr);
    private native String fidFromNative(long ptr);
    private native String fileNameFromNative(long ptr);
    private native int widthFromNative(long ptr);
    private native int heightFromNative(long ptr);
    private native float ioFrameDurationNsNative(long ptr, float frameCounts, long frameDurationNs);
    private native String nameFromNative(long ptr);
    private native long preComIdFromNative(long ptr);
    private native float presentDurationNsNative(long ptr, float frameCounts, long frameDurationNs);
    private native void reloadFromNative(long ptr);
    private native float startFrameFromNative(long ptr);

    public LottieTemplateImageAsset(LottieTemplate lottieTemplate) {
        super(lottieTemplate);
    }

    private boolean isPlaceholderMediaAsset() {
        String name = name();
        // Names with this prefix count as both image and video placeholders.
        if (name.startsWith("re_img_vid_")) {
            return true;
        }
        return false;
    }

    /**
     * Built lazily from assetPath and reused until setAssetPath clears it.
     */
    public MediaAssetSource assetFile() {
        if (mAssetFile != null) {
            return mAssetFile;
        }
        mAssetFile = new MediaAssetSource(new File(assetPath()));
        return mAssetFile;
    }

    public String assetPath() {
        if (!TextUtils.isEmpty(mAssetPath)) {
            return mAssetPath;
        }
        mAssetPath = defaultAssetPath();
        return mAssetPath;
    }

    @Override
    public LottieTemplateAssetType assetType() {
        // Probes the media file: any video track makes it Video, otherwise Image.
        if (assetFile().getTracksOfType(AVMediaType.AVMediaTypeVideo).size() > 0) {
            return LottieTemplateAssetType.Video;
        }
        return LottieTemplateAssetType.Image;
    }

    public String bundlePath() {
        String path = bundlePathFromNative(mNativePtr);
        if (TextUtils.isEmpty(path)) {
            return template().bundlePath();
        }
        return path;
    }
    public BaseImageLayer createRenderer(long time, LayerCallback callback) {

        /**
         * 创建对应的ImageLayer
         */

        MediaAssetSource assetFile = assetFile();
        List videoTracks = assetFile.getTracksOfType(AVMediaType.AVMediaTypeVideo);
        List audioTracks = assetFile.getTracksOfType(AVMediaType.AVMediaTypeAudio);

        // Clears the reload flag raised by setAssetPath, since a layer is now being built for the
        // current path.
        mNeedReload = false;
        LottieTemplateAudioAssetManager audioAssetManager = template().audioAssetManager();
        LottieTemplateAudioAsset asset = audioAssetManager.assetOf(fid());
        // The audio asset registered under this fid is removed first, so repeated calls leave no
        // stale or duplicate audio entry; it is re-added below only when the file has both video
        // and audio tracks.
        audioAssetManager.removeAsset(asset);

        if (videoTracks.size() > 0) {


            if (audioTracks.size() > 0) {
                asset = new LottieTemplateAudioAsset(template());
                asset.setFid(fid());
                asset.setAssetPath(assetPath());
                asset.setStartFrame(startFrame());
                asset.setEndFrame(endFrame());
                asset.setSpeed(speed());
                asset.setCutTimeRange(cutTimeRange());
                // The new audio asset takes its frames, speed and cut range from this asset and
                // its volume from the manager's video sound volume.
                asset.setVolume(audioAssetManager.videoSoundVolume());
                audioAssetManager.addAsset(asset);
            }

            return new VideoImageLayer(this,time, template().isEnableRenderer(), callback);
        }

        return new BaseImageLayer(this,time, callback);

    }

    public TimeRange cutTimeRange() {
        return mCutTimeRange;
    }

    public String defaultAssetPath() {
        if (template() == null) {
            return null;
        }
        return String.format("%s/%s/%s", bundlePath(), dirName(), fileName());
    }
    public String dirName() {
        return dirNameFromNative(mNativePtr);
    }

    public long durationTimeNs() {
        LottieTemplate lottieTemplate = template();
        if (lottieTemplate == null) {
            return 0;
        }
        float durationTimeNs = ioFrameDurationNsNative(mNativePtr,
                lottieTemplate.frameCounts(),
                lottieTemplate.frameDurationNS());
        // A positive native duration is capped at the template's duration; otherwise the frame
        // span is used. Example: native 5e9 ns with a 3e9 ns template gives 3e9; a native 0 with
        // frames 10 to 70 at 33,333,333 ns per frame gives about 2,000,000,000 ns.
        durationTimeNs = durationTimeNs > 0 ?
               Math.min(durationTimeNs, lottieTemplate.durationTimeNs()) :
                (endFrame() - startFrame()) * lottieTemplate.frameDurationNS();
        return (long) durationTimeNs;
    }

    public float endFrame() {
        return endFrameFromNative(mNativePtr);
    }

    @Override
    public String fid() {
        return fidFromNative(mNativePtr);
    }

    public String fileName() {
        return fileNameFromNative(mNativePtr);
    }

    public void fillAttributesOf(LottieTemplateImageAsset asset) {
        // Order matters: setAssetPath runs first because a path change resets both crop rects to
        // null, which would otherwise wipe the rects copied just after.
        setAssetPath(asset.assetPath());
        setOutputCropRect(asset.outputCropRect());
        setCodecCropRect(asset.outputCodecCropRect());
        setOutputOrientation(asset.outputOrientation());
        setSpeed(asset.speed());
        setCutTimeRange(asset.cutTimeRange());
    }

    public GLSize imageSize() {
        if (mSize == null) {
            // Width and height are read from native once and then kept.
            mSize = GLSize.create(widthFromNative(mNativePtr), heightFromNative(mNativePtr));
        }
        return mSize;
    }

    public boolean isMaskVideo() {
        if (mIsMaskVideo != -1) {
            return mIsMaskVideo == 1;
        }
        // A mask video is a non-placeholder asset with a video track; the result is computed on
        // the first call and kept.
        mIsMaskVideo = !isPlaceholderAsset() && assetType() == LottieTemplateAssetType.Video ? 1 : 0;
        return mIsMaskVideo == 1;
    }

    @Override
    public boolean isPlaceholderAsset() {
        return isPlaceholderImageAsset() || isPlaceholderVideoAsset();
    }

    public boolean isPlaceholderImageAsset() {
        // name() is lowercased and stripped of whitespace, so "RE_IMG_VID_ 1" becomes
        // "re_img_vid_1" and is both an image and a video placeholder.
        return name().startsWith("re_img") || isPlaceholderMediaAsset();
    }

    public boolean isPlaceholderVideoAsset() {
        return name().startsWith("re_vid_") || isPlaceholderMediaAsset();
    }

    public boolean isReplacedDefaultAsset() {
        // True when the current path differs, ignoring case, from the path built from native
        // bundle, directory and file name.
        return !assetPath().equalsIgnoreCase(defaultAssetPath());
    }

    public String name() {
        return nameFromNative(mNativePtr)
                .toLowerCase()
                .replaceAll("\\s+", "");
    }

    public boolean needReload() {
        return mNeedReload;
    }

    public boolean needUpdateCanvas() {
        return mNeedUpdateCanvas;
    }

    public RectF outputCodecCropRect() {
        return mOutCodecCropRect;
    }

    public RectF outputCropRect() {
        return mOutputCropRect;
    }

    public Orientation2 outputOrientation() {
        return mOutputOrientation;
    }

    @Override
    public long preComId() {
        return preComIdFromNative(mNativePtr);
    }

    public long presentDurationTimeNs() {
        LottieTemplate lottieTemplate = template();
        if (lottieTemplate == null) {
            return 0;
        }
        float durationTimeNs = presentDurationNsNative(mNativePtr,
                lottieTemplate.frameCounts(),
                lottieTemplate.frameDurationNS());
        durationTimeNs = durationTimeNs > 0 ?
                Math.min(durationTimeNs, lottieTemplate.durationTimeNs()) :
                (endFrame() - startFrame()) * lottieTemplate.frameDurationNS();
        return (long) durationTimeNs;
    }

    public void setAssetPath(String assetPath) {
        // Setting the path already stored is a no-op; when none is stored, the call always
        // proceeds.
        if (mAssetPath != null &&
                mAssetPath.equals(assetPath)) {
            return;
        }

        mAssetFile = null;
        mAssetPath = assetPath;
        // Both crop setters mark the canvas dirty here, since null never equals a stored RectF and
        // a null stored rect also counts as a change.
        setCodecCropRect(null);
        setOutputCropRect(null);
        mNeedReload = true;
        reloadFromNative(mNativePtr);
    }

    public void setCodecCropRect(RectF rectF) {
        // Sets the dirty flag when the stored rect is null or differs; nothing here clears it,
        // only setNeedUpdateCanvas does.
        if (mOutCodecCropRect == null ||
                !mOutCodecCropRect.equals(rectF)) {
            mNeedUpdateCanvas = true;
        }
        mOutCodecCropRect = rectF;
    }

    public void setCutTimeRange(TimeRange cutTimeRange) {
        mCutTimeRange = cutTimeRange;
        // Keeps the audio asset of the same fid, if one exists, cut to the same range.
        LottieTemplateAudioAssetManager audioAssetManager = template().audioAssetManager();
        LottieTemplateAudioAsset asset = audioAssetManager.assetOf(fid());
        if ( asset != null) {
            asset.setCutTimeRange(cutTimeRange);
        }
    }

    public void setNeedUpdateCanvas(boolean needUpdateCanvas) {
        mNeedUpdateCanvas = needUpdateCanvas;
    }

    public void setOutputCropRect(RectF rectF) {
        if (mOutputCropRect == null ||
                !mOutputCropRect.equals(rectF)) {
            mNeedUpdateCanvas = true;
        }
        mOutputCropRect = rectF;
    }

    public void setOutputOrientation(Orientation2 orientation2) {
        if (mOutputOrientation == null ||
                !mOutputOrientation.equals(orientation2)) {
            mNeedUpdateCanvas = true;
        }
        mOutputOrientation = orientation2;
    }

    public void setSpeed(float speed) {
        // Only speeds in (0, 2] are accepted: 0.5 and 2 are stored, while 0 or 2.5 are ignored and
        // leave both this asset and its audio asset unchanged.
        if (speed <= 0 ||
                speed > 2) {
            return;
        }
        LottieTemplateAudioAssetManager audioAssetManager = template().audioAssetManager();
        LottieTemplateAudioAsset asset = audioAssetManager.assetOf(fid());
        if (asset != null) {
            asset.setSpeed(speed);
        }
        mSpeed = speed;
    }

    public float speed() {
        return mSpeed;
    }

    public float startFrame() {
        return startFrameFromNative(mNativePtr);
    }
}
