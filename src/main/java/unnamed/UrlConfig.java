/*
 * Static configuration computed once, when the class is first loaded: a store base URL, three
 * privacy policy URLs and five fixed integer lists. The host is first picked from the device's
 * country, and the policy URLs are built from that host. Only afterwards is storeUrl replaced by
 * the store_base_url lookup, with the mirror host used when that result is empty. All of this runs
 * in the static initializer in source order and is never re-run. Later changes can only come from
 * other code assigning the public storeUrl field.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.List;
import java.util.Locale;

public final class UrlConfig {
   /**
    * Static fields and the static block run in source order, so this instance is created before
    * any other field is set. The implicit constructor reads none of them, so the early creation
    * sees nothing unset.
    */
   public static final UrlConfig instance = new UrlConfig();
   /**
    * Not final. It holds the locale-based host while the policy URLs are built, then the looked-up
    * value or the mirror host for the rest of the process.
    */
   public static String storeUrl;
   /**
    * Each of the five lists is a fixed-size view over its array from Arrays.asList. set works, but
    * add or remove throws UnsupportedOperationException. Code indexing into a list should check
    * that list's own size.
    */
   public static final List<Integer> paletteMain;
   public static final List<Integer> paletteSecondary;
   public static final List<Integer> paletteTertiary;
   public static final List<Integer> paletteQuaternary;
   public static final List<Integer> paletteQuinary;
   /**
    * These three are final and are built while storeUrl still holds the locale-based host. They
    * keep that host even after storeUrl is replaced further down.
    */
   public static final String privacyPolicyUrl;
   public static final String privacyPolicyEuUrl;
   public static final String privacyPolicyJaUrl;

   static {
      AppUtils resourceHelper = AppUtils.INSTANCE;
      Locale locale;
      String country;
      String str;
      // The locale list API exists from API 24. Newer devices read the country from the first
      // system locale; older ones use the JVM default locale.
      if(Build.VERSION.SDK_INT >= 24) {
         Resources system = Resources.getSystem();
         Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
         // Resources.getSystem() gives the system configuration rather than the app's own, so an
         // in-app language override does not affect the region chosen here.
         LocaleListCompat locales = ConfigurationCompat.getLocales(system.getConfiguration());
         Intrinsics.checkNotNullExpressionValue(locales, "ConfigurationCompat.getL\u2026etSystem().configuration)");
         if(!locales.isEmpty()) {
            // Only the first, highest-priority locale decides the region; later locales in the
            // list are ignored.
            locale = locales.get(0);
            Intrinsics.checkNotNullExpressionValue(locale, "listCompat[0]");
            country = locale.getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "listCompat[0].country");
         } else {
            // With an empty locale list the country is the empty string, which matches neither
            // listed code, so the regular store host is chosen.
            country = "";
         }
      } else {
         // Locale.getDefault() is the JVM default, which can differ from the system setting if
         // code in the process has called Locale.setDefault.
         locale = Locale.getDefault();
         Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
         country = locale.getCountry();
         Intrinsics.checkNotNullExpressionValue(country, "Locale.getDefault().country");
      }

      // Region-specific store host; replaced by the remote-configured value at the end.
      if(!country.contentEquals("CN") && !country.contentEquals("IR")) {
         // contentEquals compares exact characters, so a lower-case code such as "cn" or an empty
         // country also lands in this branch.
         str = "https://store.example/";
      } else {
         // Logged only in this branch, so the log shows when the mirror host was chosen from the
         // locale.
         Logger.log("StoreUrl", "CN || IR");
         str = "https://store-mirror.example/";
      }

      // First assignment. The policy URLs below read this value, so moving the store_base_url
      // lookup above them would change their host.
      storeUrl = str;
      Environment.getExternalStorageDirectory().toString();
      // Every literal in these lists is a long above Integer.MAX_VALUE narrowed with an int cast,
      // which keeps its low 32 bits. Each stored Integer is therefore a negative int in Java
      // terms.
      paletteMain = java.util.Arrays.asList(new Integer[]{Integer.valueOf((int) 4278190080L), Integer.valueOf((int) 4287795345L), Integer.valueOf((int) 4292795869L), Integer.valueOf((int) 4294967295L), Integer.valueOf((int) 4294703576L), Integer.valueOf((int) 4294766961L), Integer.valueOf((int) 4293505114L), Integer.valueOf((int) 4294172112L), Integer.valueOf((int) 4293103760L), Integer.valueOf((int) 4291779162L), Integer.valueOf((int) 4287833904L), Integer.valueOf((int) 4294104289L), Integer.valueOf((int) 4286786604L), Integer.valueOf((int) 4293369280L), Integer.valueOf((int) 4290076552L), Integer.valueOf((int) 4293252596L), Integer.valueOf((int) 4291273943L), Integer.valueOf((int) 4287325863L), Integer.valueOf((int) 4291485431L), Integer.valueOf((int) 4285962691L), Integer.valueOf((int) 4280234091L), Integer.valueOf((int) 4289584870L), Integer.valueOf((int) 4284986304L), Integer.valueOf((int) 4292078558L), Integer.valueOf((int) 4285574298L), Integer.valueOf((int) 4288063366L), Integer.valueOf((int) 4290099345L), Integer.valueOf((int) 4294115302L), Integer.valueOf((int) 4292732081L), Integer.valueOf((int) 4292136391L), Integer.valueOf((int) 4293584614L), Integer.valueOf((int) 4293912544L), Integer.valueOf((int) 4292991179L), Integer.valueOf((int) 4287792260L), Integer.valueOf((int) 4288844143L), Integer.valueOf((int) 4285885280L), Integer.valueOf((int) 4283314963L), Integer.valueOf((int) 4282337619L), Integer.valueOf((int) 4283519834L), Integer.valueOf((int) 4280689187L), Integer.valueOf((int) 4279244051L), Integer.valueOf((int) 4284900966L), Integer.valueOf((int) 4282664004L), Integer.valueOf((int) 4281545523L), Integer.valueOf((int) 4293848814L), Integer.valueOf((int) 4291611852L), Integer.valueOf((int) 4290493371L), Integer.valueOf((int) 4289374890L), Integer.valueOf((int) 4288256409L), Integer.valueOf((int) 4287137928L), Integer.valueOf((int) 4286019447L)});
      paletteSecondary = java.util.Arrays.asList(new Integer[]{Integer.valueOf((int) 4278190080L), Integer.valueOf((int) 4282664004L), Integer.valueOf((int) 4287137928L), Integer.valueOf((int) 4291611852L), Integer.valueOf((int) 4294967295L), Integer.valueOf((int) 4294966695L), Integer.valueOf((int) 4294439777L), Integer.valueOf((int) 4294232117L), Integer.valueOf((int) 4294236851L), Integer.valueOf((int) 4294288210L), Integer.valueOf((int) 4293748512L), Integer.valueOf((int) 4288628505L), Integer.valueOf((int) 4293767335L), Integer.valueOf((int) 4293552743L), Integer.valueOf((int) 4293279552L), Integer.valueOf((int) 4290720810L), Integer.valueOf((int) 4292763522L), Integer.valueOf((int) 4291231783L), Integer.valueOf((int) 4287833904L), Integer.valueOf((int) 4293889724L), Integer.valueOf((int) 4292550763L), Integer.valueOf((int) 4288427364L), Integer.valueOf((int) 4293976035L), Integer.valueOf((int) 4291859155L), Integer.valueOf((int) 4289673131L), Integer.valueOf((int) 4291732963L), Integer.valueOf((int) 4287052442L), Integer.valueOf((int) 4285018224L), Integer.valueOf((int) 4290094553L), Integer.valueOf((int) 4284371664L), Integer.valueOf((int) 4283316868L), Integer.valueOf((int) 4289116135L), Integer.valueOf((int) 4288792557L), Integer.valueOf((int) 4284387313L), Integer.valueOf((int) 4279447245L), Integer.valueOf((int) 4279966593L), Integer.valueOf((int) 4291222767L), Integer.valueOf((int) 4286235607L), Integer.valueOf((int) 4279014089L), Integer.valueOf((int) 4280234091L), Integer.valueOf((int) 4284664541L), Integer.valueOf((int) 4282435507L), Integer.valueOf((int) 4278223981L), Integer.valueOf((int) 4278204466L), Integer.valueOf((int) 4293061000L), Integer.valueOf((int) 4290238824L), Integer.valueOf((int) 4287874105L), Integer.valueOf((int) 4286300992L), Integer.valueOf((int) 4282552620L), Integer.valueOf((int) 4279392037L), Integer.valueOf((int) 4292662946L), Integer.valueOf((int) 4288586059L), Integer.valueOf((int) 4286423685L), Integer.valueOf((int) 4284512044L), Integer.valueOf((int) 4282402620L), Integer.valueOf((int) 4290886237L), Integer.valueOf((int) 4291139144L), Integer.valueOf((int) 4289094479L), Integer.valueOf((int) 4287655517L), Integer.valueOf((int) 4284238160L), Integer.valueOf((int) 4291733590L), Integer.valueOf((int) 4292270553L)});
      paletteTertiary = java.util.Arrays.asList(new Integer[]{Integer.valueOf((int) 4278190080L), Integer.valueOf((int) 4294967295L), Integer.valueOf((int) 4294769660L), Integer.valueOf((int) 4294045161L), Integer.valueOf((int) 4292729050L), Integer.valueOf((int) 4294966513L), Integer.valueOf((int) 4294963421L), Integer.valueOf((int) 4294632097L), Integer.valueOf((int) 4292850276L), Integer.valueOf((int) 4286937419L), Integer.valueOf((int) 4292267192L), Integer.valueOf((int) 4291213736L), Integer.valueOf((int) 4287984201L), Integer.valueOf((int) 4293316565L), Integer.valueOf((int) 4289100420L), Integer.valueOf((int) 4288239197L), Integer.valueOf((int) 4284895825L), Integer.valueOf((int) 4287596671L), Integer.valueOf((int) 4286804321L), Integer.valueOf((int) 4281806116L), Integer.valueOf((int) 4288456592L), Integer.valueOf((int) 4287339651L), Integer.valueOf((int) 4286217061L), Integer.valueOf((int) 4283130461L), Integer.valueOf((int) 4290562760L), Integer.valueOf((int) 4289841089L), Integer.valueOf((int) 4285692024L), Integer.valueOf((int) 4291086548L), Integer.valueOf((int) 4288850611L), Integer.valueOf((int) 4286818245L), Integer.valueOf((int) 4287337901L), Integer.valueOf((int) 4286416270L), Integer.valueOf((int) 4282337619L), Integer.valueOf((int) 4292007923L), Integer.valueOf((int) 4289440976L), Integer.valueOf((int) 4288057546L), Integer.valueOf((int) 4287003328L), Integer.valueOf((int) 4293846520L), Integer.valueOf((int) 4291673809L), Integer.valueOf((int) 4286215296L), Integer.valueOf((int) 4280822576L)});
      paletteQuaternary = java.util.Arrays.asList(new Integer[]{Integer.valueOf((int) 4278190080L), Integer.valueOf((int) 4294967295L), Integer.valueOf((int) 4294111675L), Integer.valueOf((int) 4294039924L), Integer.valueOf((int) 4292984642L), Integer.valueOf((int) 4293107532L), Integer.valueOf((int) 4293971383L), Integer.valueOf((int) 4292383884L), Integer.valueOf((int) 4292179305L), Integer.valueOf((int) 4293904838L), Integer.valueOf((int) 4293695913L), Integer.valueOf((int) 4293096826L), Integer.valueOf((int) 4294208630L), Integer.valueOf((int) 4285276189L), Integer.valueOf((int) 4294498536L), Integer.valueOf((int) 4293633477L), Integer.valueOf((int) 4293091712L), Integer.valueOf((int) 4293640410L), Integer.valueOf((int) 4293305835L), Integer.valueOf((int) 4291718058L), Integer.valueOf((int) 4292259028L), Integer.valueOf((int) 4291201204L), Integer.valueOf((int) 4288111005L), Integer.valueOf((int) 4285351814L), Integer.valueOf((int) 4291147993L), Integer.valueOf((int) 4289177311L), Integer.valueOf((int) 4287138523L), Integer.valueOf((int) 4291159025L), Integer.valueOf((int) 4288007400L), Integer.valueOf((int) 4283081409L), Integer.valueOf((int) 4281095019L), Integer.valueOf((int) 4291092189L), Integer.valueOf((int) 4288006593L), Integer.valueOf((int) 4288992950L), Integer.valueOf((int) 4290237069L), Integer.valueOf((int) 4287409038L), Integer.valueOf((int) 4283264845L), Integer.valueOf((int) 4290098043L), Integer.valueOf((int) 4290951766L), Integer.valueOf((int) 4284701472L), Integer.valueOf((int) 4289364821L), Integer.valueOf((int) 4287988836L), Integer.valueOf((int) 4283314963L), Integer.valueOf((int) 4291144354L), Integer.valueOf((int) 4286337094L), Integer.valueOf((int) 4284040521L), Integer.valueOf((int) 4293125863L), Integer.valueOf((int) 4291808972L), Integer.valueOf((int) 4289504679L), Integer.valueOf((int) 4285885798L)});
      paletteQuinary = java.util.Arrays.asList(new Integer[]{Integer.valueOf((int) 4278190080L), Integer.valueOf((int) 4294967295L), Integer.valueOf((int) 4294901649L), Integer.valueOf((int) 4294836027L), Integer.valueOf((int) 4294964992L), Integer.valueOf((int) 4293918119L), Integer.valueOf((int) 4293787216L), Integer.valueOf((int) 4291559205L), Integer.valueOf((int) 4290314147L), Integer.valueOf((int) 4285922124L), Integer.valueOf((int) 4280861189L), Integer.valueOf((int) 4285658286L), Integer.valueOf((int) 4281267908L), Integer.valueOf((int) 4278241450L), Integer.valueOf((int) 4288610297L), Integer.valueOf((int) 4288801023L), Integer.valueOf((int) 4278246143L), Integer.valueOf((int) 4286698495L), Integer.valueOf((int) 4278232831L), Integer.valueOf((int) 4278211583L), Integer.valueOf((int) 4283836385L), Integer.valueOf((int) 4287197942L), Integer.valueOf((int) 4289894655L), Integer.valueOf((int) 4288811519L), Integer.valueOf((int) 4293538047L), Integer.valueOf((int) 4294550271L), Integer.valueOf((int) 4294932208L), Integer.valueOf((int) 4294909153L), Integer.valueOf((int) 4294938306L), Integer.valueOf((int) 4294924966L), Integer.valueOf((int) 4294914184L), Integer.valueOf((int) 4294927717L), Integer.valueOf((int) 4294901760L), Integer.valueOf((int) 4294944126L), Integer.valueOf((int) 4294935090L), Integer.valueOf((int) 4294957436L), Integer.valueOf((int) 4294957824L), Integer.valueOf((int) 4294952250L), Integer.valueOf((int) 4294944575L)});
      // Each string is fixed at this point from the locale-based storeUrl. Reassigning storeUrl
      // later does not reach these three.
      privacyPolicyUrl = FragmentUtils.concat(new StringBuilder(), storeUrl, "website/collage/policy.html");
      privacyPolicyEuUrl = FragmentUtils.concat(new StringBuilder(), storeUrl, "website/collage/privacypolicy_eu.html");
      privacyPolicyJaUrl = FragmentUtils.concat(new StringBuilder(), storeUrl, "website/collage/policy_ja.html");
      // The locale-based choice is discarded from here on: the string this call returns becomes
      // storeUrl, unless it is empty. The lookup runs during class loading, using AppUtils.context
      // as it is at the first access to UrlConfig.
      String config = FeatureFlags.getString(AppUtils.context, "store_base_url", "https://store-mirror.example/");
      Intrinsics.checkNotNullExpressionValue(config, "ServerData.getCommonRemo\u2026store-mirror.example/\"\n        )");
      storeUrl = config;
      // An empty string is not kept as the store URL. In that case it falls back to the mirror
      // host over https, as both locale-based hosts use https.
      if(TextUtils.isEmpty((CharSequence)config)) {
         storeUrl = "https://store-mirror.example/";
      }

   }
}
