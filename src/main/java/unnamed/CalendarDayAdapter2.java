/*
 * Feeds one month's day cells to a calendar grid: positions before the first-day offset are blank,
 * and later positions map one to one onto days. getView inflates or reuses a TextView, sets the
 * day number and a spoken description, then calls styleDay. styleDay picks selected, today, normal
 * or disabled styling from the date selector and the constraints. highlightDay restyles one
 * visible cell in place.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.datepicker.Month;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import videostory.template.animatedstorymaker.R;

public class CalendarDayAdapter2 extends BaseAdapter {

    public static final int maxWeeksInMonth = UtcDateUtils.getUtcCalendar().getMaximum(Calendar.WEEK_OF_MONTH);
    public final Month month;
    public final DateSelector<?> dateSelector;
    public final CalendarConstraints constraints;
    /**
     * Snapshot of the selector's days taken at construction; styleDay reads the selector again
     * instead of this field.
     */
    public Collection<Long> selectedDays;
    public DayStyles dayStyles;

    public CalendarDayAdapter2(Month month, DateSelector<?> dateSelector, CalendarConstraints constraints) {
        this.month = month;
        this.dateSelector = dateSelector;
        this.constraints = constraints;
        selectedDays = dateSelector.i();
    }

    public int positionForDay(int day) {
        // Example: with a first-day offset of 3, day 1 sits at position 3 and day 10 at position
        // 12.
        return getFirstDayOffset() + (day - 1);
    }

    public int getFirstDayOffset() {
        return month.m();
    }

    @Nullable
    @Override
    public Long getItem(int position) {
        // Leading blank cells and anything past the last day have no date, so callers get null and
        // skip styling.
        if (position < month.m() || position > getLastDayPosition()) {
            return null;
        }
        return month.n(position - month.m() + 1);
    }

    public int getLastDayPosition() {
        return month.m() + month.h - 1;
    }

    public final void styleDay(
            @Nullable TextView dayTextView, long date) {
        if (dayTextView == null) {
            return;
        }
        DayStyle style;
        // Dates failing the constraint check are disabled and take the invalid style regardless of
        // selection.
        final boolean dateInRange = constraints.f.g(date);
        if (dateInRange) {
            dayTextView.setEnabled(true);
            boolean selected = false;
            for (long day : dateSelector.i()) {
                // Both sides are truncated to start of day, so a selection stored with any time of
                // day still matches this cell.
                if (UtcDateUtils.startOfDay(date) == UtcDateUtils.startOfDay(day)) {
                    selected = true;
                    break;
                }
            }
            // Selection wins over today; today is only recognised when the date equals today's
            // calendar millis exactly.
            if (selected) {
                // Selected

                style = dayStyles.selectedDay;
            } else if (UtcDateUtils.getTodayCalendar().getTimeInMillis() == date) {
                // Today

                style = dayStyles.todayDay;
            } else {
                // Not today.

                style = dayStyles.day;
            }
        } else {
            // Disabled

            dayTextView.setEnabled(false);
            style = dayStyles.invalidDay;
        }
        // dayStyles is created in getView, so styling needs at least one getView call first.
        style.apply(dayTextView);
    }

    public final void highlightDay(MaterialCalendarGridView calendarGrid, long timeInMillis) {
        // Dates in other months are ignored, since this adapter has no cell for them.
        if (Month.l(timeInMillis).equals(month)) {
            final Calendar dayCalendar = UtcDateUtils.copyCalendar(month.d);
            dayCalendar.setTimeInMillis(timeInMillis);
            final int day = dayCalendar.get(Calendar.DAY_OF_MONTH);

            // The grid holds child views only for visible rows, so the absolute position is
            // shifted by the first visible position; an off-screen cell yields a null child, which
            // styleDay ignores.
            final int x = calendarGrid.getAdapter().positionForDay(day) - calendarGrid.getFirstVisiblePosition();
            final View view = calendarGrid.getChildAt(x);
            final TextView dayView = (TextView) view;
            styleDay(dayView, timeInMillis);
        }
    }

    @Override
    public int getCount() {
        return month.h + getFirstDayOffset();
    }

    @Override
    public long getItemId(int position) {
        return position / month.g;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final Context context = parent.getContext();
        if (dayStyles == null) {
            dayStyles = new DayStyles(context);
        }
        TextView dayTextView = (TextView) convertView;
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            dayTextView = (TextView) layoutInflater.inflate(R.layout.dj, parent, false);
        }
        final int offsetPosition = position - getFirstDayOffset();
        // Cells outside the month's days are hidden and disabled; a reused view must be reset here
        // because it may have shown a day before.
        if (offsetPosition < 0 || offsetPosition >= month.h) {
            dayTextView.setVisibility(View.GONE);
            dayTextView.setEnabled(false);
        } else {
            final int day = offsetPosition + 1;
            dayTextView.setTag(month);
            final String format = String.format(dayTextView.getResources().getConfiguration().locale, "%d", day);
            dayTextView.setText(format);
            final long date = month.n(day);
            // The year is left out of the spoken description only when this month's f matches that
            // of today's month; from API 24 a skeleton pattern is used, and earlier versions use a
            // full date format in the time zone from UtcDateUtils.
            if (month.f == new Month(UtcDateUtils.getTodayCalendar()).f) {
                final Locale locale = Locale.getDefault();
                final String description;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    description = UtcDateUtils.getSkeletonFormat("MMMEd", locale).format(new Date(date));
                } else {
                    final DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.FULL, locale);
                    dateInstance.setTimeZone(UtcDateUtils.getTimeZone());
                    description = dateInstance.format(new Date(date));
                }
                dayTextView.setContentDescription(description);
            } else {
                final Locale locale = Locale.getDefault();
                final String description;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    description = UtcDateUtils.getSkeletonFormat("yMMMEd", locale).format(new Date(date));
                } else {
                    final DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.FULL, locale);
                    dateInstance.setTimeZone(UtcDateUtils.getTimeZone());
                    description = dateInstance.format(new Date(date));
                }
                dayTextView.setContentDescription(description);
            }
            dayTextView.setVisibility(View.VISIBLE);
            dayTextView.setEnabled(true);
        }
        // Only in-month cells get a date here; blank cells stay hidden and unstyled.
        Long day = getItem(position);
        if (day != null) {
            styleDay(dayTextView, day);
        }
        return dayTextView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
