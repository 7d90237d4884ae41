/*
 * Adds a precomposition layer to the activity's Lottie template at a start time, nudges it by a
 * random offset, and tags its first text asset as newly added. It then stores the layer on the
 * activity and passes the rest as a runnable to runPlayerAction. That runnable selects the layer,
 * registers a text entity in FontManager's shared list for each text asset, plays, drops any
 * DynamicTextFragment and opens the text editor. The activity's lottieLayer field is the state the
 * two stages share, so the runnable sees whatever that field holds when it runs.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalralin.collagemaker.activity.EditActivity;

import java.util.List;

import org.renrerix.asset.LottieTemplateAsset;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;
import org.renrerix.suit.LottieTemplate;

public final class AddTextLayerTask implements Runnable {

    public final EditActivity activity;
    public final LayerInfo layerInfo;
    public final long startTime;

    @Override
    public final void run() {

        LottieTemplate template = EditActivity.getLottieTemplate(activity);
        // addPreComLayer can return null; every later use of layer is guarded, and a null layer is
        // still stored on the activity and logged.
        LottieLayer layer = template.addPreComLayer(layerInfo.id, startTime, layerInfo.duration);
        if (layer != null) {
            IntRange xRange = new IntRange(-100, 100);
            kotlin.random.Random.Default xMode = kotlin.random.Random.Default;
            // nextInt excludes its upper bound, so last + 1 makes the offset range -100..100
            // inclusive; the same generator draws both axes.
            int xOffset = xMode.nextInt(xRange.first, xRange.last + 1);
            IntRange yRange = new IntRange(-100, 100);
            int yOffset = xMode.nextInt(yRange.first, yRange.last + 1);
            // x adds its offset and y subtracts it: with offsets 37 and 12, a layer at (500, 300)
            // moves to (537, 288).
            layer.setTranslate(layer.translate().x + xOffset, layer.translate().y - yOffset);
        }

        List<LottieTemplateTextAsset> assets = layer == null ? null : layer.textAssets();
        // Runs only when the layer has at least one text asset; both tags go on the first one.
        if ((assets == null ? 0 : assets.size()) > 0) {
            if (layer != null) {
                List<LottieTemplateTextAsset> textAs = layer.textAssets();
                if (textAs != null) {
                    LottieTemplateTextAsset lottieTextAs = textAs.get(0);
                    if (lottieTextAs != null) {
                        lottieTextAs.putExtData("font_add_type", 100);
                    }
                }
            }
            LottieTemplateTextAsset firstLottieTextAsset;
            if (layer != null) {
                List<LottieTemplateTextAsset> textAssets = layer.textAssets();
                if (textAssets != null) {
                    firstLottieTextAsset = textAssets.get(0);
                    if (firstLottieTextAsset != null) {
                        firstLottieTextAsset.putExtData("isNewAddText", true);
                    }
                }
            }
        }

        // The runnable below reads this field rather than the local layer, so it sees any value
        // set on the activity before it runs.
        activity.lottieLayer = layer;


        Logger.log("editor", FragmentUtils.newBuilder("addNewLayer?.layerIndex = ").append(layer != null ? layer.layerIndex() : null).toString());
        activity.runPlayerAction(new Runnable() {
            @Override
            public final void run() {
                // The selected layer is published through the view model's LiveData and also kept
                // as its currentLayer.
                activity.getViewModel().selectedLayerLiveData.setValue(activity.lottieLayer);
                activity.getViewModel().currentLayer = activity.lottieLayer;
                LottieLayer lottieLayer = activity.lottieLayer;
                if (lottieLayer != null) {
                    Iterable assets = lottieLayer.assets();
                    if (assets != null) {
                        for (LottieTemplateAsset lottieTemplateAsset : (Iterable<LottieTemplateAsset>) assets) {
                            if (LottieTemplateAsset.LottieTemplateAssetType.Text == lottieTemplateAsset.assetType()) {
                                // For a 10000 ms layer the text is blanked to one space and
                                // layerInfo is posted; postValue delivers later on the main
                                // thread, while the other branch's setValue clears
                                // templateLiveData at once.
                                if (layerInfo.duration == 10000L) {
                                    ((LottieTemplateTextAsset) lottieTemplateAsset).setText(" ");
                                    activity.getViewModel().templateLiveData.postValue(layerInfo);
                                } else {
                                    activity.getViewModel().templateLiveData.setValue(null);
                                }

                                // Stays 0 when there is no auto-save state or it holds no entity.
                                long createTime = 0;
                                AppState instance = AppState.instance;
                                AutoSaveState app = AppState.autoSaveState;
                                if (app != null) {
                                    StoryEntity temp = app.entity;
                                    if (temp != null) {
                                        createTime = temp.createTime;
                                    }
                                }

                                FontManager fontManager = FontManager.instance;
                                List<FontAnimTextEntity> textEntityList = FontManager.entryList;
                                LottieTemplateTextAsset lottieTextAsset = (LottieTemplateTextAsset) lottieTemplateAsset;
                                LottieLayer lottieLayer1 = activity.lottieLayer;
                                Intrinsics.checkNotNull(lottieLayer1);
                                TextEntity textEntity1 = new TextEntity(createTime, lottieTextAsset, lottieLayer1, layerInfo.id, layerInfo.mName, layerInfo.path, layerInfo.duration);
                                LottieLayer lottieLayer2 = activity.lottieLayer;
                                Intrinsics.checkNotNull(lottieLayer2);
                                textEntity1.layer = lottieLayer2;
                                textEntity1.asset = lottieTextAsset;
                                // FontManager.entryList is a static list shared across callers,
                                // and one entry is appended for each text asset every time this
                                // runs.
                                textEntityList.add(new FontAnimTextEntity(textEntity1, null, 2));
                            }

                        }
                    }
                }
                activity.playLayer();
                FragmentActivity fragmentActivity = activity;
                boolean popBackStack = true;
                Intrinsics.checkNotNullParameter(DynamicTextFragment.class, "cls");
                if (fragmentActivity != null) {
                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    // If no DynamicTextFragment is found, nothing is popped or removed and the
                    // text editor still opens.
                    Fragment fragment = FragmentUtils.findFragment(supportFragmentManager,
                            "activity.supportFragmentManager", DynamicTextFragment.class);
                    if (fragment != null) {
                        FragmentTransaction transaction = FragmentUtils.beginRemoveTransaction(fragment,
                                "fragmentManager.findFrag\u2026ByTag(cls.name) ?: return", supportFragmentManager,
                                "fragmentManager.beginTransaction()", fragment);
                        // The removal is committed even when popping the back stack fails
                        try {
                            if (popBackStack) {
                                try {
                                    // An IllegalStateException from popBackStack, as thrown once
                                    // the manager has saved its state, is printed and not
                                    // rethrown.
                                    supportFragmentManager.popBackStack();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        } finally {
                            // commitAllowingStateLoss does not throw after state is saved; the
                            // removal can then be lost if the activity is restored.
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
                // Runs last, after the layer is selected and the dynamic text screen has been
                // removed.
                activity.showTextEditor(layerInfo.id, 100);
            }
        });
    }

    public AddTextLayerTask(EditActivity activity, LayerInfo layerInfo, long startTime) {
        this.activity = activity;
        this.layerInfo = layerInfo;
        this.startTime = startTime;
    }
}
