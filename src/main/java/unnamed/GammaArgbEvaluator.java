/*
 * Blends two ARGB colors by decoding each RGB channel with gamma 2.2, interpolating in linear
 * space and re-encoding the result, while alpha is blended linearly. The evaluator holds no state,
 * so the single INSTANCE can be shared.
 */
package unnamed;

import android.animation.TypeEvaluator;

import androidx.annotation.NonNull;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors using gamma correction.
 */
public class GammaArgbEvaluator implements TypeEvaluator<Integer> {

    public static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

    private static final double GAMMA = 2.2;
    /**
     * Equals 1 / GAMMA, so raising to this power undoes the decode.
     */
    private static final double GAMMA_INV = 0.45454545454545453;

    @NonNull
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // Masking with 0xff after the shift drops the sign extension that negative colors such as
        // 0xFF000000 would otherwise bring in.
        final float startA = ((startValue >> 24) & 0xff) / 255f;
        final float startR = (float) Math.pow(((startValue >> 16) & 0xff) / 255f, GAMMA);
        final float startG = (float) Math.pow(((startValue >> 8) & 0xff) / 255f, GAMMA);
        final float startB = (float) Math.pow(((startValue) & 0xff) / 255f, GAMMA);

        final float endA = ((endValue >> 24) & 0xff) / 255f;
        final float endR = (float) Math.pow(((endValue >> 16) & 0xff) / 255f, GAMMA);
        final float endG = (float) Math.pow(((endValue >> 8) & 0xff) / 255f, GAMMA);
        final float endB = (float) Math.pow(((endValue) & 0xff) / 255f, GAMMA);

        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        a = a * 255.0f;
        // Example: halfway from black to white gives linear 0.5, and 0.5^(1/2.2) ≈ 0.730, times
        // 255 ≈ 186, not the 128 that a plain blend gives.
        r = (float) Math.pow(r, GAMMA_INV) * 255.0f;
        g = (float) Math.pow(g, GAMMA_INV) * 255.0f;
        b = (float) Math.pow(b, GAMMA_INV) * 255.0f;

        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
