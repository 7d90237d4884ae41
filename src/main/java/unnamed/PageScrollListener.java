/*
 * Keeps a calendar picker's month header in step with its month list. Every scroll step sets
 * owner.currentMonth and the button text from the visible position, and when scrolling stops the
 * button text is announced for accessibility.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public class PageScrollListener extends RecyclerView.OnScrollListener {
    public final MonthAdapter adapter;
    public final MaterialButton button;

    public final CalendarPicker owner;

    public PageScrollListener(CalendarPicker pickerFragment, MonthAdapter monthAdapter, MaterialButton materialButton) {
        this.owner = pickerFragment;
        this.adapter = monthAdapter;
        this.button = materialButton;
    }

    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the announcement happens once per settled
        // scroll, not on every step.
        if (newState == 0) {
            recyclerView.announceForAccessibility(this.button.getText());
        }
    }

    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int currentVisibleItem;
        // A backward scroll (dx < 0) takes the first visible item; any other dx, including 0,
        // takes the last. For example, with positions 4 and 5 visible, a forward scroll picks 5
        // and the title becomes start.plusMonths(5).
        if (dx < 0) {
            currentVisibleItem = this.owner.getLayoutManager().findFirstVisibleItemPosition();
        } else {
            currentVisibleItem = this.owner.getLayoutManager().findLastVisibleItemPosition();
        }
        this.owner.currentMonth = adapter.getMonth(currentVisibleItem);
        button.setText(adapter.constraints.start.plusMonths(currentVisibleItem).getTitle(adapter.context));
    }
}
