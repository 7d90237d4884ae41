package com.jalralin.collagemaker.editor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.appcompat.widget.StarCheckView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.ResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import device.Device;
import unnamed.AppState;
import unnamed.SubscribeProFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 52 and 55: the result screen the editor's save opens. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EditActivity editor;
    private String remoteConfig;

    @Before
    public void device() {
        Device.install();
        remoteConfig = System.getProperty("remote.config.file");
    }

    @After
    public void restore() {
        System.setProperty("remote.config.file", remoteConfig);
    }

    /** Saves the sample story in the editor and opens the result screen as the editor asked. */
    private ResultActivity saveAndShowResult() throws Exception {
        editor = EditorTestSupport.openEditor("one_photo").get();
        editor.binding.btnSave.performClick();
        EditorTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void job52_backReturnsToTheEditorAndDoneLeavesIt() throws Exception {
        ResultActivity result = saveAndShowResult();
        result.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());

        ResultActivity again = Robolectric.buildActivity(ResultActivity.class, result.getIntent()).setup().get();
        again.findViewById(R.id.dt).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertFalse(editor.isFinishing());
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        EditorTestSupport.waitFor(editor::isFinishing);
    }

    @Test
    public void job55_theInterstitialIsAskedAfterASaveWithoutPro() throws Exception {
        saveAndShowResult();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("调用全屏广告")));
    }
}
