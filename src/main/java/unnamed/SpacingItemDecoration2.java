/*
 * Sets left and right gaps around RecyclerView items, swapping the two sides when isRtl is true.
 * getItemOffsets reads the item's adapter position and the adapter's item count. With includeEdge
 * it pads only the outer sides of the first and last items. Otherwise every item gets a leading
 * gap and the last item also gets a trailing one.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.MyApplication;

public final class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    public int endSpacing;
    public boolean includeEdge;
    public boolean isRtl;
    public int middleSpacing;
    public final int spacing;

    // Bit 4 of defaultsMask means isRtl is taken from the app's layout direction.
    public SpacingItemDecoration2(int spacing, boolean includeEdge, boolean isRtl, int defaultsMask) {
        super();
        if ((defaultsMask & 4) != 0) {
            Resources resources = MyApplication.getAppContext().getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "MyApplication.appContext.resources");
            Configuration configuration = resources.getConfiguration();
            Intrinsics.checkNotNullExpressionValue(configuration, "MyApplication.appContext.resources.configuration");
            // Configuration.getLayoutDirection() returns 1 for right-to-left, so this overrides
            // the isRtl argument only when the 4 bit of defaultsMask is set.
            isRtl = configuration.getLayoutDirection() == 1;
        }
        this.spacing = spacing;
        // Both start equal to spacing; they are public and non-final, so callers can change them
        // after construction, and only the non-edge branch reads them.
        middleSpacing = spacing;
        endSpacing = spacing;
        this.includeEdge = includeEdge;
        this.isRtl = isRtl;
    }

    public SpacingItemDecoration2(int spacing, boolean includeEdge, boolean isRtl) {
        this.spacing = spacing;
        middleSpacing = spacing;
        endSpacing = spacing;
        this.includeEdge = includeEdge;
        this.isRtl = isRtl;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // A view with no adapter position gives -1, which equals itemCount - 1 only for an empty
        // adapter.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            Intrinsics.checkNotNullExpressionValue(adapter, "(parent.adapter ?: return)");
            int itemCount = adapter.getItemCount();
            // The else-if means a single item (itemCount 1) gets only its leading edge here, never
            // the trailing one.
            if (includeEdge) {
                if (childAdapterPosition == 0) {
                    if (isRtl) {
                        rect.right = spacing;
                    } else {
                        rect.left = spacing;
                    }
                } else if (childAdapterPosition == itemCount - 1) {
                    if (isRtl) {
                        rect.left = spacing;
                    } else {
                        rect.right = spacing;
                    }
                }
            } else {
                // Example with spacing 8, middleSpacing 4, endSpacing 12, three items,
                // left-to-right: item 0 gets left 8, item 1 gets left 4, item 2 gets left 4 and
                // right 12.
                if (childAdapterPosition == 0) {
                    if (isRtl) {
                        rect.right = spacing;
                    } else {
                        rect.left = spacing;
                    }
                } else if (isRtl) {
                    rect.right = middleSpacing;
                } else {
                    rect.left = middleSpacing;
                }
                // Independent of the check above, so a lone item gets both spacing and endSpacing.
                if (childAdapterPosition == itemCount - 1) {
                    if (isRtl) {
                        rect.left = endSpacing;
                    } else {
                        rect.right = endSpacing;
                    }
                }
            }
        }
    }
}
