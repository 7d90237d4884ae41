package com.jalralin.collagemaker.activity

/**
 * The editor screen (layout ActivityEditBinding). Only its name is used so far: the main screen
 * and My Story start it; the editor itself comes with its own job.
 */
class EditActivity : BaseActivity() {

    override fun getPageName(): String {
        return "EditActivity"
    }
}
