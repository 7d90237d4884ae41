/*
 * Wraps a native Lottie layer held through mNativePtr; each getter and setter passes that pointer
 * to a private native method, so it must be set before any call. layerType turns the native
 * integer code into the nested enum. startOutTimeRanage builds a time range from the in and out
 * frames and the native frame duration, then caches it.
 */
package org.renrerix.asset;

import unnamed.TimeUtils;
import unnamed.TimeRange;

/**
 * Lottie 图层模型定义
 */
public class LottieLayerModel
{
  /**
   * Handle to the native layer, passed as the first argument to every native method below.
   */
  public long mNativePtr;
  private LottieLayerType layerType;
  /**
   * Filled on the first call to startOutTimeRanage and returned from then on; setInFrame and
   * setOutFrame do not reset it.
   */
  private TimeRange mStartOutTimeRange;

  public long frameDurationNs() {
    return frameDurationNsFromNative(mNativePtr);
  }

  public float inFrame() {
    return inFrameFromNative(mNativePtr);
  }

  public long layerId() {
    return layerIdFromNative(mNativePtr);
  }

  public long preComId() {
    return preComIdFromNative(mNativePtr);
  }

  public long preComAnimId() {
    return preComAnimIdFromNative(mNativePtr);
  }

  public LottieLayerType layerType() {
    // Linear search over the enum codes: a native 5 yields kTEXT, and a code with no match, such
    // as 1, yields kUNKNOWN.
    int val = layerTypeFromNative(mNativePtr);
    LottieLayerType[] ts = LottieLayerType.values();
    for (int i = 0; i < ts.length; i++) {
      LottieLayerType t = ts[i];
      if (t.val == val) {
        return t;
      }
    }
    return LottieLayerType.kUNKNOWN;
  }

  public float outFrame() {
    return outFrameFromNative(mNativePtr);
  }

  public String refAssetId() {
    return refAssetIdFromNative(mNativePtr);
  }

  public LottieLayerModel setInFrame(float inFrame) {
    nativeSetInFrame(mNativePtr, inFrame);
    return this;
  }

  public LottieLayerModel setOutFrame(float outFrame) {
    nativeSetOutFrame(mNativePtr, outFrame);
    return this;
  }

  public TimeRange startOutTimeRanage() {
    if (mStartOutTimeRange != null) {
      return mStartOutTimeRange;
    }
    // The float frame is cut to a whole frame before multiplying, so in-frame 2.7 with 33,333,333
    // ns frames gives 2 × 33,333,333 = 66,666,666 ns before the conversion to microseconds.
    long startUs = TimeUtils.nsToMicros((long) inFrame() * frameDurationNs());
    long endUx = TimeUtils.nsToMicros((long) outFrame() * frameDurationNs());
    return mStartOutTimeRange = TimeRange.of(startUs, endUx);
  }

  private native  float inFrameFromNative(long ptr);
  private native  int layerTypeFromNative(long ptr);
  private native  float outFrameFromNative(long ptr);
  private native  void nativeSetInFrame(long ptr, float val);
  private native  void nativeSetOutFrame(long ptr, float val);
  private native  long layerIdFromNative(long ptr);
  private native  long frameDurationNsFromNative(long ptr);
  private native  long preComIdFromNative(long ptr);
  private native  String refAssetIdFromNative(long ptr);
  private native  long preComAnimIdFromNative(long ptr);

  public enum LottieLayerType {
    kPRE_COMP(0),
    kIMAGE(2),
    kSHAPE(3),
    kTEXT(5),
    kAttachment(16),
    /**
     * Code 15 is also the fallback that layerType() returns for any unmatched code.
     */
    kUNKNOWN(15);

    LottieLayerType(int val) {
      this.val = val;
    }

    private int val;
  }
}
