/*
 * Hosts a two-tab editor for a text layer: a ViewPager2 with a background page and a colour page,
 * linked to a TabLayout. Both pages are created lazily and take the layer field, which must be set
 * before onCreate. If layer is unset, or the instance is restored from saved state, needsReset is
 * set and the fragment removes itself from the activity's fragment manager in both onCreate and
 * onViewCreated. Tab titles come from the static tabTitles list, whose size also gives the page
 * count.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.jalralin.collagemaker.databinding.FragmentTextColorOrBgEditBinding;
import com.jalralin.collagemaker.fragment.baseFragment.BaseViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.List;

import org.renrerix.suit.LottieLayer;

import videostory.template.animatedstorymaker.R;

public final class TextColorOrBgEditFragment extends BaseBindingFragment<FragmentTextColorOrBgEditBinding, BaseViewModel> {
    /**
     * Final and initialised to null, so it is always null.
     */
    public static final TextColorOrBgEditFragment Companion = null;
    /**
     * Two string resource ids: index 0 labels the background page and index 1 the colour page. Its
     * size, 2, is also what getItemCount returns.
     */
    public static final List<Integer> tabTitles;

    static {
        List<Integer> listOf;
        listOf = CollectionsKt.listOf(new Integer[]{R.string.j2, R.string.ai});
        tabTitles = listOf;
    }

    /**
     * Set in onCreate when this instance cannot be used. onViewCreated checks it to repeat the
     * removal and skip building the pager.
     */
    public boolean needsReset;
    /**
     * Each page is first built on getValue in onViewCreated, so it reads layer then, not in the
     * constructor, where layer is still unset.
     */
    public final Lazy colorPageLazy;
    public final Lazy bgPageLazy;
    public LottieLayer layer;
    public final String tag = "TextColorOrBgEditFragment";

    public TextColorOrBgEditFragment() {
        // Creates the page that edits the text colour, bound to the current layer
        final class ColorPageProvider implements Function0<TextColorFragment> {
            public ColorPageProvider() {
            }

            @Override
            public TextColorFragment invoke() {
                TextColorFragment page = new TextColorFragment();
                page.layer = TextColorOrBgEditFragment.this.layer;
                return page;
            }
        }
        // Creates the page that edits the text background, bound to the current layer
        final class BgPageProvider implements Function0<TextColorEditFragment> {
            public BgPageProvider() {
            }

            @Override
            public TextColorEditFragment invoke() {
                TextColorEditFragment page = new TextColorEditFragment();
                page.layer = TextColorOrBgEditFragment.this.layer;
                return page;
            }
        }
        Lazy lazy;
        Lazy lazy2;
        lazy = new SynchronizedLazy<>(new ColorPageProvider(), null, 2);
        this.colorPageLazy = lazy;
        lazy2 = new SynchronizedLazy<>(new BgPageProvider(), null, 2);
        this.bgPageLazy = lazy2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance or one without a layer cannot be used, so it removes itself
        if (savedInstanceState != null || this.layer == null) {
            this.needsReset = true;
            // With no host activity there is nothing to remove from, and the fragment just stays
            // marked.
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                Fragment fragment = FragmentUtils.findFragmentByClass(supportFragmentManager,
                        "activity.supportFragmentManager", TextColorOrBgEditFragment.class);
                if (fragment != null) {
                    FragmentTransaction transaction = FragmentUtils.beginRemoveTransaction(fragment,
                            "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", supportFragmentManager,
                            "fragmentManager.beginTransaction()", fragment);
                    // popBackStack throws IllegalStateException once the manager has saved its
                    // state. The exception is printed, and the remove transaction is still
                    // committed in finally, with state loss allowed for the same reason.
                    try {
                        supportFragmentManager.popBackStack();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
            return;
        }
    }

    @Override
    public void onDestroyView() {
        if (this.needsReset) {
            super.onDestroyView();
            return;
        } else {
            super.onDestroyView();
            return;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        List pages;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A view is still created for an unusable instance, so the removal runs again here and all
        // pager setup below is skipped.
        if (this.needsReset) {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                Fragment fragment = FragmentUtils.findFragmentByClass(supportFragmentManager,
                        "activity.supportFragmentManager", TextColorOrBgEditFragment.class);
                if (fragment != null) {
                    FragmentTransaction transaction = FragmentUtils.beginRemoveTransaction(fragment,
                            "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", supportFragmentManager,
                            "fragmentManager.beginTransaction()", fragment);
                    try {
                        supportFragmentManager.popBackStack();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
            return;
        }
        // Position 0 is the background page and position 1 is the colour page. createFragment
        // returns these instances, or new ones bound to the same layer if they are already added.
        pages = CollectionsKt.listOf(new BaseBindingFragment[]{(TextColorEditFragment) this.bgPageLazy.getValue(), (TextColorFragment) this.colorPageLazy.getValue()});
        ViewPager2 viewPager2 = ((FragmentTextColorOrBgEditBinding) this.binding).viewpagerTextEdit;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "mBinding.viewpagerTextEdit");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Lifecycle lifecycle = getLifecycle();
        // Page fragments belong to the child fragment manager and follow this fragment's
        // lifecycle, so they live and are restored together with this editor.
        viewPager2.setAdapter(new FragmentStateAdapter(childFragmentManager, lifecycle) {
            @Override // androidx.viewpager2.adapter.FragmentStateAdapter
            public Fragment createFragment(int i) {
                Fragment page = (Fragment) pages.get(i);
                if (page.isAdded()) {
                    // Position 0 must yield a background page so that the page order matches pages
                    // and tabTitles.
                    if (i == 0) {
                        TextColorEditFragment bgPage = new TextColorEditFragment();
                        bgPage.layer = TextColorOrBgEditFragment.this.layer;
                        return bgPage;
                    }
                    TextColorFragment colorPage = new TextColorFragment();
                    colorPage.layer = TextColorOrBgEditFragment.this.layer;
                    return colorPage;
                }
                return page;
            }

            @Override // androidx.viewpager2.adapter.FragmentStateAdapter
            public int getItemCount() {
                List list;
                list = TextColorOrBgEditFragment.tabTitles;
                return list.size();
            }
        }
        );
        ViewPager2 viewPager22 = ((FragmentTextColorOrBgEditBinding) this.binding).viewpagerTextEdit;
        Intrinsics.checkNotNullExpressionValue(viewPager22, "mBinding.viewpagerTextEdit");
        // Swiping is turned off, so pages change only when a tab is selected.
        viewPager22.setUserInputEnabled(false);

        // The mediator creates one tab per adapter item and calls onConfigureTab for each. That
        // callback replaces the default label with a 12sp TextView.
        new TabLayoutMediator(((FragmentTextColorOrBgEditBinding) this.binding).tabLayoutTextEdit, ((FragmentTextColorOrBgEditBinding) this.binding).viewpagerTextEdit, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                TextView textView = new TextView(TextColorOrBgEditFragment.this.getActivity());
                textView.setTextSize(12.0f);
                // 17 is Gravity.CENTER, centring the title in its tab.
                textView.setGravity(17);
                // The first tab starts in colour cb and the other in ch. A colour is set only
                // while the fragment is attached to an activity; otherwise the TextView keeps its
                // default colour.
                if (position == 0) {
                    FragmentActivity activity = TextColorOrBgEditFragment.this.getActivity();
                    if (activity != null) {
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.cb));
                    }
                } else {
                    FragmentActivity activity2 = TextColorOrBgEditFragment.this.getActivity();
                    if (activity2 != null) {
                        textView.setTextColor(ContextCompat.getColor(activity2, R.color.ch));
                    }
                }
                textView.setText(TextColorOrBgEditFragment.this.getString(((Number) tabTitles.get(position)).intValue()));
                tab.setCustomView(textView);
            }
        }

        ).attach();
        ((FragmentTextColorOrBgEditBinding) this.binding).viewpagerTextEdit.setCurrentItem(0, false);
        // Added after the mediator has attached and page 0 is current, so the listener misses that
        // first selection and sees only later tab changes.
        TabLayout tabLayout = ((FragmentTextColorOrBgEditBinding) this.binding).tabLayoutTextEdit;
        TabSelectListener tabSelectListener = new TabSelectListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectListener);
    }

    @Override
    public String getFragmentTag() {
        return this.tag;
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bx;
    }
}
