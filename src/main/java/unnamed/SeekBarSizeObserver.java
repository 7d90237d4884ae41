/*
 * Observes a Float value for a TextColorEditFragment and moves the fragment's size seekbar to
 * match the current scale of its LottieLayer, reading both through the fragment's binding and
 * layer fields.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.jalralin.collagemaker.databinding.FragmentTextColorEditBinding;

import java.util.Objects;

import org.renrerix.suit.LottieLayer;

import videostory.template.animatedstorymaker.R;

public final class SeekBarSizeObserver<T> implements Observer {
    public final TextColorEditFragment owner;

    public SeekBarSizeObserver(TextColorEditFragment textColorEditFragment) {
        this.owner = textColorEditFragment;
    }

    @Override
    public void onChanged(Object t) {
        Float value = (Float) t;
        TextColorEditFragment fragment = this.owner;
        Intrinsics.checkNotNullExpressionValue(value, "it");
        value.floatValue();

        Objects.requireNonNull(fragment);
        AppUtils.INSTANCE.getDimensionPixelSize2(R.dimen.o6);

        ViewBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        SeekBar seekBar = ((FragmentTextColorEditBinding) binding).seekBarSize;
        Intrinsics.checkNotNullExpressionValue(seekBar, "mBinding.seekBarSize");

        LottieLayer layer = fragment.layer;
        // A null layer is reported through Intrinsics.throwUninitializedPropertyAccessException
        // before scale() is read.
        if (layer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layer");
        }

        // Maps scale 0.3–3.0 linearly onto progress 0–100. Scale 1.65 gives 1.35 × 100 / 2.7 = 50,
        // and 3.0 gives 100. Scales outside that range produce values that SeekBar clamps to its
        // own range.
        seekBar.setProgress(Math.round((layer.scale() - 0.3f) * 100f / 2.7f));
    }
}
