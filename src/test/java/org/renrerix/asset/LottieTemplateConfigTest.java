/*
 * Builds LottieTemplateConfig from inline JSON and a scale, then looks entries up by type plus id
 * or name. The tests pin how pixel values are scaled, which matches ignore case, and where parsing
 * of the text_assets array stops.
 */
package org.renrerix.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottieTemplateConfigTest {

    @Test
    public void findsConfigsByTypeThenIdOrNameIgnoringCase() {
        LottieTemplateConfig config = new LottieTemplateConfig("{\"text_assets\": ["
                + "{\"type\": \"default_attris\", \"id\": \"text_1\", \"background_lpadding\": 10, \"background_corners\": 5},"
                + "{\"type\": \"text_sys\", \"name\": \"Title\u201d}]}", 1.5f);

        // The id matches ignoring case, and pixel values are multiplied by the 1.5 scale: padding
        // 10 becomes 15, while corners 5 × 1.5 = 7.5 is cut to the int 7.
        LottieTemplateConfig.TextDefaultStyleConfig style = config.assetConfigOf("TEXT_1", null, "default_attris");
        assertEquals(15f, style.getLeftPadding(), 0f);
        // A padding missing from the entry reads as 0.
        assertEquals(0f, style.getTopPadding(), 0f);
        assertEquals(7, style.getBackgroundCorners());
        assertNotNull(config.assetConfigOf(null, "title", "text_sys"));
        // With no matching id or name, or a type no entry has, the lookup yields null.
        assertNull(config.assetConfigOf("text_2", null, "default_attris"));
        assertNull(config.assetConfigOf(null, null, "other"));
    }

    @Test
    public void anEntryWithoutTypeEndsTheParsing() {
        LottieTemplateConfig config = new LottieTemplateConfig("{\"text_assets\": [{\"type\": \"text_sys\", \"name\": \"a\"},"
                + " {\"name\": \"b\"}, {\"type\": \"text_sys\", \"name\": \"c\"}]}", 1f);

        assertNotNull(config.assetConfigOf(null, "a", "text_sys"));
        // c comes after the entry without a type, so it was never parsed.
        assertNull(config.assetConfigOf(null, "c", "text_sys"));
    }

    @Test
    public void aTypeSpelledInAnotherCaseIsKeptWithTheEntriesAfterIt() {
        LottieTemplateConfig config = new LottieTemplateConfig("{\"text_assets\": ["
                + "{\"type\": \"Default_Attris\", \"id\": \"text_1\"},"
                + " {\"type\": \"text_sys\", \"name\": \"b\"}]}", 1f);

        // The stored type differs only in case, so the lookup still finds it, and the entry after
        // it is parsed too.
        assertNotNull(config.assetConfigOf("text_1", null, "default_attris"));
        assertNotNull(config.assetConfigOf(null, "b", "text_sys"));
    }
}
