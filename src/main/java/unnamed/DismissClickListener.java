package unnamed;

import android.view.View;

/** A click that closes the panel of a PanelDismisser, animated. */
public final class DismissClickListener implements View.OnClickListener {
    public final PanelDismisser dismisser;

    public DismissClickListener(PanelDismisser dismisser) {
        this.dismisser = dismisser;
    }

    @Override
    public void onClick(View view) {
        dismisser.dismiss();
    }
}
