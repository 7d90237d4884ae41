/*
 * Attaches and detaches a BadgeDrawable on an anchor view. c sizes the badge to the anchor's
 * drawing rect and updates its coordinates. a calls c and then shows the badge either as the
 * custom parent's foreground or in the anchor's overlay. b undoes a by the same choice.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.badge.BadgeDrawable;

public class BadgeUtils {
    public static void a(@NonNull BadgeDrawable badgeDrawable, @NonNull View anchor, @Nullable FrameLayout customBadgeParent) {
        c(badgeDrawable, anchor, customBadgeParent);
        if (badgeDrawable.getCustomBadgeParent() != null) {
            badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
        } else {
            anchor.getOverlay().add(badgeDrawable);
        }
    }

    public static void c(@NonNull BadgeDrawable badgeDrawable, @NonNull View anchor, @Nullable FrameLayout customBadgeParent) {
        Rect rect = new Rect();
        anchor.getDrawingRect(rect);
        badgeDrawable.setBounds(rect);
        badgeDrawable.updateBadgeCoordinates(anchor, customBadgeParent);
    }

    /**
     * A null badge is ignored; b picks foreground or overlay from the badge's current custom
     * parent, so that must still match what a used.
     */
    public static void b(@Nullable BadgeDrawable badgeDrawable, @NonNull View anchor) {
        if (badgeDrawable == null) {
            return;
        }
        if (badgeDrawable.getCustomBadgeParent() != null) {
            badgeDrawable.getCustomBadgeParent().setForeground(null);
        } else {
            anchor.getOverlay().remove(badgeDrawable);
        }
    }
}
