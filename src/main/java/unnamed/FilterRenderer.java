/*
 * Builds and runs a GPUImage filter chain for a chosen preset. applyFilter creates all stage
 * filters on first use and reloads the lookup bitmap only when its path changes. It then rebuilds
 * the filters list: a sticker group for "SK-" names or the lookup texture otherwise, then an
 * adjustment stage for non-identity properties and an overlay blend when contrast is below 1.
 * onDraw hands the incoming texture to each overlay stage as its second input before the group
 * draws. onDestroy destroys each created stage that is not in filters after super.onDestroy() has
 * run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class FilterRenderer extends FilterGroupBase {

    /**
     * Lookup stage; its bitmap is replaced only when lookupPath differs from the previously
     * applied property's path.
     */
    public LookupFilter bitmapTexture;
    public BaseLayerFilter baseFilter;
    public OverlayBlendFilter overlayFilter;
    /**
     * Read only when the stages are first created, where it picks AltAdjustFilter over
     * AdjustFilter; changing it afterwards does not replace the existing adjustFilter.
     */
    public boolean useAltAdjust = true;
    public StickerFilterGroup stickerGroup;
    public AdjustFilter adjustFilter;

    /**
     * When true, onDraw sets each overlay's rotation to NORMAL with flip flags false and true.
     */
    public boolean renderOverlay = true;

    public final BitmapLoader bitmapLoader = new BitmapLoader();
    /**
     * Last property applied; it is null before the first applyFilter and again after onDestroy,
     * which makes the next call decode the lookup bitmap again.
     */
    public FilterProperty filterParams;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only stages that are absent from filters are destroyed and nulled here. A stage left out
        // by the last applyFilter, such as overlayFilter after contrast 1.0, is freed this way.
        if (baseFilter != null && !filters.contains(baseFilter)) {
            baseFilter.destroy();
            baseFilter = null;
        }
        if (overlayFilter != null && !filters.contains(overlayFilter)) {
            overlayFilter.destroy();
            overlayFilter = null;
        }
        if (bitmapTexture != null && !filters.contains(bitmapTexture)) {
            bitmapTexture.destroy();
            bitmapTexture = null;
        }
        if (adjustFilter != null && !filters.contains(adjustFilter)) {
            adjustFilter.destroy();
            adjustFilter = null;
        }
        if (bitmapLoader != null) {
            bitmapLoader.clearBitmap();
        }
        if (stickerGroup != null && !filters.contains(stickerGroup)) {
            stickerGroup.destroy();
            stickerGroup = null;
        }

        // With filterParams reset, the next applyFilter treats any lookupPath as new and decodes
        // it again.
        filterParams = null;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Each OverlayBlendFilter in the chain receives this call's input texture as its second
        // source and is marked ready before the group draws.
        for (GPUImageFilter filter : filters) {
            if (filter instanceof OverlayBlendFilter) {
                TwoInputFilter overlay = (OverlayBlendFilter) filter;
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                overlay.secondTextureId = textureId;
                overlay.secondTextureReady = true;
                if (renderOverlay) {
                    overlay.setRotation(Rotation.NORMAL, false, true);
                }
            }
        }
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    public void applyFilter(final Context context, FilterProperty filterProperty) {
        // The stages are created together, keyed on baseFilter being null, and a
        // ResourceReleaseRunnable is queued to run at the next draw.
        if (baseFilter == null) {
            bitmapTexture = new LookupFilter();
            baseFilter = new BaseLayerFilter();
            adjustFilter = useAltAdjust ? new AltAdjustFilter() : new AdjustFilter();
            overlayFilter = new OverlayBlendFilter();
            stickerGroup = new StickerFilterGroup();
            runOnDraw(new ResourceReleaseRunnable(this));
        }

        // The lookup bitmap is decoded only for non-"SK-" presets with a non-empty path, and only
        // if that path differs from the last one. Applying the same lookupPath twice decodes it
        // once.
        if (!filterProperty.leftFilterName.startsWith("SK-") && !TextUtils.isEmpty(filterProperty.lookupPath)) {
            if (filterParams == null || !TextUtils.equals(filterParams.lookupPath, filterProperty.lookupPath)) {
                final Bitmap bitmap = bitmapLoader.decodeBitmap(context, filterProperty.lookupPath, filterProperty.flag);
                bitmapTexture.setBitmap(bitmap);
            }
        }

        filterParams = filterProperty;
        // Both the merged list and the source list are emptied, so every call rebuilds the chain
        // from scratch.
        if (getMergedFilters() != null) {
            getMergedFilters().clear();
        }
        if (filters != null) {
            filters.clear();
        }
        // "SK-" presets use the sticker group, anything else the lookup texture
        if (filterParams.leftFilterName.startsWith("SK-")) {
            StickerFilterGroup group = stickerGroup;
            FilterProperty property = filterParams;
            if (group.getMergedFilters() != null) {
                group.getMergedFilters().clear();
            }
            if (group.filters != null) {
                // The dropped stages are freed on the GL thread, at the next draw, like
                // ResourceReleaseRunnable; this may run on another thread.
                final List<GPUImageFilter> dropped = new ArrayList<>(group.filters);
                runOnDraw(new Runnable() {
                    @Override
                    public void run() {
                        for (GPUImageFilter filter : dropped) {
                            if (filter instanceof BaseGpuFilter) {
                                ((BaseGpuFilter) filter).release();
                            } else {
                                filter.destroy();
                            }
                        }
                    }
                });
                group.filters.clear();
            }
            List<GPUImageFilter> groupFilters = group.filters;
            BitmapLoader loader = group.bitmapLoader;
            // Each known preset gets a fixed list of stages. An unknown "SK-" name leaves the
            // group empty, but the group is still added to filters.
            List<GPUImageFilter> stickerFilters = new ArrayList<>();
            if (property != null) {
                String name = property.leftFilterName;
                if ("SK-1".equals(name)) {
                    stickerFilters.add(new SaturationContrastBrightnessFilter(0.17999998F, 1.5500001F, 0.0F));
                    stickerFilters.add(new GpuDacFilter());
                    // BitmapTextureFilter stages decode lookupPath with flag 2 through the group's
                    // own loader, not with property.flag.
                    stickerFilters.add(new BitmapTextureFilter(loader.decodeBitmap(context, property.lookupPath, 2)));
                    stickerFilters.add(new ThresholdFilter());
                    stickerFilters.add(new SaturationFilter());
                } else if ("SK-2".equals(name)) {
                    stickerFilters.add(new SaturationContrastBrightnessFilter());
                    stickerFilters.add(new GpuDacFilter());
                    stickerFilters.add(new GpuDacFilter());
                } else if ("SK-3".equals(name)) {
                    stickerFilters.add(new SaturationContrastBrightnessFilter());
                    stickerFilters.add(new GpuDacFilter());
                    stickerFilters.add(new BitmapTextureFilter(loader.decodeBitmap(context, property.lookupPath, 2)));
                    stickerFilters.add(new GpuDarkFilter());
                    stickerFilters.add(new GpuDacFilter());
                } else if ("SK-4".equals(name)) {
                    stickerFilters.add(new SaturationContrastBrightnessFilter(0.23999995F, 1.0F, 1.0F));
                    stickerFilters.add(new GpuDacFilter());
                    stickerFilters.add(new DbcFilter(3.0F));
                    stickerFilters.add(new BitmapTextureFilter(loader.decodeBitmap(context, property.lookupPath, 2)));
                }
            }
            groupFilters.addAll(stickerFilters);
            if (group.filters != null) {
                for (GPUImageFilter filter : group.filters) {
                    // Each new stage is initialized before the group's merged list is rebuilt from
                    // its filters.
                    filter.ifNeedInit();
                }
            }
            group.updateMergedFilters();
            filters.add(stickerGroup);
        } else {
            // With an empty lookup path nothing is added here, so the list can still be empty at
            // this point.
            if (!TextUtils.isEmpty(filterParams.lookupPath)) filters.add(bitmapTexture);
        }
        // Fixed adjustment values for non-identity properties
        if (!filterParams.isIdentity()) {
            // Each value is stored in its field and pushed to its uniform with setFloat. toneMode
            // and blendMode are instead applied through runOnDraw runnables.
            adjustFilter.saturation = 1.0F;
            adjustFilter.setFloat(adjustFilter.saturationLocation, 1.0F);
            adjustFilter.brightness = 1.0F;
            adjustFilter.setFloat(adjustFilter.brightnessLocation, 1.0F);
            adjustFilter.hue = 0.0F;
            adjustFilter.setFloat(adjustFilter.hueLocation, 0.0F);
            adjustFilter.exposure = 1.0F;
            adjustFilter.setFloat(adjustFilter.exposureLocation, 1.0F);
            adjustFilter.gamma = 1.0F;
            adjustFilter.setFloat(adjustFilter.gammaLocation, 1.0F);
            adjustFilter.shadows = 0.0F;
            adjustFilter.setFloat(adjustFilter.shadowsLocation, 0.0F);
            adjustFilter.highlights = 1.0F;
            adjustFilter.setFloat(adjustFilter.highlightsLocation, 1.0F);
            adjustFilter.tint = 0.0F;
            adjustFilter.setFloat(adjustFilter.tintLocation, 0.0F);
            adjustFilter.temperature = 0.0F;
            adjustFilter.setFloat(adjustFilter.temperatureLocation, 0.0F);
            adjustFilter.vignetteRadius = 2.3F;
            adjustFilter.setFloat(adjustFilter.vignetteRadiusLocation, 2.3F);
            adjustFilter.vignette = 0.0F;
            adjustFilter.setFloat(adjustFilter.vignetteLocation, 0.0F);
            adjustFilter.toneMode = 0;
            adjustFilter.runOnDraw(new ToneModeUpdate(adjustFilter, 0));
            adjustFilter.fade = 0.0F;
            adjustFilter.setFloat(adjustFilter.fadeLocation, 0.0F);
            adjustFilter.blendMode = 0;
            adjustFilter.runOnDraw(new BlendModeUpdate(adjustFilter, 0));
            adjustFilter.grain = 0.0F;
            adjustFilter.setFloat(adjustFilter.grainLocation, 0.0F);
            adjustFilter.sharpness = 0.0F;
            adjustFilter.setFloat(adjustFilter.sharpnessLocation, 0.0F);
            filters.add(adjustFilter);
        }
        // The overlay is added only when contrast is more than 0.0005 below 1. For example,
        // contrast 0.8 adds it with mix 0.2, while contrast 0.9996 gives 0.0004 and adds nothing.
        if ((1.0f - filterParams.contrast) > 0.0005f) {
            filters.add(overlayFilter);
            overlayFilter.mix = 1.0F - filterParams.contrast;
            overlayFilter.setFloat(overlayFilter.mixLocation, overlayFilter.mix);
        }
        // If nothing was added, for example an identity non-"SK-" property with an empty
        // lookupPath and contrast 1, adjustFilter runs alone so the chain is never empty.
        if (filters.isEmpty()) {
            filters.add(adjustFilter);
        }
        // The merged list is rebuilt after all the adds, so the new chain is the one that draws.
        updateMergedFilters();
    }
}
