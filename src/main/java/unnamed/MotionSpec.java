/*
 * Builds a per-property animation description from an animator resource and turns it back into
 * ObjectAnimators. The factory methods inflate a resource, take either the children of an
 * AnimatorSet or the single animator, and record each ObjectAnimator's PropertyValuesHolder array
 * and a ws0 timing, both keyed by property name. createAnimator later looks up both maps by name,
 * builds an animator from cloned holders and passes it to that timing's a method. The maps are
 * filled only inside createFromAnimators.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.AnimatorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds per-property timings and value holders used to build object animators.
 */
public class MotionSpec {

  private static final String TAG = "MotionSpec";
  /**
   * Keyed by property name; a later animator for the same name replaces the earlier entry.
   */
  public final SimpleArrayMap<String, ws0> timings = new SimpleArrayMap<>();
  /**
   * Filled in step with timings, so both maps hold entries for the same property names.
   */
  public final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues =
      new SimpleArrayMap<>();

  @Nullable
  public static MotionSpec createFromAttributes(
      @NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int index) {
    // A missing attribute and a resource id of 0 both return null rather than throwing.
    if (!attributes.hasValue(index)) {
      return null;
    }
    int resId = attributes.getResourceId(index, 0);
    if (resId != 0) {
      return createFromResource(context, resId);
    }
    return null;
  }

  @Nullable
  public static MotionSpec createFromResource(@NonNull Context context, @AnimatorRes int id) {
    // Any exception from inflation or from createFromAnimators, including the
    // IllegalArgumentException for a child that is not an ObjectAnimator, is logged with the hex
    // resource id and turned into a null result.
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, id);
      if (animator instanceof AnimatorSet) {
        // Only the set's direct children are used; a nested AnimatorSet is not an ObjectAnimator
        // and makes the whole load fail.
        return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
      } else if (animator != null) {
        List<Animator> animators = new ArrayList<>();
        animators.add(animator);
        return createFromAnimators(animators);
      }
    } catch (Exception e) {
      Log.w(TAG, "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
    }
    return null;
  }

  @NonNull
  public static MotionSpec createFromAnimators(@NonNull List<Animator> animators) {
    MotionSpec motionSpec = new MotionSpec();
    int size = animators.size();
    for (int i = 0; i < size; i++) {
      Animator animator = animators.get(i);
      if (animator instanceof ObjectAnimator) {
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        String propertyName = objectAnimator.getPropertyName();

        PropertyValuesHolder[] values = objectAnimator.getValues();
        motionSpec.propertyValues.put(propertyName, values);

        propertyName = objectAnimator.getPropertyName();
        long startDelay = objectAnimator.getStartDelay();
        long duration = objectAnimator.getDuration();
        TimeInterpolator animatorInterpolator = objectAnimator.getInterpolator();
        TimeInterpolator startInterpolator;
        // Null and the three standard framework interpolators are replaced by ps0 fields; any
        // other interpolator is kept as it is.
        if (animatorInterpolator instanceof AccelerateDecelerateInterpolator || animatorInterpolator == null) {
          startInterpolator = ps0.b;
        } else if (animatorInterpolator instanceof AccelerateInterpolator) {
          startInterpolator = ps0.c;
        } else if (animatorInterpolator instanceof DecelerateInterpolator) {
          startInterpolator = ps0.d;
        } else {
          startInterpolator = animatorInterpolator;
        }
        ws0 timing = new ws0(startDelay, duration, startInterpolator);
        // Repeat count and mode are not constructor arguments, so they are copied onto the timing
        // after it is built.
        timing.d = objectAnimator.getRepeatCount();
        timing.e = objectAnimator.getRepeatMode();

        motionSpec.timings.put(propertyName, timing);
      } else {
        // Throws on the first animator that is not an ObjectAnimator, so the entries already added
        // for earlier animators are discarded with the unfinished spec.
        throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
      }
    }
    return motionSpec;
  }

  @NonNull
  public <T> ObjectAnimator createAnimator(@NonNull String propertyName, @NonNull T target, @NonNull Property<T, ?> property) {
    // Throws IllegalArgumentException if either the values or the timing for propertyName is
    // missing; the values are checked first.
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, getPropertyValuesHolders(propertyName));
    animator.setProperty(property);
    getTiming(propertyName).a(animator);
    return animator;
  }

  @NonNull
  public PropertyValuesHolder[] getPropertyValuesHolders(String propertyName) {
    if (!hasPropertyValues(propertyName)) {
      throw new IllegalArgumentException();
    }
    PropertyValuesHolder[] values = propertyValues.get(propertyName);
    // Each holder is cloned so the new animator can change its copy without altering the holders
    // the spec keeps for later animators.
    PropertyValuesHolder[] valuesCopy = new PropertyValuesHolder[values.length];
    for (int i = 0; i < values.length; i++) {
      valuesCopy[i] = values[i].clone();
    }
    return valuesCopy;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MotionSpec)) {
      return false;
    }
    MotionSpec that = (MotionSpec) o;
    // Equality and hashCode use only the timings, so two specs with equal timings but different
    // value holders compare equal.
    return timings.equals(that.timings);
  }

  public ws0 getTiming(String propertyName) {
    // Throws instead of returning null for an unknown name, so createAnimator never passes a null
    // timing on.
    if (timings.get(propertyName) == null) {
      throw new IllegalArgumentException();
    }
    return timings.get(propertyName);
  }

  public boolean hasPropertyValues(String propertyName) {
    return propertyValues.get(propertyName) != null;
  }

  @Override
  public int hashCode() {
    return timings.hashCode();
  }

  @Override
  @NonNull
  public String toString() {
    // Includes the identity hash in hex, so separate instances with equal timings can be told
    // apart in logs.
    return "\n" + MotionSpec.class.getName() + '{'
        + Integer.toHexString(System.identityHashCode(this))
        + " timings: " + timings
        + "}\n";
  }
}
