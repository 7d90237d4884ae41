/*
 * Click handler that flips a DatePicker between YEAR and DAY mode. A picker in any other mode is
 * left as it is.
 */
package unnamed;

import android.view.View;

public class ViewModeToggleListener implements View.OnClickListener {

    public final DatePicker picker;

    public ViewModeToggleListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        if (picker.mode == DatePicker.Mode.YEAR) {
            picker.setMode(DatePicker.Mode.DAY);
        } else if (picker.mode == DatePicker.Mode.DAY) {
            picker.setMode(DatePicker.Mode.YEAR);
        }
    }

}
