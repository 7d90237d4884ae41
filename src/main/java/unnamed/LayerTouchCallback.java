/*
 * Carries out on the UI thread the visual step that LayerTouchTask chose after a touch, with the
 * action code selecting the branch. Codes 0 and 2 hide both the border view and the mask. Code 1
 * handles a tap on a selected text or attachment layer: a second tap within 200 ms opens the text
 * editor, unless a TextFragment is already showing. Otherwise, in edit mode 0x78, a single tap
 * toggles the mask, using the clip path that LayerTouchTask stored for the hit layer.
 */
package unnamed;

import android.graphics.Path;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.widget.TemplateMaskView;

import videostory.template.animatedstorymaker.R;

public final class LayerTouchCallback implements Runnable {

    public final Object task;

    public final int action;

    @Override
    public final void run() {
        long ms;
        int type = action;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    throw null;
                }
                ((LayerTouchTask) task).activity.hideBorderView();
                ((LayerTouchTask) task).activity.hideMask();
            } else {
                EditActivity editActivity = ((LayerTouchTask) task).activity;
                // LayerTouchTask set this path to the outline of the hit layer, and the single-tap
                // branch gives it to the mask as its border.
                Path path = EditActivity.getClipPath(editActivity);

                ms = System.currentTimeMillis();
                // A second tap within 200 ms counts as a double tap
                if (ms - editActivity.lastTime < 200) {
                    Fragment fragment = editActivity.getSupportFragmentManager().findFragmentByTag(TextFragment.class.getName());
                    if (!(fragment instanceof TextFragment)) {
                        fragment = null;
                    }

                    TextFragment textFragment = (TextFragment) fragment;
                    // Returning here skips the lastTime update, so the next tap is still timed
                    // from the earlier one.
                    if (textFragment != null && !textFragment.isHidden()) {
                        return;
                    }
                    editActivity.showTextEditor(null, 0);
                } else if (editActivity.getViewModel().editMode == 0x78) {
                    FrameLayout frameLayout = (FrameLayout) editActivity._$_findCachedViewById(R.id.ug);
                    boolean isShown = false;

                    // When the R.id.ug container is visible, this tap hides the mask and border;
                    // when it is not, the tap shows them around the clip path.
                    if (frameLayout != null && frameLayout.isShown()) {
                        isShown = true;
                    }

                    if (isShown) {
                        editActivity.hideMask();
                        editActivity.hideBorderView();
                    } else {
                        ((TemplateMaskView) editActivity._$_findCachedViewById(R.id.tv)).setBorderPath(path);
                        editActivity.checkPlayerComplete(false);
                    }
                }

                // Every tap that reaches here becomes the reference for the next one: taps at 1000
                // ms and then 1150 ms differ by 150, which is under 200, so they form a double
                // tap.
                editActivity.lastTime = ms;
            }
        } else {
            ((LayerTouchTask) task).activity.hideBorderView();
            ((LayerTouchTask) task).activity.hideMask();
        }
    }

    /**
     * Every branch casts the object to LayerTouchTask, so callers pass that task here.
     */
    public LayerTouchCallback(int action, Object object) {
        this.action = action;
        this.task = object;
    }
}
