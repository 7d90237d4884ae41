/*
 * Feeds a RecyclerView with one row per template image asset, showing a thumbnail, a duration
 * label and overlays that depend on whether the asset's recorded path still equals its default
 * path. The constructor records each asset's starting path in assetPaths, picks the first
 * selection and reports it through notifySelectCallback. Both bind methods then read assetPaths
 * and selectedIndex to decide what each row shows. refreshSelection recomputes selectedIndex from
 * assetPaths, and a bind with the "select" payload redraws only visibility state. Changes to the
 * map or the selection therefore appear only after the affected rows are rebound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.renrerix.asset.LottieTemplateImageAsset;

import videostory.template.animatedstorymaker.R;

public final class AssetListAdapter extends RecyclerView.Adapter {

    public final Context context;

    public final List<LottieTemplateImageAsset> assets;

    /**
     * Position of the highlighted row, or -1 when there is none; both bind methods compare the row
     * position against it.
     */
    public int selectedIndex;

    public final Function1<String, Unit> deletePathCallback;
    public final Function1<LottieTemplateImageAsset, Unit> notifySelectCallback;

    /**
     * Holds the current path for each asset. Because it is a LinkedHashMap, its order follows the
     * list, and refreshSelection relies on that order to pick the first match.
     */
    public final Map<LottieTemplateImageAsset, String> assetPaths;

    /**
     * Pixel size read once from a dimension resource and used for both the width and the height of
     * every thumbnail load.
     */
    public final int thumbSize;


    /**
     * Seeds assetPaths with AppUtils3.getOrgPath for each asset and selects the first asset whose
     * isReplacedDefaultAsset is false. For example, with three assets where only the first is
     * replaced, selectedIndex becomes 1 and notifySelectCallback receives the second asset. If
     * every asset is replaced, the index stays -1 and the callback is not called.
     */
    public AssetListAdapter(Context context, List<? extends LottieTemplateImageAsset> assets, String str,
            Function1<? super String, Unit> deletePath,
            Function1<? super LottieTemplateImageAsset, Unit> notifySelect) {

        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(assets, "data");

        Intrinsics.checkNotNullParameter(deletePath, "deletePath");

        Intrinsics.checkNotNullParameter(notifySelect, "notifySelect");

        this.context = context;
        this.assets = (List<LottieTemplateImageAsset>) assets;
        this.deletePathCallback = (Function1<String, Unit>) deletePath;
        this.notifySelectCallback = (Function1<LottieTemplateImageAsset, Unit>) notifySelect;

        this.thumbSize = AppUtils.INSTANCE.getDimensionPixelSize2(R.dimen.po);

        this.selectedIndex = -1;
        this.assetPaths = new LinkedHashMap<>();

        Iterator iterator = assets.iterator();

        int index = 0;

        while (iterator.hasNext()) {

            Object object = iterator.next();

            int index2 = index;

            index = index + 1;

            // index2 can only be negative after more than Integer.MAX_VALUE elements have wrapped
            // the counter, and then throwIndexOverflow is called.
            if (index2 < 0) {

                kotlin.collections.CollectionsKt.throwIndexOverflow();

            }

            LottieTemplateImageAsset asset = (LottieTemplateImageAsset) object;

            this.assetPaths.put(asset, AppUtils3.getOrgPath(asset));

            // The first asset that still shows its default content becomes the selection.
            if (this.selectedIndex == -1 && !asset.isReplacedDefaultAsset()) {

                this.selectedIndex = index2;

            }
        }

        int size = this.assets.size();
        int selected = this.selectedIndex;

        // The bounds check keeps the callback from running when nothing was selected.
        if (selected >= 0 && size > selected) {

            this.notifySelectCallback.invoke(this.assets.get(selected));

        }

    }

    @Override
    public int getItemCount() {
        return this.assets.size();
    }

    /**
     * Clears the selection and then selects the first asset, in assetPaths order, whose recorded
     * path equals its defaultAssetPath; the position comes from assets.indexOf. If no path
     * matches, selectedIndex stays -1 and no row shows the selection overlay. It changes no views
     * itself, so a rebind must follow.
     */
    public final void refreshSelection() {

        this.selectedIndex = -1;

        Iterator iterator = this.assetPaths.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry entry = (Map.Entry) iterator.next();

            if (Intrinsics.areEqual(entry.getValue(), ((LottieTemplateImageAsset) entry.getKey()).defaultAssetPath())) {

                this.selectedIndex = this.assets.indexOf(entry.getKey());

                return;
            }
        }
    }

    /**
     * Full bind, which works everything out from the asset's recorded path. A row whose asset has
     * no entry in assetPaths returns before touching any view.
     */
    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        AssetViewHolder assetViewHolder = (AssetViewHolder) holder;

        Intrinsics.checkNotNullParameter(assetViewHolder, "holder");

        LottieTemplateImageAsset asset = (LottieTemplateImageAsset) this.assets.get(i);

        String str = (String) this.assetPaths.get(asset);

        if (str == null) {

            return;

        }

        boolean isSelected = true;

        // A video track in the file at the recorded path turns on the video icon; the file is
        // inspected again on every full bind.
        boolean hasVideo = ((ArrayList) new MediaAssetSource(new File(str)).getTracksOfType(AVMediaType.AVMediaTypeVideo)).size() > 0;

        TextFormatUtils.setViewVisible(assetViewHolder.videoIcon, hasVideo);

        // The asset counts as replaced when its recorded path differs from defaultAssetPath.
        // Replaced rows show the delete button and the time label, while default rows show the
        // duration label instead. The time background needs both a replaced asset and a video
        // track.
        boolean isReplaced = true ^ Intrinsics.areEqual(str, asset.defaultAssetPath());

        TextFormatUtils.setViewVisible(assetViewHolder.deleteButton, isReplaced);
        TextFormatUtils.setViewVisible(assetViewHolder.timeText, isReplaced);

        TextFormatUtils.setViewVisible(assetViewHolder.durationText, !isReplaced);

        TextFormatUtils.setViewVisible(assetViewHolder.timeBackground, isReplaced && hasVideo);

        // Nanoseconds become seconds rounded half up to one decimal: 2,450,000,000 ns gives 2.45f,
        // then "2.5", which is shown as "2.5s". Going through String.valueOf makes BigDecimal
        // round the printed float rather than its exact binary value.
        float seconds = asset.presentDurationTimeNs() / 1_000_000_000f;

        String bigDecimal = new BigDecimal(String.valueOf(seconds)).setScale(1, 4).toString();

        Intrinsics.checkNotNullExpressionValue(bigDecimal, "bigDecimal.setScale(1, B\u2026ROUND_HALF_UP).toString()");

        TextView textView = assetViewHolder.durationText;

        Locale locale = Locale.ENGLISH;

        String format = String.format(locale, "%ss", Arrays.copyOf(new Object[]{bigDecimal}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");

        textView.setText(format);

        TextView textView2 = assetViewHolder.timeText;

        String format2 = String.format(locale, "%ss", Arrays.copyOf(new Object[]{bigDecimal}, 1));

        Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(locale, format, *args)");
        textView2.setText(format2);

        // The earlier request on this recycled view is cleared before the new thumbnail load is
        // started into it.
        AppUtils3.requestsFor(this.context).clear(assetViewHolder.thumbView);

        AppUtils3.requestsFor(this.context).asBitmap().load(str).override(this.thumbSize, this.thumbSize).into(assetViewHolder.thumbView);

        View view = assetViewHolder.selectionView;

        if (i != this.selectedIndex) {

            isSelected = false;

        }

        TextFormatUtils.setViewVisible(view, isSelected);

        // The listener is rebuilt on each bind so that it carries this row's asset and position i.
        assetViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, asset, i));

    }

    /**
     * Inflates the row layout without attaching it, because the RecyclerView attaches the returned
     * holder's view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf, parent, false);

        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026_selected, parent, false)");


        return new AssetViewHolder(inflate);


    }

    /**
     * Payloads that do not contain "select" fall through to the superclass, which runs the full
     * bind above. With "select", only the delete button, time label, duration label and selection
     * overlay are updated, using the same replaced and selected rules as the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {

        AssetViewHolder holder = (AssetViewHolder) viewHolder;

        Intrinsics.checkNotNullParameter(holder, "holder");

        Intrinsics.checkNotNullParameter(list, "payloads");

        if (!list.contains("select")) {

            super.onBindViewHolder(holder, i, (List<Object>) list);

            return;
        }

        // Partial update: only the overlay visibilities are refreshed.
        LottieTemplateImageAsset asset = (LottieTemplateImageAsset) this.assets.get(i);

        String str = (String) this.assetPaths.get(asset);

        if (str == null) {

            return;

        }

        boolean isReplaced = !Intrinsics.areEqual(str, asset.defaultAssetPath());
        boolean isDefault = !isReplaced;

        View view = holder.deleteButton;

        if (view != null) {

            int visibility = view.getVisibility();
            // 0 and 8 are View.VISIBLE and View.GONE; each view's visibility is set only when it
            // would change.
            int deleteVisibility = isReplaced ? 0 : 8;

            if (visibility != deleteVisibility) {
                view.setVisibility(deleteVisibility);
            }
        }

        View view2 = holder.timeText;

        if (view2 != null) {

            int visibility2 = view2.getVisibility();
            int timeVisibility = isReplaced ? 0 : 8;

            if (visibility2 != timeVisibility) {
                view2.setVisibility(timeVisibility);
            }
        }

        View view3 = holder.durationText;

        if (view3 != null) {

            int visibility3 = view3.getVisibility();
            int durationVisibility = isDefault ? 0 : 8;

            if (visibility3 != durationVisibility) {
                view3.setVisibility(durationVisibility);
            }
        }

        View view4 = holder.selectionView;
        // Starts as GONE and becomes VISIBLE only for the row at selectedIndex.
        int selectionVisibility = 8;
        boolean isSelected = i == this.selectedIndex;

        if (view4 != null) {

            int visibility4 = view4.getVisibility();

            if (isSelected) {

                selectionVisibility = 0;

            }

            if (visibility4 != selectionVisibility) {

                view4.setVisibility(selectionVisibility);

            }
        }

    }

    /**
     * Keeps the row's child views, each found by id once when the holder is created, so binds need
     * no lookups.
     */
    public final class AssetViewHolder extends RecyclerView.ViewHolder {

        public final View deleteButton;

        public final TextView durationText;

        public final TextView timeText;

        public final View timeBackground;

        public final ImageView thumbView;

        public final View videoIcon;

        public final View selectionView;

        public AssetViewHolder(View view) {

            super(view);

            Intrinsics.checkNotNullParameter(view, "view");

            View findViewById = view.findViewById(R.id.time);

            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.time)");

            this.timeText = (TextView) findViewById;

            View findViewById2 = view.findViewById(R.id.uo);

            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.thumb)");
            this.thumbView = (ImageView) findViewById2;

            View findViewById3 = view.findViewById(R.id.gp);

            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.delete)");
            this.deleteButton = findViewById3;

            View findViewById4 = view.findViewById(R.id.l5);

            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.iv_video)");
            this.videoIcon = findViewById4;
            View findViewById5 = view.findViewById(R.id.rs);

            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.selection)");
            this.selectionView = findViewById5;

            View findViewById6 = view.findViewById(R.id.mk);

            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.mask_duration)");

            this.durationText = (TextView) findViewById6;

            View findViewById7 = view.findViewById(R.id.ur);

            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.timeBg)");

            this.timeBackground = findViewById7;
        }
    }
}
