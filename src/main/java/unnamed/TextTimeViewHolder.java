/*
 * RecyclerView holder that keeps the item binding so the adapter can reach its views without
 * looking them up again.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.databinding.ItemLayoutTextTimeTotalBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TextTimeViewHolder extends RecyclerView.ViewHolder {
    public final ItemLayoutTextTimeTotalBinding binding;

    public TextTimeViewHolder(ItemLayoutTextTimeTotalBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "itemBinding");
        this.binding = binding;
    }
}
