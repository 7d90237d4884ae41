/*
 * Audio asset of a Lottie template that mixes values read through the native pointer with
 * Java-side overrides. Path, fid and frames fall back to native or template values while unset.
 * Frames become nanoseconds through the template's frame duration. volume(long) first clamps the
 * end frame, then applies linear fades. setAssetPath flags the asset for reload, and the audio
 * manager's loadAudio acts on that flag.
 */
package org.renrerix.asset;

import android.text.TextUtils;

import java.io.File;

import org.renrerix.suit.LottieTemplate;

import unnamed.TimeUtils;
import unnamed.MediaAssetSource;
import unnamed.TimeRange;

public class LottieTemplateAudioAsset extends LottieTemplateAsset
{
  /**
   * Compared directly with nanosecond differences in volume(long).
   */
  private static float FADE_DURATION_TIMENS = 2000000000; // 2s
  private String mAssetPath;
  private String mFid;
  private float mVolume = 1;
  /**
   * A value of 0 or less counts as unset, and endFrame() then reads the native value.
   */
  private float mEndFrame;
  private float mStartFrame;
  private boolean mFadeIn = false;
  private boolean mFadeOut = false;
  private boolean mNeedRelaod;
  private float mSpeed = 1;
  private MediaAssetSource mAssetFile;
  private TimeRange mCutTimeRange;
  /**
   * Three states: -1 not yet computed, 1 loops, 0 does not loop.
   */
  private int mLoop = -1;

  public LottieTemplateAudioAsset(LottieTemplate template) {
    super(template);
  }

  /**
   * Built lazily from assetPath(); setAssetPath clears it when the path changes.
   */
  public MediaAssetSource assetFile() {
    if (mAssetFile != null) {
      return mAssetFile;
    }
    return mAssetFile = new MediaAssetSource(new File(assetPath()));
  }

  public String assetPath() {
    // A null or empty path falls back to defaultAssetPath() and caches it. That path can be null
    // when there is no template.
    if (!TextUtils.isEmpty(mAssetPath)) {
      return mAssetPath;
    }
    return mAssetPath = defaultAssetPath();
  }

  @Override
  public LottieTemplateAssetType assetType() {
    return LottieTemplateAssetType.Audio;
  }

  public String bundlePath() {
    String bp = bundlePathFromNative(mNativePtr);
    // An empty native path falls back to the template's bundle path, so a template must be
    // attached in that case.
    if (TextUtils.isEmpty(bp)) {
      bp = template().bundlePath();
    }
    return bp;
  }

  public TimeRange cutTimeRange() {
    return mCutTimeRange;
  }

  public String dirName() {
    return dirNameFromNative(mNativePtr);
  }

  public long durationFrameNS() {
    return endFrameNs() - startFrameTimeNs();
  }

  public float endFrame() {
    // With a native pointer and no positive override, the native value is read once and stored. A
    // positive value from setEndFrame always wins.
    if (mNativePtr != 0 && !(mEndFrame > 0)) {
      return mEndFrame = endFrameFromNative(mNativePtr);
    }
    return mEndFrame;
  }

  public long endFrameNs() {
    // Multiplies the float frame before truncating: end frame 60 with 33,333,333 ns frames gives
    // 1,999,999,980 ns.
    return (long)(endFrame() * template().frameDurationNS());
  }

  @Override
  public String fid() {
    // Order of resolution: an explicit fid, then the asset path when there is no native pointer,
    // then the native fid.
    if (!TextUtils.isEmpty(mFid)) {
      return mFid;
    }
    if (mNativePtr == 0) {
      return assetPath();
    }
    return fidFromNative(mNativePtr);
  }

  public String fileName() {
    return fileNameFromNative(mNativePtr);
  }

  // 填充可变属性
  public void fillAttributesOf(LottieTemplateAudioAsset asset) {
      // Uses the source's getters, so its resolved fallbacks are copied. A null cut range on the
      // source becomes a default range built from this asset's own frames.
      setAssetPath(asset.assetPath());
      setVolume(asset.mVolume);
      setFid(asset.fid());
      setFadeOut(asset.mFadeOut);
      setFadeIn(asset.mFadeIn);
      setSpeed(asset.speed());
      setCutTimeRange(asset.cutTimeRange());
  }

  public boolean isFadeIn() {
    return mFadeIn;
  }

  public boolean isFadeOut() {
    return mFadeOut;
  }

  public boolean isLoop() {
    if (mLoop == -1) {
      // Computed once and cached: the asset loops only when the template's image manager has no
      // asset with the same fid.
      mLoop = (template().imageAssetManager().assetOf(fid()) == null) ? 1 : 0;
    }
    return mLoop == 1;
  }

  public boolean needRelaod() {
    return mNeedRelaod;
  }

  @Override
  public boolean isPlaceholderAsset() {
    return true;
  }

  @Override
  public long preComId() {
    return preComIdFromNative(mNativePtr);
  }

  public LottieTemplateAudioAsset setAssetPath(String assetPath) {
    // Setting the same path again returns early without flagging a reload. Any other path drops
    // the cached source and flags a reload.
    if (mAssetPath != null && mAssetPath.equals(assetPath)) {
      return this;
    }
    mAssetFile = null;
    mAssetPath = assetPath;
    mNeedRelaod = true;
    return this;
  }

