/*
 * On a dialog button click, opens the owner's url with a VIEW intent started from the owner's
 * activity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final UrlDialogHost owner;

    public OpenUrlClickListener(UrlDialogHost urlDialogHost) {
        this.owner = urlDialogHost;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.owner.url));
        intent.setFlags(268435456);
        // Throws ActivityNotFoundException if no installed app handles the url.
        this.owner.activity.startActivity(intent);
    }
}
