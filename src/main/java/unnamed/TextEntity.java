/*
 * Room row for one text element of a template, keyed by owner and fid, holding the text's look,
 * timing and layer transform. Two constructors copy values from a text asset and its layer, and
 * the dynamic one adds animation and precomposition links; the all-fields constructor takes every
 * stored column directly. The four @Ignore fields hold runtime objects and flags that aren't
 * stored. equals, hashCode and toString cover exactly the stored fields, so rows with the same
 * column values compare equal even when their attached asset or layer objects differ.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.Objects;

import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;

//文字
@Entity(tableName = "Text", primaryKeys = {"owner", "fid"})
public final class TextEntity {

    // First half of the composite key; together with fid it picks out one row, so the same fid can
    // appear under several owners.
    public long owner;
    // Final, so it is set once by a constructor and never changes; it is part of the primary key,
    // and the constructors mark it @NonNull.
    public final String fid;

    public boolean enable;          //文字是否显示
    public String text;             //文字内容
    public int textColor;           //文字颜色
    public float fontSize;          //文字大小
    public String fontName;         //字体名字
    public boolean isAllCaps;       //文字是否全部大写
    public boolean isItalic;        //文字是否斜体
    public boolean noBg;            //文字是否没有背景
    public boolean isCustomColor;   //文字是否自定义颜色
    public boolean isCustomBgColor; //文字背景是否自定义颜色
    public int backgroundColor;     //文字背景颜色
    public float backgroundCorners; //文字背景圆角
    public float backgroundAlpha;   //文字背景透明度
    // Always 0 from the asset-based constructors; only the all-fields constructor sets other
    // values.
    public float offsetX;
    public float offsetY;
    public float rotate;            //旋转角度
    // Both frame times start at -1 in the asset-based constructors and are then replaced by the
    // layer's precomposition in and out frames.
    public long inFrameNs;          //入点时间，单位纳秒
    public long outFrameNs;         //出点时间，单位纳秒
    public float layerRotate;       //该文字图层的旋转角度
    public float layerTranslateX;   //该文字图层在x轴上的偏移量
    public float layerTranslateY;   //该文字图层在y轴上的偏移量
    public float layerScale;        //该文字图层的缩放
    // Passed as true and then overwritten by layer.isEnable().
    public boolean layerIsEnable;   //该文字图层是否显示，true：显示，false：隐藏
    // Empty for static text; the dynamic constructor sets it from its argument.
    public String dynamicTextPath;  //动态文字路径
    // Stays 0 unless the dynamic constructor copies the layer's preComId.
    public long preComId;           //该组件所属的前合成的id
    public String fontAnimTitleName;    //文字动画组合名字
    public String fontAnimItemName;     //文字动画名字
    // Set only by the dynamic constructor and 0 otherwise.
    public long preAnimId;
    // Starts at 0 and is then replaced by layer.layerId() in the asset-based constructors.
    public long layerId;            //该文字图层的id
    public int preComBackgroundColor;   //所属前合成的背景色
    // Starts at -1 in the asset-based constructors and is then replaced by layer.layerIndex().
    public int layerIndex;          //图层下标

    // True only for objects built by the dynamic constructor; it isn't stored, so any other
    // construction, including one from stored columns, leaves it false.
    @Ignore public boolean isDynamic;
    //不入库的字段
    @Ignore public LottieTemplateTextAsset asset;            //对应的LottieTemplateTextAsset对象
    @Ignore public LottieLayer layer;               //对应的LottieLayer对象
    @Ignore public boolean isLayerReady;

    //静态文字组件
    public TextEntity(long owner, @NonNull LottieTemplateTextAsset textAsset, @NonNull LottieLayer layer) {
        // Delegates with the asset's styling and fixed starting values: zero offsets, rotations,
        // translations and scale, -1 for both frame times and layerIndex, layerIsEnable true,
        // empty strings for the dynamic path and animation names, and 0 for the ids and
        // precomposition colour. The lines below then replace the timing and layer fields from the
        // layer.
        this(
                owner,
                textAsset.fid(),
                textAsset.isEnable(),
                textAsset.presentText(),
                textAsset.textColor(),
                textAsset.fontSize(),
                textAsset.fontName(),
                textAsset.isAllCaps(),
                AppUtils3.isItalic(textAsset),
                AppUtils3.isNoBg(textAsset),
                AppUtils3.isCustomColor(textAsset),
                AppUtils3.isCustomBgColor(textAsset),
                textAsset.backgroundColor(),
                textAsset.backgroundCorners(),
                textAsset.backgroundAlpha(),
                0f,
                0f,
                0f,
                -1L,
                -1L,
                0f,
                0f,
                0f,
                0f,
                true,
                "",
                0L,
                "",
                "",
                0L,
                0L,
                0,
                -1
        );
        //静态文字组件
        inFrameNs = layer.preComInFrameNs();
        outFrameNs = layer.preComOutFrameNs();
        // The layer's rotation goes into rotate, not layerRotate, so layerRotate keeps the 0
        // passed above.
        rotate = layer.rotation();
        layerTranslateX = layer.translate().x;
        layerTranslateY = layer.translate().y;
        layerScale = layer.scale();
        layerIsEnable = layer.isEnable();
        layerId = layer.layerId();
        preComBackgroundColor = layer.preComBackgroundColor();
        layerIndex = layer.layerIndex();
    }

    // Takes every stored column in declaration order with no derivation, and the other
    // constructors funnel through it. Because its parameters mirror the stored fields one to one,
    // stored values alone can rebuild an object through it.
    public TextEntity(long owner, @NonNull String fid, boolean enable, @NonNull String text, int textColor, float fontSize, @NonNull String fontName, boolean isAllCaps, boolean isItalic, boolean noBg, boolean isCustomColor, boolean isCustomBgColor, int backgroundColor, float backgroundCorners, float backgroundAlpha, float offsetX, float offsetY, float rotate, long inFrameNs, long outFrameNs, float layerRotate, float layerTranslateX, float layerTranslateY, float layerScale, boolean layerIsEnable, @NonNull String dynamicTextPath, long preComId, @NonNull String fontAnimTitleName, @NonNull String fontAnimItemName, long preAnimId, long layerId, int preComBackgroundColor, int layerIndex) {
        this.owner = owner;
        this.fid = fid;
        this.enable = enable;
        this.text = text;
        this.textColor = textColor;
        this.fontSize = fontSize;
        this.fontName = fontName;
        this.isAllCaps = isAllCaps;
        this.isItalic = isItalic;
        this.noBg = noBg;
        this.isCustomColor = isCustomColor;
        this.isCustomBgColor = isCustomBgColor;
        this.backgroundColor = backgroundColor;
        this.backgroundCorners = backgroundCorners;
        this.backgroundAlpha = backgroundAlpha;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotate = rotate;
        this.inFrameNs = inFrameNs;
        this.outFrameNs = outFrameNs;
        this.layerRotate = layerRotate;
        this.layerTranslateX = layerTranslateX;
        this.layerTranslateY = layerTranslateY;
        this.layerScale = layerScale;
        this.layerIsEnable = layerIsEnable;
        this.dynamicTextPath = dynamicTextPath;
        this.preComId = preComId;
        this.fontAnimTitleName = fontAnimTitleName;
        this.fontAnimItemName = fontAnimItemName;
        this.preAnimId = preAnimId;
        this.layerId = layerId;
        this.preComBackgroundColor = preComBackgroundColor;
        this.layerIndex = layerIndex;
    }

    //动态文字组件
    public TextEntity(long owner, @NonNull LottieTemplateTextAsset textAsset, @NonNull LottieLayer layer, String dynamicTextPath, String fontAnimTitleName, String fontAnimItemName, long preAnimId) {
        // Builds the static form first, so every asset and layer field is filled, then overlays
        // the precomposition id, animation id, animation names and dynamic path that the static
        // form leaves at 0 or empty.
        this(owner, textAsset, layer);
        //动态文字组件
        preComId = layer.preComId();
        // The caller supplies the animation id and names; only preComId comes from the layer.
        this.preAnimId = preAnimId;
        this.dynamicTextPath = dynamicTextPath;
        this.fontAnimTitleName = fontAnimTitleName;
        this.fontAnimItemName = fontAnimItemName;

        //是否是动态文字
        isDynamic = true;
    }

    // Checks the key fields first, then each stored field in declaration order, and returns false
    // at the first difference. The @Ignore fields take no part, so two objects with equal columns
    // but different layer objects are equal.
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextEntity)) {
            return false;
        }
        TextEntity o = (TextEntity) other;
        if (this.owner != o.owner) {
            return false;
        }
        // Objects.equals treats two null strings as equal, which matches the 0 that hashCode gives
        // a null string.
        if (!Objects.equals(this.fid, o.fid)) {
            return false;
        }
        if (this.enable != o.enable) {
            return false;
        }
        if (!Objects.equals(this.text, o.text)) {
            return false;
        }
        if (this.textColor != o.textColor) {
            return false;
        }
        // Float.compare rather than != makes NaN equal NaN and 0.0f differ from -0.0f, matching
        // the floatToIntBits values in hashCode so that equal objects hash alike.
        if (Float.compare(this.fontSize, o.fontSize) != 0) {
            return false;
        }
        if (!Objects.equals(this.fontName, o.fontName)) {
            return false;
        }
        if (this.isAllCaps != o.isAllCaps) {
            return false;
        }
        if (this.isItalic != o.isItalic) {
            return false;
        }
        if (this.noBg != o.noBg) {
            return false;
        }
        if (this.isCustomColor != o.isCustomColor) {
            return false;
        }
        if (this.isCustomBgColor != o.isCustomBgColor) {
            return false;
        }
        if (this.backgroundColor != o.backgroundColor) {
            return false;
        }
        if (Float.compare(this.backgroundCorners, o.backgroundCorners) != 0) {
            return false;
        }
        if (Float.compare(this.backgroundAlpha, o.backgroundAlpha) != 0) {
            return false;
        }
        if (Float.compare(this.offsetX, o.offsetX) != 0) {
            return false;
        }
        if (Float.compare(this.offsetY, o.offsetY) != 0) {
            return false;
        }
        if (Float.compare(this.rotate, o.rotate) != 0) {
            return false;
        }
        if (this.inFrameNs != o.inFrameNs) {
            return false;
        }
        if (this.outFrameNs != o.outFrameNs) {
            return false;
        }
        if (Float.compare(this.layerRotate, o.layerRotate) != 0) {
            return false;
        }
        if (Float.compare(this.layerTranslateX, o.layerTranslateX) != 0) {
            return false;
        }
        if (Float.compare(this.layerTranslateY, o.layerTranslateY) != 0) {
            return false;
        }
        if (Float.compare(this.layerScale, o.layerScale) != 0) {
            return false;
        }
        if (this.layerIsEnable != o.layerIsEnable) {
            return false;
        }
        if (!Objects.equals(this.dynamicTextPath, o.dynamicTextPath)) {
            return false;
        }
        if (this.preComId != o.preComId) {
            return false;
        }
        if (!Objects.equals(this.fontAnimTitleName, o.fontAnimTitleName)) {
            return false;
        }
        if (!Objects.equals(this.fontAnimItemName, o.fontAnimItemName)) {
            return false;
        }
        if (this.preAnimId != o.preAnimId) {
            return false;
        }
        if (this.layerId != o.layerId) {
            return false;
        }
        if (this.preComBackgroundColor != o.preComBackgroundColor) {
            return false;
        }
        if (this.layerIndex != o.layerIndex) {
            return false;
        }
        return true;
    }

    // Folds the same fields that equals checks, in the same order, with the usual multiply-by-31
    // step. Ints enter as they are, booleans as 1 or 0, longs through Long.hashCode and floats
    // through floatToIntBits, and int overflow simply wraps.
    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so owner 5 starts the result at 5, and
        // after fid it becomes 31 * 5 + fid.hashCode().
        int result = Long.hashCode(this.owner);
        result = 31 * result + (this.fid != null ? this.fid.hashCode() : 0);
        result = 31 * result + (this.enable ? 1 : 0);
        result = 31 * result + (this.text != null ? this.text.hashCode() : 0);
        result = 31 * result + this.textColor;
        result = 31 * result + Float.floatToIntBits(this.fontSize);
        result = 31 * result + (this.fontName != null ? this.fontName.hashCode() : 0);
        result = 31 * result + (this.isAllCaps ? 1 : 0);
        result = 31 * result + (this.isItalic ? 1 : 0);
        result = 31 * result + (this.noBg ? 1 : 0);
        result = 31 * result + (this.isCustomColor ? 1 : 0);
        result = 31 * result + (this.isCustomBgColor ? 1 : 0);
        result = 31 * result + this.backgroundColor;
        result = 31 * result + Float.floatToIntBits(this.backgroundCorners);
        result = 31 * result + Float.floatToIntBits(this.backgroundAlpha);
        result = 31 * result + Float.floatToIntBits(this.offsetX);
        result = 31 * result + Float.floatToIntBits(this.offsetY);
        result = 31 * result + Float.floatToIntBits(this.rotate);
        result = 31 * result + Long.hashCode(this.inFrameNs);
        result = 31 * result + Long.hashCode(this.outFrameNs);
        result = 31 * result + Float.floatToIntBits(this.layerRotate);
        result = 31 * result + Float.floatToIntBits(this.layerTranslateX);
        result = 31 * result + Float.floatToIntBits(this.layerTranslateY);
        result = 31 * result + Float.floatToIntBits(this.layerScale);
        result = 31 * result + (this.layerIsEnable ? 1 : 0);
        result = 31 * result + (this.dynamicTextPath != null ? this.dynamicTextPath.hashCode() : 0);
        result = 31 * result + Long.hashCode(this.preComId);
        result = 31 * result + (this.fontAnimTitleName != null ? this.fontAnimTitleName.hashCode() : 0);
        result = 31 * result + (this.fontAnimItemName != null ? this.fontAnimItemName.hashCode() : 0);
        result = 31 * result + Long.hashCode(this.preAnimId);
        result = 31 * result + Long.hashCode(this.layerId);
        result = 31 * result + this.preComBackgroundColor;
        result = 31 * result + this.layerIndex;
        return result;
    }

    // Lists the stored fields in declaration order and leaves out the four @Ignore fields.
    @Override
    public String toString() {
        return "TextEntity(" +
                "owner=" + this.owner + ", " +
                "fid=" + this.fid + ", " +
                "enable=" + this.enable + ", " +
                "text=" + this.text + ", " +
                "textColor=" + this.textColor + ", " +
                "fontSize=" + this.fontSize + ", " +
                "fontName=" + this.fontName + ", " +
                "isAllCaps=" + this.isAllCaps + ", " +
                "isItalic=" + this.isItalic + ", " +
                "noBg=" + this.noBg + ", " +
                "isCustomColor=" + this.isCustomColor + ", " +
                "isCustomBgColor=" + this.isCustomBgColor + ", " +
                "backgroundColor=" + this.backgroundColor + ", " +
                "backgroundCorners=" + this.backgroundCorners + ", " +
                "backgroundAlpha=" + this.backgroundAlpha + ", " +
                "offsetX=" + this.offsetX + ", " +
                "offsetY=" + this.offsetY + ", " +
                "rotate=" + this.rotate + ", " +
                "inFrameNs=" + this.inFrameNs + ", " +
                "outFrameNs=" + this.outFrameNs + ", " +
                "layerRotate=" + this.layerRotate + ", " +
                "layerTranslateX=" + this.layerTranslateX + ", " +
                "layerTranslateY=" + this.layerTranslateY + ", " +
                "layerScale=" + this.layerScale + ", " +
                "layerIsEnable=" + this.layerIsEnable + ", " +
                "dynamicTextPath=" + this.dynamicTextPath + ", " +
                "preComId=" + this.preComId + ", " +
                "fontAnimTitleName=" + this.fontAnimTitleName + ", " +
                "fontAnimItemName=" + this.fontAnimItemName + ", " +
                "preAnimId=" + this.preAnimId + ", " +
                "layerId=" + this.layerId + ", " +
                "preComBackgroundColor=" + this.preComBackgroundColor + ", " +
                "layerIndex=" + this.layerIndex +
                ")";
    }
}
