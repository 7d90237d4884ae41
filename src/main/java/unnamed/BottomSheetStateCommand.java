/*
 * Accessibility action that moves a BottomSheetBehavior to the one fixed state given at
 * construction whenever the action is performed.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetStateCommand implements AccessibilityViewCommand {

    public final BottomSheetBehavior behavior;

    public final int state;

    public BottomSheetStateCommand(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(@NonNull View view, @Nullable CommandArguments command) {
        // The view and the arguments are ignored. Returning true reports the action as handled.
        behavior.setState(this.state);
        return true;
    }
}
