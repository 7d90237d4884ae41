/*
 * Watches an integer LiveData from TextTimeEditFragment. When the value becomes 0 while the edit
 * activity's player is playing, it toggles playback, which pauses it.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.jalralin.collagemaker.activity.EditActivity;

public final class PlaybackStateObserver<T> implements Observer {
    public final TextTimeEditFragment owner;

    public PlaybackStateObserver(TextTimeEditFragment textTimeEditFragment) {
        this.owner = textTimeEditFragment;
    }

    @Override
    public void onChanged(Object t) {
        TextTimeEditFragment textTimeEditFragment = this.owner;
        Integer it = (Integer) t;
        int i = TextTimeEditFragment.screenWidth;
        // A null value, or any value other than 0, is ignored.
        if (it != null && it == 0) {
            EditActivity editActivity = textTimeEditFragment.getEditActivity();
            Player player;
            Player.PlayerState status;
            // Without an activity or a player the status is null, so no toggle happens.
            if (editActivity != null && (player = editActivity.getPlayerOrNull()) != null) {
                status = player.status;
            } else {
                status = null;
            }
            // Toggling only in the Playing state keeps a stopped player from being started.
            if (status == Player.PlayerState.Playing) {
                EditActivity editActivity2 = textTimeEditFragment.getEditActivity();
                if (editActivity2 != null) {
                    editActivity2.togglePlayState();
                }
            }
        }
    }
}
