/*
 * Turns a language index into a Locale, saves the matching display name under "language" in the
 * "story" preferences, and applies that locale to a Context. The index used throughout is a
 * position in sLanguageList, so each list entry must equal a switch label in getLocale.
 * applySavedLanguage reads the saved name back, looks up its index and passes it to
 * changeLanguage, which calls getLocale. getLocale writes the name back to preferences on every
 * call. A saved name that is missing or not in the list gives index -1, which makes getLocale
 * choose from the system locale.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

public final class LanguageUtils {
	public static final LanguageUtils INSTANCE = null;

	/**
	 * Positions in this list are the indices callers pass; there are 27 entries, so 0 is "English"
	 * and 26 is "Čeština". Preferences store the name, not the position, so reordering changes
	 * which index means which language.
	 */
	public static final ArrayList<String> sLanguageList;

	static {
		sLanguageList = new ArrayList<>();

		sLanguageList.add("English");
		sLanguageList.add("Dansk");
		sLanguageList.add("Deutsch");
		sLanguageList.add("Español");
		sLanguageList.add("Français");
		sLanguageList.add("हिन्दी");
		sLanguageList.add("Italiano");
		sLanguageList.add("日本語");
		sLanguageList.add("한국어");
		sLanguageList.add("Bahasa Melayu");
		sLanguageList.add("Nederlands");
		sLanguageList.add("Polski");
		sLanguageList.add("Português");
		sLanguageList.add("Română");
		sLanguageList.add("Русский");
		sLanguageList.add("Slovenčina");
		sLanguageList.add("Svenska");
		sLanguageList.add("Українська");
		sLanguageList.add("فارسی");
		sLanguageList.add("العربية");
		sLanguageList.add("简体中文");
		sLanguageList.add("繁體中文");
		sLanguageList.add("Bahasa Indonesia");
		sLanguageList.add("ไทย");
		sLanguageList.add("Türkçe");
		sLanguageList.add("Tiếng Việt");
		sLanguageList.add("Čeština");
	}

	/**
	 * The Configuration carries only the locale from getLocale, which also saves the name as a
	 * side effect. Any exception is logged and the context is returned unchanged from that point
	 * on.
	 */
	public static Context changeLanguage(Context context, int index) {
		try {
			Configuration config = new Configuration();
			config.setLocale(getLocale(context, index));

			// On API 24 and newer the locale lives in this new context, so callers must use the
			// returned Context; on older platforms the original context is returned.
			if (Build.VERSION.SDK_INT >= 24)
				context = context.createConfigurationContext(config);

			// This runs on both paths; below API 24 it is the only step that changes the locale,
			// by updating the existing Resources in place.
			context.getResources().updateConfiguration(config, null);

		} catch (Exception e) {
			Logger.logException("LanguageUtils", "changeLanguage", e);
		}

		return context;
	}

	public static String getLanguageName(int index) {
		String languageName = "";

		// Out-of-range indices such as -1 or 27 leave the empty string as the result.
		if (index < sLanguageList.size() && index >= 0)
			languageName = sLanguageList.get(index);

		return languageName;
	}

	// A negative index picks the language from the system locale, falling back to English.
	public static Locale getLocale(Context context, int index) {
		// For a non-negative index every list entry has a case below, so this value is replaced.
		// For a negative index it is kept as defaultLocale for the Chinese country check.
		Locale locale = Locale.getDefault();
		String languageName;

		if (index >= 0) {
			// An index at or past the list size throws here; when called from changeLanguage the
			// exception is caught and logged.
			switch (sLanguageList.get(index)) {
				case "Dansk":
					locale = new Locale("da");
					break;

				case "Français":
					locale = Locale.FRENCH;
					break;

				case "Deutsch":
					// Unlike most entries, this one carries a country (de_DE), so the
					// configuration gets a region as well as a language.
					locale = Locale.GERMANY;
					break;

				case "Italiano":
					locale = new Locale("it");
					break;

				case "日本語":
					locale = Locale.JAPANESE;
					break;

				case "한국어":
					locale = Locale.KOREAN;
					break;

				case "Português":
					locale = new Locale("pt", "PT");
					break;

				case "简体中文":
					locale = Locale.SIMPLIFIED_CHINESE;
					break;

				case "Español":
					locale = new Locale("es");
					break;

				case "繁體中文":
					locale = Locale.TRADITIONAL_CHINESE;
					break;

				case "English":
					locale = Locale.ENGLISH;
					break;

				case "Bahasa Melayu":
					locale = new Locale("ms");
					break;

				case "Nederlands":
					locale = new Locale("nl");
					break;

				case "Polski":
					locale = new Locale("pl");
					break;

				case "Română":
					locale = new Locale("ro");
					break;

				case "Русский":
					locale = new Locale("ru");
					break;

				case "Slovenčina":
					locale = new Locale("sk");
					break;

				case "Svenska":
					locale = new Locale("sv");
					break;

				case "Українська":
					locale = new Locale("uk");
					break;

				case "فارسی":
					locale = new Locale("fa");
					break;

				case "العربية":
					locale = new Locale("ar");
					break;

				case "हिन्दी":
					locale = new Locale("hi");
					break;

				case "Bahasa Indonesia":
					locale = new Locale("in");
					break;

				case "ไทย":
					locale = new Locale("th");
					break;

				case "Türkçe":
					locale = new Locale("tr");
					break;

				case "Tiếng Việt":
					locale = new Locale("vi");
					break;

				case "Čeština":
					locale = new Locale("cs");
					break;

				// This branch is reached only if a list entry has no matching case, and it keeps
				// the context's current locale.
				default:
					Resources resources = context.getResources();
					locale = resources.getConfiguration().locale;
					break;
			}

			// This is the same name that selected the case above, and it is the value saved to
			// preferences.
			languageName = getLanguageName(index);

		} else {
			// locale is overwritten just below, so the system default is kept here for its
			// country.
			Locale defaultLocale = locale;

			String language = Locale.getDefault().getLanguage();
			// If the system language matches no branch, English is both saved and returned; for
			// example, a Finnish system ("fi") ends up with English.
			languageName = "English";

			locale = Locale.ENGLISH;

			// Only language codes are compared, so any region matches; for example, fr_CA picks
			// Français.
			if (StringUtils.equals(language, locale.getLanguage(), true)) {
				languageName = "English";
				locale = Locale.ENGLISH;

			} else if (StringUtils.equals(language, new Locale("da").getLanguage(), true)) {
				languageName = "Dansk";
				locale = new Locale("da");

			} else if (StringUtils.equals(language, Locale.GERMANY.getLanguage(), true)) {
				languageName = "Deutsch";
				locale = Locale.GERMANY;

			} else if (StringUtils.equals(language, new Locale("es").getLanguage(), true)) {
				languageName = "Español";
				locale = new Locale("es");

			} else if (StringUtils.equals(language, Locale.FRENCH.getLanguage(), true)) {
				languageName = "Français";
				locale = Locale.FRENCH;

			} else if (StringUtils.equals(language, new Locale("hi").getLanguage(), true)) {
				languageName = "हिन्दी";
				locale = new Locale("hi");

			} else if (StringUtils.equals(language, new Locale("it").getLanguage(), true)) {
				languageName = "Italiano";
				locale = new Locale("it");

			} else if (StringUtils.equals(language, Locale.JAPANESE.getLanguage(), true)) {
				languageName = "日本語";
				locale = Locale.JAPANESE;

			} else if (StringUtils.equals(language, Locale.KOREAN.getLanguage(), true)) {
				languageName = "한국어";
				locale = Locale.KOREAN;

			} else if (StringUtils.equals(language, new Locale("ms").getLanguage(), true)) {
				languageName = "Bahasa Melayu";
				locale = new Locale("ms");

			} else if (StringUtils.equals(language, new Locale("nl").getLanguage(), true)) {
				languageName = "Nederlands";
				locale = new Locale("nl");

			} else if (StringUtils.equals(language, new Locale("pl").getLanguage(), true)) {
				languageName = "Polski";
				locale = new Locale("pl");

			} else if (StringUtils.equals(language, new Locale("pt", "PT").getLanguage(), true)) {
				// Any Portuguese system locale, including pt_BR, maps to pt_PT.
				languageName = "Português";
				locale = new Locale("pt", "PT");

			} else if (StringUtils.equals(language, new Locale("ro").getLanguage(), true)) {
				languageName = "Română";
				locale = new Locale("ro");

			} else if (StringUtils.equals(language, new Locale("ru").getLanguage(), true)) {
				languageName = "Русский";
				locale = new Locale("ru");

			} else if (StringUtils.equals(language, new Locale("sk").getLanguage(), true)) {
				languageName = "Slovenčina";
				locale = new Locale("sk");

			} else if (StringUtils.equals(language, new Locale("sv").getLanguage(), true)) {
				languageName = "Svenska";
				locale = new Locale("sv");

			} else if (StringUtils.equals(language, new Locale("uk").getLanguage(), true)) {
				languageName = "Українська";
				locale = new Locale("uk");

			} else if (StringUtils.equals(language, new Locale("fa").getLanguage(), true)) {
				languageName = "فارسی";
				locale = new Locale("fa");

			} else if (StringUtils.equals(language, new Locale("ar").getLanguage(), true)) {
				languageName = "العربية";
				locale = new Locale("ar");

			} else if (StringUtils.equals(language, "zh", true))
				if (StringUtils.equals(defaultLocale.getCountry(), Locale.SIMPLIFIED_CHINESE.getCountry(), true)) {
					// This branch is taken when the system language is zh and the country equals
					// that of SIMPLIFIED_CHINESE (CN). Any other country, such as TW, HK or none,
					// takes the traditional branch.
					languageName = "简体中文";
					locale = Locale.SIMPLIFIED_CHINESE;

				} else {
					languageName = "繁體中文";
					locale = Locale.TRADITIONAL_CHINESE;
				}

			else if (StringUtils.equals(language, new Locale("in").getLanguage(), true)) {
				languageName = "Bahasa Indonesia";
				locale = new Locale("in");

			} else if (StringUtils.equals(language, new Locale("th").getLanguage(), true)) {
				languageName = "ไทย";
				locale = new Locale("th");

			} else if (StringUtils.equals(language, new Locale("tr").getLanguage(), true)) {
				languageName = "Türkçe";
				locale = new Locale("tr");

			} else if (StringUtils.equals(language, new Locale("vi").getLanguage(), true)) {
				languageName = "Tiếng Việt";
				locale = new Locale("vi");

			} else if (StringUtils.equals(language, new Locale("cs").getLanguage(), true)) {
				languageName = "Čeština";
				locale = new Locale("cs");
			}
		}

		// This runs for both positive and negative indices, so a detected system language is also
		// saved, and the next getLanguageIndex returns its real position. apply() writes
		// asynchronously.
		SharedPreferences preferences = context.getSharedPreferences("story", Context.MODE_PRIVATE);
		preferences.edit().putString("language", languageName).apply();
		return locale;
	}

	public static int getLanguageIndex(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("story", Context.MODE_PRIVATE);
		// indexOf returns -1 when nothing is saved (default "") or when the name is not in the
		// list.
		return sLanguageList.indexOf(preferences.getString("language", ""));
	}

	public static Context applySavedLanguage(Context context) {
		// The saved name is turned into an index and then saved again by getLocale; with nothing
		// saved, the system language is detected and stored.
		return changeLanguage(context, getLanguageIndex(context));
	}
}
