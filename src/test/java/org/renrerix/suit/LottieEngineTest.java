/*
 * Checks that LottieEngine's progress is the last drawn time over the template duration, 0 before
 * any draw and clamped to 1 past the end.
 */
package org.renrerix.suit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottieEngineTest {

    @Test
    public void progressIsTheDrawnTimeOverTheDurationClampedToOne() {
        LottieTemplate template = new LottieTemplate(LottieTemplateTest.bundle("one_photo"), null);
        LottieEngine engine = new LottieEngine(template);
        engine.loadOnGLThread(1f);
        assertEquals(0f, engine.progress(), 0f);

        engine.draw(template.durationTimeNs() / 4);
        assertEquals(0.25f, engine.progress(), 1e-4f);

        // Twice the duration is a ratio of 2, which the clamp holds at 1.
        engine.draw(template.durationTimeNs() * 2);
        assertEquals(1f, engine.progress(), 0f);
    }
}
