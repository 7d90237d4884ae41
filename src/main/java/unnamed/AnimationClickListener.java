/*
 * Handles a tap on an animation item in a DynamicTextChildFragment's list. It first drops fast
 * repeat taps and out-of-range positions, then records the selection. For fresh new items it
 * stores a NewFontAnim_ flag in the iab preferences and rebinds the row. Each tap then ends in at
 * most one outcome: opening the subscription page for paid items when the user is not subscribed,
 * starting a download when the item's package is missing, or asking the hosting EditActivity to
 * apply the item.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.retrofit.DownloadManager;
import com.jalralin.collagemaker.retrofit.DownloadManagerKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import videostory.template.animatedstorymaker.R;

public final class AnimationClickListener implements RecyclerClickListener.ItemClickListener {
    public final DynamicTextChildFragment fragment;

    public AnimationClickListener(DynamicTextChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position, View v) {
        // Taps that ClickGuard reports as too fast are dropped before any state changes.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The position is checked against the current category's item list because an adapter
        // position can be stale, for example RecyclerView's NO_POSITION of -1.
        if (position < 0 || position >= DynamicTextChildFragment.requireCategoryFont(fragment).items.size()) {
            return;
        }
        StoreItem outItem = DynamicTextChildFragment.requireCategoryFont(fragment).items.get(position);
        // An already downloaded item is ignored only when the fragment's spanCount is 3; with any
        // other span count, handling continues.
        if (outItem.isDownloaded && fragment.spanCount == 3) {
            return;
        }
        // selectedIndex is set before the subscription check, so it changes even when the tap only
        // opens the subscription page.
        fragment.selectedIndex = position;
        // Only items flagged new and younger than 7 days write the key: daysSinceNews 6 writes it,
        // 7 does not. The key is "NewFontAnim_" plus the item name, stored as true.
        if (outItem.isNew && outItem.daysSinceNews < 7) {
            FragmentActivity activity = fragment.getActivity();
            String str = outItem.name;
            Intrinsics.checkNotNullParameter(str, "category");
            (activity == null ? FragmentUtils.getSharedPreferences("iab", 0, "MyApplication.appContext…b\", Context.MODE_PRIVATE)") : activity.getSharedPreferences("iab", 0)).edit().putBoolean("NewFontAnim_" + str, true).apply();
            // The changed row is rebound; if there is no adapter, the rebind is skipped.
            RecyclerView.Adapter<?> adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
        int activeType = outItem.activeType;
        // Pro items open the subscription page unless the user is subscribed
        if (activeType == 2 || activeType == 1) {
            // Without an app context, the iab preferences come from FragmentUtils, so the
            // SubscribePro check still runs. A missing key counts as not subscribed.
            Context appContext = fragment.getAppContext();
            SharedPreferences preferences = appContext == null ? FragmentUtils.getSharedPreferences("iab", 0, "MyApplication.appContext…b\", Context.MODE_PRIVATE)") : appContext.getSharedPreferences("iab", 0);
            if (!preferences.getBoolean("SubscribePro", false)) {
                FragmentActivity activity2 = fragment.getAttachedActivity();
                Bundle bundle = new Bundle();
                bundle.putString("PRO_FROM", "Animation");
                Intrinsics.checkNotNullParameter(activity2, "activity");
                Intrinsics.checkNotNullParameter(SubscribeProFragment.class, "cls");
                // The subscription fragment gets PRO_FROM set to "Animation" and replaces the
                // content of the R.id.jh container. It is added to the back stack, so Back pops
                // it.
                Fragment instantiate = Fragment.instantiate(activity2, SubscribeProFragment.class.getName());
                Intrinsics.checkNotNullExpressionValue(instantiate, "Fragment.instantiate(activity, cls.name)");
                instantiate.setArguments(bundle);
                FragmentManager supportFragmentManager = activity2.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(beginTransaction, "fragmentManager.beginTransaction()");
                beginTransaction.setCustomAnimations(R.anim.ak, R.anim.aj);
                beginTransaction.replace(R.id.jh, instantiate, SubscribeProFragment.class.getName());
                beginTransaction.addToBackStack(null);
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state. An IllegalStateException is only printed, and the tap ends
                // either way.
                try {
                    beginTransaction.commitAllowingStateLoss();
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        // The download path runs only when the item's package is not present under its name.
        if (!outItem.isPackageDownloaded(outItem.name)) {
            DownloadManager manager = DownloadManager.getInstance();
            String str2 = DynamicTextChildFragment.requireCategoryFont(fragment).name;
            Objects.requireNonNull(manager);
            Intrinsics.checkNotNullParameter(str2, "title");
            Intrinsics.checkNotNullParameter(outItem, "item");
            String taskId = outItem.name;
            // A task already in the downloading map is left alone unless its stored value is -1. A
            // null value also counts as still in progress.
            if (manager.getDownloadingTasks().containsKey(taskId) && (manager.getDownloadingTasks().get(taskId) == null || manager.getDownloadingTasks().get(taskId).intValue() != -1)) {
                Logger.log("DownLoadManager", taskId + " is downloading, return");
                return;
            }
            DownloadPaths downloadPaths = DownloadPaths.INSTANCE;
            String fontAnimDir = DownloadPaths.getFontAnimDir();
            // The package is checked again here. If it is now present, the listeners are told it
            // is downloaded instead of a new download starting.
            if (outItem.isPackageDownloaded(outItem.name)) {
                DownloadManagerKt.notifyDownloaded(manager.getListeners(), taskId);
                return;
            }
            ArrayList<DownloadItem> list = new ArrayList<>();
            String str3 = File.separator;
            // One download item is queued: the cover URL saved to fontAnimDir/dirName/name/name,
            // joined with the platform separator. For example, dirName "a" and name "b" give
            // <fontAnimDir>/a/b/b.
            list.add(new DownloadItem(outItem.coverUrl, FragmentUtils.newStringBuilder(fontAnimDir).append(str3).append(outItem.dirName).append(str3).append(outItem.name).append(str3).append(outItem.name).toString(), outItem.name, true));
            manager.startDownload(taskId, list);
            // Two analytics events follow the start: one naming the category title and the item,
            // one generic.
            AnalyticsLogger.logSelectContent(DownloadManager.context, "DownloadMaterial", "DownloadMaterialStart_Ani_" + str2 + '_' + outItem.name);
            AnalyticsLogger.logSelectContent(DownloadManager.context, "DownloadMaterial", "DownloadMaterial_Ani_Start");
            return;
        }
        FragmentActivity activity3 = fragment.getActivity();
        // Applying the item needs the host to be an EditActivity; in any other host, the tap does
        // nothing more.
        EditActivity editActivity = (EditActivity) (activity3 instanceof EditActivity ? activity3 : null);
        if (editActivity == null) {
            return;
        }
        CategoryFontInfo categoryFontInfo = DynamicTextChildFragment.requireCategoryFont(fragment);
        DynamicTextChildFragment fragment2 = fragment;
        // The activity receives the category, the tapped position, the span count and the adapter.
        editActivity.applyFontItem(categoryFontInfo, position, fragment2.spanCount, fragment2.adapter);
    }
}
