/*
 * Captures a bar, a menu view, an offset and an animate flag so that, when run, the view's X
 * translation is set to whatever bar.j returns for them.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * 将 BottomAppBar 计算出的平移量应用到菜单视图上。
 */
public class MenuTranslateRunnable implements Runnable
{
    public final BottomAppBar bar;
    public final ActionMenuView view;
    public final int menuOffset;
    public final boolean animate;

    public MenuTranslateRunnable(BottomAppBar bar, ActionMenuView view, int menuOffset, boolean animate) {
        this.bar = bar;
        this.view = view;
        this.menuOffset = menuOffset;
        this.animate = animate;
    }

    @Override
    public void run() {
        // The value is computed when the runnable executes, not at construction, so it reflects
        // the bar's state at that moment.
        this.view.setTranslationX(bar.j(this.view, menuOffset, this.animate));
    }
}
