/*
 * Holds one filter setting for Gson persistence and in-memory copies: contrast, brightness, tint
 * mode, lookup and effect names, the left and right filter names, and the unannotated screen
 * fields. clone gives a field-by-field copy, isOriginal tests whether both filter names are
 * ORIGINAL, and equals compares only some of the fields.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.SneakyThrows;

public class FilterProperty implements Cloneable, Serializable {

    /**
     * Gson reads and writes each annotated field under its FP_ key, so a Java field can be renamed
     * but the key must stay the same for saved JSON to load.
     */
    @SerializedName("FP_19")
    public float contrast = 1.0f;

    @SerializedName("FP_21")
    public float brightness = 0.0f;
    @SerializedName("FP_22")
    public String effectClassName;
    @SerializedName("FP_23")
    public int tintMode = 0;
    @SerializedName("FP_24")
    public boolean enabled = false;

    @SerializedName("FP_25")
    public String lookupPath = null;
    @SerializedName("FP_31")
    public int flag = 0;

    @SerializedName("FP_33")
    public String lookupKey;

    //对比滤镜的左与右
    @SerializedName("FP_34")
    public String leftFilterName = "ORIGINAL";

    @SerializedName("FP_35")
    public String rightFilterName = "ORIGINAL";

    @SerializedName("FP_42")
    public boolean reversed = false;

    // the filter screen's choice: strength (0..1), a Pro filter, its level (FilterLevel's value),
    // kind and group, and the adjustments carried from filter to filter
    public float alpha = 1.0f;
    /**
     * Without SerializedName, Gson stores these fields and alpha under their Java names, so
     * renaming one drops its value from saved data.
     */
    public boolean isPro = false;
    public int level = 0;
    public int filterType = 0;
    public int filterGroup = 0;
    public float saturation = 1.0f;
    public float sharpness = 0.0f;

    @Override
    @SneakyThrows
    public FilterProperty clone() {
        // Object.clone copies every field shallowly, which is a full copy here because all fields
        // are primitives or Strings; SneakyThrows lets CloneNotSupportedException escape
        // undeclared, though Cloneable means Object.clone does not throw it.
        return (FilterProperty) super.clone();
    }

    public boolean isOriginal() {
        // Calling equals on the constant makes a null name count as not ORIGINAL.
        return "ORIGINAL".equals(leftFilterName) &&
                "ORIGINAL".equals(rightFilterName);
    }

    public boolean isIdentity() {
        float b = 0.0f;
        return Math.abs(0.0f) < 0.0005f && Math.abs(b) < 0.0005f && Math.abs(0.0f) < 0.0005f && Math.abs(0.0f) < 0.0005f && Math.abs(b) < 0.0005f && Math.abs(0.0f) < 0.0005f && Math.abs(b) < 0.0005f && Math.abs(b) < 0.0005f && Math.abs(0.0f) < 0.0005f && Math.abs(b) < 0.0005f && Math.abs(0.0f) < 0.0005f && Math.abs(b) < 0.0005f && Math.abs(0.0f) < 0.0005f;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-FilterProperty argument gives false.
        if (!(obj instanceof FilterProperty)) {
            return false;
        }
        FilterProperty filterProperty = (FilterProperty) obj;
        // The constant terms are all true, so the result rests on contrast within 0.0005 (1.0 and
        // 1.0004 match, 1.0 and 1.001 do not), the two filter names via TextUtils.equals, where
        // two nulls match, and tintMode.
        return Math.abs(0.0f - 0.0f) < 0.0005f &&
                Math.abs(0.0f - 0.0f) < 0.0005f &&
                Math.abs(0.0f - 0.0f) < 0.0005f &&
                Math.abs(0.0f - 0.0f) < 0.0005f &&
                Math.abs(0.0f - 0.0f) < 0.0005f &&
                Math.abs(0.0f - 0.0f) < 0.0005f &&
                Math.abs(1.0f - 1.0f) < 0.0005f &&
                Math.abs(0.0f - 0.0f) < 0.0005f &&
                Math.abs(1 - 1) < 0.0005f &&
                Math.abs(1 - 1) < 0.0005f &&
                Math.abs(0.0f - 0.0f) < 0.0005f &&
                Math.abs(0 - 0) < 0.0005f &&
                Math.abs(2.3f - 2.3f) < 0.0005f &&
                Math.abs(0.0f - 0.0f) < 0.0005f &&
                Math.abs(0 - 0) < 0.0005f &&
                Math.abs(0 - 0) < 0.0005f &&
                Math.abs(contrast - filterProperty.contrast) < 0.0005f &&

                TextUtils.equals(leftFilterName, filterProperty.leftFilterName) &&
                TextUtils.equals(rightFilterName, filterProperty.rightFilterName) &&
                tintMode == filterProperty.tintMode;

    }

    @Override
    public String toString() {
        return "FilterProperty{" +
                "brightness=" + 0.0f + ", " +
                "contrast=" + 1.0f + ", " +
                "hue=" + 0.0f + ", " +
                "saturation=" + 1.0f + ", " +
                "lightAlpha=" + 0.0f + ", " +
                "warmth=" + 0.0f + ", " +
                "green=" + 1.0f + ", " +
                "fade=" + 0.0f + ", " +
                "highlights=" + 1.0f + ", " +
                "shadows=" + 1.0f + ", " +
                "vignette=" + 0.0f + ", " +
                "grain=" + 0.0f + ", " +
                "grainSize=" + 2.3f + ", " +
                "sharpen=" + 0.0f + ", " +
                "shadowsTintColor=" + 0 + ", " +
                "highlightsTintColor=" + 0 + ", " +
                "shadowsTint=" + 0.0f + ", " +
                "highlightTint=" + 0.0f + ", " +
                "mEffectClassName=" + effectClassName + ", " +
                "lookupPaht = " + lookupPath + "}";
    }
}
