package androidx.appcompat.widget;

import android.content.Context;
import android.widget.Checkable;

/**
 * Stand-in for the rate SDK's star (the SDK keeps it in appcompat's package; see
 * unnamed.RateDialogBuilder): one star of the rate prompt, filled while checked.
 */
public class StarCheckView extends AppCompatImageView implements Checkable {
    private boolean checked;

    public StarCheckView(Context context) {
        super(context);
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
