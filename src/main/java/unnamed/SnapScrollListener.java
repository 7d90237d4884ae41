/*
 * Scroll listener that tracks which item a RecyclerView's SnapHelper would settle on and updates
 * the template screen whenever that position changes. On a change it records and logs the selected
 * template, moves video playback from the old holder to a new player and advances the progress
 * bars. The SnapHelper is taken from the RecyclerView's fling listener on the first scroll. The
 * concrete instance must be a NewTemplatesFragment.ListSetup.PageSnapListener, because onScrolled
 * casts itself to reach the fragment, adapter and RecyclerView. It then measures the remaining
 * snap distance as a fraction of the item size.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import videostory.template.animatedstorymaker.R;

public abstract class SnapScrollListener extends RecyclerView.OnScrollListener {

    /**
     * A SnapHelper must be attached as the RecyclerView's fling listener before scrolling, since
     * this field is then used without a null check.
     */
    @Nullable public SnapHelper snapHelper;

    /**
     * -1 means nothing has snapped yet, so the first real snap position always counts as a change.
     */
    public int snappedPosition = -1;

    @CallSuper
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (snapHelper == null) {
            RecyclerView.OnFlingListener onFlingListener = recyclerView.getOnFlingListener();
            if (onFlingListener instanceof SnapHelper) {
                snapHelper = (SnapHelper) onFlingListener;
            }
        }

        // Both stay unset when there is no layout manager or no snap view, and then the method
        // returns early below.
        View targetView = null;
        int targetViewPosition = -1;
        if (layoutManager != null) {
            targetView = snapHelper.findSnapView(layoutManager);

            if (targetView != null) {
                targetViewPosition = layoutManager.getPosition(targetView);
            }
        }

        // With no snap target, page handling and the distance math are skipped; both need a
        // non-null targetView.
        if (targetViewPosition == -1) {
            return;
        }
        // Only a change of snapped item triggers the updates; repeated scroll callbacks that still
        // resolve to the same position fall through to the distance math.
        if (snappedPosition != targetViewPosition) {
            snappedPosition = targetViewPosition;
            // Page-change handling of the template list
            NewTemplatesFragment.ListSetup.PageSnapListener listener =
                    (NewTemplatesFragment.ListSetup.PageSnapListener) this;
            NewTemplatesFragment fragment = listener.setup.fragment;
            List<Template> list = fragment.templates;
            // The selection and analytics event only happen when the item differs from the stored
            // one; category Love and name Heart give the event NewTemplate_Screen_Love_Heart.
            if (!Objects.equals(fragment.selectedTemplate, list.get(targetViewPosition))) {
                fragment.selectedTemplate = fragment.templates.get(targetViewPosition);
                Template selected = fragment.selectedTemplate;
                if (selected != null) {
                    AnalyticsLogger.logEvent(fragment.getContext(), "NewTemplate",
                            FragmentUtils.newStringBuilder("NewTemplate_Screen_").append(selected.category).append('_').append(selected.name).toString());
                }
            }
            TemplateVideoAdapter adapter = listener.adapter;
            // The holder is null when the item is not laid out; then playback switching is
            // skipped, but the progress bars still update.
            RecyclerView.ViewHolder holder = listener.setup.recyclerView.findViewHolderForAdapterPosition(targetViewPosition);
            if (holder instanceof TemplateVideoAdapter.TemplateHolder) {
                TemplateVideoAdapter.TemplateHolder templateHolder = (TemplateVideoAdapter.TemplateHolder) holder;
                templateHolder.cover.setAlpha(1.0F);
                // The previous holder gets its cover faded back in and its player view hidden,
                // stops being listened to by the adapter, and has its player released before a new
                // one is made.
                TemplateVideoAdapter.TemplateHolder previous = adapter.currentHolder;
                if (previous != null) {
                    // If the previous holder is the new one, its cover stays fully opaque instead
                    // of being animated.
                    if (previous != holder) {
                        ObjectAnimator.ofFloat(previous.cover, "alpha", 1.0F).start();
                        previous.playerView.setAlpha(0.0F);
                    }
                    Player player = previous.playerView.getPlayer();
                    SimpleExoPlayer oldPlayer = player instanceof SimpleExoPlayer ? (SimpleExoPlayer) player : null;
                    if (oldPlayer != null) {
                        oldPlayer.videoListeners.remove(adapter);
                    }
                    Player currentPlayer = previous.playerView.getPlayer();
                    if (currentPlayer != null) {
                        currentPlayer.release();
                    }
                }
                adapter.currentHolder = templateHolder;
                Template template = adapter.templates.get(targetViewPosition);
                // A fresh player is created on each change, with the adapter as video listener;
                // the view stays transparent until PlayerAttachRunnable runs later through the
                // view's post.
                SimpleExoPlayer newPlayer = ExoPlayerFactory.newSimpleInstance(AppUtils.context, new DefaultTrackSelector());
                newPlayer.videoListeners.add(adapter);
                templateHolder.playerView.setAlpha(0.0F);
                templateHolder.playerView.post(new PlayerAttachRunnable(holder, newPlayer, template));
            }
            // Position 4 sets primary progress 5 and secondary progress 4 on the same bar pp.
            ProgressBar progressBar = (ProgressBar) listener.setup.fragment.findCachedViewById(R.id.pp);
            progressBar.setProgress(targetViewPosition + 1);
            ProgressBar secondaryBar = (ProgressBar) listener.setup.fragment.findCachedViewById(R.id.pp);
            secondaryBar.setSecondaryProgress(targetViewPosition);
        }

        // This is the remaining scroll to the snap point as x and y pixels. Only the scrolling
        // axis is used and divided by the item size; 120 px left on a 600 px wide item gives a
        // ratio of 0.2.
        int[] snapDistance= snapHelper.calculateDistanceToFinalSnap(layoutManager,targetView);
        int snapOffset = 0;
        float ratio = 0.0f;

        if(snapDistance != null){
            if(layoutManager.canScrollHorizontally()){
                snapOffset = snapDistance[0];
                float currentTargetViewWidth = targetView.getWidth();
                ratio = (float)snapOffset / currentTargetViewWidth;
            }else{
                snapOffset = snapDistance[1];
                float currentTargetViewHeight = targetView.getHeight();
                ratio = (float)snapOffset / currentTargetViewHeight;
            }
        }
        // The offsets below are computed but their values are not used further
        if (ratio <= 0.0f) {
            Math.abs(ratio);
            Math.abs(snapOffset);
        } else {
            // The previous item is measured the same way but divided by the target's size. With no
            // previous view, snapOffsets2 stays {0, 0}, so both values are 0.
            View targetViewPrevious = layoutManager.findViewByPosition(targetViewPosition - 1);
            int[] snapOffsets2 = new int[2];
            float ratio2 = 0.0f;
            int snapOffset2X = 0;
            if(targetViewPrevious != null) {
                snapOffsets2 = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetViewPrevious);
            }

            if(snapOffsets2 != null){
                if(layoutManager.canScrollHorizontally()){
                    snapOffset2X = snapOffsets2[0];
                    float currentTargetViewWidth = targetView.getWidth();
                    ratio2 = (float)snapOffset2X / currentTargetViewWidth;
                }else{
                    snapOffset2X = snapOffsets2[1];
                    float currentTargetViewHeight = targetView.getHeight();
                    ratio2 = (float)snapOffset2X / currentTargetViewHeight;
                }

            }
            Math.abs(ratio2);
            Math.abs(snapOffset2X);
        }
    }

}
