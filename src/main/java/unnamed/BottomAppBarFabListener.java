/*
 * Moves a FloatingActionButton sideways to a position taken from its BottomAppBar, then hands the
 * button a nested callback that calls BottomAppBar.a on the same bar.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarFabListener extends FloatingActionButton.a {

    public final BottomAppBar bar;
    public final int offset;

    public BottomAppBarFabListener(BottomAppBar bar, int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public void a(@NonNull FloatingActionButton fab) {
        int x = BottomAppBar.x;
        // The translation is bar.k applied to the offset given at construction.
        fab.setTranslationX(bar.k(offset));

        fab.o(new FloatingActionButton.a() {
            @Override
            public void b(FloatingActionButton fab) {
                BottomAppBar.a(bar);
            }
        }, true);
    }


}
