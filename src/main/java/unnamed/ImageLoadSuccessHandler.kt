package unnamed

/** A store cover may be loaded again (tapped after a failure) while its list is on screen. */
class ImageLoadSuccessHandler(private val adapter: TemplateRecyclerAdapter) : ImageLoadingTarget.Condition {
    override fun isMet(): Boolean = adapter.isAttached()
}
