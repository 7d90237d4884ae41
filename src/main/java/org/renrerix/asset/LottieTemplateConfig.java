/*
 * Parses a template's JSON text-asset configuration into per-type lists of entry wrappers and
 * looks entries up by id and name. The constructor stores the scale factor and parses at once.
 * parse reads the "text_assets" array and files each entry under a normalized type key, wrapping
 * "default_attris" entries as TextDefaultStyleConfig and "text_sys" entries as AssetConfig. The
 * style wrappers are inner classes that read the outer mScaleFactor, so their pixel getters use
 * the factor given at construction.
 */
package org.renrerix.asset;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LottieTemplateConfig {
    public final static String TYPE_TXT_SYS = "text_sys";
    public final static String TYPE_DEFAULT_ATTRIS = "default_attris";

    /**
     * Wraps one JSON entry; each getter catches JSONException, logs it and returns the supplied
     * default or null, so a missing or unconvertible key never throws to the caller.
     */
    public class AssetConfig {
        private JSONObject mJsonObject;

        public AssetConfig(JSONObject jsonObject) {
            this.mJsonObject = jsonObject;
        }

        public double getDoubleValue(String key, double defaultValue) {
            try {
                return mJsonObject.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return defaultValue;
        }

        public String getId() {
            return getStringValue("id");
        }

        public int getIntValue(String key, int defaultValue) {
            try {
                return mJsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return defaultValue;
        }

        public String getName() {
            return getStringValue("name");
        }

        /**
         * Returns null when the key is absent, and getId, getName and getType pass that null on;
         * assetConfigOf calls equalsIgnoreCase on the caller's string, so a null here simply fails
         * the match.
         */
        public String getStringValue(String key) {
            try {
                return mJsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getType() {
            return getStringValue("type");
        }
    }

    /**
     * Background style entry whose padding and corner getters multiply the raw JSON value by the
     * outer scale factor, while alpha and color are returned unscaled.
     */
    public class TextDefaultStyleConfig extends LottieTemplateConfig.AssetConfig {
        public TextDefaultStyleConfig(JSONObject jsonObject) {
            super(jsonObject);
        }

        public float getBackgroundAlpha() {
            return (float) getDoubleValue("background_alpha", 0f);

        }

        /**
         * An absent or empty value yields defaultColor; otherwise the string goes to
         * Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
         */
        public int getBackgroundColor(int defaultColor) {
            String color = getStringValue("background_color");
            if (TextUtils.isEmpty(color)) {
                return defaultColor;
            }
            return Color.parseColor(color);
        }

        public int getBackgroundCorners() {
            // The int is multiplied by the float factor and truncated: a corner of 5 with factor
            // 1.5 gives 7.5, returned as 7.
            return (int) (getIntValue("background_corners", 0) * mScaleFactor);
        }

        public float getBottomPadding() {
            // Example: background_bpadding 8 with factor 2 gives 16.0; a missing key gives 0.
            return (float) (getDoubleValue("background_bpadding", 0f) * mScaleFactor);
        }

        public float getLeftPadding() {
            return (float) (getDoubleValue("background_lpadding", 0f) * mScaleFactor);
        }

        public float getRightPadding() {
            return (float) (getDoubleValue("background_rpadding", 0f) * mScaleFactor);
        }

        public float getTopPadding() {
            return (float) (getDoubleValue("background_tpadding", 0f) * mScaleFactor);
        }
    }

    private float mScaleFactor = 1.0f;
    /**
     * Keyed by the normalized type constant; each list keeps entries in JSON order, which decides
     * which entry assetConfigOf returns first.
     */
    private Map<String, List<AssetConfig>> mConfigs = new HashMap<>(10);

    public LottieTemplateConfig(String json, float scaleFactor) {
        this.mScaleFactor = scaleFactor;
        parse(json);
    }

    private void parse(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // Replaces right curly double quotes with straight ones before parsing, so such quotes
            // are read as JSON string delimiters.
            json = json.replaceAll("\\\u201d", "\"");
            JSONArray array = new JSONObject(json).getJSONArray("text_assets");
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.getJSONObject(index);
                // getString throws when an entry has no type, and the outer catch then ends the
                // loop, so entries after it are not read.
                String type = object.getString("type");
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                // Type matching ignores case, and the value is rewritten to the exact constant so
                // the map key for these two types is always one of the constants.
                if (TYPE_DEFAULT_ATTRIS.equalsIgnoreCase(type)) {
                    type = TYPE_DEFAULT_ATTRIS;
                } else if (TYPE_TXT_SYS.equalsIgnoreCase(type)) {
                    type = TYPE_TXT_SYS;
                }
                // Any other type value still gets a list here, but no entry is added to it.
                if (!mConfigs.containsKey(type)) {
                    mConfigs.put(type, new ArrayList<>());
                }
                if (TYPE_DEFAULT_ATTRIS.equalsIgnoreCase(type)) {
                    mConfigs.get(TYPE_DEFAULT_ATTRIS).add(new TextDefaultStyleConfig(object));
                } else if (TYPE_TXT_SYS.equalsIgnoreCase(type)) {
                    mConfigs.get(TYPE_TXT_SYS).add(new AssetConfig(object));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry of the given type whose id and name both match ignoring case; an
     * empty or null id or name matches any entry. The type key must match exactly, so callers pass
     * one of the constants. The cast to T is unchecked, so asking for a TextDefaultStyleConfig
     * from the text_sys list fails with ClassCastException at the caller's assignment.
     */
    public <T extends AssetConfig> T assetConfigOf(String id, String name, String type) {
        T result = null;
        if (!mConfigs.containsKey(type)) {
            return null;
        }
        List<AssetConfig> lists = mConfigs.get(type);
        for (AssetConfig config : lists) {
            boolean byIdCondition = TextUtils.isEmpty(id) || id.equalsIgnoreCase(config.getId());
            if (!byIdCondition) {
                continue;
            }
            boolean byNameCondition = TextUtils.isEmpty(name) || name.equalsIgnoreCase(config.getName());
            if (byNameCondition) {
                result = (T) config;
                break;
            }
        }
        return result;
    }
}
