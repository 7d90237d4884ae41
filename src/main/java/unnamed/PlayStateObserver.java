/*
 * Observes player state and sets the image on one cached image view of the text fragment. One
 * drawable is used while the player is playing, and another when it is paused, completed or ready
 * to play.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import videostory.template.animatedstorymaker.R;

public final class PlayStateObserver<T> implements Observer<Player.PlayerState> {
    public final TextFragment owner;

    public PlayStateObserver(TextFragment textFragment) {
        this.owner = textFragment;
    }

    @Override
    public void onChanged(Player.PlayerState state) {
        Player.PlayerState playerState = state;
        // Any state not listed here leaves the current image unchanged.
        if (playerState == Player.PlayerState.Playing) {
            ((AppCompatImageView) this.owner.findCachedView(R.id.ed)).setImageResource(R.drawable.h4);
        } else if (playerState == Player.PlayerState.Paused || playerState == Player.PlayerState.Completed || playerState == Player.PlayerState.ReadyToPlay) {
            ((AppCompatImageView) this.owner.findCachedView(R.id.ed)).setImageResource(R.drawable.fj);
        }
    }
}
