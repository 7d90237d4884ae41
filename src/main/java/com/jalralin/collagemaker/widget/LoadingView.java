/*
 * Runs a loading panel that inflates its own layout, sizes an inner panel and drives a circular
 * progress bar. show starts an endless spin with a narrow panel and hides the m2 and dm views.
 * hide stops the spin, restores the wide panel with both views visible, and removes this view from
 * layout. setLoadingState switches between those two panel shapes without touching the spin or
 * this view's visibility. A click on dm runs the caller's callback, stops the shared
 * DownloadManager's call, cancels the Jobs last passed to setTasks and hides the view.
 */
package com.jalralin.collagemaker.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.AppUtils;
import unnamed.ColorUtils2;
import com.jalralin.collagemaker.retrofit.DownloadManager;
import unnamed.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;
import okhttp3.ResponseBody;
import retrofit2.Call;

public final class LoadingView extends FrameLayout {
    /**
     * Bound in the constructor; show and hide reset its progress and rotation each time.
     */
    public final CircularProgressBar progressBar;
    /**
     * Cancelled one by one by the dm click listener; setTasks replaces the whole contents.
     */
    public final List<Job> tasks;
    public final List<Object> pendingItems;
    /**
     * Invoked first on a dm click, before the download and jobs are cancelled; while null that
     * step is skipped.
     */
    public Function0<Unit> cancelCallback;
    /**
     * Raw id-to-view map filled lazily by findCachedViewById and never cleared, so each entry
     * stays tied to the view found on the first lookup.
     */
    public HashMap viewCache;
    /**
     * The current endless rotation of progressBar; each show replaces it, and hide and the click
     * handler cancel it.
     */
    private ObjectAnimator spinAnimator;

