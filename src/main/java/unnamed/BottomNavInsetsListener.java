/*
 * Pads a bottom navigation view so its content clears the system bars. Material's inset callback
 * passes in the view's starting relative padding, and the inset for each side is added to the
 * matching side before the padding is applied.
 */
package unnamed;

import com.google.android.material.internal.ViewUtils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public BottomNavInsetsListener(BottomNavigationView bottomNavigationView) {

    }

    @Override
    @NonNull
    public WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat windowInsetsCompat, @NonNull ViewUtils.RelativePadding padding) {
        padding.bottom = windowInsetsCompat.getSystemWindowInsetBottom() + padding.bottom;
        // Layout direction 1 is right-to-left, where the left inset belongs to the end side and
        // the right inset to the start side; for example, RTL with left 0 and right 48 adds 48 to
        // start.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        // Apply updated padding. Argument order: start, top, end, bottom.
        padding.start += isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        padding.end += isRtl ? systemWindowInsetLeft : systemWindowInsetRight;
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return windowInsetsCompat;
    }
}
