/*
 * Shows a celebration screen. On view creation it builds two endlessly repeating particle
 * animators over the full display bounds, one from ParticleGenerator and one from
 * ParticleBurstGenerator, sharing one BitmapSet and one Paint. It hands them to the ParticlesView
 * and starts it. A click on the text view pops the host's back stack and commits a transaction
 * built for this fragment. Views are found through findCachedView, and onDestroyView stops and
 * destroys the particles and clears that cache.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ParticlesView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import videostory.template.animatedstorymaker.R;

public final class CelebrateFragment extends BaseFragment {
    /**
     * Maps view IDs to found views. It is created lazily by findCachedView.
     */
    public HashMap intuitiveCache;

    @Override
    public String getScreenName() {
        return "ProCelebrateFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.bq;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ParticlesView particlesView = (ParticlesView)this.findCachedView(R.id.hx);
        ArrayList animate = new ArrayList<>();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint p = new Paint(1);
        // The bounds cover the whole display in pixels, for example 1080 by 2340 on such a screen.
        Rect bounds = new Rect(0, 0, this.getContext().getResources().getDisplayMetrics().widthPixels, this.getContext().getResources().getDisplayMetrics().heightPixels);
        BitmapSet builder = new BitmapSet(this.getContext());
        ValueAnimator animator = (ValueAnimator)(new ParticleAnimator(new ParticleGenerator(this.getContext(), builder), bounds, p));
        // -1 is ValueAnimator.INFINITE, and mode 1 is RESTART, so each cycle starts over from the
        // beginning.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animate.add(animator);
        animator = (ValueAnimator)(new ParticleAnimator(new ParticleBurstGenerator(this.getContext(), builder), bounds, p));
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animate.add(animator);
        particlesView.addAnimators(animate);
        ((ParticlesView)this.findCachedView(R.id.hx)).start();
        ((TextView)this.findCachedView(R.id.eb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FragmentActivity activity = CelebrateFragment.this.getHostActivity();
                Class cls = CelebrateFragment.this.getClass();
                // (4 & 4) is 4, so popBackStack is always 1 and the pop branch runs.
                int popBackStack = (4 & 4) != 0 ? 1 : 0;
                Intrinsics.checkNotNullParameter(cls, "cls");
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    // If no fragment of this class is found in the host's manager, the click does
                    // nothing.
                    Fragment fragment = FragmentUtils.findFragment(fragmentManager, "activity.supportFragmentManager", cls);
                    if (fragment != null) {
                        FragmentTransaction transaction = FragmentUtils.beginTransactionFor(fragment,
                                "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", fragmentManager,
                                "fragmentManager.beginTransaction()", fragment);
                        if (popBackStack != 0) {
                            // popBackStack can throw IllegalStateException after the host's state
                            // is saved. The finally block still commits the transaction.
                            try {
                                fragmentManager.popBackStack();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } finally {
                                // commitAllowingStateLoss does not throw when the host's state is
                                // already saved.
                                transaction.commitAllowingStateLoss();
                            }
                        } else {
                            transaction.commitAllowingStateLoss();
                        }

                    }
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ParticlesView)this.findCachedView(R.id.hx)).stop();
        ((ParticlesView)this.findCachedView(R.id.hx)).destroy();
        // The cached views belong to the destroyed hierarchy. Clearing the cache makes later
        // lookups search the new view.
        if (this.intuitiveCache != null) {
            this.intuitiveCache.clear();
        }

    }

    @Override
    public void releaseResources() {
        if (this.intuitiveCache != null) {
            this.intuitiveCache.clear();
        }

    }

    /**
     * Returns the view with this ID from the cache, or looks it up in the fragment's view and
     * caches it. A null result from findViewById is cached as null, which counts as a miss, so the
     * next call searches again.
     */
    public View findCachedView(int id) {
        if (intuitiveCache == null) {
            intuitiveCache = new HashMap();
        }

        View view = (View)this.intuitiveCache.get(id);
        if (view == null) {
            View v = this.getView();
            // Before the view is created or after it is destroyed, null is returned and nothing is
            // cached.
            if (v == null) {
                return null;
            }

            view = v.findViewById(id);
            intuitiveCache.put(id,view);
        }

        return view;
    }
}
