/*
 * Shows five color-palette rows, each with its own selection icon, and lets the user pick one
 * palette. The picked index is read from and saved to the "story" SharedPreferences under
 * PaletteType. onViewCreated sizes and fills the rows, builds mSelectViewList in row order,
 * restores and highlights the saved index and wires the close button. onClick updates
 * selectPalette and the highlight, and onDestroyView writes selectPalette back only when it
 * changed. Views come through getCachedView, whose map is cleared so a recreated hierarchy is
 * looked up afresh.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import videostory.template.animatedstorymaker.R;

public final class PaletteFragment extends BaseFragment implements View.OnClickListener {

    public final String tag = "PaletteFragment";
    /**
     * Index into mSelectViewList of the chosen palette, 0 to 4 for the five rows. onClick can set
     * it to -1, and onDestroyView persists whatever value it holds.
     */
    public int selectPalette;
    /**
     * Order matters here: a view's position in this list is the palette index stored as
     * PaletteType. Classic is 0, general 1, morandi 2, macaron 3 and neon 4.
     */
    public final List<AppCompatImageView> mSelectViewList = new ArrayList<>();
    /**
     * Raw map from view id to View, created on the first getCachedView call; int ids become
     * autoboxed Integer keys.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.bf;
    }

    @Override
    public String getScreenName() {
        return tag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        // A detached fragment has no context; returning here leaves every row, listener and
        // selection unset.
        if (context == null) {
            return;
        }
        // All five rows share this width: the screen width minus the pe dimension, in pixels.
        int screenWidth = ColorUtils2.getScreenWidth(context) - AppUtils.INSTANCE.getDimensionPixelSize2(R.dimen.pe);
        RecyclerView classicRecyclerView = (RecyclerView) getCachedView(R.id.fs);
        Intrinsics.checkNotNullExpressionValue(classicRecyclerView, "classicRecyclerView");
        // The params object is changed in place without setLayoutParams. The new width is read at
        // the first layout of this newly created view.
        ViewGroup.LayoutParams layoutParams = classicRecyclerView.getLayoutParams();
        layoutParams.width = screenWidth;
        RecyclerView classicRecyclerView1 = (RecyclerView) getCachedView(R.id.fs);
        Intrinsics.checkNotNullExpressionValue(classicRecyclerView1, "classicRecyclerView");
        // 0 is LinearLayoutManager.HORIZONTAL, and false keeps the normal, non-reversed order.
        classicRecyclerView1.setLayoutManager(new LinearLayoutManager(context, 0, false));
        RecyclerView classicRecyclerView2 = (RecyclerView) getCachedView(R.id.fs);
        Intrinsics.checkNotNullExpressionValue(classicRecyclerView2, "classicRecyclerView");
        UrlConfig storeConfig = UrlConfig.instance;
        // Each row shows one static palette list from UrlConfig, wrapped in its own
        // ColorListAdapter.
        List<Integer> list = UrlConfig.paletteMain;
        classicRecyclerView2.setAdapter(new ColorListAdapter(list));

        // Same three steps as the classic row (width, horizontal layout manager, adapter), here
        // for paletteSecondary; the next three rows repeat them with the tertiary, quaternary and
        // quinary lists.
        RecyclerView generalRecyclerView = (RecyclerView) getCachedView(R.id.jj);
        Intrinsics.checkNotNullExpressionValue(generalRecyclerView, "generalRecyclerView");
        layoutParams = generalRecyclerView.getLayoutParams();
        layoutParams.width = screenWidth;
        RecyclerView generalRecyclerView1 = (RecyclerView) getCachedView(R.id.jj);
        Intrinsics.checkNotNullExpressionValue(generalRecyclerView1, "generalRecyclerView");
        generalRecyclerView1.setLayoutManager(new LinearLayoutManager(context, 0, false));
        RecyclerView generalRecyclerView2 = (RecyclerView) getCachedView(R.id.jj);
        Intrinsics.checkNotNullExpressionValue(generalRecyclerView2, "generalRecyclerView");
        List<Integer> list1 = UrlConfig.paletteSecondary;
        generalRecyclerView2.setAdapter(new ColorListAdapter(list1));

        RecyclerView morandiRecyclerView = (RecyclerView) getCachedView(R.id.nf);
        Intrinsics.checkNotNullExpressionValue(morandiRecyclerView, "morandiRecyclerView");
        layoutParams = morandiRecyclerView.getLayoutParams();
        layoutParams.width = screenWidth;
        RecyclerView morandiRecyclerView1 = (RecyclerView) getCachedView(R.id.nf);
        Intrinsics.checkNotNullExpressionValue(morandiRecyclerView1, "morandiRecyclerView");
        morandiRecyclerView1.setLayoutManager(new LinearLayoutManager(context, 0, false));
        RecyclerView morandiRecyclerView2 = (RecyclerView) getCachedView(R.id.nf);
        Intrinsics.checkNotNullExpressionValue(morandiRecyclerView2, "morandiRecyclerView");
        List<Integer> list2 = UrlConfig.paletteTertiary;
        morandiRecyclerView2.setAdapter(new ColorListAdapter(list2));

        RecyclerView macaronRecyclerView = (RecyclerView) getCachedView(R.id.me);
        Intrinsics.checkNotNullExpressionValue(macaronRecyclerView, "macaronRecyclerView");
        layoutParams = macaronRecyclerView.getLayoutParams();
        layoutParams.width = screenWidth;
        RecyclerView macaronRecyclerView1 = (RecyclerView) getCachedView(R.id.me);
        Intrinsics.checkNotNullExpressionValue(macaronRecyclerView1, "macaronRecyclerView");
        macaronRecyclerView1.setLayoutManager(new LinearLayoutManager(context, 0, false));
        RecyclerView macaronRecyclerView2 = (RecyclerView) getCachedView(R.id.me);
        Intrinsics.checkNotNullExpressionValue(macaronRecyclerView2, "macaronRecyclerView");
        List<Integer> list3 = UrlConfig.paletteQuaternary;
        macaronRecyclerView2.setAdapter(new ColorListAdapter(list3));

        RecyclerView neonRecyclerView = (RecyclerView) getCachedView(R.id.og);
        Intrinsics.checkNotNullExpressionValue(neonRecyclerView, "neonRecyclerView");
        layoutParams = neonRecyclerView.getLayoutParams();
        layoutParams.width = screenWidth;
        RecyclerView neonRecyclerView1 = (RecyclerView) getCachedView(R.id.og);
        Intrinsics.checkNotNullExpressionValue(neonRecyclerView1, "neonRecyclerView");
        neonRecyclerView1.setLayoutManager(new LinearLayoutManager(context, 0, false));
        RecyclerView neonRecyclerView2 = (RecyclerView) getCachedView(R.id.og);
        Intrinsics.checkNotNullExpressionValue(neonRecyclerView2, "neonRecyclerView");
        List<Integer> list4 = UrlConfig.paletteQuinary;
        neonRecyclerView2.setAdapter(new ColorListAdapter(list4));

        // Cleared first because onViewCreated runs again whenever the view is recreated. Without
        // this, the old icons would stay at indexes 0–4, the new ones would land at 5–9, and
        // indexOf in onClick would give positions that no longer match the palettes.
        this.mSelectViewList.clear();
        List<AppCompatImageView> mSelectViewList = this.mSelectViewList;
        // Icons are added in the same row order as the lists above, so each icon's index matches
        // its palette.
        AppCompatImageView classicSelection = (AppCompatImageView) getCachedView(R.id.ft);
        Intrinsics.checkNotNullExpressionValue(classicSelection, "classicSelection");
        mSelectViewList.add(classicSelection);
        List<AppCompatImageView> mSelectViewList1 = this.mSelectViewList;
        AppCompatImageView generalSelection = (AppCompatImageView) getCachedView(R.id.jk);
        Intrinsics.checkNotNullExpressionValue(generalSelection, "generalSelection");
        mSelectViewList1.add(generalSelection);
        List<AppCompatImageView> mSelectViewList2 = this.mSelectViewList;
        AppCompatImageView morandiSelection = (AppCompatImageView) getCachedView(R.id.ng);
        Intrinsics.checkNotNullExpressionValue(morandiSelection, "morandiSelection");
        mSelectViewList2.add(morandiSelection);
        List<AppCompatImageView> mSelectViewList3 = this.mSelectViewList;
        AppCompatImageView macaronSelection = (AppCompatImageView) getCachedView(R.id.mf);
        Intrinsics.checkNotNullExpressionValue(macaronSelection, "macaronSelection");
        mSelectViewList3.add(macaronSelection);
        List<AppCompatImageView> mSelectViewList4 = this.mSelectViewList;
        AppCompatImageView neonSelection = (AppCompatImageView) getCachedView(R.id.oh);
        Intrinsics.checkNotNullExpressionValue(neonSelection, "neonSelection");
        mSelectViewList4.add(neonSelection);

        ((AppCompatImageView) getCachedView(R.id.ft)).setOnClickListener(this);
        ((AppCompatImageView) getCachedView(R.id.jk)).setOnClickListener(this);
        ((AppCompatImageView) getCachedView(R.id.ng)).setOnClickListener(this);
        ((AppCompatImageView) getCachedView(R.id.mf)).setOnClickListener(this);
        ((AppCompatImageView) getCachedView(R.id.oh)).setOnClickListener(this);
        // PaletteType defaults to 0, so on first use the classic icon is highlighted.
        SharedPreferences preferences = context.getSharedPreferences("story", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere…y\", Context.MODE_PRIVATE)");
        selectPalette = preferences.getInt("PaletteType", 0);
        // This has to come after the list is built above, because updateSelection walks
        // mSelectViewList.
        updateSelection(selectPalette);
        ((AppCompatImageView) getCachedView(R.id.d2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentManager fragmentManager;
                FragmentActivity activity = getActivity();
                Class fragment = PaletteFragment.this.getClass();
                // (4 & 4) != 0 is always true, so popBackStack always runs.
                boolean addToBackStack = (4 & 4) != 0;
                Intrinsics.checkNotNullParameter(fragment, "cls");
                if (activity != null) {
                    fragmentManager = activity.getSupportFragmentManager();
                    Fragment targetFragment = FragmentUtils.findFragmentByClass(fragmentManager, "activity.supportFragmentManager", fragment);
                    // If no fragment of this class is found, the handler returns without touching
                    // the back stack.
                    if (targetFragment == null) {
                        return;
                    }
                    FragmentTransaction transaction = FragmentUtils.beginRemoveTransaction(targetFragment, "fragmentManager.findFrag…ByTag(cls.name) ?: return", fragmentManager, "fragmentManager.beginTransaction()", targetFragment);
                    // The finally commits the transaction whatever happens in popBackStack, whose
                    // IllegalStateException is caught and printed rather than rethrown.
                    try {
                        {
                            if (addToBackStack) {
                                try {
                                    fragmentManager.popBackStack();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } finally {
                        // commitAllowingStateLoss avoids the IllegalStateException a plain commit
                        // throws once the activity has saved its state.
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        });
        TextView titleInfo = (AppCompatTextView) getCachedView(androidx.work.R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleInfo, "title");
        titleInfo.setTypeface(TypefaceCache.loadTypeface(view.getContext(), "Montserrat-Bold.ttf"));

        // The spacer's height in pixels is the NotchHeight preference; it is 0 when unset, which
        // collapses the space.
        Space space = (Space) getCachedView(R.id.sf);
        Intrinsics.checkNotNullExpressionValue(space, "space");
        ViewGroup.LayoutParams layoutParams2 = space.getLayoutParams();
        SharedPreferences preferences2 = context.getSharedPreferences("story", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences2, "context.getSharedPrefere…y\", Context.MODE_PRIVATE)");
        layoutParams2.height = preferences2.getInt("NotchHeight", 0);
    }

    /**
     * Returns the view for an id under the fragment's current root and caches it in viewCache.
     * Before the view exists, or after it is gone, it returns null and caches nothing.
     */
    public View getCachedView(int i) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }
        // A missing key and an id cached with a null view both read as null here, so an id absent
        // from the layout is searched again on each call.
        View view = (View) viewCache.get(i);

        if(view == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            view = v.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void releaseResources() {
        // Drops the cached views so none outlive the view hierarchy they came from.
        if(viewCache != null)
            viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = getContext();
        SharedPreferences preferences;
        // Without a context, the preferences come from FragmentUtils.getSharedPreferences with the
        // same name and mode.
        if (context == null) {
            preferences = FragmentUtils.getSharedPreferences("story", Context.MODE_PRIVATE, "MyApplication.appContext…y\", Context.MODE_PRIVATE)");
        } else {
            preferences = context.getSharedPreferences("story", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere…y\", Context.MODE_PRIVATE)");
        }
        // The write happens only when the stored value differs; apply saves asynchronously.
        if (preferences.getInt("PaletteType", 0) != selectPalette) {
            context = getContext();
            SharedPreferences preferences1;
            if (context == null) {
                preferences1 = FragmentUtils.getSharedPreferences("story", Context.MODE_PRIVATE, "MyApplication.appContext…y\", Context.MODE_PRIVATE)");
            } else {
                preferences1 = context.getSharedPreferences("story", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(preferences1, "context.getSharedPrefere…y\", Context.MODE_PRIVATE)");
            }
            preferences1.edit().putInt("PaletteType", selectPalette).apply();
        }
        // The cache is cleared so a view hierarchy created later is not served views from the
        // destroyed one.
        if(viewCache != null)
            viewCache.clear();
    }

    @Override
    public void onClick(View v) {
        // When ClickGuard.isAllowed refuses this key with 500, the click is dropped and the
        // selection stays as it was.
        if (!ClickGuard.isAllowed("sclick:button-click", 500)) {
            return;
        }
        if (v instanceof AppCompatImageView) {
            // For the neon icon indexOf gives 4. For an image view outside the list it gives -1;
            // updateSelection(-1) then unmarks every icon, and -1 becomes the value onDestroyView
            // would save.
            int index = this.mSelectViewList.indexOf(v);
            this.selectPalette = index;
            this.updateSelection(index);
        }
    }

    /**
     * Marks the icon at index with background dj and image i4, and resets every other icon to no
     * background and image hq. For example, index 2 marks only the morandi icon, and an index
     * outside 0–4 leaves all five unmarked.
     */
    public final void updateSelection(int index) {
        int i = 0;
        for (Object item : this.mSelectViewList) {
            int i2 = i + 1;
            // i turns negative only if the count wraps past Integer.MAX_VALUE, which
            // throwIndexOverflow reports.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }

            if (i == index) {
                ((AppCompatImageView) item).setBackgroundResource(R.drawable.dj);
                ((AppCompatImageView) item).setImageResource(R.drawable.i4);
            } else {
                ((AppCompatImageView) item).setBackground(null);
                ((AppCompatImageView) item).setImageResource(R.drawable.hq);
            }
            i = i2;
        }
    }
}
