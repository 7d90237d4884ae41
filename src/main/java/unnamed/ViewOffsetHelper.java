/*
 * Holds a view at its recorded minimum position plus desired top and left offsets.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {
    public int minTop;
    public int minLeft;
    public int topOffset;
    public int leftOffset;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        // Each call shifts the view by the gap between the desired and the current offset. With
        // minTop 100, a current top of 110 and topOffset 30, the view moves by 30-10=20, to a top
        // of 130.
        ViewCompat.offsetTopAndBottom(this.view, this.topOffset - (this.view.getTop() - this.minTop));
        ViewCompat.offsetLeftAndRight(this.view, this.leftOffset - (this.view.getLeft() - this.minLeft));
    }

    /**
     * Returns true only when the offset changed and the new offset was applied.
     */
    public boolean setTopOffset(int offset) {
        if (this.topOffset != offset) {
            this.topOffset = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }
}
