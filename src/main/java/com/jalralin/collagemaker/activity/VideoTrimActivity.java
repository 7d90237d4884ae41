/*
 * Lets the user choose a time window, pan, zoom, rotation and playback speed for one video,
 * previewed through ExoPlayer drawn on a GLSurfaceView by the player's effect applier. The
 * VideoBean from the intent holds all edit state, and its CutInfo is the same object as cutInfo.
 * Drag and pinch gestures arrive through CropGestureHelper, are limited by clampTranslation, and
 * are passed to the renderer. The frame strip and cut seek bar turn pixel positions into times
 * through progressToFraction, fractionToProgress and the TrimController that setupCutController
 * builds. A click in the onClick branch for R.id.dd returns the edited bean plus a normalized crop
 * rectangle with setResult.
 */
package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torsavia.videocore.bean.CutInfo;
import com.torsavia.videoglitch.edit.bean.VideoBean;
import com.torsavia.videoglitch.edit.widget.VideoCutSeekBar;
import com.torsavia.videoglitch.utils.widget.TextSeekBar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.ColorUtils2;
import unnamed.CropGestureHelper;
import unnamed.EffectApplier;
import unnamed.EffectApplierImpl;
import unnamed.FilterEntry;
import unnamed.FilterProperty;
import unnamed.FilterRenderer;
import unnamed.FrameAdapter;
import unnamed.GlTaskRunnable;
import unnamed.Intrinsics;
import unnamed.Logger;
import unnamed.OnClickDelegate;
import unnamed.Pair2;
import unnamed.ScrollPositionRunnable;
import unnamed.SpacingItemDecoration2;
import unnamed.SpeedSeekBarHelper;
import unnamed.TrimController;
import unnamed.TrimPlayerListener;
import unnamed.Triple;
import unnamed.VideoPlayer2;
import unnamed.ViewExtensionsKt;

import videostory.template.animatedstorymaker.R;

public final class VideoTrimActivity extends BaseActivity implements View.OnClickListener, SpeedSeekBarHelper.OnSpeedChangeListener, CropGestureHelper.Listener, TrimController.Listener {
    /**
     * Created on first use by _$_findCachedViewById, and maps view ids to the views found for
     * them.
     */
    public HashMap cachedViews;
    public final String pageName = "VideoTrimPage";
    /**
     * Comes from the intent in onCreate. As the code uses it, width holds a rotation in degrees,
     * speed holds the zoom sent to setZoom, pitch holds the playback speed, positionX/positionY
     * hold the pan, height and left give the frame ratio, and rotation holds the target ratio.
     */
    public VideoBean videoBean;
    /**
     * Assigned from videoBean.cutInfo, so changes to start, end and duration here also travel in
     * the bean returned as the result.
     */
    public CutInfo cutInfo;
    public VideoPlayer2 myPlayer;
    public EffectApplier renderer;
    public RectF cropRectF;
    public FrameAdapter frameAdapter;
    public TrimController trimController;
    /**
     * Read from the intent with default 0; setupCutController uses it as an upper bound on the
     * duration shown across the visible strip.
     */
    public long maxDuration;
    public Uri videoUri;
    /**
     * Kept across pause and resume; onResume rebuilds filterHandler from it after onPause has
     * released the previous one.
     */
    public final FilterRenderer filterProperty = new FilterRenderer();
    public FilterEntry filterHandler;
    public SpeedSeekBarHelper speedManager;
    public VideoCutSeekBar cutSeekBar;
    /**
     * Horizontal scroll of the frame strip in pixels. The scroll listener adds to it and
     * setupCutController resets it, and both conversion methods add or subtract it.
     */
    public int scrollOffset;
    public View cropGuideView;
    /**
     * Smallest allowed zoom, computed by updateAspectRatio; zooming below it snaps back to it.
     */
    public float aspectRatio = 1.0f;
    public final RecyclerView.OnScrollListener scrollListener;

