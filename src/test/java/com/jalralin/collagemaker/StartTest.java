/*
 * Checks the app's start-up under Robolectric. The launcher intent must resolve to SplashActivity,
 * which starts MainActivity once 400 ms of main-looper time has passed. In MainActivity, the e9
 * and ez views then swap which of StoryFragment and StoreFragment is visible. The main looper is
 * idled after each setup and click so that work posted to the main thread runs before the asserts.
 */
package com.jalralin.collagemaker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;

import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.StoreFragment;
import unnamed.StoryFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts (splash, then the main screen) and its two tabs open. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsMainActivityAfterTheSplash() {
        // Resolving a MAIN/LAUNCHER intent limited to the app's package checks that the manifest
        // makes SplashActivity the entry point; if nothing matched, resolveActivity would return
        // null and the next line would throw.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);

        // setup() takes the activity through create, start and resume, yet nothing may be started
        // yet: the hop to MainActivity must be delayed, not immediate.
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        // Moving the paused main looper's clock 400 ms ahead runs the delayed start; with a longer
        // delay the next line gets null and the assert throws.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // Unlike the peek above, getNextStartedActivity also removes the intent from the recorded
        // queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tappingMyStoryAndStoreShowsEachTab() {
        // a returning person: the first-run guide is done
        RuntimeEnvironment.getApplication().getSharedPreferences("story", Context.MODE_PRIVATE)
                .edit().putBoolean("EnableNewUserGuide", false).commit();
        // The preference is committed synchronously before this line, so the activity sees the
        // guide as done when it is created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The store is the page shown first, before any click.
        assertTrue(shown(main, StoreFragment.class));

        // Clicking e9 must show StoryFragment and hide the store.
        main.findViewById(R.id.e9).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main, StoryFragment.class));
        assertFalse(shown(main, StoreFragment.class));
        // The qe view must be in the activity's hierarchy once the story page is shown.
        assertNotNull(main.findViewById(R.id.qe));

        // Clicking ez brings the store back; the story page then counts as not shown whether it
        // was hidden or removed.
        main.findViewById(R.id.ez).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main, StoreFragment.class));
        assertFalse(shown(main, StoryFragment.class));
    }

    /**
     * Fragments are looked up by their class name as tag; a fragment that is absent or not visible
     * counts as not shown.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> page) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(page.getName());
        return fragment != null && fragment.isVisible();
    }
}
