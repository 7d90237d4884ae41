/*
 * Click handler that searches the image assets of the activity's Lottie template for the first one
 * flagged as having its default replaced, and selects it if one is found. It then removes the held
 * view from a ConstraintLayout looked up through the activity's cached view id.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.collagemaker.activity.EditActivity;

import java.util.Iterator;

import org.renrerix.asset.LottieTemplateImageAsset;

import videostory.template.animatedstorymaker.R;

public final class RemoveAssetClickListener implements View.OnClickListener {

    public final View view;
    public final EditActivity activity;

    @Override
    public final void onClick(View view) {
        LottieTemplateImageAsset obj;
        Iterator<LottieTemplateImageAsset> it = EditActivity.accessLottieTemplate(this.activity).imageAssets().iterator();
        // obj ends as the first matching asset, or null when nothing matches or the list is empty;
        // in that case the selection step is skipped, but the view is still removed.
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (obj.isReplacedDefaultAsset()) {
                break;
            }
        }
        LottieTemplateImageAsset lottieTemplateImageAsset = obj;
        if (lottieTemplateImageAsset != null) {
            this.activity.selectImageAsset(lottieTemplateImageAsset, true);
        }
        ((ConstraintLayout) this.activity._$_findCachedViewById(R.id.qr)).removeView(this.view);
    }

    public RemoveAssetClickListener(View view, EditActivity editActivity) {
        this.view = view;
        this.activity = editActivity;
    }
}
