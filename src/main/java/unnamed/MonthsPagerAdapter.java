/*
 * RecyclerView adapter that shows one calendar month per item, each made of a title and a
 * MaterialCalendarGridView of days. getMonth and binding both map a position through
 * constraints.d.p(position), and getPositionOfMonth maps back through d.q(month). Item ids are
 * getTimeInMillis on the d field of that result. On bind, the grid's CalendarDayAdapter2 is reused
 * when it already shows the same month and only its highlights are redrawn; otherwise a new one is
 * installed. Tablets get a fixed item height and a visible title.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.datepicker.Month;

import java.util.Collection;

import videostory.template.animatedstorymaker.R;

public class MonthsPagerAdapter extends RecyclerView.Adapter {

    @NonNull
    public final CalendarConstraints constraints;

    public final Context context;

    public final int itemHeight;

    public final DateSelector<?> selector;

    public final DatePicker.OnDayClickListener dayClickListener;

    public MonthsPagerAdapter(
            @NonNull Context context,
            DateSelector<?> dateSelector,
            @NonNull CalendarConstraints calendarConstraints,
            DatePicker.OnDayClickListener dayClickListener) {
        Month a = calendarConstraints.d;
        Month b = calendarConstraints.e;
        Month c = calendarConstraints.g;
        // The constructor rejects constraints where d compares after g, or g compares after e;
        // only d ≤ g ≤ e is accepted.
        if (a.compareTo(c) > 0) {
            throw new IllegalArgumentException("firstPage cannot be after currentPage");
        } else if (c.compareTo(b) <= 0) {
            int maxWeeks = CalendarDayAdapter2.maxWeeksInMonth;
            int dayHeight = DatePicker.dayHeight;
            // Item height is maxWeeksInMonth times the R.dimen.tm size, plus one more of that size
            // on tablets. For example, 6 weeks at 48px gives 288px, or 336px on a tablet.
            int maxItemHeight = maxWeeks * context.getResources().getDimensionPixelSize(R.dimen.tm);
            int dayHeightPadding = CalendarUtils.isTablet(context) ? context.getResources().getDimensionPixelSize(R.dimen.tm) : 0;
            this.context = context;
            this.itemHeight = maxItemHeight + dayHeightPadding;
            this.constraints = calendarConstraints;
            this.selector = dateSelector;
            this.dayClickListener = dayClickListener;
            // Stable ids tell RecyclerView that getItemId identifies the same item across data
            // changes.
            setHasStableIds(true);
        } else {
            throw new IllegalArgumentException("currentPage cannot be after lastPage");
        }
    }

    @Override
    public int getItemCount() {
        // The count is constraints.i as stored, and every position below it is passed to d.p.
        return constraints.i;
    }

    @Override
    public long getItemId(int position) {
        return constraints.d.p(position).d.getTimeInMillis();
    }

    @NonNull
    public Month getMonth(int position) {
        return constraints.d.p(position);
    }

    public int getPositionOfMonth(@NonNull Month month) {
        return constraints.d.q(month);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
        Month month = constraints.d.p(position);
        // The title text comes from the month's o method, using the item view's context.
        monthViewHolder.title.setText(month.o(monthViewHolder.itemView.getContext()));
        MaterialCalendarGridView materialCalendarGridView = (MaterialCalendarGridView) monthViewHolder.grid.findViewById(R.id.n_);
        // A new CalendarDayAdapter2 is made when the grid has no adapter or shows a different
        // month. The column count comes from the month's g field.
        if (materialCalendarGridView.getAdapter() == null || !month.equals(materialCalendarGridView.getAdapter().month)) {
            CalendarDayAdapter2 dayAdapter = new CalendarDayAdapter2(month, selector, constraints);
            materialCalendarGridView.setNumColumns(month.g);
            materialCalendarGridView.setAdapter(dayAdapter);
        } else {
            // For the same month, the existing adapter is kept. Each day in its selectedDays and
            // each day returned by the DateSelector's i() is highlighted again. selectedDays is
            // then replaced by that i() result, so the next bind also covers the days selected
            // now.
            materialCalendarGridView.invalidate();
            CalendarDayAdapter2 adapter = materialCalendarGridView.getAdapter();
            for (Long l : adapter.selectedDays) {
                adapter.highlightDay(materialCalendarGridView, l);
            }
            DateSelector dateSelector = adapter.dateSelector;
            if (dateSelector != null) {
                for (Long l2 : (Collection<Long>) dateSelector.i()) {
                    adapter.highlightDay(materialCalendarGridView, l2);
                }
                adapter.selectedDays = adapter.dateSelector.i();
            }
        }
        // A fresh click listener tied to this adapter and this grid is set on every bind.
        materialCalendarGridView.setOnItemClickListener(new CalendarItemClickListener(this, materialCalendarGridView));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without being attached, because the RecyclerView adds it itself.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(2131427491, parent, false);
        // On tablets the item gets full width (-1 is MATCH_PARENT) and the precomputed itemHeight,
        // and the holder keeps its title.
        if (CalendarUtils.isTablet(parent.getContext())) {
            linearLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, itemHeight));
            return new MonthViewHolder(linearLayout, true);
        }
        return new MonthViewHolder(linearLayout, false);
    }

    /**
     * Holds the month title and day grid found in the inflated layout, with the title marked as an
     * accessibility heading.
     */
    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public final MaterialCalendarGridView grid;

        public MonthViewHolder(@NonNull LinearLayout linearLayout, boolean onYearSelected) {
            super(linearLayout);
            TextView textView = (TextView) linearLayout.findViewById(R.id.ne);
            title = textView;
            ViewCompat.setAccessibilityHeading(textView, true);
            grid = (MaterialCalendarGridView) linearLayout.findViewById(R.id.n_);
            // Non-tablet holders hide the title; 8 is View.GONE, so the title takes no space.
            if (!onYearSelected) {
                title.setVisibility(8);
            }
        }
    }
}
