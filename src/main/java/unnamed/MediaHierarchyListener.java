package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;

/** Lets the images a native card's media view adds keep their aspect ratio. */
public final class MediaHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final AdmobNativeCard card;

    public MediaHierarchyListener(AdmobNativeCard card) {
        this.card = card;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