  public LottieTemplateAudioAsset setCutTimeRange(TimeRange cutTimeRange) {
    if (cutTimeRange == null) {
      // A null range becomes one running from 0 to the span between the end and start frames.
      cutTimeRange = TimeRange.of(0, TimeUtils.nsToMicros(durationFrameNS()));
    }
    mCutTimeRange = cutTimeRange;
    return this;
  }

  public LottieTemplateAudioAsset setEndFrame(float endFrame) {
    mEndFrame = endFrame;
    return this;
  }

  public LottieTemplateAudioAsset setEndFrameTimeNS(long _val) {
    float frameRate = template().frameRate();
    // Seconds times frame rate gives a frame: 1.5 s at 30 fps sets the end frame to 45.
    mEndFrame = TimeUtils.nsToSeconds(_val) * frameRate;
    return this;
  }

  public LottieTemplateAudioAsset setFadeIn(boolean fadeIn) {
    mFadeIn = fadeIn;
    return this;
  }

  public LottieTemplateAudioAsset setFadeOut(boolean fadeOut) {
    mFadeOut = fadeOut;
    return this;
  }

  public LottieTemplateAudioAsset setFid(String fid) {
    mFid = fid;
    return this;
  }

  public LottieTemplateAudioAsset setLoop(boolean loop) {
    mLoop = loop ? 1 : 0;
    return this;
  }

  public LottieTemplateAudioAsset setNeedReload(boolean needReload) {
    mNeedRelaod = needReload;
    return this;
  }

  public void setSpeed(float speed) {
    // Speeds outside (0, 2] are ignored, and the previous speed stays.
    if (speed <= 0 || speed > 2) {
      return;
    }
    mSpeed = speed;
  }

  public LottieTemplateAudioAsset setStartFrame(float startFrame) {
    mStartFrame = startFrame;
    return this;
  }

  public LottieTemplateAudioAsset setStartFrameTimeNs(long _val) {
    float frameRate = template().frameRate();
    mStartFrame = TimeUtils.nsToSeconds(_val) * frameRate;
    return this;
  }

  public LottieTemplateAudioAsset setVolume(float volume) {
    // Negative volumes clamp to 0; there is no upper bound here.
    mVolume = Math.max(0, volume);
    return this;
  }

  public float speed() {
    return mSpeed;
  }

  public float startFrame() {
    if (mNativePtr != 0 && !(mStartFrame > 0)) {
      // Unlike endFrame(), the native value is not stored, so it is read on every call while
      // mStartFrame is unset.
      return startFrameFromNative(mNativePtr);
    }
    return mStartFrame;
  }

  public long startFrameTimeNs() {
    // Truncates the frame first, so start frame 12.8 counts as frame 12.
    long inFrame = (long) startFrame();
    return  template().frameDurationNS() * inFrame;
  }

  public float volume() {
    return mVolume;
  }

  public float volume(long framePtsNs) {
    // Before fading, the end frame is fixed so it lies after the start and within the template
    // duration. The cut length is in microseconds, hence the factor of 1000.
    if (endFrame() <= startFrame()) {
      if (cutTimeRange() != null) {
        setEndFrameTimeNS(Math.min(startFrameTimeNs() + cutTimeRange().durationUs * 1000, template().durationTimeNs()));
      } else {
        setEndFrameTimeNS(template().durationTimeNs());
      }
    } else if (endFrameNs() > template().durationTimeNs()) {
      setEndFrameTimeNS(template().durationTimeNs());
    }
    // Fade-in is checked first and wins where the two windows overlap. For example, 0.5 s after
    // the start with volume 1 gives 0.25, and 1 s before the end with fade-out only gives 0.5.
    if (mFadeIn && (framePtsNs - startFrameTimeNs() < FADE_DURATION_TIMENS)) {
      return (mVolume * ((framePtsNs - startFrameTimeNs()) / (float) FADE_DURATION_TIMENS));
    } else if ((mFadeOut) && (endFrameNs() - framePtsNs < FADE_DURATION_TIMENS)) {
      return (mVolume * ((endFrameNs() - framePtsNs) / (float) FADE_DURATION_TIMENS));
    }
    return mVolume;
  }

  private String defaultAssetPath() {
    // Returns null without a template; otherwise joins bundle path, directory and file name with
    // slashes.
    if (template() == null) {
      return null;
    }
    return String.format("%s/%s/%s", bundlePath(),dirName(),fileName());
  }

  private String name() {
    // Lowercases and removes all whitespace, so "My Song" becomes "mysong".
    return nameFromNative(mNativePtr).toLowerCase().replaceAll("\\s+", "");
  }

  // jni
  private native  String bundlePathFromNative(long ptr);
  private native  String dirNameFromNative(long ptr);
  private native  float endFrameFromNative(long ptr);
  private native  String fidFromNative(long ptr);
  private native  String fileNameFromNative(long ptr);
  private native  String nameFromNative(long ptr);
  private native  long preComIdFromNative(long ptr);

  private native  float startFrameFromNative(long ptr);
}
