/*
 * Mutable state for one LottieTemplate: the template itself plus several flags, an index and a
 * title. Only title and isEnabled get non-default starting values, an empty string and true; the
 * other fields start as false or 0.
 */
package unnamed;

import org.renrerix.suit.LottieTemplate;

public final class TemplateState {
    public boolean isPlaying;
    public boolean hasChanges;
    public int selectedIndex;
    public String title;
    public boolean isEnabled;
    public boolean isMuted;
    public boolean isLocked;
    public final LottieTemplate template;

    public TemplateState(LottieTemplate lottieTemplate) {

        Intrinsics.checkNotNullParameter(lottieTemplate, "lottieTemplate");

        this.template = lottieTemplate;

        this.title = "";

        this.isEnabled = true;

    }

    /** Whether the background colour was picked as a custom colour (hasChanges). */
    public boolean isTextColorPicked() {
        return hasChanges;
    }
}
