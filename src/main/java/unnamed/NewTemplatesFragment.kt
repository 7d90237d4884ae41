package unnamed

import videostory.template.animatedstorymaker.R

/** The "new templates" showcase over the Store (layout NewTemplateBinding). */
class NewTemplatesFragment : BaseFragment() {
    /** The templates to show. */
    var templates: List<Template> = emptyList()

    override fun getLayoutId(): Int = R.layout.e7

    override fun getScreenName(): String = "NewTemplatesFragment"
}