    /**
     * Checks the cache first and falls back to findViewById, storing the result under the boxed
     * id. A null result is stored too, but get then returns null again, so a missing view is
     * searched for on every call.
     */
    public View findCachedViewById(final int id){
        if(viewCache == null){
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if(view == null){
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Undoes show: clears progress, widens the panel, shows both child views, stops and resets the
     * spin, then removes this view from layout.
     */
    public final void hide()
    {
        progressBar.setProgress(0.0f);
        LinearLayout linearLayout = (LinearLayout)this.findCachedViewById(R.id.layout);
        Intrinsics.e(linearLayout, "layout");
        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        Context context = this.getContext();
        // The wide width of 211 dp, the same as setLoadingState uses in batch mode; it overrides
        // the 60% width set in the constructor.
        float W = ColorUtils2.dpToPx(context, 211.0f);
        lp.width = (int)W;
        View view = this.findCachedViewById(videostory.template.animatedstorymaker.R.id.m2);
        // 0 is View.VISIBLE; the check skips setVisibility calls that would change nothing.
        if (view != null && view.getVisibility() != 0)
        {
            view.setVisibility(0);
        }
        View textView = (TextView)this.findCachedViewById(videostory.template.animatedstorymaker.R.id.dm);
        if (textView != null && textView.getVisibility() != 0)
        {
            textView.setVisibility(0);
        }
        // Cancelling leaves the bar at whatever angle the animation had reached, which is why
        // rotation is set back to 0 next.
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        progressBar.setRotation((float)0.0);
        // 8 is View.GONE, so the view takes no layout space while hidden.
        setVisibility(8);
    }

    public final void show() {
        // A fixed 25 on every show; hide puts it back to 0.
        this.progressBar.setProgress((float)25);
        LinearLayout linearLayout = (LinearLayout)findCachedViewById(R.id.layout);
        Intrinsics.e(linearLayout, "layout");
        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        // Compact width of 108 dp, matching the non-batch branch of setLoadingState.
        lp.width = (int)ColorUtils2.dpToPx(this.getContext(), 108.0F);
        View view = findCachedViewById(videostory.template.animatedstorymaker.R.id.m2);
        if (view != null && view.getVisibility() != 8) {
            view.setVisibility(8);
        }

        View view2 = (TextView)this.findCachedViewById(videostory.template.animatedstorymaker.R.id.dm);
        if (view2 != null && view2.getVisibility() != 8) {
            view2.setVisibility(8);
        }

        this.setVisibility(0);
        // Any earlier spin is cancelled first so repeated show calls never leave two animators
        // turning the same bar.
        if (this.spinAnimator != null) {
            this.spinAnimator.cancel();
        }
        // One full turn every 2000 ms; repeat mode 1 is RESTART and count -1 is INFINITE, so it
        // spins until cancelled.
        ObjectAnimator animatior = ObjectAnimator.ofFloat(this.progressBar, "rotation", new float[]{0.0F, 360.0F});
        animatior.setDuration(2000L);
        animatior.setRepeatMode(1);
        animatior.setRepeatCount(-1);
        animatior.start();
        this.spinAnimator = animatior;
    }

    /**
     * Sets progress and picks one of the two panel shapes: batch mode shows dm and m2 at 211 dp,
     * otherwise both are gone at 108 dp.
     */
    public final void setLoadingState(int state, boolean isBatchMode) {
        // Reused for both child views; 0 is VISIBLE and 8 is GONE.
        byte viewStatus = 0;
        this.setProgress(state);
        View textView = (TextView)findCachedViewById(videostory.template.animatedstorymaker.R.id.dm);
        if (textView != null) {
            if (isBatchMode) {
                viewStatus = 0;
            } else {
                viewStatus = 8;
            }
            if (textView.getVisibility() != viewStatus) {
                textView.setVisibility(viewStatus);
            }
        }

        View view = findCachedViewById(videostory.template.animatedstorymaker.R.id.m2);
        if (view != null) {
            if (!isBatchMode) {
                viewStatus = 8;
            } else {
                viewStatus = 0;
            }

            if (view.getVisibility() != viewStatus) {
                view.setVisibility(viewStatus);
            }
        }

        if (!isBatchMode) {
            LinearLayout linearLayout = (LinearLayout)this.findCachedViewById(R.id.layout);
            Intrinsics.e(linearLayout, "layout");
            ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
            float W = ColorUtils2.dpToPx(this.getContext(), 108.0F);
            lp.width = (int)W;
        } else {
            LinearLayout linearLayout = (LinearLayout)this.findCachedViewById(R.id.layout);
            Intrinsics.e(linearLayout, "layout");
            ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
            float W = ColorUtils2.dpToPx(this.getContext(), 211.0F);
            lp.width = (int)W;

        }

    }

    public final void setCancelCallback(Function0<Unit> cancelCallback) {
        Intrinsics.f(cancelCallback, "cancelCallback");
        this.cancelCallback = cancelCallback;
    }

    public final void setProgress(int progress) {
        this.progressBar.setProgress((float)progress);
    }

    /**
     * Clearing first makes each call replace the earlier set instead of appending; a call with no
     * arguments leaves nothing to cancel.
     */
    public final void setTasks(Job... task) {
        Intrinsics.f(task, "task");
        this.tasks.clear();
        Collection collection = (Collection)tasks;
        Intrinsics.f(collection, "$this$addAll");
        Intrinsics.f(task, "elements");
        collection.addAll(java.util.Arrays.asList(task));
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.tasks = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
        Intrinsics.f(context, "context");
        // Inflates layout cz with this view as parent, so its children become children of this
        // FrameLayout and the lookups below find them.
        LayoutInflater.from(context).inflate(videostory.template.animatedstorymaker.R.layout.cz, this);
        View view = this.findViewById(R.id.layout);
        Intrinsics.e(view, "it.findViewById<View>(R.id.layout)");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // the dialog body takes 60% of the measured value
        float width = AppUtils.INSTANCE.getScreenWidth() * 0.6F;

        // For example, a 1080 px wide screen gives 648.0, rounded to 648 px; show, hide and
        // setLoadingState later overwrite it with 108 or 211 dp.
        int roundedWidth = Math.round(width);
        layoutParams.width = roundedWidth;
        view = this.findViewById(videostory.template.animatedstorymaker.R.id.pw);
        Intrinsics.e(view, "findViewById(R.id.progressbar)");
        progressBar = (CircularProgressBar)view;
        view = this.findViewById(videostory.template.animatedstorymaker.R.id.dm);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (cancelCallback != null) {
                    Unit result = cancelCallback.invoke();
                }

                AnalyticsLogger.INSTANCE.logSelectContent(AppUtils.appContext, "DownloadMaterial", "DownloadMaterial_Cancel");

                // Marks the shared DownloadManager as cancelled, then cancels its current Retrofit
                // call when one exists.
                DownloadManager downloadManager = DownloadManager.getInstance();
                downloadManager.setCancelled(true);
                if (downloadManager.getDownloadCall() != null){
                    Call<ResponseBody> call = downloadManager.getDownloadCall();
                    call.cancel();
                }
                // Every Job from the last setTasks call is cancelled with a null cause; the list
                // keeps them afterwards.
                Iterator<Job> iterator = tasks.iterator();

                while(iterator.hasNext()) {
                    Job task = iterator.next();
                    task.cancel(null);
                }

                if (spinAnimator != null) {
                    spinAnimator.cancel();
                }
                // Hides with GONE like hide does, but leaves progress, rotation and panel width as
                // they were until the next show or hide.
                int visibility = LoadingView.this.getVisibility();
                int gone = 8;
                if (visibility != gone) {
                    LoadingView.this.setVisibility(gone);
                }

            }
        });
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
