/*
 * Gives a view a StateListAnimator that animates its "elevation" property. The view rises to the
 * given elevation in the plain enabled state and drops to 0 both in the more specific state set
 * and when no listed state matches. The animation duration comes from an integer resource.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import videostory.template.animatedstorymaker.R;

@RequiresApi(21)
public class ElevationAnimHelper {
    public static final int[] STATE_LIST_ANIM_ATTRS = new int[]{android.R.attr.stateListAnimator};

    public static void applyElevation(@NonNull View view, float elevation) {
        int duration = view.getResources().getInteger(R.integer.c);

        StateListAnimator stateListAnimator = new StateListAnimator();

        // A StateListAnimator uses the first state set that matches, so this more specific set
        // must come before the plain enabled set, or the enabled entry would shadow it.
        int[] PRESSED_ENABLED_STATE_SET = new int[] {android.R.attr.enabled, R.attr.vb, -R.attr.vc};
        stateListAnimator.addState(PRESSED_ENABLED_STATE_SET,
                ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(duration));

        int[] ENABLED_STATE_SET = new int[]{android.R.attr.enabled};
        stateListAnimator.addState(ENABLED_STATE_SET,
                ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(duration));

        // An empty set matches every state, so it acts as the fallback, for example when the view
        // is disabled. Its zero duration makes the elevation jump straight to 0.
        int[] EMPTY_STATE_SET = new int[0];
        stateListAnimator.addState(EMPTY_STATE_SET,
                ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0));

        view.setStateListAnimator(stateListAnimator);
    }
}
