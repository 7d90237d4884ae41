/*
 * Mutable holder of file items and a label that starts empty; setLabel runs a not-null check
 * before storing the value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {

    public final List<FileItem> items = new ArrayList<>();

    public String label = "";

    public ItemList() {
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.label = str;
    }
}
