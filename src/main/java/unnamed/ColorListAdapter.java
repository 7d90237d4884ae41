/*
 * RecyclerView adapter that shows one color swatch for each int in a list. onCreateViewHolder
 * inflates an item layout, clears the root's background and wraps it in ColorViewHolder, which
 * looks up the swatch view once. onBindViewHolder then sets the spacing margin on the item and
 * paints the swatch with the color at that position. The spacing and the direction flag are read
 * once in the constructor, so later changes to either are not picked up.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.widget.ImageBorderView;

import java.util.List;

import videostory.template.animatedstorymaker.R;

public final class ColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and not final: getItemCount and binding read it directly, so whoever replaces or
     * edits it must also notify the adapter.
     */
    public List<Integer> colors;
    public final int padding;
    /**
     * Picks the side that gets the spacing: left margin when true, right margin otherwise.
     */
    public final boolean isRtl;

    public ColorListAdapter(final List<Integer> colors) {
        super();
        Intrinsics.f(colors, "data");
        this.colors = colors;
        this.padding = AppUtils.INSTANCE.getDimensionPixelSize2(R.dimen.oi);
        this.isRtl = ColorUtils2.isRtl(AppUtils.appContext);
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.f(holder, "holder");
        // Holders of any other type are left untouched.
        if (holder instanceof ColorViewHolder) {
            final View itemView = holder.itemView;
            Intrinsics.e(itemView, "holder.itemView");
            final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams;
            // Items whose layout params carry no margins get no spacing but are still colored.
            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                marginLayoutParams = null;
            }
            else {
                marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
            }
            if (marginLayoutParams != null) {
                // Only one side is written; the other margin keeps whatever the layout set. For
                // example, when isRtl is true, leftMargin becomes padding and rightMargin is
                // unchanged.
                if (this.isRtl) {
                    marginLayoutParams.leftMargin = this.padding;
                }
                else {
                    marginLayoutParams.rightMargin = this.padding;
                }
            }
            ((ColorViewHolder)holder).colorView.setBackgroundColor((int)this.colors.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int n) {
        Intrinsics.f(parent, "parent");
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.c4, parent, false);
        // Clears any background the inflated root declares.
        inflate.setBackground(null);
        Intrinsics.e(inflate, "LayoutInflater.from(pare\u2026 = null\n                }");
        return new ColorViewHolder(inflate);
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageBorderView colorView;

        public ColorViewHolder(final View view) {
            super(view);
            Intrinsics.f(view, "view");
            // The lookup happens once per holder, so binding never searches the view tree.
            final View found = view.findViewById(R.id.wh);
            Intrinsics.e(found, "view.findViewById(R.id.view)");
            this.colorView = (ImageBorderView)found;
        }
    }
}
