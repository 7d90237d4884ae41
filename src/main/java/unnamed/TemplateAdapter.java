/*
 * RecyclerView adapter showing one row per FontFamily, with a thumbnail, name, selection mark, pro
 * badge and download progress. The constructor reads the subscription flag once from the "iab"
 * preferences, and that flag hides pro badges. A full bind sets every view. A bind carrying a
 * "progress" payload only refreshes the progress bar and name visibility from DownloadManager,
 * leaving the image untouched. indexOfPackage lets callers find the row for a package name, for
 * example to send such a payload.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalralin.collagemaker.retrofit.DownloadManager;
import com.jalralin.collagemaker.utils.DensityUtils;

import java.util.List;

import videostory.template.animatedstorymaker.R;

public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Fragment fragment;
    public final Context context;
    /**
     * Read once at construction; later preference changes are seen only if this field is set
     * again.
     */
    public boolean isSubscribed;
    public List<FontFamily> items;
    /**
     * -1 means no row is selected; binding compares it with the row position to show or hide
     * selectionView.
     */
    public int selectedIndex = -1;

    public TemplateAdapter(
        @NonNull Fragment fragment,
        @NonNull Context context,
        @NonNull List<FontFamily> data)
    {
        super();
        this.fragment = fragment;
        this.context = context;
        items = data;
        // The subscription state is kept in the "iab" preferences
        Context appContext = AppUtils.appContext;
        SharedPreferences preferences;
        // When AppUtils.appContext is not set, the preferences come from FragmentUtils instead.
        if (appContext == null) {
            preferences = FragmentUtils.getSharedPreferences("iab", Context.MODE_PRIVATE, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
        } else {
            preferences = appContext.getSharedPreferences("iab", Context.MODE_PRIVATE);
        }
        // A missing "SubscribePro" key counts as not subscribed.
        this.isSubscribed = preferences.getBoolean("SubscribePro", false);
        DensityUtils.dip2px(context, 20.0F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Linear search by packageName that returns the first matching index, or -1 when no item
     * matches.
     */
    public final int indexOfPackage(@NonNull String name) {
        for (int i = 0, size = items.size(); i < size; i++) {
            FontFamily item = items.get(i);
            if (name.equals(item.packageName)) return i;
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TemplateViewHolder) {
            FontFamily item = items.get(position);
            FontItem fontItem = item.fontItem;
            TemplateViewHolder vh = (TemplateViewHolder) holder;
            vh.nameView.setText(item.name);
            // A bundled icon takes precedence when iconRes is non-zero or there is no fontItem.
            // Any Glide load on the view is cleared so a recycled row cannot show a stale
            // thumbnail, then the resource is set, which may be 0.
            if (item.iconRes != 0 || fontItem == null) {
                Glide.with(fragment).clear(vh.imageView);
                vh.imageView.setImageResource(item.iconRes);
            } else if (fontItem.thumbPath != null) {
                Glide.with(fragment).load(fontItem.thumbPath).into(vh.imageView);
            }
            holder.itemView.setTag(item);
            View selection = vh.selectionView;
            final boolean isSelected = selectedIndex == position;
            if (selection != null) {
                final int selectionVisible = isSelected ? View.VISIBLE : View.GONE;
                // Visibility is written only when it differs from the current state; the same
                // pattern is used for every view below.
                if (selection.getVisibility() != selectionVisible)
                    selection.setVisibility(selectionVisible);
            }
            View view = vh.proView;
            // Types 1 and 2 are pro. The badge shows only for those when not subscribed; for
            // example, type 2 with isSubscribed false makes it VISIBLE.
            final boolean isPro = item.type == 2 || item.type == 1;
            final boolean canShowPro = isPro && !isSubscribed;
            if (view != null) {
                final int visibility = canShowPro ? View.VISIBLE : View.GONE;
                if (view.getVisibility() != visibility)
                    view.setVisibility(visibility);
            }
            final ProgressBar progressBar = vh.progressBar;
            // A non-null progress means a download is tracked, so the bar shows and the name goes
            // INVISIBLE, keeping its layout space. A null progress restores the name and hides the
            // bar.
            final Integer currentProgress = DownloadManager.getInstance().getProgress(item.packageName);
            if (currentProgress != null) {
                if (progressBar != null && progressBar.getVisibility() != View.VISIBLE)
                    progressBar.setVisibility(View.VISIBLE);
                if (vh.nameView != null && vh.nameView.getVisibility() != View.INVISIBLE) {
                    vh.nameView.setVisibility(View.INVISIBLE);
                }
                vh.progressBar.setProgress(currentProgress);
            } else {
                if (progressBar != null && progressBar.getVisibility() != View.GONE)
                    progressBar.setVisibility(View.GONE);
                if (vh.nameView != null && vh.nameView.getVisibility() != View.VISIBLE) {
                    vh.nameView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.c8, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only a payload list containing "progress" takes the partial path. Any other list,
        // including an empty one, goes to super, which performs the full bind.
        if (payloads.contains("progress") && holder instanceof TemplateViewHolder) {
            FontFamily item = items.get(position);
            final Integer currentProgress = DownloadManager.getInstance().getProgress(item.packageName);
            if (currentProgress != null) {
                final ProgressBar progressBar = ((TemplateViewHolder) holder).progressBar;
                if (progressBar != null && progressBar.getVisibility() != View.VISIBLE)
                    progressBar.setVisibility(View.VISIBLE);
                if (((TemplateViewHolder) holder).nameView != null && ((TemplateViewHolder) holder).nameView.getVisibility() != View.INVISIBLE) {
                    ((TemplateViewHolder) holder).nameView.setVisibility(View.INVISIBLE);
                }
                ((TemplateViewHolder) holder).progressBar.setProgress(currentProgress);
            } else {
                final ProgressBar progressBar = ((TemplateViewHolder) holder).progressBar;
                if (progressBar != null && progressBar.getVisibility() != View.GONE)
                    progressBar.setVisibility(View.GONE);
                if (((TemplateViewHolder) holder).nameView != null && ((TemplateViewHolder) holder).nameView.getVisibility() != View.VISIBLE) {
                    ((TemplateViewHolder) holder).nameView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is recycled only for
     * the same position. onCreateViewHolder ignores the type and inflates one layout.
     */
    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the row's child views. findViewById returns null for an id missing from the layout,
     * which the null checks in binding allow for.
     */
    public final class TemplateViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView imageView;
        public final TextView nameView;
        public final View selectionView;
        public final View proView;
        public final ProgressBar progressBar;

        public TemplateViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.oc);
            imageView = view.findViewById(androidx.constraintlayout.widget.R.id.image);
            selectionView = view.findViewById(R.id.rs);
            proView = view.findViewById(R.id.pl);
            progressBar = view.findViewById(R.id.po);
        }
    }

}
