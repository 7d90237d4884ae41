package unnamed;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalralin.collagemaker.MyApplication;

/**
 * Small helpers the app's Java code calls: string joins, preference flags and removing a fragment
 * found by its class name. The String arguments named "what" only describe the value.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return concat(builder, a, b);
    }

    public static String appendUrl(StringBuilder builder, String base, String path) {
        return concat(builder, base, path);
    }

    public static String appendIntAndBuild(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    /** The room a text needs with extra characters, as a StringBuilder's capacity. */
    public static int capacityFor(String text, int extra) {
        return text.length() + extra;
    }

    /** text followed by value; capacity is only a size hint. */
    public static String withNumber(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    public static String withTwoNumbers(int capacity, String text, int value, String text2, int value2) {
        return new StringBuilder(capacity).append(text).append(value).append(text2).append(value2).toString();
    }

    /** (a - b) * fraction + c: with a = end and b = c = start, the value that far from start. */
    public static float lerp(float a, float b, float fraction, float c) {
        return (a - b) * fraction + c;
    }

    /** The application's preferences of that name. */
    public static SharedPreferences getPrefs(String name, int mode, String what) {
        return MyApplication.getAppContext().getSharedPreferences(name, mode);
    }

    public static SharedPreferences getSharedPreferences(String name, int mode, String what) {
        return getPrefs(name, mode, what);
    }

    /** The flag prefix + key, or the default. */
    public static boolean hasPrefKey(String prefix, String key, SharedPreferences prefs, boolean defaultValue) {
        return prefs.getBoolean(prefix + key, defaultValue);
    }

    public static boolean getBooleanWithPrefix(String prefix, String key, SharedPreferences prefs, boolean defaultValue) {
        return hasPrefKey(prefix, key, prefs, defaultValue);
    }

    public static boolean getBoolean(String prefix, String key, SharedPreferences prefs, boolean defaultValue) {
        return hasPrefKey(prefix, key, prefs, defaultValue);
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The fragment added under the class's name as its tag. */
    public static Fragment findFragment(FragmentManager fragmentManager, String what, Class<?> cls) {
        return fragmentManager.findFragmentByTag(cls.getName());
    }

    public static Fragment findFragmentByClass(FragmentManager fragmentManager, String what, Class<?> cls) {
        return findFragment(fragmentManager, what, cls);
    }

    /** A transaction that removes the fragment. */
    public static FragmentTransaction beginTransactionFor(Fragment fragment, String what, FragmentManager fragmentManager,
                                                          String what2, Fragment toRemove) {
        return fragmentManager.beginTransaction().remove(toRemove);
    }

    public static FragmentTransaction beginRemoveTransaction(Fragment fragment, String what, FragmentManager fragmentManager,
                                                             String what2, Fragment toRemove) {
        return beginTransactionFor(fragment, what, fragmentManager, what2, toRemove);
    }
}
