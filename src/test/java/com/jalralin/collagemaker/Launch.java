package com.jalralin.collagemaker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import gallery.Gallery;
import storeserver.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: starts the store stand-in (StoreServer), fills the device's
 * gallery (Gallery) with a few photos and a video, finds the launcher
 * activity through the package manager, starts it inside the app's Application, then follows
 * each activity it starts. Each screen is saved as target/launch-N-Name.png, once its downloads
 * from the store are in, and its views are printed with their texts.
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        StoreServer store = StoreServer.start();
        // the device's gallery: photos in two albums and a video, for the scan and the picker
        Gallery gallery = Gallery.install();
        gallery.addPhoto("Camera", "IMG_0001.jpg", 1200, 1600, 0x4A90D9, 0);
        gallery.addPhoto("Camera", "IMG_0002.jpg", 1600, 1200, 0xE8A33D, 6);
        gallery.addVideo("Camera", "VID_0003.mp4", 720, 1280, 4000);
        gallery.addPhoto("Screenshots", "Screenshot_0004.jpg", 1080, 1920, 0x7BC67B, 0);
        try {
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                ShadowLooper.idleMainLooper();
                if (screen > 1) {
                    // Three seconds for the downloads (catalogues, covers, previews) to come in.
                    for (int i = 0; i < 150; i++) {
                        Thread.sleep(20);
                        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                    }
                }
                show(activity, screen);
                // The activity's own timers (the splash waits 400 ms) run, then the next one starts.
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            store.stop();
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/launch-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " -> " + file);
        print(root, "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
