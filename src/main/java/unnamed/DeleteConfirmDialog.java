/*
 * Confirmation dialog fragment with a confirm button and a cancel button. Both buttons close the
 * dialog the same way. They find this fragment's class in the host activity's fragment manager,
 * pop the back stack, and commit a removal transaction that allows state loss. The cancel button
 * first calls an optional cancelListener. Views are reached through a per-instance id cache, which
 * is cleared when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import videostory.template.animatedstorymaker.R;

public final class DeleteConfirmDialog extends BaseDialogFragment {
    public final String tag;
    /**
     * Zero keeps the title from the layout; any other value is a string resource shown in the
     * title view.
     */
    public int titleRes;
    /**
     * Maps a view id to its found view. It is created on first use and cleared with the view, so
     * no views from a destroyed hierarchy are returned.
     */
    public HashMap viewCache;
    /**
     * Optional; when set, it runs before the dialog is removed on cancel.
     */
    public View.OnClickListener cancelListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

       if (titleRes != 0) {
            TextView tvTitle = (TextView)findViewByIdCached(R.id.w1);
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tv_title");
            tvTitle.setText(getString(titleRes));
        }
        ((TextView)findViewByIdCached(R.id.dm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                FragmentActivity fragmentActivity = DeleteConfirmDialog.this.getHostActivity();
                Class<?> cls = DeleteConfirmDialog.this.getClass();
                // The constant test is always true, so popBackStack is 1 and the back stack is
                // always popped.
                int popBackStack = (0x4 & 0x4) != 0x0 ? 1 : 0;
                Intrinsics.checkNotNullParameter(cls, "cls");
                // With no host activity, nothing is removed and the dialog stays.
                if (fragmentActivity != null) {
                    final FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    final Fragment fragment = FragmentUtils.findFragmentByClass(supportFragmentManager, "activity.supportFragmentManager", cls);
                    // If no fragment of this class is found, nothing is popped or removed.
                    if (fragment != null) {
                        final FragmentTransaction transaction = FragmentUtils.beginRemoveTransaction(fragment, "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", supportFragmentManager, "fragmentManager.beginTransaction()", fragment);
                        try {
                            if (popBackStack != 0) {
                                try {
                                    // An IllegalStateException from the pop is printed and
                                    // swallowed, so the removal below still commits.
                                    supportFragmentManager.popBackStack();
                                }
                                catch (IllegalStateException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        finally {
                            // Sits in finally, so the removal commits even when the pop throws.
                            // Allowing state loss keeps the commit from failing after the activity
                            // has saved its state.
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
        });
        final TextView cancelTextView = (TextView)findViewByIdCached(R.id.ds);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                // Called before the dialog is removed, so the listener still sees the dialog
                // attached.
                final View.OnClickListener listener = DeleteConfirmDialog.this.cancelListener;
                if (listener != null) {
                    listener.onClick(v);
                }
                final FragmentActivity activity = DeleteConfirmDialog.this.getHostActivity();
                Class<?> cls = DeleteConfirmDialog.this.getClass();
                int popBackStack = 0;
                // Always true, so cancel also pops the back stack.
                if ((0x4 & 0x4) != 0x0) {
                    popBackStack = 1;
                }
                Intrinsics.checkNotNullParameter(cls, "cls");
                if (activity != null) {
                    final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    final Fragment fragment = FragmentUtils.findFragmentByClass(supportFragmentManager, "activity.supportFragmentManager", cls);
                    if (fragment != null) {
                        final FragmentTransaction transaction = FragmentUtils.beginRemoveTransaction(fragment, "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", supportFragmentManager, "fragmentManager.beginTransaction()", fragment);
                        try {
                            if (popBackStack != 0) {
                                try {
                                    supportFragmentManager.popBackStack();
                                }
                                catch (IllegalStateException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        finally {
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return this.tag;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bh;
    }

    /**
     * Returns the cached view for id n, or finds it under the fragment's root view and caches it.
     * It returns null without caching when there is no root view yet. A null result from
     * findViewById is stored, but a later call searches again because get yields null.
     */
    public View findViewByIdCached(final int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View o;
        if ((o = (View)this.viewCache.get(n)) == null) {
            final View view = this.getView();
            if (view == null) {
                return null;
            }
            o = view.findViewById(n);
            this.viewCache.put(n, o);
        }
        return o;
    }
    
    public DeleteConfirmDialog() {
        // The fixed tag returned by getFragmentTag.
        this.tag = "DeleteDialogFragment";
    }
}
