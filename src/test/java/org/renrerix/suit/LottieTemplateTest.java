package org.renrerix.suit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.asset.LottieLayerModel;
import org.renrerix.asset.LottieTemplateImageAsset;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottieTemplateTest {
    static String bundle(String name) {
        return new File("stubs/templates/" + name).getAbsolutePath();
    }

    @Test
    public void loadsSampleBundleWithItsImageAndTextAssets() {
        LottieTemplate template = new LottieTemplate(bundle("two_photos"), null);

        assertTrue(template.load());

        List<String> images = new ArrayList<>();
        for (LottieTemplateImageAsset asset : template.imageAssets()) {
            assertTrue(asset.isPlaceholderImageAsset());
            assertTrue(new File(asset.assetPath()).isFile());
            images.add(asset.fid());
        }
        assertEquals(List.of("image_0", "image_1"), images);
        List<String> texts = new ArrayList<>();
        for (LottieTemplateTextAsset asset : template.textAssets()) {
            texts.add(asset.presentText());
        }
        assertEquals(List.of("Summer Days", "Best moments"), texts);
        assertEquals(540, template.scalingSize().width);
        assertEquals(5_000_000_000L, template.durationTimeNs(), 1_000);
    }
}
