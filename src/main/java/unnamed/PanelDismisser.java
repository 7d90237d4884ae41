/*
 * Dialog-style handle that hides an editor panel and its overlay view together and then notifies
 * an optional dismiss listener. cancel hides them at once. dismiss first attaches the panel's
 * animation resource and a 350 ms overlay animation. Both go through hide.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.jalralin.collagemaker.activity.EditActivity;

import videostory.template.animatedstorymaker.R;

public class PanelDismisser implements DialogInterface {
    public EditActivity activity;
    public OnDismissListener onDismissListener;
    public View.OnClickListener clickListener = new DismissClickListener(this);
    public View mainView;
    public View overlayView;

    public PanelDismisser(EditActivity editActivity, View view) {
        activity = editActivity;
        mainView = view;
        // A clickable panel consumes taps, so they do not reach the views beneath it.
        mainView.setClickable(true);
        overlayView = activity.findViewById(R.id.ht);
    }

    public boolean hide(boolean animate) {
        // Returns false without notifying when the panel is already gone, so repeated dismiss or
        // cancel calls fire the listener only once.
        if (mainView == null || mainView.getVisibility() == View.GONE) {
            return false;
        }
        mainView.clearAnimation();
        overlayView.clearAnimation();

        if (animate) {
            mainView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.r));
            overlayView.setAnimation(AnimUtils.fadeAnimation(false, 350));
        }

        mainView.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);

        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
        return true;
    }

    @Override
    public void cancel() {
        hide(false);
    }

    @Override
    public void dismiss() {
        hide(true);
    }
}
