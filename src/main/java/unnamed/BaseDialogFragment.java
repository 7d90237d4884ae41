package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's dialogs: a bottom sheet showing the layout the subclass names, shown under
 * its tag and dismissed with dismissDialog.
 */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {

    public abstract int getLayoutId();

    public String getFragmentTag() {
        return getClass().getName();
    }

    /** Drops the subclass's cached views when the view goes. */
    public void clearViewCache() {
    }

    /** Called when the dialog has been dismissed. */
    public void onDialogDismissed() {
    }

    public AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    public Context getMContext() {
        return getContext();
    }

    public View findViewByIdCached(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    /** Called before the dialog's view is made. */
    public void onPrepare() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onPrepare();
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogDismissed();
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }

    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    /** Closes the dialog; onDismiss runs after, from the message queue (its dismiss listener). */
    public void dismissDialog() {
        requireDialog().dismiss();
    }
}
