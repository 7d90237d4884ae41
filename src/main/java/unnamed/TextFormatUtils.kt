/*
 * Small text and view helpers: switching a view between visible and gone, title-casing words, and
 * formatting millisecond durations as clock strings. setTitleCaseText applies toTitleCase to a
 * TextView's current text.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import java.util.Locale

internal object TextFormatUtils {
    @JvmStatic
    fun setViewVisible(view: View?, visible: Boolean) {
        if (view == null) {
            return
        }
        val expectVisible = if (visible) View.VISIBLE else View.GONE
        // Visibility is written only when it differs, so repeated calls with the same flag leave
        // the view untouched; false means GONE, not INVISIBLE.
        if (view.visibility != expectVisible) {
            view.visibility = expectVisible
        }
    }

    fun toTitleCase(str: String): String {
        if (TextUtils.isEmpty(str)) return str
        return try {
            // A single word keeps only its first letter upper case, so "hELLO" becomes "Hello".
            if (!str.contains(" ")) {
                (str.substring(0, 1).uppercase(Locale.getDefault()))+ str.substring(1, str.length)
                    .lowercase(Locale.getDefault())
            } else {
                // Splitting on each space drops trailing empty parts, so "foo bar " becomes "Foo
                // Bar". An empty word between two spaces makes substring throw, and the catch
                // returns the input unchanged.
                val spSplit = str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val sb = StringBuilder()
                for (i in spSplit.indices) {
                    sb.append(spSplit[i].substring(0, 1).uppercase(Locale.getDefault()))
                    sb.append(
                        spSplit[i].substring(1, spSplit[i].length).lowercase(Locale.getDefault())
                    )
                    if (i != spSplit.size - 1) {
                        sb.append(" ")
                    }
                }
                sb.toString()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            str
        }
    }

    fun formatDuration(duration: Long, msec: Boolean): String {
        // rint rounds halves to even, so 2500 ms gives 2 s and 3500 ms gives 4 s; with tenths the
        // seconds are whole ones passed, so 3625 ms shows "00:03.6".
        val seconds = if (msec) (duration / 1000).toInt() else Math.rint((duration / 1000.0f).toDouble()).toFloat().toInt()
        // 3_725_000 ms gives 3725 s, which is hour 1, min 2 and sec 5, shown as "01:02:05".
        var min = seconds / 60
        val hour = min / 60
        min %= 60
        var sec = seconds % 60
        if (hour == 0 && min == 0 && sec == 0) {
            sec = 0
        }
        val ret: String
        // The tenths digit comes from the raw milliseconds, so 59_960 ms shows "00:59.9".
        if (hour == 0) { // under 60Min
            ret = if (msec) String.format(
                Locale.ENGLISH,
                "%02d:%02d.%d",
                min, sec, duration % 1000 / 100
            )
            else String.format(Locale.ENGLISH, "%02d:%02d", min, sec)
        } else {
            ret = if (msec) String.format(
                Locale.ENGLISH,
                "%02d:%02d:%02d.%d",
                hour, min, sec, duration % 1000 / 100
            )
            else String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, min, sec)
        }
        return ret
    }

    fun setTitleCaseText(view: TextView?) {
        if (view == null) return
        if (view.text != null) {
            // The text is replaced with a plain String, so any styling spans on it are dropped.
            view.setText(toTitleCase(view.text.toString()))
        }
    }
}
