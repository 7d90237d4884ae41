/*
 * Dialog that asks for storage access. Tapping its button dismisses it, then either launches the
 * storage permission request or, when no rationale is due, opens a settings dialog. Views are
 * found through a map from view id to view. The map is created on first use and emptied when the
 * view hierarchy is destroyed. Click handlers are attached in onViewCreated, after the root view
 * exists, so the lookups there find their views.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import videostory.template.animatedstorymaker.R;

public final class AllowStorageAccessFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set to true after either branch of the button click runs, whether the request was launched
     * or the settings dialog was shown.
     */
    public boolean permissionRequested;
    /**
     * Raw map keyed by boxed view id; emptied on view destruction so views from an old hierarchy
     * are not returned.
     */
    public HashMap viewCache;
    public ActivityResultLauncher<String> permissionLauncher;
    public final String fragmentTag = "AllowStorageAccessFragment";

    @Override
    public void onClick(View view) {
        // A click on either registered view closes the dialog first; only the R.id.dc view goes on
        // to the permission flow.
        dismissDialog();
        if (view == (TextView) findCachedView(R.id.dc)) {
            AppCompatActivity hostActivity = getHostActivity();
            boolean showRationale;
            // The rationale check depends on the host type: a platform Fragment needs API 23 or
            // higher, and any other type throws IllegalArgumentException.
            if (hostActivity instanceof Activity) {
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(hostActivity,
                        ConnectionChecker.storagePermission());
            } else if ((Object) hostActivity instanceof Fragment) {
                showRationale = ((Fragment) (Object) hostActivity)
                        .shouldShowRequestPermissionRationale(ConnectionChecker.storagePermission());
            } else {
                if (!((Object) hostActivity instanceof android.app.Fragment)) {
                    throw new IllegalArgumentException("Object was neither an Activity nor a Fragment.");
                }
                if (Build.VERSION.SDK_INT < 23) {
                    throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
                }
                showRationale = ((android.app.Fragment) (Object) hostActivity)
                        .shouldShowRequestPermissionRationale(ConnectionChecker.storagePermission());
            }
            // When no rationale is due, the settings dialog is shown instead of a new permission
            // request.
            if (!showRationale) {
                FragmentActivity activity = getHostActivity();
                Intrinsics.checkNotNullParameter(activity, "activity");
                AppSettingsDialogFragment appSettingsDialogFragment = new AppSettingsDialogFragment();
                // A failure to show the dialog, such as committing after state is saved, is
                // printed and ignored.
                try {
                    appSettingsDialogFragment.show(activity.getSupportFragmentManager(), AppSettingsDialogFragment.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ConnectionChecker.requestStoragePermission(getHostActivity(), permissionLauncher);
            }
            permissionRequested = true;
        }

    }

    @Override
    public String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((TextView) findCachedView(R.id.dc)).setOnClickListener(this);
        ((AppCompatImageView) findCachedView(R.id.dp)).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.al;
    }

    /**
     * Returns the cached view for the id, or looks it up in the fragment's root view and stores
     * it; returns null while there is no root view. A null lookup result is stored too, so the
     * next call searches again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
    }
}
