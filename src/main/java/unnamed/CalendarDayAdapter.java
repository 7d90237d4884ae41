/*
 * Adapter that supplies one TextView per weekday, rotated so that the locale's first day of the
 * week comes first. getItem and getView use the same wraparound arithmetic. getView writes each
 * label through the single shared UTC Calendar, so every bind changes that calendar's DAY_OF_WEEK
 * field.
 */
package unnamed;

import java.util.TimeZone;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Locale;

import videostory.template.animatedstorymaker.R;

public class CalendarDayAdapter extends BaseAdapter {
    /**
     * This value is passed to getDisplayName as the style argument, not used as a column count. It
     * differs by SDK level, which is why getView suppresses WrongConstant.
     */
    public static final int NUM_COLUMNS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 4 : 1;

    @NonNull
    public final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    /**
     * This is 7 for the Gregorian calendar, so positions 0 to 6 are valid.
     */
    public final int dayCount = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDayOfWeek = calendar.getFirstDayOfWeek();

    @Override
    public int getCount() {
        return dayCount;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        if (position >= dayCount) {
            return null;
        }
        // Shifts the position by the first weekday and wraps past the last one. With
        // firstDayOfWeek 2 (MONDAY), position 6 gives 8, which wraps to 1 (SUNDAY).
        int day = firstDayOfWeek + position;
        if (day > dayCount) {
            day = day - dayCount;
        }

        return day;
    }

    @SuppressLint("WrongConstant")
    @Override
    @Nullable
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView dayView = (TextView) convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            dayView = (TextView) inflater.inflate(R.layout.dk, parent, false);
        }

        // Set the data.
        int day = firstDayOfWeek + position;
        if (day > dayCount) {
            day = day - dayCount;
        }
        // The short label uses the view's resource locale, while the content description uses
        // Locale.getDefault().
        calendar.set(Calendar.DAY_OF_WEEK, day);
        Locale locale = dayView.getResources().getConfiguration().locale;
        dayView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, NUM_COLUMNS, locale));
        dayView.setContentDescription(String.format(parent.getContext().getString(R.string.f1),
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));

        return dayView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
