package com.jalralin.collagemaker.activity

/**
 * The privacy policy page, started from Settings with the policy URL. Only its name is used so
 * far; its screen (layout ActivityAdPolicyBinding) comes with the settings job.
 */
class PolicyActivity : BaseActivity() {

    override fun getPageName(): String {
        return "PolicyActivity"
    }
}
