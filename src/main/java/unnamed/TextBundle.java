/*
 * Wraps one Bundle plus a map of bundles keyed by LottieTemplateTextAsset; equality, hashing and
 * text form use only the single bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.renrerix.asset.LottieTemplateTextAsset;

public final class TextBundle {
    public Bundle bundle;
    public final Map<LottieTemplateTextAsset, Bundle> bundles;

    public TextBundle(Bundle bundle) {
        Intrinsics.f(bundle, "bundle");
        this.bundle = bundle;
        this.bundles = new HashMap<>();
    }

    /**
     * Two instances with different maps still compare equal, and hashCode agrees by hashing just
     * the bundle, giving 0 when it is null.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return (o instanceof TextBundle) && Intrinsics.b(this.bundle, ((TextBundle) o).bundle);
    }

    public int hashCode() {
        Bundle current = this.bundle;
        if (current != null) {
            return current.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = FragmentUtils.newStringBuilder("TextBundle(bundle=");
        sb.append(this.bundle);
        sb.append(")");
        return sb.toString();
    }
}
