/*
 * Checks how frame counts of the two_photos bundle turn into time: a layer's start-out range built
 * from whole frames and kept once read, and an audio asset's end frame and fade volume. Each test
 * loads its own template from the bundle, so no edits carry over between tests.
 */
package org.renrerix.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.suit.LottieTemplate;
import org.renrerix.suit.LottieTemplateTest;
import org.robolectric.RobolectricTestRunner;

import unnamed.TimeRange;

/**
 * Frame and time conversions on two_photos: 30 fps, 150 frames, 33_333_333 ns a frame.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameTimeTest {

    @Test
    public void startOutRangeCutsFramesToWholeOnesAndIsKeptOnceRead() {
        LottieLayerModel model = LottieTemplateTest.load("two_photos").layerById(1).layerModel();
        // 12.7 is cut to 12 whole frames: 12 × 33_333_333 ns = 399_999_996 ns, which truncates to
        // 399_999 µs.
        model.setInFrame(12.7f);

        TimeRange range = model.startOutTimeRanage();
        // Changing the in frame after the first read does not alter the range already handed out.
        model.setInFrame(20f);

        assertEquals(399_999L, range.startUs);
        // The end is the template's 150 frames: 4_999_999_950 ns, truncated to 4_999_999 µs.
        assertEquals(4_999_999L, range.getEnd());
        assertSame(range, model.startOutTimeRanage());
    }

    @Test
    public void audioFadesRampTheVolumeOverTwoSecondsAtEitherEnd() {
        LottieTemplate template = LottieTemplateTest.load("two_photos");
        LottieTemplateAudioAsset fadeIn = new LottieTemplateAudioAsset(template);
        fadeIn.setVolume(0.8f);
        fadeIn.setFadeIn(true);
        fadeIn.setEndFrameTimeNS(4_000_000_000L);
        LottieTemplateAudioAsset fadeOut = new LottieTemplateAudioAsset(template);
        fadeOut.setVolume(0.8f);
        fadeOut.setFadeOut(true);
        fadeOut.setEndFrameTimeNS(4_000_000_000L);

        // 4 s at 30 fps is 120 frames.
        assertEquals(120f, fadeIn.endFrame(), 1e-3f);
        // The ramp spans 2 s, so half a second into a fade-in gives 0.8 × 0.5 / 2 = 0.2.
        assertEquals(0.2f, fadeIn.volume(500_000_000L), 1e-3f);
        assertEquals(0.8f, fadeIn.volume(2_500_000_000L), 1e-3f);
        // Half a second before the 4 s end, the fade-out likewise gives 0.8 × 0.5 / 2 = 0.2.
        assertEquals(0.2f, fadeOut.volume(3_500_000_000L), 1e-3f);
    }

    @Test
    public void audioWithoutEndFrameRunsForItsCutOrToTheEndOfTheTemplate() {
        LottieTemplate template = LottieTemplateTest.load("two_photos");
        LottieTemplateAudioAsset music = new LottieTemplateAudioAsset(template);
        LottieTemplateAudioAsset cut = new LottieTemplateAudioAsset(template);
        // 2_000_000 µs is 2 s, which at 30 fps makes the 60 frames asserted below.
        cut.setCutTimeRange(TimeRange.of(0, 2_000_000L));

        // The end frames are read only after each asset has answered a volume query.
        music.volume(0);
        cut.volume(0);

        assertEquals(150f, music.endFrame(), 1e-2f);
        assertEquals(60f, cut.endFrame(), 1e-2f);
    }
}
