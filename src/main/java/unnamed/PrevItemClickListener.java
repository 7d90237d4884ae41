/*
 * Moves the month picker back one month: it takes the last visible item position minus one and, if
 * that position is not negative, sets the adapter's month there as the current month.
 */
package unnamed;

import android.view.View;

public class PrevItemClickListener implements View.OnClickListener {

    public final MonthPicker host;
    public final MonthsPagerAdapter adapter;

    public PrevItemClickListener(MonthPicker host,  MonthsPagerAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int prevItemPosition = host.getLayoutManager().findLastVisibleItemPosition() - 1;
        if (prevItemPosition >= 0) {
            host.setCurrentMonth(adapter.getMonth(prevItemPosition));
        }
    }
}
