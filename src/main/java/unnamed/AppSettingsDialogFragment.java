/*
 * Builds a cancelable alert dialog whose title and three-line message come from string resources,
 * with a single positive button that sends the user to this app's details screen in the system
 * settings. onCreateDialog assembles the message first and then needs the fragment's context for
 * the builder. The button listener reads the context again at click time to fill in the package
 * name.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import videostory.template.animatedstorymaker.R;

public final class AppSettingsDialogFragment extends DialogFragment {
    public static final int REQUEST_CODE = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Object[] parts = new Object[]{getString(R.string.g8), getString(R.string.iz), getString(R.string.jb)};
        // The three resource strings are joined with newline separators, one per line, and the
        // copied array keeps all three entries to match the three %s slots.
        String message = String.format("%s\n%s\n%s", Arrays.copyOf(parts, 3));
        Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
        // The builder needs a context, so the dialog has to be created while the fragment is
        // attached.
        Context context = this.getContext();
        Intrinsics.checkNotNull(context);
        Dialog dialog = new AlertDialog.Builder(context).setCancelable(true).setTitle(this.getString(R.string.hg))
                .setPositiveButton(this.getString(R.string.g9), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Opens this app's page in the system settings.
                        Fragment fragment = AppSettingsDialogFragment.this;
                        try {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Context fragmentContext = fragment.getContext();
                            Intrinsics.checkNotNull(fragmentContext);
                            Intrinsics.checkNotNullExpressionValue(fragmentContext, "context!!");
                            // A package URI carrying this app's package name tells the settings
                            // screen which app to show; the context is fetched again here rather
                            // than reusing the one from dialog creation.
                            intent.setData(Uri.fromParts("package", fragmentContext.getPackageName(), null));
                            fragment.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // If no activity handles this action, the exception is caught and its
                            // stack trace printed, so it does not propagate out of the click
                            // handler.
                            e.printStackTrace();
                        }
                    }
                }).setMessage(message).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(cont\u2026                .create()");
        return dialog;
    }
}
