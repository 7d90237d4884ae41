/*
 * Copies each animated value of a ValueAnimator onto the sheet background held by the given bottom
 * sheet behavior as its interpolation, so the background's shape follows the animation frame by
 * frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheetBehavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior _sheetBehavior) {
        this.sheetBehavior = _sheetBehavior;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        final float fraction = (Float) animation.getAnimatedValue();
        final SheetBackground materialShapeDrawable = this.sheetBehavior.i;
        // The background can be null, and then the frame is skipped.
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setInterpolation(fraction);
        }
    }
}
