/*
 * Turns a progress value in 0..1 into a keyframed value. setProgress clamps progress to the
 * provider's range and stores it, then notifies listeners when the provider reports a change.
 * getValue works out the interpolated progress inside the current keyframe and passes it to the
 * subclass's computeValue, reusing the last result when nothing relevant changed. The keyframe
 * provider is picked once from the keyframe count, and the cached start and end progress use -1 to
 * mean "not read yet".
 */
package unnamed;

import com.airbnb.lottie.L;
import com.airbnb.lottie.value.LottieValueCallback;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {

  public interface AnimationListener {
    void onValueChanged();
  }

  /**
   * Listeners are called in list order by notifyListeners.
   */
  public final List<AnimationListener> listeners = new ArrayList<>(1);
  public final KeyframeProvider<K> keyframeProvider;
  /**
   * When true, linear progress is always 0, so every keyframe is evaluated at its very beginning.
   */
  public boolean isDiscrete = false;
  public float progress = 0f;

  /**
   * While this is non-null, getValue never returns the cached value and recomputes on every call.
   */
  @Nullable public LottieValueCallback<A> value;
  @Nullable public A cachedValue = null;

  /**
   * Each of these is read once from the provider and then reused, because the keyframe list is
   * fixed at construction.
   */
  public float cachedStartProgress = -1f;
  public float cachedEndProgress = -1f;

  /**
   * Zero keyframes select the empty provider, exactly one selects the single provider, and two or
   * more select the multi provider.
   */
  public BaseKeyframeAnimation(List<? extends d6<K>> keyframes) {
    if (keyframes.isEmpty()) {
      this.keyframeProvider = new EmptyKeyframeProvider<>();
    } else if (keyframes.size() == 1) {
      this.keyframeProvider = new SingleKeyframeProvider<>(keyframes);
    } else {
      this.keyframeProvider = new MultiKeyframeProvider<>(keyframes);
    }
  }

  /**
   * Returns the linear keyframe progress that is not interpolated. If there is a large portion of
   * the animation that has the same value (e.g. during a hold), the progress will be stuck at 0.
   *
   * You probably want to use {@link #getInterpolatedCurrentKeyframeProgress()}.
   */
  public float getLinearCurrentKeyframeProgress() {
    if (isDiscrete) {
      return 0;
    }
    final d6<K> keyframe = getCurrentKeyframe();
    if (keyframe.d()) {
      return 0;
    }
    // For example, with c() = 0.2, b() = 0.6 and progress 0.4, this gives (0.4 - 0.2) / (0.6 -
    // 0.2) = 0.5.
    return (progress - keyframe.c())
        / (keyframe.b() - keyframe.c());
  }

  /**
   * Returns the progress into the current keyframe between 0 and 1, with the keyframe's
   * interpolator applied.
   */
  public float getInterpolatedCurrentKeyframeProgress() {
    final d6<K> keyframe = getCurrentKeyframe();
    if (keyframe.d()) {
      return 0;
    }
    return keyframe.d.getInterpolation(getLinearCurrentKeyframeProgress());
  }

  /**
   * Takes the value between startFrame and endFrame and returns the interpolated value at progress.
   * i.e. startValue = 0, endValue = 10, progress = .5 would return 5;
   */
  public abstract A computeValue(d6<K> keyframe, float keyframeProgress);

  /**
   * Sets the callback that overrides the value returned from getValue().
   */
  public void setValueCallback(@Nullable LottieValueCallback<A> valueCallback) {
    this.value = valueCallback;
  }

  @FloatRange(from = 0f, to = 1f)
  public float getEndProgress() {
    // Lazily fills the cache on first use; later calls skip the provider.
    if (cachedEndProgress == -1f) cachedEndProgress = keyframeProvider.getEndProgress();
    return cachedEndProgress;
  }

  public void notifyListeners() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // With no keyframes, progress stays at 0 and listeners are never notified.
    if (keyframeProvider.isEmpty()) {
      return;
    }
    if (cachedStartProgress == -1){
      cachedStartProgress = keyframeProvider.getStartProgress();
    }
    // Clamps to the provider's range: with start 0.2 and end 0.8, an input of 0.1 becomes 0.2 and
    // 0.9 becomes 0.8.
    if (progress < cachedStartProgress) {
      if (cachedStartProgress == -1) {
        cachedStartProgress = keyframeProvider.getStartProgress();
      }
      progress = cachedStartProgress;
    } else if (progress > getEndProgress()) {
      progress = getEndProgress();
    }

    // An unchanged value returns early, so the provider isn't updated and listeners aren't
    // notified again.
    if (progress == this.progress) {
      return;
    }
    this.progress = progress;
    // Listeners hear about the change only when the provider says its keyframe state changed.
    if (keyframeProvider.updateProgress(progress)) {
      notifyListeners();
    }
  }


  public d6<K> getCurrentKeyframe() {
    final d6<K> keyframe = keyframeProvider.getCurrentKeyframe();
    L.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
    return keyframe;
  }

  public A getValue() {
    final float keyframeProgress = getInterpolatedCurrentKeyframeProgress();

    // isCachedFor also records this progress on a miss, so two calls at the same progress compute
    // only once. With no keyframes, getValue throws, because the empty provider has no current
    // keyframe.
    if (value == null && keyframeProvider.isCachedFor(keyframeProgress)) {
      return cachedValue;
    }

    cachedValue = computeValue(getCurrentKeyframe(), keyframeProgress);

    return cachedValue;
  }

  public interface KeyframeProvider<T> {
    @FloatRange(from = 0f, to = 1f) float getStartProgress();
    @FloatRange(from = 0f, to = 1f) float getEndProgress();

    boolean isEmpty();

    d6<T> getCurrentKeyframe();

    boolean isCachedFor(float progress);

    /**
     * Returns true if the underlying keyframe has changed since the previous call to updateProgress()
     */
    boolean updateProgress(float progress);
  }

  /**
   * Lets setProgress return early with no keyframes; asking it for a keyframe or for cache state
   * throws.
   */
  public static final class EmptyKeyframeProvider<T> implements KeyframeProvider<T> {

    @Override public boolean isEmpty() {
      return true;
    }

    @Override public float getStartProgress() {
      return 0;
    }

    @Override public float getEndProgress() {
      return 1f;
    }

    @Override public d6<T> getCurrentKeyframe() {
      throw new IllegalStateException("not implemented");
    }

    @Override public boolean isCachedFor(float progress) {
      throw new IllegalStateException("not implemented");
    }

    @Override public boolean updateProgress(float progress) {
      return false;
    }
  }

  public static final class SingleKeyframeProvider<T> implements KeyframeProvider<T> {
    @NonNull public final d6<T> keyframe;
    /**
     * Starts at -1 so the first isCachedFor call misses.
     */
    public float cachedProgress = -1f;

    public SingleKeyframeProvider(List<? extends d6<T>> keyframes) {
      keyframe = keyframes.get(0);
    }

    @Override public boolean isEmpty() {
      return false;
    }

    @Override public float getStartProgress() {
      return keyframe.c();
    }

    @Override public float getEndProgress() {
      return keyframe.b();
    }

    @Override public d6<T> getCurrentKeyframe() {
      return keyframe;
    }

    /**
     * Answers true only when the same progress is asked twice in a row; on a miss it stores the
     * new progress.
     */
    @Override public boolean isCachedFor(float progress) {
      if (cachedProgress == progress) {
        return true;
      }
      cachedProgress = progress;
      return false;
    }

    /**
     * Reports a change for every new progress unless d() is true on the only keyframe.
     */
    @Override public boolean updateProgress(float progress) {
      return !keyframe.d();
    }
  }

  public static final class MultiKeyframeProvider<T> implements KeyframeProvider<T> {

    public final List<? extends d6<T>> keyframes;
    /**
     * Cache the last keyframe if the progress is the same. We don't need to search for the
     * keyframe.
     */
    @Nullable public d6<T> cachedKeyframe = null;
    public float cachedProgress = -1f;
    /**
     * Set by findKeyframe(0f) in the constructor and replaced only inside updateProgress.
     */
    @NonNull public d6<T> currentKeyframe;

    public MultiKeyframeProvider(List<? extends d6<T>> keyframes) {
      this.keyframes = keyframes;
      currentKeyframe = findKeyframe(0f);
    }

    @Override public boolean isEmpty() {
      return false;
    }

    @Override public float getStartProgress() {
      return keyframes.get(0).c();
    }

    @Override public float getEndProgress() {
      return keyframes.get(keyframes.size() - 1).b();
    }

    @Override public d6<T> getCurrentKeyframe() {
      return currentKeyframe;
    }

    @Override public boolean isCachedFor(float progress) {
      // A hit needs both the same keyframe object and the same progress, so switching keyframes
      // forces a recompute even at an equal progress.
      if (cachedKeyframe == currentKeyframe && cachedProgress == progress) {
        return true;
      }

      cachedKeyframe = currentKeyframe;
      cachedProgress = progress;
      return false;
    }

    @Override public boolean updateProgress(float progress) {
      // If the current keyframe's a(progress) holds, it is kept. Otherwise a search replaces it
      // and a change is always reported.
      if (currentKeyframe.a(progress)) {
        return !currentKeyframe.d();
      }
      currentKeyframe = findKeyframe(progress);
      return true;
    }

    /**
     * Returns the last keyframe when progress >= its c(). Otherwise it walks back from the
     * second-to-last to index 1, skipping currentKeyframe, and returns the first one whose
     * a(progress) holds; index 0 is the fallback. With four keyframes and no match at indices 2
     * and 1, index 0 is returned. currentKeyframe is still null during the constructor's call, so
     * nothing is skipped there.
     */
    public final @NonNull d6<T> findKeyframe(float progress) {
      d6<T> keyframe = keyframes.get(keyframes.size() - 1);
      if (progress >= keyframe.c()) {
        return keyframe;
      }
      // Start at the end and walk backwards.
      for (int i = keyframes.size() - 2; i >= 1; i--) {
        keyframe = keyframes.get(i);
        if (currentKeyframe == keyframe) {
          continue;
        }
        if (keyframe.a(progress)) {
          return keyframe;
        }
      }
      return keyframes.get(0);
    }
  }
}
