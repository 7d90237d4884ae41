/*
 * Hit-tests a touch point against the current template's present layers to decide which layer is
 * selected. Each text layer and each attachment layer inside a precomposition qualifies if it is
 * enabled and has non-blank text. A hit is tested against its four-point outline, or else against
 * its bounding rect. The result goes into the shared selectedLayerRef holder and into
 * activity.lottieLayer, and is posted to view-model LiveData. The task then posts
 * LayerTouchCallback runnables to the UI thread to hide the selection visuals, or to show them.
 * lastSelectedLayer in the view model holds state between calls, so a touch on the layer that is
 * already selected does not hide its border first.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.text.TextUtils;

import com.jalralin.collagemaker.activity.EditActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.renrerix.asset.LottieLayerModel;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;
import org.renrerix.suit.LottieTemplate;

public final class LayerTouchTask implements Runnable {
    /**
     * Compared against regions and rects built on a canvas the size of the player container, so it
     * is in that container's coordinates.
     */
    public final Point touchPoint;
    /**
     * When true, a hit on an enabled text or attachment layer pauses the player and posts callback
     * action 1.
     */
    public final boolean restoreSelection;
    /**
     * Must hold a non-null Rect whenever a layer reaches the rect fallback, because that Rect's
     * top-left corner is the distance bar that a new rect hit must beat.
     */
    public final ValueHolder boundsRef;
    /**
     * Written by each hit, so for four-point outlines the last matching layer in sorted order
     * wins.
     */
    public final ValueHolder selectedLayerRef;

    public final EditActivity activity;

    @Override
    public final void run() {
        List sortedDescending;
        LottieTemplate lottieTemplate = EditActivity.getPlayer$p(activity).template;

        // With no template the loop does nothing, and the outcome depends only on whatever
        // selectedLayerRef already held.
        if (lottieTemplate == null) {
            sortedDescending = Arrays.asList(new LottieLayer[0]);
        } else {
            sortedDescending = lottieTemplate.presentLayers();
        }

        Intrinsics.checkNotNullExpressionValue(sortedDescending, "layers");
        List<LottieLayer> list = sortedDescending;
        if (list.size() > 1) {
            // Sorts the returned list in place; the order matters because later hits overwrite
            // earlier ones.
            java.util.Collections.sort(list, new LayerIndexComparator<>());
        }

        for (LottieLayer t : list) {
            boolean isAttachmentLayer = false;
            LottieLayer layerInfo = t;
            // An attachment counts only inside a precomposition (preComId above 0), while a text
            // layer counts only outside one.
            if (layerInfo.preComId() > 0) {
                if (layerInfo.layerType() == LottieLayerModel.LottieLayerType.kAttachment) {
                    isAttachmentLayer = true;
                }
            }

            boolean isTextLayer = false;
            LottieLayer layerInfo2 = t;
            if (layerInfo2.preComId() <= 0) {
                if (layerInfo2.layerType() == LottieLayerModel.LottieLayerType.kTEXT) {
                    isTextLayer = true;
                }
            }

            boolean hasText = false;
            Iterable<LottieTemplateTextAsset> textAssets = layerInfo.textAssets();
            Intrinsics.checkNotNullExpressionValue(textAssets, "layerInfo.textAssets()");

            // hasText becomes true if any asset's trimmed text is non-empty, so a layer with no
            // text assets, or only blank ones, is never hit-tested.
            for (LottieTemplateTextAsset lottieTemplateTextAsset : textAssets) {
                String text = lottieTemplateTextAsset.presentText();
                Intrinsics.checkNotNullExpressionValue(text, "lottieTemplateTextAsset.presentText()");
                if (!TextUtils.isEmpty(StringUtils.trim(text).toString())) {
                    hasText = true;
                }
            }

            if (isAttachmentLayer || isTextLayer) {
                LottieLayer layerInfo3 = (LottieLayer) t;
                Intrinsics.checkNotNullExpressionValue(layerInfo3, "layerInfo");
                if (layerInfo3.isEnable() && hasText) {
                    // The full container size is the frame used to turn the layer's percent points
                    // into canvas points.
                    activity.tempRect.set(
                            0,
                            0,
                            activity.getPlayerContainer().getWidth(),
                            activity.getPlayerContainer().getHeight());

                    Path rectPath = new Path();
                    Region region = new Region();
                    List points = new ArrayList();
                    List rectPoints;

                    // Layers inside a precomposition use the precomposition's outline instead of
                    // their own box.
                    if (layerInfo3.preComId() > 0) {
                        rectPoints = layerInfo3.preComRectPoints();
                    } else {
                        rectPoints = layerInfo3.boxPoints();
                    }

                    // Only exactly four points make a quadrilateral; any other count falls back to
                    // the axis-aligned rect test.
                    if (rectPoints.size() == 4) {
                        Intrinsics.checkNotNullExpressionValue(rectPoints, "boxPoints");
                        for (Iterator iterator = rectPoints.iterator(); iterator.hasNext(); ) {
                            PointF point = (PointF) iterator.next();
                            points.add(new PointF(layerInfo3.convertPercentPoint2CanvasPoint(point, activity.tempRect)));
                        }
                        rectPath.reset();
                        rectPath.moveTo(((PointF) points.get(0)).x, ((PointF) points.get(0)).y);
                        rectPath.lineTo(((PointF) points.get(1)).x, ((PointF) points.get(1)).y);
                        rectPath.lineTo(((PointF) points.get(2)).x, ((PointF) points.get(2)).y);
                        rectPath.lineTo(((PointF) points.get(3)).x, ((PointF) points.get(3)).y);
                        rectPath.close();

                        // Clipping the region to the container bounds means a touch outside the
                        // container can never match, even if the outline extends past it.
                        EditActivity.getClipRegion(activity).set(0, 0, activity.getPlayerContainer().getWidth(), activity.getPlayerContainer().getHeight());
                        region.setPath(rectPath, EditActivity.getClipRegion(activity));
                        Logger.log("jdoe", "onTouchLayer, layerInfo.layerId() = " + layerInfo3.layerId() + ", layerInfo.layerIndex() = " + layerInfo3.layerIndex());

                        if (region.contains(touchPoint.x, touchPoint.y)) {
                            ValueHolder valueHolder = selectedLayerRef;
                            // A hit inside a precomposition selects the enclosing precomposition
                            // layer returned by preComLayer, not the layer that was hit.
                            if (layerInfo3.preComId() > 0) {
                                layerInfo3 = layerInfo3.preComLayer(EditActivity.getLottieTemplate(activity));
                            }
                            valueHolder.value = layerInfo3;
                            ((Region) activity.selectedRegion.getValue()).set(region);
                            // The stored path is what callback action 1 later gives to the mask as
                            // its border.
                            EditActivity.getClipPath(activity).set(rectPath);

                            // Bottom offset equals the container height minus the fourth point's
                            // y; for example, a height of 1000 and a y of 820 give 180.
                            activity.getViewModel().layerBottomOffset.postValue(
                                    (int) (activity.getPlayerContainer().getHeight() - ((PointF) points.get(3)).y));

                            activity.getViewModel().selectedLayerLiveData.postValue((LottieLayer) selectedLayerRef.value);
                        }
                    } else {
                        LottieLayer layerInfo4 = layerInfo;
                        LottieTemplate lottieTemplate2 = EditActivity.getLottieTemplate(activity);

                        Rect rect = layerInfo4.rect(lottieTemplate2.scalingSize(), activity.tempRect);
                        // The 1x1 rect at the touch point must lie inside the layer rect, and the
                        // layer rect's top-left must have a smaller computeDistance to the touch
                        // than the current boundsRef top-left. Among overlapping boxes, this
                        // favours the nearest corner rather than the list order.
                        if (rect.contains(touchPoint.x, touchPoint.y, touchPoint.x + 1, touchPoint.y + 1)
                                && EditActivity.computeDistance(activity, new Point(rect.left, rect.top), touchPoint)
                                < EditActivity.computeDistance(activity, new Point(((Rect) boundsRef.value).left, ((Rect) boundsRef.value).top), touchPoint)) {
                            // Later rect candidates are measured against this layer's rect from
                            // now on.
                            boundsRef.value = rect;

                            ValueHolder valueHolder = selectedLayerRef;
                            if (layerInfo4.preComId() > 0) {
                                layerInfo4 = layerInfo4.preComLayer(EditActivity.getLottieTemplate(activity));
                            }
                            valueHolder.value = layerInfo4;
                        }
                    }
                }
            }
        }

        EditActivity editActivity = activity;
        // Mirrors the result onto the activity, so it is null when nothing was hit.
        editActivity.lottieLayer = (LottieLayer) selectedLayerRef.value;

        LottieLayer selectedLayer = (LottieLayer) selectedLayerRef.value;
        Logger.log("EditActivity", "onTouchLayer-----selectedLayer = " + (selectedLayer != null ? selectedLayer.layerId() : null));

        if (selectedLayerRef.value != null) {
            LottieLayer currentLayer = (LottieLayer) selectedLayerRef.value;
            Long currentLayerId = currentLayer.layerId();
            LottieLayer playingLayer = activity.getViewModel().lastSelectedLayer;
            // When the id differs from the last selection, including when there was none, the old
            // border and mask are hidden before anything new is shown.
            if (!Intrinsics.areEqual(currentLayerId, playingLayer != null ? playingLayer.layerId() : null)) {
                activity.runOnUiThread(new LayerTouchCallback(0, this));
            }
            if (restoreSelection) {
                LottieLayer lottieLayer = activity.lottieLayer;
                Intrinsics.checkNotNull(lottieLayer);
                boolean isAttachment;
                // The type checks run on the stored layer, which for a precomposition hit is the
                // layer from preComLayer, not the one that was touched.
                if (lottieLayer.preComId() > 0) {
                    LottieLayer lottieLayer2 = activity.lottieLayer;
                    Intrinsics.checkNotNull(lottieLayer2);
                    if (lottieLayer2.layerType() == LottieLayerModel.LottieLayerType.kAttachment) {
                        isAttachment = true;
                    } else {
                        isAttachment = false;
                    }
                } else {
                    isAttachment = false;
                }

                boolean isText;
                LottieLayer lottieLayer2 = activity.lottieLayer;
                Intrinsics.checkNotNull(lottieLayer2);
                if (lottieLayer2.preComId() <= 0) {
                    LottieLayer lottieLayer3 = activity.lottieLayer;
                    Intrinsics.checkNotNull(lottieLayer3);
                    if (lottieLayer3.layerType() == LottieLayerModel.LottieLayerType.kTEXT) {
                        isText = true;
                    } else {
                        isText = false;
                    }
                } else {
                    isText = false;
                }

                // If attachment OR text layer
                if (isAttachment || isText) {
                    LottieLayer lottieLayer3 = activity.lottieLayer;
                    Intrinsics.checkNotNull(lottieLayer3);
                    if (lottieLayer3.isEnable()) {
                        Player player = EditActivity.getPlayer$p(activity);
                        // Playback is paused before the UI-thread callback toggles the mask or
                        // opens the editor.
                        player.pause();
                        activity.runOnUiThread(new LayerTouchCallback(1, this));
                    }
                }
            }

            // Saved so the next touch can tell whether the selection changed.
            activity.getViewModel().lastSelectedLayer = (LottieLayer) selectedLayerRef.value;
        } else {
            // With no hit in edit mode 0x79, lastSelectedLayer and the visuals are left unchanged;
            // in any other mode both are cleared.
            if (activity.getViewModel().editMode != 0x79) {
                activity.getViewModel().lastSelectedLayer = null;
                activity.runOnUiThread(new LayerTouchCallback(2, this));
            }
        }
    }

    /**
     * The parameter order puts selectedLayerRef before the bounds holder, which differs from the
     * field order.
     */
    public LayerTouchTask(EditActivity editActivity, Point touchPoint, ValueHolder selectedLayerRef, ValueHolder bounds, boolean restoreSelection) {
        this.activity = editActivity;
        this.touchPoint = touchPoint;
        this.selectedLayerRef = selectedLayerRef;
        this.boundsRef = bounds;
        this.restoreSelection = restoreSelection;
    }
}
