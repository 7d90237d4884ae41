package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

import java.util.Iterator;

/**
 * Handles taps on a day cell in one month grid of the date picker. It ignores padding cells,
 * checks the tapped day against the picker's constraints validator, stores the selection, and
 * tells each selection listener the new selection. It then refreshes the month grid and, if there
 * is one, the year selector. The cast at 54 means the pager adapter's dayClickListener must be a
 * DayClickListenerImpl.
 */
public class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    public final CalendarPagerAdapter owner;

    public final MaterialCalendarGridView gridView;

    public CalendarItemClickListener(CalendarPagerAdapter monthPagerAdapter, MaterialCalendarGridView gridView) {
        owner = monthPagerAdapter;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CalendarDayAdapter calendarDayAdapter = gridView.getAdapter();
        // Only cells between the first-day offset and the last-day position hold real days. For
        // example, with an offset of 3, positions 0 to 2 are blanks before day one, so taps on
        // them do nothing.
        if (position >= calendarDayAdapter.getFirstDayOffset() && position <= calendarDayAdapter.getLastDayPosition()) {
            DayClickListener dayClickListenerImpl = owner.dayClickListener;
            long day = gridView.getAdapter().getItem(position);
            DayClickListenerImpl holder = (DayClickListenerImpl) dayClickListenerImpl;
            // Days the validator rejects are ignored entirely, so neither the selection nor any
            // listener changes.
            if (holder.datePicker.constraints.validator.isValid(day)) {
                holder.datePicker.dateSelector.select(day);
                for (Iterator iterator = holder.datePicker.onSelectionChangedListeners.iterator(); iterator.hasNext();) {
                    SelectionListener selectionListener = (SelectionListener) iterator.next();
                    // Each listener is handed the selector's whole current selection, not only the
                    // tapped day.
                    selectionListener.onSelectionChanged(holder.datePicker.dateSelector.getSelection());
                }
                // Both adapters are notified after the listeners run, so the grid and year views
                // redraw with the new selection.
                holder.datePicker.monthsGrid.getAdapter().notifyDataSetChanged();
                RecyclerView yearSelector = holder.datePicker.yearSelector;
                if (yearSelector != null) {
                    yearSelector.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
