package com.jalralin.collagemaker.activity

import android.content.Context
import android.os.Bundle
import unnamed.BasePresenter

/**
 * An activity with a presenter: sets its layout, creates the presenter and hands it this view;
 * the presenter is let go on destroy.
 */
abstract class BaseMvpActivity : BaseActivity() {

    /** When back was last pressed, for a press-twice-to-exit check. */
    class BackPressTracker(val context: Context) {
        var lastBackPressTime = 0L
    }

    val backPressTracker = BackPressTracker(this)

    lateinit var mPresenter: BasePresenter<*>

    protected abstract fun createPresenter(): BasePresenter<*>

    abstract fun getLayoutId(): Int

    /** Called when the system runs low on memory. */
    protected open fun releaseMemory() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        mPresenter = createPresenter()
        @Suppress("UNCHECKED_CAST")
        (mPresenter as BasePresenter<Any>).data = this
    }

    override fun onLowMemory() {
        super.onLowMemory()
        releaseMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }
}
