package unnamed;

import androidx.appcompat.widget.StarCheckView;

import java.util.List;

/**
 * Stand-in for the rate SDK's star row (see RateDialogBuilder), in the order the screen reads:
 * choosing a star fills it and those before it.
 */
public class RateStarList {
    public final List<StarCheckView> stars;

    public RateStarList(List<StarCheckView> stars) {
        this.stars = stars;
    }

    public void choose(StarCheckView star) {
        int index = stars.indexOf(star);
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setChecked(i <= index);
        }
    }

    /** How many stars are filled (0 before a choice). */
    public int rating() {
        int rating = 0;
        for (StarCheckView star : stars) {
            if (star.isChecked()) {
                rating++;
            }
        }
        return rating;
    }
}
