/*
 * Swaps the editor's current text layer for a new pre-composed layer from a store item, and
 * carries the old layer's text, font, colours, style flags, background, transform and timing over
 * to it. run reads editActivity.lottieLayer as the old layer throughout, disables it and its text
 * assets, then adds the new layer through lottieTemplate.addPreComLayer. Properties are copied
 * from the old layer's first text asset into every new text asset, and flags are stored as ext
 * data on the new first text asset. A background-colour override is kept in the private "iab"
 * preferences under a key made of story create time plus layer id. Only at the end does run make
 * the new layer current, publish it and queue TextAssetCollector.
 */
package com.jalralin.collagemaker.activity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PointF
import android.graphics.Rect
import android.text.TextUtils
import com.jalralin.collagemaker.MyApplication
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieLayer
import unnamed.AppState
import unnamed.AppUtils3
import unnamed.CategoryFontInfo
import unnamed.FontManager
import unnamed.StoreItem
import unnamed.updateShowTextTimeLayer

/**
 * Runnable that adds the pre-composed layer at preComPath and preComTime for storeItem, in place
 * of the layer currently selected in editActivity.
 */
class AddPreCompTask(
    val editActivity: EditActivity,
    val preComPath: String,
    val preComTime: Long,
    val storeItem: StoreItem,
    val categoryFontInfo: CategoryFontInfo
) : Runnable {

    /**
     * Reads text, font and background colour from the old layer before disabling it; every later
     * read of editActivity.lottieLayer still sees the old layer until the assignment near the end.
     */
    override fun run() {
        val inBackgroundColor = LottieLayer.LayerStyle.kBackgroundColor
        val arrayList = ArrayList<LottieTemplateTextAsset>()
        val oldPreCom3 = editActivity.lottieLayer
        var text: String
        var bgColor: Int?
        var isTextChanged: Boolean
        var fontName: String?
        if (oldPreCom3 != null) {
            // True only when the supported style set is exactly the background-colour style; the
            // colour then comes from the layer itself rather than from its first text asset.
            val hasOnlyCustomBgColor = oldPreCom3.preComSupportedStyles().size == 1 &&
                    oldPreCom3.preComSupportedStyles().contains(inBackgroundColor)
            // Each text asset is collected and disabled so the old layer's text no longer renders.
            for (asset in oldPreCom3.assets()) {
                if (asset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                    val textAsset = asset as LottieTemplateTextAsset
                    arrayList.add(textAsset)
                    textAsset.setEnable(false)
                }
            }
            if (arrayList.size > 0) {
                if (arrayList.size > 1) {
                    // Join the texts of all text assets, one per line
                    text = ""
                    // Empty texts are skipped, so "A", "", "C" gives "A\nC"; "A", "B", "" gives
                    // "A\nB\n", because the newline depends on position, not on whether a later
                    // text follows.
                    for (i in 0 until arrayList.size) {
                        if (!TextUtils.isEmpty(arrayList[i].presentText())) {
                            text += if (i < arrayList.size - 1) arrayList[i].presentText() + "\n" else arrayList[i].presentText()
                        }
                    }
                    // Counts as changed if any single asset's shown text differs from its default.
                    isTextChanged = false
                    for (textAsset2 in arrayList) {
                        if (textAsset2.presentText() != textAsset2.defaultText()) {
                            isTextChanged = true
                        }
                    }
                } else {
                    text = arrayList[0].presentText()
                    isTextChanged = arrayList[0].presentText() != arrayList[0].defaultText()
                }
                // Font and background colour come from the first text asset only.
                val textAsset3 = arrayList[0]
                fontName = textAsset3.fontName()
                bgColor = if (!hasOnlyCustomBgColor) {
                    textAsset3.inBackgroundColor()
                } else {
                    null
                }
            } else {
                bgColor = null
                fontName = null
                isTextChanged = false
                text = ""
            }
            if (hasOnlyCustomBgColor) {
                bgColor = oldPreCom3.preComBackgroundColor()
            }
            // Text entities in FontManager that belong to the old layer, matched by preComId, are
            // switched off as well.
            for (entity in FontManager.entities) {
                if (entity != null) {
                    val textEntity = entity.textEntity
                    if (textEntity != null) {
                        val textLayer = textEntity.layer
                        if (textLayer != null && textLayer.preComId() == oldPreCom3.preComId()) {
                            textEntity.layerIsEnable = false
                        }
                    }
                }
            }
            oldPreCom3.setEnable(false)
        } else {
            bgColor = null
            fontName = null
            isTextChanged = false
            text = ""
        }
        // Can return null; the copying below is then skipped, but lottieLayer is still set to that
        // null at the end.
        val newPreCom3 = editActivity.lottieTemplate.addPreComLayer(preComPath, preComTime, storeItem.preAnimId)
        // Flags like this one live in the ext data of a layer's first text asset and are passed on
        // to the new layer further down.
        val isNewAddText = if ((editActivity.lottieLayer?.textAssets()?.size ?: 0) > 0) {
            (editActivity.lottieLayer?.textAssets()?.get(0)?.getExtData("isNewAddText") as Boolean?) ?: false
        } else {
            false
        }
        val lastLayer = editActivity.lottieLayer
        if (lastLayer != null && newPreCom3 != null) {
            val viewModel = editActivity.viewModel
            // A layer is identified by its preComId when positive, otherwise by its layerId; the
            // same rule is used for the new layer.
            val oldStoryId = if (lastLayer.preComId() > 0L) lastLayer.preComId() else lastLayer.layerId()
            val createTime = AppState.autoSaveState?.storyEntity?.createTime ?: 0L
            val newStoryId = if (newPreCom3.preComId() > 0L) newPreCom3.preComId() else newPreCom3.layerId()
            // Runs in the view model's scope; run does not wait for it.
            viewModel.viewModelScope.launch { updateShowTextTimeLayer(viewModel, oldStoryId, createTime, newStoryId) }
        }
        // Launched on the main dispatcher; run carries on without waiting for it.
        editActivity.lifecycleScope.launch(Dispatchers.Main) { FontLayerUpdater(this@AddPreCompTask, newPreCom3).invokeSuspend() }
        if (newPreCom3 != null && newPreCom3.textAssets().size > 0) {
            // 100 marks a layer whose text was newly added, 101 marks any other.
            newPreCom3.textAssets()[0].putExtData("font_add_type", if (!isNewAddText) 101 else 100)
        }
        val storyCreateTime: Long? = AppState.autoSaveState?.storyEntity?.createTime
        val mContext: Context? = editActivity
        val lastLayerKey = "$storyCreateTime${editActivity.lottieLayer?.layerId()}"
        val preferences: SharedPreferences = if (mContext == null) {
            MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
        } else {
            mContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
        }
        val fixTextBgColor = preferences.getBoolean("fixTextBgColor_$lastLayerKey", false)
        val isModifyTextBgColor = if ((editActivity.lottieLayer?.textAssets()?.size ?: 0) > 0) {
            (editActivity.lottieLayer?.textAssets()?.get(0)?.getExtData("isModifyTextBgColor") as Boolean?) ?: false
        } else {
            false
        }
        // Either the old asset's flag or the stored preference counts as a modified background
        // colour.
        val hasModifyBgColor = isModifyTextBgColor || fixTextBgColor
        if (newPreCom3 != null) {
            // Same test as for the old layer: for such a layer the colour goes on the layer here;
            // otherwise it goes on each text asset further down.
            val isFallBackPreCom = newPreCom3.preComSupportedStyles().size == 1 &&
                    newPreCom3.preComSupportedStyles().contains(inBackgroundColor)
            val storyName = AppState.autoSaveState?.storyEntity?.name
            val templateIds = editActivity.viewModel.templateIds
            // A template story is one whose name is among templateIds, whose text was not newly
            // added and whose colour is not 0.
            val isTemplateStory = templateIds.contains(storyName) && !isNewAddText && (bgColor == null || bgColor != 0)
            if (isFallBackPreCom && (hasModifyBgColor || isTemplateStory) && bgColor != null) {
                // A colour of 0 is never applied, here or at the text-asset level.
                if (bgColor != 0) {
                    newPreCom3.setPreComBackgroundColor(bgColor)
                }
            }
            val scaleLayer = editActivity.lottieLayer
            if (scaleLayer != null) {
                newPreCom3.setScale(scaleLayer.scale())
            }
            val rotation: Float? = editActivity.lottieLayer?.rotation()
            val inherentRotation: Float? = editActivity.lottieLayer?.inherentAnimRotation()
            if (rotation != null) {
                // The old layer's built-in animation rotation is added in, so a rotation of 30
                // with an inherent 15 becomes 45.
                newPreCom3.setRotate(rotation + (inherentRotation ?: 0.0f))
            }
            val inFrameLayer = editActivity.lottieLayer
            if (inFrameLayer != null) {
                newPreCom3.setPreComInFrameNs(inFrameLayer.preComInFrameNs())
            }
            val outFrameLayer = editActivity.lottieLayer
            if (outFrameLayer != null) {
                newPreCom3.setPreComOutFrameNs(outFrameLayer.preComOutFrameNs())
            }
            val indexLayer = editActivity.lottieLayer
            if (indexLayer != null) {
                newPreCom3.setLayerIndex(indexLayer.layerIndex())
            }
            val isNone = storeItem.preAnimId == 10000L
            val isChangeNone = if ((editActivity.lottieLayer?.textAssets()?.size ?: 0) > 0) {
                (editActivity.lottieLayer?.textAssets()?.get(0)?.getExtData("isChangeNone") as Boolean?) ?: false
            } else {
                false
            }
            // A layer already marked with isChangeNone is treated as unchanged text.
            if (isChangeNone) {
                isTextChanged = false
            }
            // False only for newly added text that is unchanged and not the none animation; the
            // new layer then keeps its own default text.
            val needChange = (isNewAddText && isTextChanged) || !isNewAddText || isNone
            val hasModifyTextStyle = if ((editActivity.lottieLayer?.textAssets()?.size ?: 0) > 0) {
                (editActivity.lottieLayer?.textAssets()?.get(0)?.getExtData("isModifyTextStyle") as Boolean?) ?: false
            } else {
                false
            }
            // For newly added text, style and colour carry over only if the user modified them;
            // for other text they always carry over.
            val isModifyTextStyle = isNewAddText && hasModifyTextStyle
            val hasModifyTextColor = if ((editActivity.lottieLayer?.textAssets()?.size ?: 0) > 0) {
                (editActivity.lottieLayer?.textAssets()?.get(0)?.getExtData("isModifyTextColor") as Boolean?) ?: false
            } else {
                false
            }
            val isModifyTextColor = isNewAddText && hasModifyTextColor
            if (newPreCom3.textAssets().size > 0) {
                // Every new text asset copies from the old layer's first text asset, while the
                // flags are written on the new first asset only.
                for (lottieTextAsset in newPreCom3.textAssets()) {
                    if (isModifyTextStyle || !isNewAddText) {
                        val oldAsset = editActivity.lottieLayer?.textAssets()?.get(0)
                        if (oldAsset != null && oldAsset.fontName() != null) {
                            // Uses the font name captured from the old first text asset, and only
                            // when that asset has a font name.
                            lottieTextAsset.setFontName(fontName)
                        }
                        newPreCom3.textAssets()[0].putExtData("isModifyTextStyle", true)
                    }
                    if (isModifyTextColor || !isNewAddText) {
                        val oldAsset = editActivity.lottieLayer?.textAssets()?.get(0)
                        if (oldAsset != null) {
                            lottieTextAsset.setTextColor(oldAsset.textColor())
                        }
                        newPreCom3.textAssets()[0].putExtData("isModifyTextColor", true)
                    }
                    val sizeAsset = editActivity.lottieLayer?.textAssets()?.get(0)
                    if (sizeAsset != null) {
                        lottieTextAsset.setFontSize(sizeAsset.fontSize())
                    }
                    val styleLayer = editActivity.lottieLayer
                    if (styleLayer != null) {
                        if ((styleLayer.textAssets()[0].getExtData("isItalic") as Boolean?) == true) {
                            AppUtils3.setItalic(lottieTextAsset, AppUtils3.isItalic(styleLayer.textAssets()[0]))
                            newPreCom3.textAssets()[0].putExtData("isItalic", true)
                        }
                        if ((styleLayer.textAssets()[0].getExtData("isBold") as Boolean?) == true) {
                            AppUtils3.setBold(lottieTextAsset, AppUtils3.isBold(styleLayer.textAssets()[0]))
                            newPreCom3.textAssets()[0].putExtData("isBold", true)
                        }
                        if ((styleLayer.textAssets()[0].getExtData("isAllCaps") as Boolean?) == true) {
                            lottieTextAsset.setAllCaps(styleLayer.textAssets()[0].isAllCaps())
                            newPreCom3.textAssets()[0].putExtData("isAllCaps", true)
                        }
                    }
                    val customBgAsset = editActivity.lottieLayer?.textAssets()?.get(0)
                    if (customBgAsset != null) {
                        AppUtils3.setCustomBgColor(lottieTextAsset, AppUtils3.isCustomBgColor(customBgAsset))
                    }
                    val customColorAsset = editActivity.lottieLayer?.textAssets()?.get(0)
                    if (customColorAsset != null) {
                        AppUtils3.setCustomColor(lottieTextAsset, AppUtils3.isCustomColor(customColorAsset))
                    }
                    val noBgAsset = editActivity.lottieLayer?.textAssets()?.get(0)
                    if (noBgAsset != null) {
                        AppUtils3.setNoBg(lottieTextAsset, AppUtils3.isNoBg(noBgAsset))
                    }
                    if (!isFallBackPreCom && (hasModifyBgColor || isTemplateStory) && bgColor != null) {
                        if (bgColor != 0) {
                            lottieTextAsset.setBackgroundColor(bgColor)
                        }
                    }
                    // Padding is a per-side factor times the font size just copied, so a factor of
                    // 0.2 at size 40 gives 8.
                    if (bgColor != null && bgColor != 0) {
                        val dim = lottieTextAsset.fontSize()
                        lottieTextAsset.setBackgroundLeftPadding(lottieTextAsset.lPaddingFactorByFontSize() * dim)
                        lottieTextAsset.setBackgroundRightPadding(lottieTextAsset.rPaddingFactorByFontSize() * dim)
                        lottieTextAsset.setBackgroundTopPadding(lottieTextAsset.tPaddingFactorByFontSize() * dim)
                        lottieTextAsset.setBackgroundBottomPadding(lottieTextAsset.bPaddingFactorByFontSize() * dim)
                    }
                    val cornersAsset = editActivity.lottieLayer?.textAssets()?.get(0)
                    if (cornersAsset != null) {
                        lottieTextAsset.setBackgroundCornersMultiplier(cornersAsset.backgroundCorners())
                    }
                    val alphaAsset = editActivity.lottieLayer?.textAssets()?.get(0)
                    if (alphaAsset != null) {
                        lottieTextAsset.setBackgroundAlpha(alphaAsset.inBackgroundAlpha())
                    }
                    // Cleared so that only assets receiving a line below carry text.
                    if (needChange && !TextUtils.isEmpty(text)) {
                        lottieTextAsset.setText("")
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    if (needChange) {
                        // Spread the old lines over the new text assets, the last asset gets the last line
                        val newText = text.replace("\n", "\r")
                        if (newPreCom3.textAssets().size > 1) {
                            val lines = newText.split("\r")
                            newPreCom3.textAssets()[newPreCom3.textAssets().size - 1].setText(lines[lines.size - 1])
                            for (i in 0 until newPreCom3.textAssets().size - 1) {
                                if (i < lines.size - 1) {
                                    newPreCom3.textAssets()[i].setText(lines[i])
                                }
                            }
                        } else {
                            // A single asset takes the whole text, with lines joined by \r.
                            newPreCom3.textAssets()[0].setText(newText)
                        }
                    }
                    if (newPreCom3.textAssets().size > 0) {
                        if (isNewAddText) {
                            newPreCom3.textAssets()[0].putExtData("isNewAddText", true)
                        }
                        if (isNewAddText && isNone && !isTextChanged) {
                            newPreCom3.textAssets()[0].putExtData("isChangeNone", true)
                            editActivity.pendingIndex++
                        }
                        if (hasModifyBgColor) {
                            newPreCom3.textAssets()[0].putExtData("isModifyTextBgColor", true)
                            val appContext: Context? = editActivity
                            val key2 = "" + storyCreateTime + newPreCom3.layerId()
                            val preferences2: SharedPreferences = if (appContext == null) {
                                MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
                            } else {
                                appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
                            }
                            preferences2.edit().putBoolean("fixTextBgColor_$key2", true).apply()
                        }
                    }
                }
            }
            // Without a preComId the offset is the old rect's centre minus tempRect's centre, e.g.
            // (300,400) minus (250,250) gives (50,150); otherwise the old translate is copied as
            // it is.
            if ((editActivity.lottieLayer?.preComId() ?: 0L) <= 0L) {
                val rectLayer = editActivity.lottieLayer
                val rect: Rect? = rectLayer?.rect(editActivity.lottieTemplate.scalingSize(), editActivity.tempRect)
                if (rect != null) {
                    newPreCom3.setTranslate(
                        (rect.centerX() - editActivity.tempRect.centerX()).toFloat(),
                        (rect.centerY() - editActivity.tempRect.centerY()).toFloat()
                    )
                }
            } else {
                val translate: PointF? = editActivity.lottieLayer?.translate()
                if (translate != null) {
                    newPreCom3.setTranslate(translate.x, translate.y)
                }
            }
        }
        // Only now does the new layer become current; postValue delivers it to LiveData observers
        // later on the main thread.
        editActivity.lottieLayer = newPreCom3
        editActivity.viewModel.selectedLayerLiveData.postValue(editActivity.lottieLayer)
        editActivity.viewModel.currentLayer = editActivity.lottieLayer
        // TextAssetCollector works on the layer that has just been made current.
        editActivity.runPlayerAction(TextAssetCollector(this))
    }
}
