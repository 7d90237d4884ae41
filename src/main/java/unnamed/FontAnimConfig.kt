/*
 * Parses the catalogue JSON into categories. Each category shares one editor of the app's "iab"
 * preferences, which is applied once after all are parsed.
 */
package unnamed

import org.json.JSONObject

/** The store's text animation catalogue (font_anim.json): its version and categories. */
class FontAnimConfig(json: JSONObject) {
    val version: Int = json.optInt("version")
    val items = ArrayList<CategoryFontInfo>()

    init {
        val editor = AppUtils.appContext.getSharedPreferences("iab", android.content.Context.MODE_PRIVATE).edit()
        val categories = json.optJSONArray("category")
        // A missing category array gives no items, and entries that aren't objects are skipped.
        for (i in 0 until (categories?.length() ?: 0)) {
            categories!!.optJSONObject(i)?.let { items.add(CategoryFontInfo(it, editor)) }
        }
        editor.apply()
    }
}
