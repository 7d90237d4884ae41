/*
 * Shows the store items of one category font in a RecyclerView grid and ties download progress
 * from DownloadManager to the list and to the host EditActivity. With a span count of 3, download
 * events refresh single rows; otherwise they drive the activity's loading overlay. After
 * recreation the category is looked up again by its index in CloudStoreManager's fontAnimItems; if
 * that fails, the fragment sets restoring and removes itself instead of building its view. The
 * download listener is added at the end of onViewCreated and removed in onDestroyView, both on the
 * non-restoring path only.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.databinding.FragmentDynamicTextChildBinding;
import com.jalralin.collagemaker.retrofit.DownloadManager;
import com.jalralin.collagemaker.viewmodel.DynamicTextChildFragmentVm;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import org.renrerix.suit.LottieLayer;

import videostory.template.animatedstorymaker.R;

public final class DynamicTextChildFragment extends BaseBindingFragment<FragmentDynamicTextChildBinding, DynamicTextChildFragmentVm> {
    /**
     * Must be set before onViewCreated builds the adapter; requireCategoryFont throws while it is
     * null.
     */
    public CategoryFontInfo categoryFont;

    /**
     * Resolved on first access and then cached by Lazy, so it yields null for good if the host is
     * not an EditActivity at that moment.
     */
    public final Lazy<EditActivity> editActivityLazy = LazyKt.lazy(new Function0<EditActivity>() {

        @Override
        public EditActivity invoke() {
            FragmentActivity activity = DynamicTextChildFragment.this.getActivity();
            return (EditActivity) (activity instanceof EditActivity ? activity : null);
        }
    });

    public static final int DEFAULT_VALUE = 0;
    public final String fragmentTag = "DynamicTextChildFragment";
    public FontListAdapter adapter;
    /**
     * Derived from spanCount in onViewCreated; true picks the per-row progress path in every
     * download callback, false the activity-wide loading overlay.
     */
    public boolean spanThree;

    public LottieLayer lottieLayer;
    /**
     * Read from the "spanCount" argument, defaulting to 2; it is both the grid column count and a
     * mode switch in onResume and handleBack.
     */
    public int spanCount = 2;
    /**
     * Only the four template callbacks act; the plain download and file-ready callbacks are empty.
     */
    public final ProgressListener downloadListener = new ProgressListener() {
        @Override
        public void onTemplateDownloaded(String packageName, String extra) {
            // Logged before any UI work, so it is recorded even if the view is gone.
            AnalyticsLogger.logSelectContent(DynamicTextChildFragment.this.getContext(), "DownloadMaterial", "DownloadMaterial_Ani_Success");
            if (!DynamicTextChildFragment.this.spanThree) {
                EditActivity editActivity = DynamicTextChildFragment.getEditActivity(DynamicTextChildFragment.this);
                if (editActivity != null) {
                    editActivity.setLoadingVisible(false, false);
                }
            } else if (packageName != null) {
                DynamicTextChildFragment.this.updateProgress(packageName);
            }

            // Once the adapter is nulled in onDestroyView, late completions do nothing here.
            if (packageName != null && adapter != null) {
                FontListAdapter fontListAdapter = adapter;
                int position = fontListAdapter.findPosition(packageName);

                // Applies the item only if it is the selected one; with selectedIndex at -1
                // nothing matches, since -1 positions are excluded first.
                if (position != -1 && position == selectedIndex) {
                    FragmentActivity fragmentActivity = DynamicTextChildFragment.this.getActivity();
                    EditActivity activity = (EditActivity) (fragmentActivity instanceof EditActivity ? fragmentActivity : null);

                    if (activity != null) {
                        activity.applyFontItem(DynamicTextChildFragment.requireCategoryFont(DynamicTextChildFragment.this), position, spanCount, adapter);
                    }
                }

            }
        }

        // Shows the overlay without progress in overlay mode, or redraws the row in grid mode.
        @Override
        public void onTemplateDownloadStarted(String packageName) {
            if (!DynamicTextChildFragment.this.spanThree) {
                EditActivity editActivity = DynamicTextChildFragment.getEditActivity(DynamicTextChildFragment.this);
                if (editActivity != null) {
                    editActivity.setLoadingVisible(true, false);
                }
            } else if (packageName != null) {
                DynamicTextChildFragment.this.updateProgress(packageName);
            }

        }

        @Override
        public void onTemplateDownloadCanceled(String packageName, boolean flag) {
            // Builds the failure event from the category name and package, e.g.
            // "DownloadMaterialFailed_Ani_" + name + "_" + package; requireCategoryFont throws if
            // the category is missing.
            AnalyticsLogger.logSelectContent(DynamicTextChildFragment.this.getContext(), "DownloadMaterial", "DownloadMaterialFailed_Ani_" + DynamicTextChildFragment.requireCategoryFont(DynamicTextChildFragment.this).name + '_' + packageName);
            AnalyticsLogger.logSelectContent(DynamicTextChildFragment.this.getContext(), "DownloadMaterial", "DownloadMaterial_Ani_Failed");
            if (!DynamicTextChildFragment.this.spanThree) {
                EditActivity editActivity = DynamicTextChildFragment.getEditActivity(DynamicTextChildFragment.this);
                // The overlay is hidden only when it is actually shown.
                if (editActivity != null && editActivity.isLoadingShown()) {
                    EditActivity current = DynamicTextChildFragment.getEditActivity(DynamicTextChildFragment.this);
                    if (current != null) {
                        current.hideLoading();
                    }
                }
            } else if (packageName != null) {
                DynamicTextChildFragment.this.updateProgress(packageName);
            }

        }

        @Override
        public void onTemplateDownloadProgress(String packageName, int progress) {
            // In grid mode the progress value is not passed on; the row redraw reads its state
            // from the adapter.
            if (DynamicTextChildFragment.this.spanThree) {
                if (packageName != null) {
                    DynamicTextChildFragment.this.updateProgress(packageName);
                }
            } else {
                EditActivity editActivity = DynamicTextChildFragment.getEditActivity(DynamicTextChildFragment.this);
                if (editActivity != null) {
                    // runOnUiThread runs the overlay update on the main thread, immediately if
                    // already there.
                    editActivity.runOnUiThread(new LoadingViewUpdater(editActivity, progress, false));
                }
            }

        }

        @Override
        public void onDownloadStart(String packageName) {
        }

        @Override
        public void onDownloadProgress(String packageName, int progress) {
        }

        @Override
        public void onDownloadComplete(String packageName, boolean isFinish) {
        }

        @Override
        public void onItemFileReady(String path, String url) {
        }
    };
    /**
     * Adapter position of the chosen item, -1 for none.
     */
    public int selectedIndex = -1;

    /**
     * Set when no category font is available; it makes onViewCreated remove the fragment instead
     * of building the list and makes onDestroyView skip listener removal, since the listener was
     * never added.
     */
    public boolean restoring;

    /**
     * Throws Kotlin's UninitializedPropertyAccessException when the field is still null.
     */
    public static final CategoryFontInfo requireCategoryFont(DynamicTextChildFragment fragment) {
        CategoryFontInfo font = fragment.categoryFont;
        if (font == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryFont");
        }

        return font;
    }

    /**
     * Same cached host as editActivityLazy, null when not an EditActivity.
     */
    public static final EditActivity getEditActivity(DynamicTextChildFragment fragment) {
        return (EditActivity)fragment.editActivityLazy.getValue();
    }

    /**
     * A no-op when the adapter is gone or the package has no row.
     */
    public final void updateProgress(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        if (adapter != null) {
            FontListAdapter fontListAdapter = adapter;
            int position = fontListAdapter.findPosition(packageName);
            if (position != -1) {
                // The "progress" payload lets the adapter rebind just the progress part of the
                // row.
                adapter.notifyItemChanged(position, "progress");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment gets here. Without a category font that can be restored from
        // the saved index it can't show anything, so it pops the back stack and commits the helper
        // transaction.
        if (savedInstanceState != null) {
            // A new instance arrives with a null category, so it is looked up from the index saved
            // in onSaveInstanceState.
            if (this.categoryFont == null) {
                int savedIndex = savedInstanceState.getInt("categoryFont", -1);
                List savedItems = CloudStoreManager.Companion.getInstance().fontAnimItems;
                // Bounds check: a missing key gives -1, and a saved -1 means the category was not
                // in the list, so both leave it null.
                if (savedIndex >= 0 && savedIndex < savedItems.size()) {
                    this.categoryFont = (CategoryFontInfo) savedItems.get(savedIndex);
                }
            }
            // Still null: removal runs now and again in onViewCreated, both gated by restoring.
            if (this.categoryFont == null) {
                this.restoring = true;
                FragmentActivity attached = this.getAttachedActivity();
                boolean popBackStack = true;
                Intrinsics.checkNotNullParameter(DynamicTextChildFragment.class, "cls");
                FragmentActivity activity = attached;
                if (attached != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();

                    // A null result means no such fragment is in the manager, and the cleanup
                    // stops.
                    Fragment fragment = (Fragment) FragmentUtils.findFragmentByClass(fragmentManager, "activity.supportFragmentManager", DynamicTextChildFragment.class);
                    if (fragment != null) {
                        FragmentTransaction fragmentTransaction = (FragmentTransaction) FragmentUtils.beginRemoveTransaction(fragment,
                                "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", fragmentManager,
                                "fragmentManager.beginTransaction()", fragment);

                        try {
                            // popBackStack is true here, so the pop always runs; an
                            // IllegalStateException from it is only printed.
                            if (popBackStack) {
                                try {
                                    fragmentManager.popBackStack();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        } finally {
                            // In finally so the removal is committed even if the pop fails;
                            // commitAllowingStateLoss avoids the exception a normal commit throws
                            // after state has been saved.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
            } else {
                // Reached only if the category was already set: it is replaced from the saved
                // index, using index 0 when the key is absent.
                int index = savedInstanceState.getInt("categoryFont", DynamicTextChildFragment.DEFAULT_VALUE);
                this.categoryFont = (CloudStoreManager.Companion.getInstance().fontAnimItems.get(index)) ;
            }
        }

    }

    @Override
    public void onDestroyView() {
        // The restoring path skips removal because the listener was only added on the normal path.
        if (!this.restoring) {
            DownloadManager instance = DownloadManager.getInstance();
            DownloadManager.getInstance().removeListener(this.downloadListener);
            super.onDestroyView();
            // Nulled after super so download callbacks that arrive later skip the adapter.
            this.adapter = null;
        } else {
            super.onDestroyView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the three-column mode syncs the list with the layer currently being edited.
        if (this.spanCount == 3) {
            EditActivity editActivity = (EditActivity)this.editActivityLazy.getValue();
            LottieLayer layer = null;
            if (editActivity != null) {
                layer = editActivity.lottieLayer;
            }

            final IntHolder index = new IntHolder();
            index.value = -1;

            // mark the item whose animation is on the current layer
            for (StoreItem storeItem : requireCategoryFont(this).items) {
                boolean playing;
                if (layer != null && storeItem.preAnimId == layer.preComAnimId()) {
                    playing = true;
                } else {
                    playing = false;
                }

                // Every item's isDownloaded is rewritten to mean it matches the layer's
                // preComAnimId; with no layer all become false.
                storeItem.isDownloaded = playing;
                if (playing) {
                    // Keeps the last match. Example: preAnimIds 5, 7, 7 with layer id 7 set flags
                    // false, true, true and usually leave index 2.
                    index.value = requireCategoryFont(this).items.indexOf(storeItem);
                }
            }

            // Both branches redraw the whole list because every item's flag may have changed.
            if (index.value != -1) {
                RecyclerView recyclerView =
                        ((FragmentDynamicTextChildBinding) Objects.requireNonNull(this.binding)).dyTextRecyclerview;

                Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.dyTextRecyclerview");
                RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                }

                // launchWhenResumed runs the coroutine only while the lifecycle is at least
                // resumed, passing the shared index holder.
                LifecycleOwnerKt.getLifecycleScope(this).launchWhenResumed(new DynamicTextScrollCoroutine(this, index, null));
            } else {
                RecyclerView recyclerView = ((FragmentDynamicTextChildBinding)Objects.requireNonNull(this.binding)).dyTextRecyclerview;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.dyTextRecyclerview");
                RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Saves the category as its index in fontAnimItems, or removes the fragment when there is no
     * category to save.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);

        boolean popBackStack = true;
        if (this.categoryFont == null) {
            this.restoring = true;
            FragmentActivity attached = this.getAttachedActivity();
            Intrinsics.checkNotNullParameter(DynamicTextChildFragment.class, "cls");
            FragmentActivity activity = attached;

            if (attached != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();

                Fragment fragment = (Fragment) FragmentUtils.findFragmentByClass(fragmentManager, "activity.supportFragmentManager", DynamicTextChildFragment.class);
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = (FragmentTransaction) FragmentUtils.beginRemoveTransaction(fragment,
                            "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", fragmentManager,
                            "fragmentManager.beginTransaction()", fragment);

                    try {
                        if (popBackStack) {
                            try {
                                fragmentManager.popBackStack();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    } finally {
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            }
        } else {
            List fontItems = CloudStoreManager.Companion.getInstance().fontAnimItems;
            CategoryFontInfo current = categoryFont;

            // indexOf gives -1 for a category missing from the list, which the bounds check in
            // onCreate treats as unrestorable.
            outState.putInt("categoryFont", fontItems.indexOf(current));
        }

    }

    /**
     * On the restoring path the view is left empty and the fragment is removed again; otherwise
     * the grid, observers and download listener are set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        boolean popBackStack = true;
        if (this.restoring) {
            FragmentActivity attached = this.getAttachedActivity();

            Intrinsics.checkNotNullParameter(DynamicTextChildFragment.class, "cls");
            FragmentActivity activity = attached;
            if (attached != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();

                Fragment fragment = (Fragment) FragmentUtils.findFragmentByClass(fragmentManager, "activity.supportFragmentManager", DynamicTextChildFragment.class);
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = (FragmentTransaction)
                            FragmentUtils.beginRemoveTransaction(fragment,
                                    "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", fragmentManager,
                                    "fragmentManager.beginTransaction()", fragment);
                    try{
                        if (popBackStack) {
                            try {
                           fragmentManager.popBackStack();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    } finally {
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            }
        } else {
            Bundle arguments = this.getArguments();
            // Example: an argument of 3 gives spanThree true and a three-column grid; missing
            // arguments give 2 columns.
            this.spanCount = arguments != null ? arguments.getInt("spanCount", 2) : 2;
            this.spanThree = this.spanCount == 3;

            // Throws before the adapter is built when the category is missing.
            if (this.categoryFont == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryFont");

            }
            adapter = new FontListAdapter(this.spanCount, categoryFont);
            RecyclerView recyclerView = ((FragmentDynamicTextChildBinding)Objects.requireNonNull(this.binding)).dyTextRecyclerview;
            recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), spanCount));
            recyclerView.setAdapter(adapter);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                // A zero change duration lets frequent progress notifications redraw rows without
                // a change animation.
                itemAnimator.setChangeDuration(0L);
            }

            FontManager fontManager = FontManager.INSTANCE;
            // Tied to the view's lifecycle owner, so the observer goes away when the view is
            // destroyed.
            FontManager.fontLiveData.observe(this.getViewLifecycleOwner(), new FontListObserver<>(this));
            FragmentActivity fragmentActivity = this.getActivity();
            EditActivity editActivity = (EditActivity)(fragmentActivity instanceof EditActivity ? fragmentActivity : null);
            if (editActivity != null) {
                StoryEditViewModel viewModel = editActivity.getViewModel();
                if (viewModel != null) {
                    // Observed only when the host is an EditActivity with a view model and a
                    // selected-layer LiveData.
                    LiveData selectedLayer = viewModel.selectedLayerLiveData;
                    if (selectedLayer != null) {
                      LayerChangeObserver layerChangeObserver = new LayerChangeObserver<>(this);

                        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
                        selectedLayer.observe(lifecycleOwner, layerChangeObserver);
                    }
                }
            }
            RecyclerView itemRecyclerView = ((FragmentDynamicTextChildBinding)Objects.requireNonNull(this.binding)).dyTextRecyclerview;
            Intrinsics.checkNotNullExpressionValue(itemRecyclerView, "mBinding.dyTextRecyclerview");
            // Taps go to AnimationClickListener, which receives this fragment.
            AppUtils3.setOnItemClickListener(itemRecyclerView, new AnimationClickListener(this));
            // Added last, on the same path as the removal in onDestroyView.
            DownloadManager.getInstance().addListener(downloadListener);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.bj;
    }

    @Override
    public String getFragmentTag() {
       return this.fragmentTag;
    }

    @Override
    public void handleBack() {
        // Three columns: a ShowFontEvent is posted on the default EventBus and nothing is removed
        // here.
        if (this.spanCount == 3) {
            ShowFontEvent event = new ShowFontEvent();

            EventBus.getDefault().post(event);
        } else {
            // Two columns: only inside a DynamicTextFragment parent is that parent removed and the
            // back stack popped; other span counts do nothing.
            if (this.spanCount == 2) {
                Fragment parentFragment = DynamicTextChildFragment.this.getParentFragment();
                DynamicTextFragment parent = (DynamicTextFragment) (parentFragment instanceof DynamicTextFragment ? parentFragment : null);
                if (parent != null) {
                    FragmentActivity attached = this.getAttachedActivity();

                    Intrinsics.checkNotNullParameter(DynamicTextFragment.class, "cls");
                    FragmentActivity activity = attached;
                    if (attached != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();

                        // The DynamicTextFragment is found through the activity's manager, not the
                        // parent's child manager.
                        Fragment fragment = (Fragment) FragmentUtils.findFragmentByClass(fragmentManager, "activity.supportFragmentManager", DynamicTextFragment.class);
                        if (fragment != null) {
                            FragmentTransaction fragmentTransaction = (FragmentTransaction) FragmentUtils.beginRemoveTransaction(fragment,
                                    "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", fragmentManager,
                                    "fragmentManager.beginTransaction()", fragment);

                           boolean popBackStack = true;
                            try {
                                if (popBackStack) {
                                    try{
                                        fragmentManager.popBackStack();
                                    }catch (IllegalStateException exception){
                                        exception.printStackTrace();
                                    }
                                }
                            } finally {
                                fragmentTransaction.commitAllowingStateLoss();
                            }
                        }
                    }
                }
            }
        }

    }

    public void onSkip() {
    }
}
