/*
 * Builds and keeps a MaterialButton's background: a RippleDrawable whose content is an
 * InsetDrawable around a two-layer LayerDrawable of mask and background rx0 shapes, with a white
 * rx0 as the ripple mask. The public fields hold the styling inputs: insets, tints, stroke,
 * elevation and shape. rebuildBackground reads them to create the drawables. The getters pull
 * layers back out of rippleDrawable so that setShapeAppearance and refreshTint can update them in
 * place. The getters return null until rebuildBackground has run.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;

import videostory.template.animatedstorymaker.R;

/**
 * Helper class to add material-related styling to MaterialButtons.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MaterialButtonHelper {

    public final MaterialButton button;
    /**
     * Current top inset; updatePadding compares each new value with this one to shift the padding.
     */
    public int insetTop;
    public int insetBottom;
    @Nullable
    public ColorStateList backgroundTint;
    @Nullable
    public PorterDuff.Mode tintMode;
    public boolean isCheckable;
    @Nullable
    public ColorStateList rippleTint;
    @Nullable
    public ColorStateList strokeTint;
    public int strokeWidth;
    @NonNull
    public vx0 shapeAppearance;
    /**
     * When true, the mask's v call uses the ef0.y color for R.attr.f2 instead of transparent.
     */
    public boolean hasOverlayColor = false;

    public int insetStart;
    public int insetEnd;
    public int cornerRadius;

    @Nullable
    public Drawable fillDrawable;

    /**
     * Typed as LayerDrawable but holds the RippleDrawable built by rebuildBackground; it is null
     * until then.
     */
    public LayerDrawable rippleDrawable;

    public int elevation;

    /**
     * Read only by updatePadding: while false, every call to it rebuilds the background.
     */
    public boolean initialized = false;

    public boolean pendingRefresh = false;

    public MaterialButtonHelper(MaterialButton button, @NonNull vx0 shapeAppearanceModel) {
        this.button = button;
        shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Stores the model and pushes it into each existing layer. The background and mask rx0s get it
     * in d.a and then invalidateSelf so they redraw; the stroke layer gets it through
     * setShapeAppearanceModel. Layers that do not exist yet are skipped.
     */
    public void setShapeAppearance(@NonNull vx0 shapeAppearance) {
        this.shapeAppearance = shapeAppearance;

        if (getBackgroundDrawable() != null) {
            rx0 background = getBackgroundDrawable();
            background.d.a = shapeAppearance;
            background.invalidateSelf();
        }
        if (getMaskDrawable() != null) {
            rx0 mask = getMaskDrawable();
            mask.d.a = shapeAppearance;
            mask.invalidateSelf();
        }
        if (getStrokeDrawable() != null) {
            getStrokeDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    @Nullable
    public zx0 getStrokeDrawable() {
        // Three or more layers give layer 2, and exactly two give layer 1; fewer give null. The
        // ripple that rebuildBackground builds has two, so this returns layer 1.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return rippleDrawable.getNumberOfLayers() > 2
                    ? (zx0) rippleDrawable.getDrawable(2)
                    : (zx0) rippleDrawable.getDrawable(1);
        }

        return null;
    }

    @Nullable
    public rx0 getBackgroundDrawable() {
        return getMaterialDrawable(false);
    }

    /**
     * Gets a layer of the layer drawable held by the inset drawable at index 0 of the ripple:
     * <li>Index 0 is the mask drawable.
     * <li>Index 1 is the background drawable.
     *
     * @return the mask drawable if forceMaterialDrawable is true, else the background drawable.
     */
    @Nullable
    public final rx0 getMaterialDrawable(boolean forceMaterialDrawable) {
        // Layer 0 must be an InsetDrawable wrapping a LayerDrawable, as rebuildBackground builds
        // it; any other layout fails the casts with ClassCastException.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            LayerDrawable layerDrawable = (LayerDrawable)
                    ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
            return (rx0) layerDrawable.getDrawable(forceMaterialDrawable ? 0 : 1);
        }

        return null;
    }

    @Nullable
    public final rx0 getMaskDrawable() {
        return getMaterialDrawable(true);
    }

    /**
     * Sets the top and bottom insets and shifts the button's padding by their change.
     */
    public final void updatePadding(@Dimension int top, @Dimension int bottom) {
        // Padding is captured before the insets change, so the shift below is measured from the
        // old insets.
        int originalStartPadding = ViewCompat.getPaddingStart(button);
        int originalTopPadding = button.getPaddingTop();
        int originalEndPadding = ViewCompat.getPaddingEnd(button);
        int originalBottomPadding = button.getPaddingBottom();
        int previousInsetTop = insetTop;
        int previousInsetBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;

        // The insets are assigned first so that this rebuild wraps the layers with the new values.
        if (!initialized) {
            rebuildBackground();
        }

        // Top and bottom padding move by new inset minus old. For example, top padding 20, old
        // insetTop 6 and top 10 give 24. Start and end padding stay as they were.
        ViewCompat.setPaddingRelative(
                button,
                originalStartPadding,
                originalTopPadding + top - previousInsetTop,
                originalEndPadding,
                originalBottomPadding + bottom - previousInsetBottom);
    }

    /**
     * Builds the ripple background from the mask, background and fill drawables and sets it on
     * the button.
     */
    public final void rebuildBackground() {
        rx0 backgroundDrawable =
                new rx0(shapeAppearance);
        backgroundDrawable.n(button.getContext());

        // tintMode is applied only when set; otherwise the drawable keeps its own mode.
        DrawableCompat.setTintList(backgroundDrawable, backgroundTint);
        if (tintMode != null) {
            DrawableCompat.setTintMode(backgroundDrawable, tintMode);
        }

        backgroundDrawable.w(strokeWidth, strokeTint);

        // Mask layer: a transparent fill, and v gets strokeWidth with either the overlay color or
        // transparent, depending on hasOverlayColor.
        rx0 maskDrawable =
                new rx0(this.shapeAppearance);
        maskDrawable.setTint(Color.TRANSPARENT);

        maskDrawable.v(
                strokeWidth,
                hasOverlayColor ? ef0.y(this.button, R.attr.f2) : Color.TRANSPARENT);

        fillDrawable = new rx0(shapeAppearance);
        DrawableCompat.setTint(fillDrawable, Color.WHITE);

        // hx0.c turns rippleTint into the ripple's color list.
        ColorStateList rippleColor = hx0.c(rippleTint);

        Drawable[] drawables;
        // getMaterialDrawable depends on this order; swapping the two entries would swap what
        // getMaskDrawable and getBackgroundDrawable return.
        drawables = new Drawable[]{maskDrawable, backgroundDrawable};
        final LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // The insets are fixed here, so later changes to the inset fields show only after the next
        // rebuild.
        final InsetDrawable insetedLayerDrawable =
                new InsetDrawable(
                        layerDrawable, insetStart, insetTop, insetEnd, insetBottom);

        // fillDrawable is passed as the RippleDrawable mask, which bounds where the ripple draws.
        rippleDrawable = new RippleDrawable(rippleColor, insetedLayerDrawable, fillDrawable);
        button.setInternalBackground(rippleDrawable);

        // Elevation goes to the background layer that was just installed, read back through the
        // getter.
        rx0 maskDrawable1 = getBackgroundDrawable();
        if (maskDrawable1 != null) {
            maskDrawable1.p(elevation);
        }
    }

    /**
     * Reapplies the stroke settings to existing layers without rebuilding. The mask is updated
     * only when the background also exists, and nothing happens before rebuildBackground.
     */
    public final void refreshTint() {
        rx0 background = getBackgroundDrawable();
        rx0 mask = getMaskDrawable();
        if (background != null) {
            background.w(strokeWidth, strokeTint);

            if (mask != null) {
                mask.v(
                        strokeWidth, hasOverlayColor ? ef0.y(button, R.attr.f2) : Color.TRANSPARENT);
            }
        }
    }
}
