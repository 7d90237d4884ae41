/*
 * Shows each ItemList as a row with a thumbnail from its first entry's file path, an entry count
 * and a name taken from its label. onCreateViewHolder inflates a row and AlbumViewHolder looks up
 * its views once; onBindViewHolder fills them and tags the row with its ItemList, with the adapter
 * as the click listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import videostory.template.animatedstorymaker.R;

public final class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public final Context context;
    /**
     * Not final; RecyclerView does not watch this list, so replacing it needs a notify call before
     * the rows redraw.
     */
    public List<ItemList> items;

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public AlbumListAdapter(Context context, List<ItemList> items) {
        super();
        
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(items, "data");
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "h");
        // The cast relies on every holder coming from onCreateViewHolder below.
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        ItemList item = items.get(i);
        if (!item.items.isEmpty()) {
            // Holders are recycled, so the request left by a previous album is cleared before this
            // one loads.
            AppUtils3.requestsFor(context).clear(holder.thumbView);
            int count = item.items.size();
            // For a three-photo album the count reads 3.
            holder.countView.setText(String.valueOf(count));
            String str = item.items.get(0).filePath;
            // TextUtils.isEmpty is true for null and for an empty string, so an entry with no path
            // leaves the cleared thumbnail blank.
            if (!TextUtils.isEmpty(str)) {
                AppUtils3.requestsFor(context).load(str).into(holder.thumbView);
            }
        } else {
            // An empty album shows no count rather than "0", and no thumbnail.
            holder.countView.setText(null);
            AppUtils3.requestsFor(context).clear(holder.thumbView);
            holder.thumbView.setImageDrawable(null);
        }
        holder.nameView.setText(Assertions.getFileName(item.label));
        holder.itemView.setOnClickListener(this);
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        // The tag lets a click on the row find its ItemList.
        itemView.setTag(item);
        return;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.c2, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026tem_album, parent, false)");

        return new AlbumViewHolder(inflate);
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final TextView countView;
        public final TextView nameView;
        public final View selectView;
        public final ImageView thumbView;

        public AlbumViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Lookups run once per holder, not on every bind.
            View nameFound = view.findViewById(R.id.oc);
            Intrinsics.checkNotNullExpressionValue(nameFound, "view.findViewById(R.id.name)");
            this.nameView = (TextView) nameFound;
            View countFound = view.findViewById(R.id.g_);
            Intrinsics.checkNotNullExpressionValue(countFound, "view.findViewById(R.id.count)");
            this.countView = (TextView) countFound;
            View thumbFound = view.findViewById(R.id.uo);
            Intrinsics.checkNotNullExpressionValue(thumbFound, "view.findViewById(R.id.thumb)");
            this.thumbView = (ImageView) thumbFound;
            View selectFound = view.findViewById(R.id.ro);
            Intrinsics.checkNotNullExpressionValue(selectFound, "view.findViewById(R.id.select_table)");
            this.selectView = selectFound;
        }
    }
}
