/*
 * RecyclerView adapter that splits totalWidth into itemCount equal-width cells and shows the
 * template's total duration, rounded to one decimal second, only in the first cell. The duration
 * text is computed once, at construction, from the current template state. A payload rebind
 * carrying "update" rewrites the cell text according to the enabled flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.databinding.ItemLayoutTextTimeTotalBinding;

import java.math.BigDecimal;
import java.util.List;

import org.renrerix.suit.LottieTemplate;

import videostory.template.animatedstorymaker.R;

public final class TextTimeTotalAdapter extends RecyclerView.Adapter {
    public final int itemCount;
    public final int totalWidth;
    public final String totalTimeText;
    public boolean enabled;

    public TextTimeTotalAdapter(int itemCount, int totalWidth) {
        this.itemCount = itemCount;
        this.totalWidth = totalWidth;
        this.enabled = true;
        // Without a current template, the duration stays at 0 nanoseconds.
        long it = 0;
        TemplateState templateState = AppState.templateState;
        LottieTemplate lT = templateState != null ? templateState.template : null;
        if (lT != null) {
            it = lT.durationTimeNs();
        }
        // Going through String.valueOf gives BigDecimal the short decimal text instead of the
        // exact binary expansion, and HALF_UP then turns 12.25 into 12.3 and 12.24 into 12.2.
        String bigDecimal = new BigDecimal(String.valueOf(TimeUtils.nsToSeconds(it))).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "bigDecimal.setScale(1, B\u2026ROUND_HALF_UP).toString()");
        this.totalTimeText = bigDecimal;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextTimeViewHolder textTimeViewHolder = (TextTimeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(textTimeViewHolder, "holder");
        ViewGroup.LayoutParams layoutParams = textTimeViewHolder.binding.dynamicTextTotalTime.getLayoutParams();
        // Integer division: 1000 px over 3 items gives 333 px per cell, leaving 1 px unused.
        layoutParams.width = this.totalWidth / this.itemCount;
        AppUtils instance = AppUtils.INSTANCE;
        layoutParams.height = instance.getDimensionPixelSize2(R.dimen.o1);
        // Only position 0 gets the label; the last and middle positions are both set to empty
        // text, so a recycled view does not keep an old label.
        if (i == 0) {
            Context context = textTimeViewHolder.binding.getRoot().getContext();
            textTimeViewHolder.binding.dynamicTextTotalTime.setText(context.getString(R.string.j_) + ": " + this.totalTimeText + "s");
        } else if (i == this.itemCount - 1) {
            textTimeViewHolder.binding.dynamicTextTotalTime.setText("");
        } else {
            textTimeViewHolder.binding.dynamicTextTotalTime.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ItemLayoutTextTimeTotalBinding inflate = ItemLayoutTextTimeTotalBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
        Intrinsics.checkNotNullExpressionValue(inflate, "ItemLayoutTextTimeTotalB\u2026ter.from(parent.context))");
        return new TextTimeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        TextTimeViewHolder textTimeViewHolder = (TextTimeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(textTimeViewHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // The super call runs the full bind first, so the "update" text written below replaces
        // whatever that bind set.
        super.onBindViewHolder(textTimeViewHolder, i, list);
        // With "update", this holder gets the label whatever its position, or empty text when
        // enabled is false.
        if (list.contains("update")) {
            Context context = textTimeViewHolder.binding.getRoot().getContext();
            String str = "";
            if (this.enabled) {
                str = context.getString(R.string.j_) + ": " + this.totalTimeText + "s";
            }
            textTimeViewHolder.binding.dynamicTextTotalTime.setText(str);
        }
    }
}

