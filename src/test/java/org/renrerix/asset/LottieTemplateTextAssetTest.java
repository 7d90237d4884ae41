/*
 * Checks how template text assets take styling and text: a config.txt placed beside a rewritten
 * data.json sets one text's background and padding, a text_sys entry shares text among texts with
 * one name, all caps changes only the shown text, and adding a font renames the texts that use it.
 * The config tests build their own bundle in a temporary folder, so the shared sample bundle is
 * left as it is.
 */
package org.renrerix.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.renrerix.suit.LottieTemplate;
import org.renrerix.suit.LottieTemplateTest;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottieTemplateTextAssetTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * two_photos with both texts named "title", and a config.txt that styles text_1 and keeps
     * texts named "title" alike.
     */
    private LottieTemplate loadWithConfig() throws Exception {
        // A new folder per call keeps the rewritten data.json and config.txt apart from the sample
        // bundle.
        File bundle = folder.newFolder("bundle");
        String json = Files.readString(Path.of(LottieTemplateTest.bundle("two_photos"), "data.json"));
        // Renaming the caption layer to title gives both texts the same name, which the text_sys
        // entry below relies on.
        Files.writeString(bundle.toPath().resolve("data.json"), json.replace("\"nm\": \"caption\"", "\"nm\": \"title\""));
        Files.writeString(bundle.toPath().resolve("config.txt"), "{\"text_assets\": ["
                + "{\"type\": \"default_attris\", \"id\": \"text_1\", \"background_color\": \"#80FF0000\","
                + " \"background_lpadding\": 14, \"background_corners\": 25},"
                + "{\"type\": \"text_sys\", \"name\": \"title\"}]}");
        // Both files exist before load runs, so loading reads the rewritten bundle.
        LottieTemplate template = new LottieTemplate(bundle.getPath(), null);
        template.load();
        return template;
    }

    @Test
    public void defaultStyleOfConfigSetsBackgroundAndPaddingFactors() throws Exception {
        LottieTemplate template = loadWithConfig();
        LottieTemplateTextAsset styled = template.textAssetOf("text_1");

        // The #80FF0000 string is read as ARGB, with alpha 0x80 first.
        assertEquals(0x80FF0000, styled.backgroundColor());
        assertEquals(14f, styled.backgroundLeftPadding(), 1e-4f);
        // Corners of 25 in the config come back as 0.25.
        assertEquals(0.25f, styled.backgroundCorners(), 1e-4f);
        // The factor is the left padding over the text's font size: 14 / 56 = 0.25, so text_1's
        // font size is 56.
        assertEquals(14f / 56f, styled.lPaddingFactorByFontSize(), 1e-4f);
        // A text with no default_attris entry keeps a factor of 0.3.
        assertEquals(0.3f, template.textAssetOf("text_2").lPaddingFactorByFontSize(), 0f);
    }

    @Test
    public void textSysGivesTheTextToEverySameNamedText() throws Exception {
        LottieTemplate template = loadWithConfig();

        // Setting text on one title text reaches the other through the text_sys name match.
        template.textAssetOf("text_1").setText("Hi");

        assertEquals("Hi", template.textAssetOf("text_2").presentText());
    }

    @Test
    public void allCapsShowsTheTextUpperCasedAndKeepsTheDefault() {
        LottieTemplateTextAsset title = LottieTemplateTest.load("two_photos").textAssetOf("text_1");

        title.setAllCaps(true);
        // Before any edit the shown text is the default, upper-cased.
        assertEquals("SUMMER DAYS", title.presentText());
        title.setText("ok");

        assertEquals("OK", title.presentText());
        // The stored default keeps its case; only the presented text changes.
        assertEquals("Summer Days", title.defaultText());
    }

    @Test
    public void addedFontRenamesTheTextsUsingItIgnoringCase() {
        LottieTemplate template = LottieTemplateTest.load("two_photos");
        LottieTemplateFontAsset font = new LottieTemplateFontAsset(template);
        font.setName("MONTSERRAT-BOLD");
        font.setAssetPath("/fonts/m.ttf");

        // A second add of the same asset is refused and returns false.
        assertTrue(template.fontAssetManager().addAsset(font));
        assertFalse(template.fontAssetManager().addAsset(font));
        // text_1's font name matched the added one apart from case, so it now carries the added
        // spelling; text_2's font name differs and is left alone.
        assertEquals("MONTSERRAT-BOLD", template.textAssetOf("text_1").fontName());
        assertEquals("Montserrat-Regular", template.textAssetOf("text_2").fontName());
        // The font name now resolves to the added asset's path.
        assertEquals("/fonts/m.ttf", template.loadFont("MONTSERRAT-BOLD"));
    }
}
