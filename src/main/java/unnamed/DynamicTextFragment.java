/*
 * Shows animated-text font categories as tabs over a ViewPager2 of child fragments. It runs in
 * full or half mode, chosen by the "from_action" argument. onViewCreated logs a page-view event
 * and registers the fragment as a listener on the "iab" preferences, so a "SubscribePro" change
 * refreshes every child's adapter; onDestroyView unregisters it. Tab titles are localised, and a
 * mark appears on a tab when the locally stored category version is newer than the user's. In half
 * mode the tab matching the selected text layer's category is preselected.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.jalralin.collagemaker.MyApplication;
import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.databinding.FragmentDynamicTextBinding;
import com.jalralin.collagemaker.databinding.TabLayoutItemFontAnimTitleBinding;
import com.jalralin.collagemaker.viewmodel.DynamicTextFragmentVm;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import org.renrerix.suit.LottieLayer;
import org.json.JSONObject;

import videostory.template.animatedstorymaker.R;

public final class DynamicTextFragment extends BaseBindingFragment<FragmentDynamicTextBinding, DynamicTextFragmentVm> implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_ACTION = 0;

    /**
     * True whenever fromAction is anything but 1. It drives the span count, text and tab sizes,
     * spacer height and which views are visible.
     */
    public boolean isHalfMode;

    /**
     * Holds 1 (full mode) until onViewCreated reads the arguments.
     */
    public int fromAction = 1;

    /**
     * Each child the pager adapter creates is added here, so subscription changes can reach the
     * children's adapters.
     */
    public final List<DynamicTextChildFragment> fragments = new ArrayList();

    /**
     * Kept so onDestroyView unregisters the same instance it registered with. It is null before
     * onViewCreated and after onDestroyView.
     */
    private SharedPreferences subscriptionPreferences;

    /**
     * Wraps EditActivityGetter, so its value is the host activity when that is an EditActivity and
     * null otherwise.
     */
    public final Lazy activityProvider;

    public final String tag;

    public DynamicTextFragment() {
        // resolves the host activity lazily, null unless it is an EditActivity
        final class EditActivityGetter implements Function0<EditActivity> {
            public EditActivityGetter() {
            }

            @Override
            public EditActivity invoke() {
                final FragmentActivity data = DynamicTextFragment.this.getActivity();
                return data instanceof EditActivity ? (EditActivity) data : null;
            }
        }
        activityProvider = new SynchronizedLazy<>(new EditActivityGetter(), null, 2);
        tag = "DynamicTextFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.bi;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }

    @Override
    public void releaseResources() {

    }

    /**
     * May return null when the host is not an EditActivity, so every caller null-checks the
     * result.
     */
    public final EditActivity getEditActivity() {
        return (EditActivity) activityProvider.getValue();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The isAdded guard ignores callbacks that arrive while the fragment is detached. Only the
        // "SubscribePro" key triggers a refresh, and a null key is ignored.
        if (this.isAdded() && key != null && key.contentEquals("SubscribePro")) {
            Iterator iterator = fragments.iterator();
            while (iterator.hasNext()) {
                FontListAdapter adapter = ((DynamicTextChildFragment) iterator.next()).adapter;
                // Children whose adapter is not set yet are skipped.
                if (adapter != null) {
                    adapter.refreshSubscription();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EditActivity editActivity = this.getEditActivity();
        // Hides a loading indicator that is still showing, so it does not outlive the stopped
        // fragment.
        if (editActivity != null && editActivity.isLoadingShown()) {
            EditActivity editActivity1 = this.getEditActivity();
            if (editActivity1 != null) {
                editActivity1.hideLoading();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments1 = this.getArguments();
        // Missing arguments or a missing key give 1, which is full mode. Any other value, such as
        // 0, selects half mode.
        this.fromAction = arguments1 != null ? arguments1.getInt("from_action", 1) : 1;
        this.isHalfMode = this.fromAction != 1;

        // Logs a "PV" event whose Content names the current mode. Nothing is logged when there is
        // no context.
        if (!this.isHalfMode) {
            Context context = DynamicTextFragment.this.getContext();
            Intrinsics.checkNotNullParameter("PV_TextPage_FullAnimation", "event");
            if (context != null) {
                Logger.log("FbAnalyticsUtils", "PV/PV_TextPage_FullAnimation");
                if (!TextUtils.isEmpty("PV_TextPage_FullAnimation")) {
                    FirebaseAnalytics tag2 = FirebaseAnalytics.getInstance(context);
                    Bundle params = new Bundle();
                    params.putString("Content", "PV_TextPage_FullAnimation");
                    tag2.logEvent("PV", params);
                }
            }
        } else {
            Context context = DynamicTextFragment.this.getContext();
            Intrinsics.checkNotNullParameter("PV_TextPage_HalfAnimation", "event");
            if (context != null) {
                Logger.log("FbAnalyticsUtils", "PV/PV_TextPage_HalfAnimation");
                if (!TextUtils.isEmpty("PV_TextPage_HalfAnimation")) {
                    FirebaseAnalytics tag2 = FirebaseAnalytics.getInstance(context);
                    Bundle params = new Bundle();
                    params.putString("Content", "PV_TextPage_HalfAnimation");
                    tag2.logEvent("PV", params);
                }
            }
        }

        Context context3 = MyApplication.getAppContext();
        SharedPreferences preferences4;

        // Uses the application context when there is one and the FragmentUtils fallback otherwise.
        // Either way the result is the "iab" preferences file.
        if (context3 == null) {
            preferences4 = FragmentUtils.getSharedPreferences("iab", Context.MODE_PRIVATE, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
        } else {
            preferences4 = context3.getSharedPreferences("iab", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences4, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
        }

        // Registered per view and undone in onDestroyView, so the listener lives only as long as
        // the view.
        preferences4.registerOnSharedPreferenceChangeListener(this);
        this.subscriptionPreferences = preferences4;

        Space space = ((FragmentDynamicTextBinding) binding).space;
        Intrinsics.checkNotNullExpressionValue(space, "mBinding.space");
        ViewGroup.LayoutParams spaceParams = space.getLayoutParams();
        int spaceHeight;
        // In full mode the spacer takes the stored "NotchHeight" from the "story" preferences (0
        // when absent). Half mode uses a fixed 8dp.
        if (!this.isHalfMode) {
            Context activity = getActivity();
            SharedPreferences storyPreferences;
            if (activity == null) {
                storyPreferences = FragmentUtils.getSharedPreferences("story", Context.MODE_PRIVATE, "MyApplication.appContext\u2026y\", Context.MODE_PRIVATE)");
            } else {
                storyPreferences = activity.getSharedPreferences("story", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(storyPreferences, "context.getSharedPrefere\u2026y\", Context.MODE_PRIVATE)");
            }
            spaceHeight = storyPreferences.getInt("NotchHeight", 0);
        } else {
            spaceHeight = AppUtils.INSTANCE.dpToPx(8f);
        }
        spaceParams.height = spaceHeight;

        TextView textView = ((FragmentDynamicTextBinding) binding).titleDyText;
        Intrinsics.checkNotNullExpressionValue(textView, "mBinding.titleDyText");
        textView.setTypeface(TypefaceCache.loadTypeface(getActivity(), "Montserrat-Bold.ttf"));
        ((FragmentDynamicTextBinding) binding).titleDyText.setVisibility(this.isHalfMode ^ true ? View.VISIBLE : View.GONE);
        FrameLayout frameLayout = ((FragmentDynamicTextBinding) binding).flBottomDel;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "mBinding.flBottomDel");
        frameLayout.setVisibility(this.isHalfMode ^ true ? View.VISIBLE : View.GONE);

        // The adapter and the tab mediator both index this one list by position, so page and tab
        // positions line up.
        final List categories = CloudStoreManager.Companion.getInstance().fontAnimItems;
        ViewPager2 vpTextAnims = ((FragmentDynamicTextBinding) binding).viewPagerDyText;
        Intrinsics.checkNotNullExpressionValue(vpTextAnims, "mBinding.viewPagerDyText");
        vpTextAnims.setAdapter(new FragmentStateAdapter(
            getChildFragmentManager(),
            getLifecycle()
        ) {

            @Override
            public Fragment createFragment(int position) {
                // The grid has 2 columns in full mode and 3 in half mode, passed to the child
                // through the "spanCount" argument.
                int spanCount = !isHalfMode ? 2 : 3;

                CategoryFontInfo categoryFontInfo = (CategoryFontInfo) categories.get(position);
                Intrinsics.checkNotNullParameter(categoryFontInfo, "categoryFont");
                DynamicTextChildFragment childFragment = new DynamicTextChildFragment();
                childFragment.categoryFont = categoryFontInfo;
                Bundle bundle = new Bundle();
                bundle.putInt("spanCount", spanCount);
                childFragment.setArguments(bundle);
                // Recorded so onSharedPreferenceChanged can refresh this child later.
                DynamicTextFragment.this.fragments.add(childFragment);
                return childFragment;
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
        final TabLayout tabLayout = ((FragmentDynamicTextBinding) binding).tabLayoutDyText;
        ViewPager2 viewPager = ((FragmentDynamicTextBinding) binding).viewPagerDyText;

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Each tab gets its own inflated title view.
                TabLayoutItemFontAnimTitleBinding itemBind = TabLayoutItemFontAnimTitleBinding.inflate(LayoutInflater.from(getActivity()));
                Intrinsics.checkNotNullExpressionValue(itemBind, "TabLayoutItemFontAnimTit\u2026tInflater.from(activity))");
                TextView tvTabTitle = itemBind.tvTabTitle;
                Intrinsics.checkNotNullExpressionValue(tvTabTitle, "binding.tvTabTitle");
                CategoryFontInfo categoryFont = (CategoryFontInfo) categories.get(position);
                Context appContext = AppUtils.appContext;
                Objects.requireNonNull(categoryFont);
                Intrinsics.checkNotNullParameter(appContext, "context");
                // Title resolution uses the locale key, then "en", then the category name.
                // Example: textMap {"en":"Classic"} with locale "fr" gives "" from optString, so
                // "en" yields "Classic". The name is used only when textMap is null, because
                // optString returns "" rather than null for a missing key.
                String localLang = ColorUtils2.getLocaleKey(appContext);
                final JSONObject textMap = categoryFont.textMap;
                String title;
                if (textMap != null) {
                    title = textMap.optString(localLang);
                } else {
                    title = null;
                }

                // falls back to the English title when there is none for the local language
                title = ((title != null && title.length() != 0) ? 0 : 1) != 0
                ? (textMap != null ? textMap.optString("en") : null)
                : title;
                if (title == null) {
                    title = categoryFont.name;
                }

                tvTabTitle.setText(title);
                TextView tvTabTitle1 = itemBind.tvTabTitle;
                Intrinsics.checkNotNullExpressionValue(tvTabTitle1, "binding.tvTabTitle");
                // Titles are 15sp in full mode and 12sp in half mode.
                tvTabTitle1.setTextSize(isHalfMode ^ true ? 15f : 12f);
                // The pager starts on page 0, so only the first tab starts with the cb colour. The
                // half-mode block further down swaps the colours when another tab is preselected.
                if (position == 0) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        itemBind.tvTabTitle.setTextColor(ContextCompat.getColor(activity, R.color.cb));
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        itemBind.tvTabTitle.setTextColor(ContextCompat.getColor(activity, R.color.ch));
                    }
                }

                tab.setCustomView(itemBind.getRoot());
                tab.setTag(((CategoryFontInfo) categories.get(position)).name);
                // The first tab never shows the mark.
                if (position != 0) {
                    Context context = DynamicTextFragment.this.getContext();
                    String category = ((CategoryFontInfo) categories.get(position)).name;
                    Intrinsics.checkNotNullParameter(category, "category");
                    SharedPreferences preferences;
                    if (context == null) {
                        preferences = FragmentUtils.getSharedPreferences("story", Context.MODE_PRIVATE, "MyApplication.appContext\u2026y\", Context.MODE_PRIVATE)");
                    } else {
                        preferences = context.getSharedPreferences("story", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026y\", Context.MODE_PRIVATE)");
                    }

                    boolean hasNewVersion;

                    StringBuilder localKey = new StringBuilder();
                    localKey.append("LocalAnimFontCategoryVersion_");
                    localKey.append(category);
                    // The "story" preferences are opened twice, once for the local version key and
                    // once for the user version key. Both keys default to 0.
                    int localVersion = preferences.getInt(localKey.toString(), 0);

                    context = DynamicTextFragment.this.getContext();
                    String userCategory = ((CategoryFontInfo) categories.get(position)).name;
                    Intrinsics.checkNotNullParameter(userCategory, "category");
                    if (context == null) {
                        preferences = FragmentUtils.getSharedPreferences("story", Context.MODE_PRIVATE, "MyApplication.appContext\u2026y\", Context.MODE_PRIVATE)");
                    } else {
                        preferences = context.getSharedPreferences("story", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026y\", Context.MODE_PRIVATE)");
                    }

                    StringBuilder userKey = new StringBuilder();
                    userKey.append("UserAnimFontCategoryVersion_");
                    userKey.append(userCategory);
                    // Example: local 3 and user 2 show the mark. Equal values, including both 0,
                    // leave it hidden.
                    if (localVersion > preferences.getInt(userKey.toString(), 0)) {
                        hasNewVersion = true;
                    } else {
                        hasNewVersion = false;
                    }

                    if (hasNewVersion) {
                        ImageView ivTabMark = itemBind.ivTabMark;
                        Intrinsics.checkNotNullExpressionValue(ivTabMark, "binding.ivTabMark");
                        ivTabMark.setVisibility(View.VISIBLE);
                        // The early return skips the INVISIBLE step at the end of this method.
                        return;
                    }
                }

                ImageView ivTabMark = itemBind.ivTabMark;
                Intrinsics.checkNotNullExpressionValue(ivTabMark, "binding.ivTabMark");
                ivTabMark.setVisibility(View.INVISIBLE);
            }
        }).attach();

        // The limit of size minus 1 keeps every page alive, so 5 categories give 4. With a single
        // category the call is skipped, because ViewPager2 rejects a limit of 0.
        if (categories.size() > 1) {
            ViewPager2 pager = ((FragmentDynamicTextBinding) binding).viewPagerDyText;
            Intrinsics.checkNotNullExpressionValue(pager, "mBinding.viewPagerDyText");
            pager.setOffscreenPageLimit(categories.size() - 1);
        }

        // In half mode, find the category of the currently selected text layer.
        if (this.isHalfMode) {
            // takes the category of the selected text layer as the current title
            AutoSaveState autoSaveState = AppState.autoSaveState;
            if (autoSaveState != null) {
                Iterable textLayers = autoSaveState.getTextEntities();
                if (textLayers != null) {
                    // Only enabled entities with a dynamic text path are considered, and they must
                    // match the selected layer's preComId. If several match, the last one sets
                    // selectedTitle.
                    for (TextEntity textEntity : (Iterable<TextEntity>) textLayers) {
                        if (textEntity.layerIsEnable && !TextUtils.isEmpty(textEntity.dynamicTextPath)) {
                            long preComId = textEntity.preComId;
                            EditActivity editActivity = this.getEditActivity();
                            if (editActivity != null) {
                                StoryEditViewModel viewModel = editActivity.getViewModel();
                                if (viewModel != null) {
                                    LiveData selectedLayer = viewModel.selectedLayerLiveData;
                                    if (selectedLayer != null) {
                                        LottieLayer layer = (LottieLayer) selectedLayer.getValue();
                                        if (layer != null && preComId == layer.preComId()) {
                                            String titleName = textEntity.fontAnimTitleName;
                                            Intrinsics.checkNotNullParameter(titleName, "<set-?>");
                                            FontManager.selectedTitle = titleName;
                                            Intrinsics.checkNotNullParameter(textEntity.fontAnimItemName, "<set-?>");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // selectedIndex stays 0 when no category name equals selectedTitle.
            Iterator iterator = categories.iterator();
            int selectedIndex = 0;

            while (iterator.hasNext()) {
                CategoryFontInfo categoryFontInfo = (CategoryFontInfo) iterator.next();
                if (Intrinsics.areEqual(categoryFontInfo.name, FontManager.selectedTitle)) {
                    selectedIndex = categories.indexOf(categoryFontInfo);
                }
            }

            ((FragmentDynamicTextBinding) binding).viewPagerDyText.setCurrentItem(selectedIndex, false);
            // onConfigureTab coloured tabs by position, so the first tab is reset to ch and the
            // preselected tab is set to cb.
            if (selectedIndex > 0) {
                TabLayout.Tab firstTab = ((FragmentDynamicTextBinding) binding).tabLayoutDyText.getTabAt(0);
                EditActivity editActivity = getEditActivity();
                if (editActivity != null && firstTab != null) {
                    View customView = firstTab.getCustomView();
                    if (customView != null) {
                        TextView titleView = (TextView) customView.findViewById(R.id.vy);
                        if (titleView != null) {
                            titleView.setTextColor(ContextCompat.getColor(editActivity, R.color.ch));
                        }
                    }
                }

                TabLayout.Tab selectedTab = ((FragmentDynamicTextBinding) binding).tabLayoutDyText.getTabAt(selectedIndex);
                EditActivity editActivity1 = getEditActivity();
                if (editActivity1 != null && selectedTab != null) {
                    View customView = selectedTab.getCustomView();
                    if (customView != null) {
                        TextView titleView = (TextView) customView.findViewById(R.id.vy);
                        if (titleView != null) {
                            titleView.setTextColor(ContextCompat.getColor(editActivity1, R.color.cb));
                        }
                    }
                }
            }
        } else {
            ((FragmentDynamicTextBinding) binding).viewPagerDyText.setCurrentItem(0, false);
        }

        HorizontalScrollView tabScrollView = ((FragmentDynamicTextBinding) binding).tabLayoutDyText;
        Intrinsics.checkNotNullExpressionValue(tabScrollView, "mBinding.tabLayoutDyText");
        ViewGroup.LayoutParams tabParams = tabScrollView.getLayoutParams();
        // The height is changed only when the tab layout sits in a ConstraintLayout: 26dp in half
        // mode, 32dp in full mode.
        ViewGroup.MarginLayoutParams marginParams = tabParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) tabParams : null;
        if (marginParams != null) {
            if (this.isHalfMode) {
                marginParams.height = AppUtils.INSTANCE.dpToPx(26.0F);
            } else {
                marginParams.height = AppUtils.INSTANCE.dpToPx(32.0F);
            }
        }

        TabLayout tabLayout2 = ((FragmentDynamicTextBinding) binding).tabLayoutDyText;
        // Both the tab-selection listener and the back-click handler receive this fragment.
        TabSelectionListener tabSelectionListener = new TabSelectionListener(this);
        tabLayout2.addOnTabSelectedListener(tabSelectionListener);
        ((FragmentDynamicTextBinding) binding).dyTextBack.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that is destroyed before onViewCreated registered the
        // listener. Clearing the field stops a second unregister.
        if (this.subscriptionPreferences != null) {
            this.subscriptionPreferences.unregisterOnSharedPreferenceChangeListener(this);
            this.subscriptionPreferences = null;
        }
        super.onDestroyView();
    }
}