    public VideoTrimActivity() {
        // A horizontal scroll slides the cut window under a fixed left handle: playback pauses,
        // the start becomes the time now under the handle, and the end moves with it so the
        // duration stays the same.
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.f(recyclerView, "recyclerView");
                // Scrolls with no horizontal movement leave the cut unchanged.
                if (dx == 0) {
                    return;
                }
                VideoTrimActivity videoTrimActivity = VideoTrimActivity.this;
                VideoPlayer2 playerHolder = videoTrimActivity.myPlayer;
                if (playerHolder == null) {
                    Intrinsics.n("myPlayer");
                    throw null;
                }
                // Pause playback while the frame strip is being scrolled
                if (playerHolder.initialized) {
                    SimpleExoPlayer videoPlayer = playerHolder.player;
                    if (videoPlayer != null && videoPlayer.isPlaying()) {
                        // A player at or before the range start is stopped, and one past it is
                        // paused.
                        if (playerHolder.player.getCurrentPosition() <= playerHolder.playbackRange.start) {
                            playerHolder.stop();
                        } else {
                            playerHolder.pause();
                        }
                    }
                }
                // Must be added before the conversion below, because progressToFraction reads
                // scrollOffset.
                videoTrimActivity.scrollOffset += dx;
                VideoCutSeekBar videoCutSeekBar = videoTrimActivity.cutSeekBar;
                if (videoCutSeekBar == null) {
                    Intrinsics.n("cutSeekBar");
                    throw null;
                }
                // For example scrollOffset 200, left progress 0.5, middle width 600 and frameCount
                // 2000 give (200 + 300) / 2000 = 0.25 of the strip.
                float fraction = videoTrimActivity.progressToFraction(videoCutSeekBar.getLeftProgress());
                CutInfo cutInfo = videoTrimActivity.cutInfo;
                if (cutInfo == null) {
                    Intrinsics.n("cutInfo");
                    throw null;
                }
                TrimController trimController = videoTrimActivity.trimController;
                Intrinsics.d(trimController);
                cutInfo.start = trimController.getTimeForFraction(fraction);
                cutInfo = videoTrimActivity.cutInfo;
                if (cutInfo == null) {
                    Intrinsics.n("cutInfo");
                    throw null;
                }
                // Rebuilding end from start plus duration keeps the window the same length while
                // it slides.
                cutInfo.end = (int) (cutInfo.start + cutInfo.duration);
                trimController = videoTrimActivity.trimController;
                Intrinsics.d(trimController);
                cutInfo = videoTrimActivity.cutInfo;
                if (cutInfo == null) {
                    Intrinsics.n("cutInfo");
                    throw null;
                }
                trimController.seekTo(cutInfo.start);
                playerHolder = videoTrimActivity.myPlayer;
                if (playerHolder == null) {
                    Intrinsics.n("myPlayer");
                    throw null;
                }
                cutInfo = videoTrimActivity.cutInfo;
                if (cutInfo == null) {
                    Intrinsics.n("cutInfo");
                    throw null;
                }
                int start = cutInfo.start;
                // The player's range start is changed before the seek, so the range and the
                // position agree on the new start.
                playerHolder.playbackRange.start = start;
                playerHolder.seekTo(start);
            }
        };
    }

    @Override
    public void onDragOffset(float f, float f2) {
        f = -f;
        VideoBean videoBean = this.videoBean;
        if (videoBean == null) {
            Intrinsics.n("videoBean");
            throw null;
        }
        f += videoBean.positionX;
        f2 += videoBean.positionY;
        Pair2<Float, Float> clamped = clampTranslation(f, f2, videoBean.speed);
        videoBean = this.videoBean;
        if (videoBean == null) {
            Intrinsics.n("videoBean");
            throw null;
        }
        // An unchanged pan, for example one already pinned at a clamp bound, returns here so no
        // scroll is queued to the renderer.
        if (videoBean.positionX == clamped.first.floatValue() && videoBean.positionY == clamped.second.floatValue()) {
            return;
        }
        videoBean.positionX = clamped.first.floatValue();
        videoBean.positionY = clamped.second.floatValue();
        EffectApplier glViewContract = this.renderer;
        if (glViewContract != null) {
            ((EffectApplierImpl) glViewContract).queueScroll(clamped.first.floatValue(), clamped.second.floatValue());
        }
    }

    @Override
    public float progressToFraction(float f) {
        FrameAdapter frameAdapter = this.frameAdapter;
        if (frameAdapter == null) {
            return f;
        }
        VideoCutSeekBar videoCutSeekBar = this.cutSeekBar;
        if (videoCutSeekBar == null) {
            Intrinsics.n("cutSeekBar");
            throw null;
        }
        float f2 = (this.scrollOffset + f * videoCutSeekBar.getMiddleWidth()) / frameAdapter.frameCount;
        if (f2 < 0f) {
            f2 = 0f;
        } else if (f2 > 1f) {
            f2 = 1f;
        }
        return f2;
    }

    @Override
    public float fractionToProgress(float f) {
        FrameAdapter frameAdapter = this.frameAdapter;
        if (frameAdapter == null) {
            return f;
        }
        float f1 = frameAdapter.frameCount * f - this.scrollOffset;
        VideoCutSeekBar videoCutSeekBar = this.cutSeekBar;
        if (videoCutSeekBar == null) {
            Intrinsics.n("cutSeekBar");
            throw null;
        }
        f = f1 / videoCutSeekBar.getMiddleWidth();
        if (f < 0f) {
            f = 0f;
        } else if (f > 1f) {
            f = 1f;
        }
        return f;
    }

    @Override
    public void stopRecyclerScroll() {
        ((RecyclerView) _$_findCachedViewById(R.id.up)).stopScroll();
    }

    @Override
    public void onSpeedChanged(float f) {
        VideoBean videoBean = this.videoBean;
        if (videoBean == null) {
            Intrinsics.n("videoBean");
            throw null;
        }
        videoBean.pitch = f;
        VideoPlayer2 playerHolder = this.myPlayer;
        if (playerHolder == null) {
            Intrinsics.n("myPlayer");
            throw null;
        }
        playerHolder.setPitch(f);
        setupCutController();
        FrameAdapter frameAdapter = this.frameAdapter;
        if (frameAdapter != null) {
            frameAdapter.needsRefresh = true;
        }
    }

    @Override
    public void onScaleChanged(float f) {
        VideoBean videoBean = this.videoBean;
        if (videoBean == null) {
            Intrinsics.n("videoBean");
            throw null;
        }
        f *= videoBean.speed;
        Triple<Float, Float, Float> target;
        // Below the minimum, the zoom snaps to aspectRatio and the position is clamped at that zoom.
        if (f < this.aspectRatio) {
            Pair2<Float, Float> pair = clampTranslation(videoBean.positionX, videoBean.positionY, this.aspectRatio);
            target = new Triple<>(pair.first, pair.second, this.aspectRatio);
        } else {
            Pair2<Float, Float> pair = clampTranslation(videoBean.positionX, videoBean.positionY, f);
            target = new Triple<>(pair.first, pair.second, f);
        }
        videoBean = this.videoBean;
        if (videoBean == null) {
            Intrinsics.n("videoBean");
            throw null;
        }
        // setZoom is sent only when the zoom actually changed, and the pan is checked on its own
        // below.
        if (videoBean.speed != target.third.floatValue()) {
            videoBean.speed = target.third.floatValue();
            EffectApplier glViewContract = this.renderer;
            if (glViewContract != null) {
                ((EffectApplierImpl) glViewContract).setZoom(target.third.floatValue());
            }
        }
        if (videoBean.positionX == target.first.floatValue() && videoBean.positionY == target.second.floatValue()) {
            return;
        }
        videoBean.positionX = target.first.floatValue();
        videoBean.positionY = target.second.floatValue();
        EffectApplier glViewContract = this.renderer;
        if (glViewContract != null) {
            ((EffectApplierImpl) glViewContract).queueScroll(target.first.floatValue(), target.second.floatValue());
        }
    }

    @Override
    public void onBackPressed() {
        View view = this.cropGuideView;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            ViewExtensionsKt.setVisible(view, false);
            return;
        }
        if (this.speedManager == null) {
            Intrinsics.n("speedManager");
            throw null;
        } else if (this.speedManager.hideSpeedPanel()) {
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        Intrinsics.f(view, "v");
        // Clicks that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        switch (view.getId()) {
            case R.id.dd: {
                CutInfo cutInfo = this.cutInfo;
                if (cutInfo == null) {
                    Intrinsics.n("cutInfo");
                    throw null;
                }
                float f2 = cutInfo.duration;
                VideoBean videoBean = this.videoBean;
                if (videoBean == null) {
                    Intrinsics.n("videoBean");
                    throw null;
                }
                // Output length is duration / pitch in milliseconds, the unit player positions
                // use. For example duration 1500 at speed 2 gives 750, which is under 1000, so a
                // toast is shown and the activity stays open.
                if (f2 / videoBean.pitch < 1000) {
                    AppUtils.INSTANCE.showToast(getString(R.string.jm));
                    break;
                }
                double positionX = videoBean.positionX;
                // A pan within ±0.05 of center is snapped to exactly 0.
                if (positionX < 0.05 && positionX > -0.05) {
                    videoBean.positionX = 0.0F;
                }
                double positionY = videoBean.positionY;
                if (positionY < 0.05 && positionY > -0.05) {
                    videoBean.positionY = 0.0F;
                }
                Pair2<Float, Float> pair = computeFitScale();
                float fitX = pair.first.floatValue();
                float fitY = pair.second.floatValue();
                videoBean = this.videoBean;
                if (videoBean == null) {
                    Intrinsics.n("videoBean");
                    throw null;
                }
                // Builds the visible region as a normalized rectangle whose size on each axis is
                // fit / zoom. For example zoom 2, fitX 1 and positionX 0 give left = (2 - 1 - 0) /
                // 4 = 0.25 and right = 0.25 + 0.5 = 0.75. positionX is subtracted and positionY
                // added, so a positive pan moves left toward 0 but moves top away from 0.
                float f5 = videoBean.speed;
                float offsetX = videoBean.positionX * fitX;
                float offsetY = -videoBean.positionY * fitY;
                float doubleScale = 2 * f5;
                float left = (f5 - fitX - offsetX) / doubleScale;
                float top = (f5 - fitY - offsetY) / doubleScale;
                RectF rectF = new RectF(left, top, fitX / f5 + left, fitY / f5 + top);
                Intent intent = new Intent();
                videoBean = this.videoBean;
                if (videoBean == null) {
                    Intrinsics.n("videoBean");
                    throw null;
                }
                intent.putExtra("YP7SrxvM", videoBean);
                intent.putExtra("cropRectF", rectF);
                // -1 is Activity.RESULT_OK; the bean and crop rectangle go back as extras.
                setResult(-1, intent);
                finish();
                break;
            }
            case R.id.dm:
                finish();
                break;
            case R.id.eo: {
                VideoBean videoBean = this.videoBean;
                if (videoBean == null) {
                    Intrinsics.n("videoBean");
                    throw null;
                }
                // Adding 270 modulo 360 steps the rotation through 0, 270, 180, 90 and back to 0.
                int rotation = videoBean.width = (videoBean.width + 270) % 360;
                EffectApplier glViewContract = this.renderer;
                if (glViewContract != null) {
                    ((EffectApplierImpl) glViewContract).setRotation(rotation);
                }
                // Must run after the rotation is stored, because updateAspectRatio swaps the
                // dimensions for 90 and 270. Zoom is then reset to the new minimum and the pan
                // re-centered, because the old values may fall outside the new limits.
                updateAspectRatio();
                videoBean = this.videoBean;
                if (videoBean == null) {
                    Intrinsics.n("videoBean");
                    throw null;
                }
                float f = videoBean.speed = this.aspectRatio;
                videoBean.positionY = 0.0F;
                videoBean.positionX = 0.0F;
                glViewContract = this.renderer;
                if (glViewContract != null) {
                    ((EffectApplierImpl) glViewContract).setZoom(f);
                }
                glViewContract = this.renderer;
                if (glViewContract != null) {
                    ((EffectApplierImpl) glViewContract).queueScroll(0.0F, 0.0F);
                }
                break;
            }
            case R.id.ey: {
                SpeedSeekBarHelper speedManager = this.speedManager;
                if (speedManager == null) {
                    Intrinsics.n("speedManager");
                    throw null;
                }
                // Inflate the speed panel lazily on first use
                if (speedManager.speedPanel == null) {
                    View panel = speedManager.activity.findViewById(R.id.ls);
                    speedManager.speedPanel = panel;
                    if (panel != null) {
                        panel.findViewById(R.id.dn).setOnClickListener(new OnClickDelegate(speedManager));
                        TextSeekBar seekBar = (TextSeekBar) panel.findViewById(R.id.u3);
                        speedManager.speedSeekBar = seekBar;
                        if (seekBar != null) {
                            // The seek bar runs from 0 to 15.
                            seekBar.setMax((int) (10 * 2.0F - 5));
                            seekBar.setOnSeekBarChangeListener(speedManager);
                        }
                    }
                }
                TextSeekBar seekBar = speedManager.speedSeekBar;
                if (seekBar != null) {
                    // Speed is written as speed * 10 - 5, so 1.0 gives 5 and 2.0 gives 15. The int
                    // cast truncates, so 1.25 gives 7.
                    seekBar.setProgress((int) (speedManager.videoBean.pitch * 10 - 5));
                }
                View panel = speedManager.speedPanel;
                if (panel != null) {
                    panel.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reports a page-view event to the log and to Firebase Analytics before the layout is set.
        Intrinsics.f("PV_VideoTrimPage", "event");
        Logger.log("FbAnalyticsUtils", "PV/PV_VideoTrimPage");
        if (!TextUtils.isEmpty("PV_VideoTrimPage")) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("Content", "PV_VideoTrimPage");
            instance.logEvent("PV", params);
        }
        setContentView(R.layout.a_);
        VideoBean intentBean = (VideoBean) getIntent().getParcelableExtra("videoBean");
        // Without a videoBean extra, setup stops after the layout is set, and no player, speed
        // helper or listeners are created.
        if (intentBean == null) {
            return;
        }
        this.videoBean = intentBean;
        RectF rectF = (RectF) getIntent().getParcelableExtra("cropRectF");
        // With no crop extra, the full unit rectangle is used.
        this.cropRectF = rectF == null ? new RectF(0.0F, 0.0F, 1.0F, 1.0F) : rectF;
        this.maxDuration = getIntent().getLongExtra("maxDuration", 0L);
        VideoBean videoBean = this.videoBean;
        if (videoBean == null) {
            Intrinsics.n("videoBean");
            throw null;
        }
        this.speedManager = new SpeedSeekBarHelper(this, videoBean, this);
        Intent intent2 = getIntent();
        Intrinsics.e(intent2, "intent");
        this.videoUri = intent2.getData();
        CutInfo cutInfo = videoBean.cutInfo;
        Intrinsics.e(cutInfo, "videoBean.cutInfo");
        // Shared by reference with the bean, so edits made through cutInfo reach the result.
        this.cutInfo = cutInfo;
        findViewById(R.id.dd).setOnClickListener(this);
        findViewById(R.id.dm).setOnClickListener(this);
        findViewById(R.id.eo).setOnClickListener(this);
        findViewById(R.id.ey).setOnClickListener(this);
        View view = findViewById(R.id.gi);
        Intrinsics.e(view, "findViewById(R.id.cutSeekBar)");
        this.cutSeekBar = (VideoCutSeekBar) view;
        String str = Util.getUserAgent(this, "videostory.template.animatedstorymaker");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, str);
        Uri uri = this.videoUri;
        // The media source reads the URI carried in the intent's data.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        Intrinsics.e(mediaSource, "ExtractorMediaSource.Fac\u2026eateMediaSource(videoUri)");
        CutInfo cutInfo2 = this.cutInfo;
        if (cutInfo2 == null) {
            Intrinsics.n("cutInfo");
            throw null;
        }
        ImageView imageView = (ImageView) findViewById(R.id.pd);
        ImageView imageView2 = (ImageView) findViewById(R.id.qj);
        TrimPlayerListener trimPlayerListener = new TrimPlayerListener(this);
        this.myPlayer = new VideoPlayer2(cutInfo2, imageView, imageView2, trimPlayerListener);
        GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.pe);
        VideoPlayer2 playerHolder = this.myPlayer;
        if (playerHolder == null) {
            Intrinsics.n("myPlayer");
            throw null;
        }
        playerHolder.prepare(getApplicationContext(), glSurfaceView, mediaSource);
        // The renderer is the effect applier that prepare set up, so it is read only after
        // prepare.
        this.renderer = playerHolder.effectApplier;
        Serializable serializableExtra = getIntent().getSerializableExtra("KEY_FILTER_PROPERTY");
        FilterProperty filter = serializableExtra instanceof FilterProperty ? (FilterProperty) serializableExtra : null;
        if (filter != null) {
            // A clone of the filter is applied, and the resulting entry is queued on the renderer.
            this.filterProperty.applyFilter(this, filter.clone());
            this.filterHandler = new FilterEntry(this.filterProperty);
            EffectApplier glViewContract = this.renderer;
            Intrinsics.d(glViewContract);
            ((EffectApplierImpl) glViewContract).queueTask(this.filterHandler);
        }
        // The helper listens for gestures on the surface and calls this activity back through its
        // Listener methods.
        new CropGestureHelper(glSurfaceView, this);
        SharedPreferences sharedPreferences = getSharedPreferences("story", 0);
        Intrinsics.e(sharedPreferences, "context.getSharedPrefere\u2026y\", Context.MODE_PRIVATE)");
        // The crop guide is shown only once
        if (sharedPreferences.getBoolean("EnableCropGuide", true)) {
            SharedPreferences sharedPreferences2 = getSharedPreferences("story", 0);
            Intrinsics.e(sharedPreferences2, "context.getSharedPrefere\u2026y\", Context.MODE_PRIVATE)");
            sharedPreferences2.edit().putBoolean("EnableCropGuide", false).apply();
            cropGuideView = ((ViewStub) findViewById(R.id.wk)).inflate();
            if (cropGuideView != null) {
                cropGuideView.setOnClickListener(new ViewHideClickListener(cropGuideView));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FrameAdapter frameAdapter = this.frameAdapter;
        VideoPlayer2 playerHolder = this.myPlayer;
        if (playerHolder == null) {
            Intrinsics.n("myPlayer");
            throw null;
        }
        playerHolder.release();
        TrimController trimController = this.trimController;
        if (trimController != null) {
            trimController.seekBar.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FilterEntry filterEntry = this.filterHandler;
        if (filterEntry != null) {
            filterEntry.filter.release();
        }
        this.filterHandler = null;
        EffectApplier glViewContract = this.renderer;
        if (glViewContract != null) {
            ((EffectApplierImpl) glViewContract).queueTask(null);
        }
        VideoPlayer2 playerHolder = this.myPlayer;
        if (playerHolder == null) {
            Intrinsics.n("myPlayer");
            throw null;
        }
        EffectApplierImpl effectApplier = playerHolder.effectApplier;
        if (effectApplier != null) {
            effectApplier.glView.onPause();
            Objects.requireNonNull(effectApplier.renderer);
        }
        playerHolder.pause();
        if (isFinishing()) {
            playerHolder = this.myPlayer;
            if (playerHolder == null) {
                Intrinsics.n("myPlayer");
                throw null;
            }
            playerHolder.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.filterHandler == null) {
            FilterEntry filterEntry = this.filterHandler = new FilterEntry(this.filterProperty);
            EffectApplier glViewContract = this.renderer;
            if (glViewContract != null) {
                EffectApplierImpl effectApplier = (EffectApplierImpl) glViewContract;
                GlTaskRunnable task = new GlTaskRunnable(effectApplier, filterEntry);
                effectApplier.glView.queueEvent(task);
            }
        }
        VideoPlayer2 playerHolder = this.myPlayer;
        if (playerHolder == null) {
            Intrinsics.n("myPlayer");
            throw null;
        }
        EffectApplierImpl effectApplier = playerHolder.effectApplier;
        if (effectApplier != null) {
            effectApplier.glView.onResume();
        }
    }

    @Override
    public String getPageName() {
        return this.pageName;
    }

    /**
     * Divides height by left, using swapped dimensions for 90 or 270 degrees, and compares the
     * result with the target ratio held in videoBean.rotation. Larger divided by smaller is
     * stored, so aspectRatio is always at least 1. For example 1.78 against a target of 1.0 gives
     * 1.78, and 0.5625 against 1.0 also gives about 1.78.
     */
    public final void updateAspectRatio() {
        VideoBean videoBean = this.videoBean;
        if (videoBean == null) {
            Intrinsics.n("videoBean");
            throw null;
        }
        int rotation = videoBean.width;
        float f;
        int i;
        // Swap the dimensions when the video is rotated by a quarter turn
        if (rotation == 90 || rotation == 270) {
            f = videoBean.left;
            i = videoBean.height;
        } else {
            f = videoBean.height;
            i = videoBean.left;
        }
        f /= i;
        float target = videoBean.rotation;
        if (f > target) {
            f /= target;
        } else {
            f = target / f;
        }
        aspectRatio = f;
    }

    /**
     * Gives per-axis scale factors from the frame ratio f (height over left, swapped when rotated)
     * and the target t. When t < f the result is (1, f / t), otherwise (t / f, 1). For example f 2
     * and t 1 give (1, 2), and f 0.5 and t 1 give (2, 1).
     */
    public final Pair2<Float, Float> computeFitScale() {
        VideoBean videoBean = this.videoBean;
        if (videoBean == null) {
            Intrinsics.n("videoBean");
            throw null;
        }
        float f4 = videoBean.rotation;
        int rotation = videoBean.width;
        float f;
        int i2;
        if (rotation == 90 || rotation == 270) {
            f = videoBean.left;
            i2 = videoBean.height;
        } else {
            f = videoBean.height;
            i2 = videoBean.left;
        }
        f /= i2;
        float f3 = f4 < f ? 1.0f : f4 / f;
        float f2 = f4 < f ? f / f4 : 1.0f;
        return new Pair2<>(f3, f2);
    }

    /**
     * Limits each pan axis to ±(zoom - fit) / fit for the given zoom. For example zoom 2 with fits
     * (1, 2) allows x in ±1 and pins y at 0.
     */
    public final Pair2<Float, Float> clampTranslation(float f, float f2, float f3) {
        Pair2<Float, Float> fitScale = computeFitScale();
        float floatValue = (f3 - fitScale.first.floatValue()) / fitScale.first.floatValue();
        float floatValue2 = (f3 - fitScale.second.floatValue()) / fitScale.second.floatValue();
        return new Pair2<>(AppUtils3.clamp(-floatValue, floatValue, f), AppUtils3.clamp(-floatValue2, floatValue2, f2));
    }

    /**
     * Builds the TrimController once, then on every call rebuilds the frame strip. Visible
     * duration is min(maxDuration, totalDuration / pitch), and the strip width makes that duration
     * fill the screen width minus 32dp padding on each side. The strip is split into ceil(width /
     * 46dp) frames. For example, at 3 px per dp, a 1080 px screen gives visibleWidth 888. With
     * totalDuration 60000, pitch 1 and maxDuration 15000 the width is 3552, giving 26 frames of
     * 136 px.
     */
    public final void setupCutController() {
        if (this.trimController == null) {
            CutInfo cutInfo = this.cutInfo;
            if (cutInfo == null) {
                Intrinsics.n("cutInfo");
                throw null;
            }
            VideoCutSeekBar videoCutSeekBar = this.cutSeekBar;
            if (videoCutSeekBar == null) {
                Intrinsics.n("cutSeekBar");
                throw null;
            }
            VideoPlayer2 playerHolder = this.myPlayer;
            if (playerHolder == null) {
                Intrinsics.n("myPlayer");
                throw null;
            }
            TextView textView = (TextView) findViewById(R.id.ge);
            TextView textView2 = (TextView) findViewById(R.id.gd);
            this.trimController = new TrimController(cutInfo, videoCutSeekBar, playerHolder, textView, textView2, 0, this);
        }
        long j = this.maxDuration;
        CutInfo cutInfo2 = this.cutInfo;
        if (cutInfo2 == null) {
            Intrinsics.n("cutInfo");
            throw null;
        }
        float totalDuration = cutInfo2.totalDuration;
        VideoBean videoBean = this.videoBean;
        if (videoBean == null) {
            Intrinsics.n("videoBean");
            throw null;
        }
        long min = Math.min(j, (long) (totalDuration / videoBean.pitch));
        int padding = (int) ColorUtils2.dpToPx(this, 32.0F);
        Resources resources = getResources();
        Intrinsics.e(resources, "resources");
        int visibleWidth = resources.getDisplayMetrics().widthPixels - padding * 2;
        float visibleDuration = min;
        // Total strip width: the visible width covers the visible duration
        float width = cutInfo2.totalDuration / videoBean.pitch / visibleDuration * visibleWidth;
        int itemWidth = (int) ColorUtils2.dpToPx(this, 46.0F);
        int ceil = (int) Math.ceil(width / itemWidth);
        int frameWidth = (int) (width / ceil);
        float pitch = videoBean.pitch;
        // A cut longer than the visible duration is shortened to fit, and end moves with it.
        if (cutInfo2.duration / pitch > visibleDuration) {
            cutInfo2.duration = (long) (visibleDuration * pitch);
            cutInfo2.end = (int) (cutInfo2.duration + cutInfo2.start);
        }
        FrameAdapter adapter = new FrameAdapter(this, cutInfo2.totalDuration, ceil, this.videoUri, frameWidth, itemWidth);
        this.frameAdapter = adapter;
        Intrinsics.d(adapter);
        // frameCount is used here as a pixel length, so subtracting the visible width gives the
        // farthest scroll offset, which never goes below 0.
        int maxOffset = adapter.frameCount - visibleWidth;
        if (maxOffset < 0) {
            maxOffset = 0;
        }
        CutInfo cutInfo5 = this.cutInfo;
        if (cutInfo5 == null) {
            Intrinsics.n("cutInfo");
            throw null;
        }
        long start = cutInfo5.start;
        FrameAdapter frameAdapter = this.frameAdapter;
        Intrinsics.d(frameAdapter);
        // Computed in long so that a start in milliseconds times a strip length in pixels cannot
        // overflow an int.
        long j2 = start * frameAdapter.frameCount;
        cutInfo5 = this.cutInfo;
        if (cutInfo5 == null) {
            Intrinsics.n("cutInfo");
            throw null;
        }
        // This is the pixel position of the cut start, capped at the farthest offset. For example
        // start 30000, frameCount 3536 and totalDuration 60000 give 1768, which stays under a cap
        // of 2648.
        int offset = (int) (j2 / cutInfo5.totalDuration);
        if (offset <= maxOffset) {
            maxOffset = offset;
        }
        this.scrollOffset = maxOffset;
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.up);
        if (recyclerView != null) {
            // This method runs again on every speed change, so the spacing decoration is added
            // only once.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingItemDecoration2(padding, true, false));
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
            recyclerView.setAdapter(this.frameAdapter);
            // Posted so the initial scroll runs after the RecyclerView has laid out its new
            // adapter.
            recyclerView.post(new ScrollPositionRunnable(recyclerView, this, padding, maxOffset, frameWidth));
        }
        TrimController trimController = this.trimController;
        if (trimController != null) {
            VideoBean bean = this.videoBean;
            if (bean == null) {
                Intrinsics.n("videoBean");
                throw null;
            }
            trimController.speed = bean.pitch;
            // Speed is also kept in thousandths, so 1.25 becomes 1250.
            trimController.speedPermille = Math.round(trimController.speed * 1000.0F);
        }
        trimController = this.trimController;
        if (trimController != null) {
            // The start label and both handles are set again from the cut, which may have just
            // been shortened.
            trimController.setTimeLabel(trimController.startLabel, trimController.cutInfo.start);
            trimController.seekBar.setLeftProgress(trimController.timeToProgress(trimController.cutInfo.start));
            trimController.seekBar.setRightProgress(trimController.timeToProgress(trimController.cutInfo.end));
            trimController.refresh();
        }
    }

    /**
     * Looks up each id once and caches the view. A null result is also stored, but it reads back
     * as null, so that id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(i);
        if (view == null) {
            view = findViewById(i);
            cachedViews.put(i, view);
        }
        return view;
    }
}
