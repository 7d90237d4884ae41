/*
 * Takes downward nested scroll for itself until its scroll reaches a dimension-resource offset,
 * and halts a child RecyclerView's fling at either end of its list. onNestedPreScroll does both
 * before handing the event to NestedScrollView.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppUtils;

import videostory.template.animatedstorymaker.R;

public final class StickerNestedScrollView
  extends NestedScrollView
{
  public final int maxScrollOffset = AppUtils.INSTANCE.getDimensionPixelSize2(R.dimen.o5);

  public StickerNestedScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StickerNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
    // Type 1 is a non-touch, fling-driven scroll; only then is the child's fling stopped.
    if (type == 1 && target instanceof RecyclerView) {
      RecyclerView rvStickerList = (RecyclerView) target;
      RecyclerView.LayoutManager layoutManager = rvStickerList.getLayoutManager();
      LinearLayoutManager fvManager = (layoutManager instanceof LinearLayoutManager) ? (LinearLayoutManager) layoutManager : null;

      if (fvManager != null) {
        // Scrolling down with the last item fully shown, or up with this view and the list both at
        // the top, leaves the list nowhere to go.
        if (dy > 0 && fvManager.findLastCompletelyVisibleItemPosition() == fvManager.getItemCount() - 1) {
          rvStickerList.stopScroll();
        } else if (dy < 0 && getScrollY() == 0 && fvManager.findFirstCompletelyVisibleItemPosition() == 0) {
          rvStickerList.stopScroll();
        }
      }
    }
    // Example: offset 100, scrollY 80 and dy 50 scroll this view by 20 and report 20 consumed in
    // y.
    if (dy > 0 && getScrollY() < this.maxScrollOffset) {
      int move = Math.min(dy, this.maxScrollOffset - getScrollY());
      scrollBy(0, move);
      consumed[0] = 0;
      consumed[1] = move;
    }
    super.onNestedPreScroll(target, dx, dy, consumed, type);
  }
}
