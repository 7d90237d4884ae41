/*
 * A click listener that sets its given view to GONE; onCreate uses it to dismiss the crop guide.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

public final class ViewHideClickListener implements View.OnClickListener {
    public final View hideTarget;

    public ViewHideClickListener(View target) {
        hideTarget = target;
    }

    @Override
    public final void onClick(View v) {
        hideTarget.setVisibility(View.GONE);
    }

}
