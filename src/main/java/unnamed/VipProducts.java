/*
 * Holds the product identifier lists for pro and permanent purchases, each a single-element list;
 * Companion is always null.
 */
package unnamed;

import java.util.List;

public final class VipProducts {
   public static final VipProducts Companion = null;
   public static final List<String> PERMANENT_PRODUCT_IDS;
   public static final List<String> PRO_PRODUCT_IDS;

   static {
      PRO_PRODUCT_IDS = kotlin.collections.CollectionsKt.listOf("videostory.template.animatedstorymaker.vip.pro");
      PERMANENT_PRODUCT_IDS = kotlin.collections.CollectionsKt.listOf("videostory.template.animatedstorymaker.vip.permanent");
   }
}
