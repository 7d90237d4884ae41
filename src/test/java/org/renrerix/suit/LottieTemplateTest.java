/*
 * Checks LottieTemplate against sample bundles under stubs/templates: what loading finds, how
 * clone scales edits to a new width, layer lookup by id and type, adding a pre-composition bundle,
 * and mapping a layer rectangle into a view. The static bundle and load helpers are also used by
 * the other template tests.
 */
package org.renrerix.suit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.renrerix.asset.LottieLayerModel.LottieLayerType;
import org.renrerix.asset.LottiePreComModel;
import org.renrerix.asset.LottieTemplateImageAsset;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.gl.GLSize;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottieTemplateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A sample template bundle of stubs/templates. */
    public static String bundle(String name) {
        // The relative path is resolved against the directory the tests run in.
        return new File("stubs/templates/" + name).getAbsolutePath();
    }

    /**
     * Fails the calling test at once if the bundle does not load.
     */
    public static LottieTemplate load(String name) {
        LottieTemplate template = new LottieTemplate(bundle(name), null);
        assertTrue(template.load());
        return template;
    }

    @Test
    public void loadsSampleBundleWithItsImageAndTextAssets() {
        LottieTemplate template = new LottieTemplate(bundle("two_photos"), null);

        assertTrue(template.load());

        List<String> images = new ArrayList<>();
        for (LottieTemplateImageAsset asset : template.imageAssets()) {
            // Every image of the sample bundle is a placeholder backed by an existing file.
            assertTrue(asset.isPlaceholderImageAsset());
            assertTrue(new File(asset.assetPath()).isFile());
            images.add(asset.fid());
        }
        // Assets come back in bundle order.
        assertEquals(List.of("image_0", "image_1"), images);
        List<String> texts = new ArrayList<>();
        for (LottieTemplateTextAsset asset : template.textAssets()) {
            texts.add(asset.presentText());
        }
        assertEquals(List.of("Summer Days", "Best moments"), texts);
        assertEquals(540, template.scalingSize().width);
        // 150 frames × 33_333_333 ns = 4_999_999_950 ns, within the 1_000 ns allowed of 5 s.
        assertEquals(5_000_000_000L, template.durationTimeNs(), 1_000);
    }

    @Test
    public void cloneForExportCarriesTheEditsScaledToTheExportWidth() {
        LottieTemplate template = load("two_photos");
        LottieTemplateTextAsset title = template.textAssetOf("text_1");
        title.setText("Hello");
        title.setFontSize(60f);
        template.layerById(1).setTranslate(100f, 40f);
        String picked = bundle("one_photo") + "/images/img_0.png";
        template.imageAssetOf("image_0").setAssetPath(picked);

        // 270 is half of 540, so sizes and offsets in the copy are halved.
        LottieTemplate copy = template.clone(GLSize.create(270, 480));

        assertEquals(270, copy.scalingSize().width);
        assertEquals("Hello", copy.textAssetOf("text_1").presentText());
        // 60 × 270 / 540 = 30.
        assertEquals(30f, copy.textAssetOf("text_1").fontSize(), 1e-3f);
        // Translate 100, 40 scales by the same half to 50, 20.
        assertEquals(50f, copy.layerById(1).translate().x, 1e-3f);
        assertEquals(20f, copy.layerById(1).translate().y, 1e-3f);
        // The picked image path is carried over unchanged.
        assertEquals(picked, copy.imageAssetOf("image_0").assetPath());
    }

    @Test
    public void layerByIdMatchesTheTypeUnlessItIsUnknown() {
        LottieTemplate template = load("two_photos");

        assertEquals(1, template.layerById(1, LottieLayerType.kTEXT).layerId());
        // Layer 1 is a text layer, so asking for it as an image yields null.
        assertNull(template.layerById(1, LottieLayerType.kIMAGE));
        // Without a type, the layer with the id is returned whatever its type.
        assertEquals(LottieLayerType.kIMAGE, template.layerById(3).layerType());
    }

    @Test
    public void addPreComLayerRecordsOnlyTheLayersItAdded() throws Exception {
        File animation = folder.newFolder("animation");
        // A minimal Lottie animation: 400×120 at 30 fps, 60 frames, with one layer of type 5
        // holding the text New.
        Files.writeString(animation.toPath().resolve("data.json"), "{\"w\": 400, \"h\": 120, \"fr\": 30, \"ip\": 0, \"op\": 60,"
                + " \"layers\": [{\"ind\": 1, \"ty\": 5, \"nm\": \"line\", \"t\": {\"d\": {\"k\": [{\"s\": {\"s\": 40, \"t\": \"New\"}}]}}}]}");
        LottieTemplate template = new LottieTemplate(bundle("one_photo"), null);
        // Before the template is loaded, adding a pre-composition yields null.
        assertNull(template.addPreComLayer(animation.getPath(), 77L, 5L));
        template.load();

        // A folder without data.json yields null.
        assertNull(template.addPreComLayer(folder.newFolder("empty").getPath(), 78L, 5L));
        assertNotNull(template.addPreComLayer(animation.getPath(), 77L, 5L));

        List<LottiePreComModel> added = template.preComModels();
        // The two adds that yielded null left no record; only the successful one is listed.
        assertEquals(1, added.size());
        assertEquals(animation.getPath(), added.get(0).bundlePath());
        assertEquals(77L, added.get(0).preComId());
        assertEquals(5L, added.get(0).preAnimId());
    }

    @Test
    public void layerRectMapsFractionsIntoTheTemplateFittedInTheView() {
        LottieTemplate template = load("one_photo");
        LottieLayer layer = template.layers().get(0);

        // the 540x960 template fits a 1080x960 view from x 270 to 810
        Rect rect = layer.rect(new RectF(0.25f, 0.1f, 0.75f, 0.9f), template.scalingSize(), new Rect(0, 0, 1080, 960));

        // Scale is 960 / 960 = 1, so x runs 0.25 × 540 + 270 = 405 to 0.75 × 540 + 270 = 675, and
        // y runs 0.1 × 960 = 96 to 0.9 × 960 = 864.
        assertEquals(new Rect(405, 96, 675, 864), rect);
    }
}
