/*
 * Animatable Property that sets one alpha value on every child of a ViewGroup. The value is also
 * kept in the group's tag R.id.nt, so get returns the last value set, or 1 if none was ever set.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import videostory.template.animatedstorymaker.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @NonNull
    @Override
    public Float get(@NonNull ViewGroup object) {
        final Float value = (Float) object.getTag(R.id.nt);
        return value == null ? 1f : value;
    }

    @Override
    public void set(@NonNull ViewGroup object, @NonNull Float value) {
        // The tag is written first so a later get sees this value. Only children present now get
        // the alpha; children added later keep their own.
        object.setTag(R.id.nt, value);
        final int count = object.getChildCount();
        for (int i = 0; i < count; i++) {
            object.getChildAt(i).setAlpha(value);
        }
    }

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");
}
