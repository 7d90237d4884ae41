/*
 * Ad callback tied to one handler message id. A successful load cancels any pending message with
 * that id. A failure removes the stored request for the id and, unless AdManager is paused,
 * re-posts the message after AdManager.refreshInterval so another attempt follows.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public final class TimedMessageTask implements AdCallback {

    public final int messageId;

    public TimedMessageTask(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public final void onLoaded(@NonNull Context context) {
        AdManager.handler.removeMessages(messageId);
    }

    @Override
    public final void onOpened(@NonNull Context context) {
    }

    @Override
    public void onClicked(@NonNull Context context) {
    }

    @Override
    public final void onFailed(@NonNull Context context, @NonNull AdFailure result) {
        // Drop the stored entry and schedule the next attempt unless paused
        AdManager.requests.remove(messageId);
        if (!AdManager.paused)
            AdManager.handler.sendEmptyMessageDelayed(messageId, AdManager.refreshInterval);
    }
}
