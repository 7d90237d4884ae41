/*
 * Paints a band behind each selected range in a grid whose cells are years. For every range with
 * both ends set, it maps the start and end years to adapter positions and works out which grid
 * rows those positions fall in. It then draws one rectangle per visible row between them with the
 * picker's paint. The two calendars are reused for every range and every draw pass.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

public class CalendarRangeDecoration extends RecyclerView.ItemDecoration {
    public final DatePicker dateSelector;
    public final Calendar endDay = CalendarUtils.getUtcCalendar();
    public final Calendar startDay = CalendarUtils.getUtcCalendar();

    public CalendarRangeDecoration(DatePicker datePicker) {
        this.dateSelector = datePicker;
    }

    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        int left;
        int right;
        // Anything other than a MonthAdapter on a GridLayoutManager draws nothing.
        if ((recyclerView.getAdapter() instanceof MonthAdapter) && (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            MonthAdapter monthAdapter = (MonthAdapter) recyclerView.getAdapter();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            for (Pair range : this.dateSelector.selector.getSelectedRanges()) {
                Object first = range.first;
                // Ranges with a missing end are skipped.
                if (first != null && range.second != null) {
                    this.startDay.setTimeInMillis(((Long) first).longValue());
                    this.endDay.setTimeInMillis(((Long) range.second).longValue());
                    // Field 1 is Calendar.YEAR, so only the year of each bound matters; two dates
                    // in the same year give one position.
                    int startPosition = monthAdapter.getPositionForYear(this.startDay.get(1));
                    int endPosition = monthAdapter.getPositionForYear(this.endDay.get(1));
                    View startView = gridLayoutManager.findViewByPosition(startPosition);
                    View endView = gridLayoutManager.findViewByPosition(endPosition);
                    // The row is the position divided by the span count; with 3 columns, position
                    // 7 is in row 2.
                    int startRow = startPosition / gridLayoutManager.getSpanCount();
                    int endRow = endPosition / gridLayoutManager.getSpanCount();
                    int row = startRow;
                    while (row <= endRow) {
                        // The first cell of each row gives the band's top and bottom, inset by the
                        // day style bounds; rows that are not laid out return null and are
                        // skipped.
                        View rowView = gridLayoutManager.findViewByPosition(gridLayoutManager.getSpanCount() * row);
                        if (rowView != null) {
                            int top = rowView.getTop() + this.dateSelector.styles.dayStyle.bounds.top;
                            int bottom = rowView.getBottom() - this.dateSelector.styles.dayStyle.bounds.bottom;
                            if (row == startRow) {
                                // Example: span 3, start at position 1 and end at position 4. Row
                                // 0 runs from the middle of cell 1 to the full width, and row 1
                                // runs from 0 to the middle of cell 4.
                                left = startView.getLeft() + (startView.getWidth() / 2);
                            } else {
                                left = 0;
                            }
                            if (row == endRow) {
                                right = endView.getLeft() + (endView.getWidth() / 2);
                            } else {
                                right = recyclerView.getWidth();
                            }
                            canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, this.dateSelector.styles.paint);
                        }
                        row++;
                    }
                }
            }
        }
    }
}
