/*
 * Stores the bottom mandatory system-gesture inset in the bottom sheet behavior's field j, then
 * calls r(false) on that behavior. It ignores the view and padding arguments and returns the
 * insets unchanged.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetInsetsListener implements WindowInsetsListener {

    public final BottomSheetBehavior behavior;

    public BottomSheetInsetsListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            View view, WindowInsetsCompat windowInsetsCompat, ViewPadding relativePadding) {
        behavior.j = windowInsetsCompat.getMandatorySystemGestureInsets().bottom;
        behavior.r(false);
        return windowInsetsCompat;
    }
}
