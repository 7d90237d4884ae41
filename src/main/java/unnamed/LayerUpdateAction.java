/*
 * A callback with no arguments that publishes the fragment's rounded scroll position and the
 * selected text effect's layer to the edit view model. It then triggers the activity's player
 * action.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.jalralin.collagemaker.activity.EditActivity;

import org.renrerix.suit.LottieLayer;

public final class LayerUpdateAction extends ArityLambda implements Provider2<UnitValue> {

    /**
     * Posts the current text selection to the view model, then runs the player action.
     */
    @Override
    public UnitValue invoke() {
        int width = TextTimeEditFragment.screenWidth;
        EditActivity activity = fragment.getEditActivity();
        if (activity != null) {
            StoryEditViewModel viewModel = activity.getViewModel();
            if (viewModel != null) {
                MutableLiveData<TextSelectInfo> liveData = viewModel.selectedTextInfo;
                if (liveData != null) {
                    // The position is rounded to a whole number through NumberUtils before it is
                    // stored in TextSelectInfo.
                    long position = NumberUtils.roundToLong(fragment.scrollPosition);
                    FontManager fontManagerInstance = FontManager.INSTANCE;
                    TextEffectBean effectBean = FontManager.selectedEffect;
                    // The layer stays null when no effect is selected, so TextSelectInfo then
                    // carries a null layer.
                    LottieLayer layer = null;
                    if (effectBean != null) {
                        layer = effectBean.layer;
                    }
                    TextSelectInfo textSelectInfo = new TextSelectInfo(position, layer);
                    liveData.setValue(textSelectInfo);
                }
            }
        }
        // The player action runs whenever the activity exists, even if the view model or its live
        // data was missing above.
        EditActivity editActivity = fragment.getEditActivity();
        if (editActivity != null) {
            EditActivity.Companion companion = EditActivity.Companion;
            editActivity.runPlayerAction(null);
        }

        return UnitValue.INSTANCE;
    }

    public LayerUpdateAction(TextTimeEditFragment fragment) {
        // An arity of 0 matches invoke, which takes no arguments.
        super(0);
        this.fragment = fragment;
    }

    public final TextTimeEditFragment fragment;
}
