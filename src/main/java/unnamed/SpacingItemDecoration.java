/*
 * Adds spacing below every item of a four-column RecyclerView grid, and to the right of every item
 * except those in the last column.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.f(outRect, "outRect");
      Intrinsics.f(view, "view");
      Intrinsics.f(parent, "parent");
      Intrinsics.f(state, "state");
      // Position 7 gives column 3 and no right gap; position 5 gives column 1 and a full gap.
      int position = parent.getChildAdapterPosition(view);
      int column = position % 4;
      // The last of four columns gets no right spacing
      if (column == 3) {
         outRect.right = 0;
      } else {
         outRect.right = this.spacing;
      }

      outRect.bottom = this.spacing;
   }

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

   public final int spacing;
}
