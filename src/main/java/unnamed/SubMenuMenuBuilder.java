/*
 * MenuBuilder whose addSubMenu creates a SubMenuBuilder for a new item. The item is added through
 * addInternal and then linked to the sub-menu with setSubMenu. The sub-menu takes this builder as
 * its parent menu.
 */
package unnamed;

import androidx.appcompat.view.menu.SubMenuBuilder;

import android.content.Context;
import android.view.SubMenu;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SubMenuMenuBuilder extends MenuBuilder {

    public SubMenuMenuBuilder(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        // The item has to exist first, because SubMenuBuilder is constructed with it.
        MenuItemImpl item = (MenuItemImpl) addInternal(groupId, itemId, order, title);
        SubMenuBuilder subMenu = new SubMenuBuilder(getContext(), this, item);
        item.setSubMenu(subMenu);
        return subMenu;
    }
}
