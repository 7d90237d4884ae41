/*
 * Repairs a Lottie template's image assets: each asset whose file no longer exists gets its
 * original and current paths set to its default path, and a non-original filter on it is replaced
 * through the activity. The loop runs in the caller's context.
 */
package unnamed

import com.jalralin.collagemaker.activity.EditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.renrerix.asset.LottieTemplateImageAsset
import org.renrerix.suit.LottieTemplate

// Resets image assets whose files are missing to their default paths, then
// refreshes the editor assets and runs the callback on the main thread.
suspend fun EditResumeCoroutine(viewModel: StoryEditViewModel, template: LottieTemplate, activity: EditActivity,
                                onFinishedCallback: Runnable?) {
   var hasChanged = false
        for (asset in template.imageAssets()) {
        if (FileUtils.exists(asset.assetPath())) {
        continue
   }else{
            hasChanged = true
            val defaultOrgPath=asset.defaultAssetPath()
            AppUtils3.setOrgPath(asset,defaultOrgPath)
            viewModel.resetAssetIfPathChanged(asset as LottieTemplateImageAsset, asset.defaultAssetPath())
            asset.setAssetPath(asset.defaultAssetPath())
            val filterProperty: FilterProperty = AppUtils3.getFilterProperty(asset)
            if (!filterProperty.isOriginal) {
                activity.updateAssetFilter(FilterProperty(), asset as LottieTemplateImageAsset)
            }
        }
       }

      // The menu is refreshed only when some asset was reset, and is skipped if assetEditor is
      // null; the callback runs in either case.
      withContext(Dispatchers.Main) {
      if (hasChanged){
        val oldAsset = template.imageAssets()
            val pipeline: AssetMenuController? = activity.assetEditor
            if (pipeline != null) {
                pipeline.setAssets(oldAsset)
            }

  }
       onFinishedCallback?.run()
      }
}
