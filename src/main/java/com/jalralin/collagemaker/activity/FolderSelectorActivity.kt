package com.jalralin.collagemaker.activity

/**
 * The save-folder picker, started from Settings for a result ("file"). Only its name is used so
 * far; its screen (layout ActivityFolderSelectorBinding) comes with the settings job.
 */
class FolderSelectorActivity : BaseActivity() {

    override fun getPageName(): String {
        return "FolderSelectorActivity"
    }
}
