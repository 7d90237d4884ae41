/*
 * Click listener that asks its speed seek bar helper to hide the speed panel, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

public final class OnClickDelegate implements View.OnClickListener {
    public final SpeedSeekBarHelper owner;

    public OnClickDelegate(SpeedSeekBarHelper speedSeekBarHelper) {
        this.owner = speedSeekBarHelper;
    }

    @Override
    public final void onClick(View view) {
        this.owner.hideSpeedPanel();
    }
}
