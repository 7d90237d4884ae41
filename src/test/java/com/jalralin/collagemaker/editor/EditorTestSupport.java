package com.jalralin.collagemaker.editor;

import android.content.Context;
import android.content.Intent;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.ResultActivity;


import org.json.JSONException;
import org.json.JSONObject;
import org.renrerix.asset.LottieTemplateImageAsset;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import unnamed.AppState;
import unnamed.AppUtils3;
import unnamed.DownloadPaths;
import unnamed.Player;
import unnamed.Template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the editor the way the app does: a store template whose bundle (a sample from
 * stubs/templates) is where the store keeps downloaded templates, opened from the main screen.
 */
final class EditorTestSupport {
    private EditorTestSupport() {
    }

    /** The sample bundle, copied to the store's template folder, as a store template. */
    static Template downloadedTemplate(String sample) throws IOException, JSONException {
        Context app = RuntimeEnvironment.getApplication();
        Path from = new File("stubs/templates/" + sample).toPath();
        Path to = new File(DownloadPaths.getTemplatePath("Sample", sample)).toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Template template = new Template("Sample", false,
                new JSONObject().put("name", sample).put("packageID", "sample." + sample), null);
        app.getSharedPreferences("iab", Context.MODE_PRIVATE).edit()
                .putBoolean("HasDownload_" + template.getPackageName(), true).commit();
        return template;
    }

    /** Starts the main screen, opens the template there and follows it into the editor, loaded. */
    static ActivityController<EditActivity> openEditor(String sample) throws Exception {
        return openEditor(downloadedTemplate(sample));
    }

    /** The same with a template of downloadedTemplate. */
    static ActivityController<EditActivity> openEditor(Template template) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("story", Context.MODE_PRIVATE).edit()
                .putBoolean("EnableNewUserGuide", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.prepareTemplate(template, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity activity = editor.get();
        // loaded (EditTask kind 1 made the slot list) and sized (kind 0 noted the canvas size)
        waitFor(() -> AppState.autoSaveState != null && activity.getAssetEditor() != null
                && activity.getPlayerContainer().getTag(videostory.template.animatedstorymaker.R.id.kl) != null);
        return editor;
    }

    /** Taps the editor's save and opens the result screen as the editor asked, once the video is written. */
    static ResultActivity saveAndShowResult(EditActivity editor) {
        editor.binding.btnSave.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /** Puts the file in the slot as the picker leaves it (its original and its path) and taps the slot's thumb, which opens its menu. */
    static void fillSlotAndOpenMenu(EditActivity editor, LottieTemplateImageAsset slot, String path) {
        AppUtils3.setOrgPath(slot, path);
        slot.setAssetPath(path);
        editor.onAssetsPrepared();
        waitFor(() -> true);
        PickerTestSupport.tapSlot(editor, editor.lottieTemplate.imageAssets().indexOf(slot));
    }

    /** Runs the main looper until condition holds (the player works on its own thread). */
    static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            // the main looper's clock follows the real one, so delayed tasks come due
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the player's thread has run everything queued so far, then idles the main looper. */
    static void settle(Player player) {
        boolean[] done = {false};
        player.onFinish(() -> done[0] = true);
        waitFor(() -> done[0]);
    }
}
