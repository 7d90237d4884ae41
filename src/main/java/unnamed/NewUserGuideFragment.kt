/*
 * Runs a two-step onboarding screen with two looping ExoPlayer videos, then either hands over to a
 * subscription offer or removes itself. pageIndex is the shared state: 0 for the first video, 1
 * once the first button click has swapped to the second video and added a SubscribeProFragment
 * child, and 2 after the second click. The lifecycle methods pause, resume and release whichever
 * player belongs to the current page, and back handling also branches on pageIndex. Both players
 * are built in onViewCreated, so the page logic assumes that method ran first.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.jalralin.collagemaker.activity.MainActivity
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import unnamed.FragmentTransitions.animateFragmentTransition
import videostory.template.animatedstorymaker.R

class NewUserGuideFragment : BaseFragment() {

    private val TAG = "NewUserGuideFragment"
    /**
     * Current guide page, from 0 to 2. Only the d0 click listener changes it, one step per click,
     * and it is never decremented.
     */
    private var pageIndex = INITIAL_INDEX

    /**
     * Stays null until the first click adds the child fragment. Back presses at page 2 are
     * forwarded to it.
     */
    private var guideFragment: SubscribeProFragment? = null

    /**
     * Runs at construction with the application context, so it does not depend on the fragment
     * being attached.
     */
    init {
        ColorUtils2.initialize(AppUtils.appContext)
    }

    override fun getScreenName(): String {
        return TAG
    }

    /**
     * At page 2, back is passed to the child subscription fragment. On pages 0 and 1, back
     * finishes every activity in the task's affinity and then ends the process.
     */
    override fun removeSelfFromBackStack() {
        if (pageIndex == 2) {
            guideFragment?.removeSelfFromBackStack()
        } else {
            ActivityCompat.finishAffinity(attachedActivity)
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.e8
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both players are released whatever page was reached, because onViewCreated creates both
        // of them.
        requireView().findViewById<PlayerView>(R.id.w_).player?.let {
            it.release()
        }
        requireView().findViewById<PlayerView>(R.id.wa).player?.let {
            it.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only page 0 uses w_; pages 1 and 2 both map to wa.
        val playerView = if (pageIndex == 0) {
            requireView().findViewById<PlayerView>(R.id.w_)
        } else {
            requireView().findViewById<PlayerView>(R.id.wa)
        }
        playerView.player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // Uses the same page-to-view choice as onPause, so the video paused on leaving is the one
        // restarted on return.
        val playerView = if (pageIndex == 0) {
            requireView().findViewById<PlayerView>(R.id.w_)
        } else {
            requireView().findViewById<PlayerView>(R.id.wa)
        }
        playerView.player?.playWhenReady = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logSelectContent(mContext, "NewGuide", "NewGuide_Screen_1")

        AppState.enabled = false

        // Falls back to the application context when the fragment has none
        requireView().findViewById<Space>(R.id.sf).layoutParams.height = (mContext ?: AppUtils.appContext).getSharedPreferences("story", Context.MODE_PRIVATE).let {
            // A missing NotchHeight entry gives 0, which collapses the spacer to zero height.
            it.getInt("NotchHeight", 0)
        }

        requireView().findViewById<PlayerView>(R.id.w_).let { playerView ->

            val player = ExoPlayerFactory.newSimpleInstance(AppUtils.appContext, DefaultTrackSelector())
            // The first video starts as soon as it is prepared and loops. The second is prepared
            // paused below, so switching pages only needs to toggle playWhenReady.
            val dataSourceFactory = DefaultDataSourceFactory(AppUtils.appContext, Util.getUserAgent(AppUtils.appContext, "videostory.template.animatedstorymaker"))
            val mediaSource = Uri.parse("rawresource:///2131623937").let {
                ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(it)
            }
            with(player) {
                prepare(mediaSource)
                playWhenReady = true
                repeatMode = 2
                addVideoListener(object : VideoListener {
                    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                    }

                    // The w_ view is made visible, with the am animation, only after a frame has
                    // actually rendered.
                    override fun onRenderedFirstFrame() {
                        requireView().findViewById<PlayerView>(R.id.w_).visibility = View.VISIBLE
                        requireView().findViewById<PlayerView>(R.id.w_).startAnimation(
                                AnimationUtils.loadAnimation(context, R.anim.am))
                    }
                })
            }
            playerView.player = player
        }

        requireView().findViewById<PlayerView>(R.id.wa).let { playerView ->

            val player = ExoPlayerFactory.newSimpleInstance(AppUtils.appContext, DefaultTrackSelector())
            val dataSourceFactory = DefaultDataSourceFactory(AppUtils.appContext, Util.getUserAgent(AppUtils.appContext, "videostory.template.animatedstorymaker"))
            // Same setup as the first player, except that playWhenReady stays false until the page
            // 0 click starts it.
            val mediaSource = Uri.parse("rawresource:///2131623938").let {
                ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(it)
            }
            with(player) {
                prepare(mediaSource)
                playWhenReady = false
                repeatMode = 2
            }
            playerView.player = player
        }

        requireView().findViewById<TextView>(R.id.us).let { textView ->
            textView.typeface = TypefaceCache.loadTypeface(mContext, "Montserrat-Bold.ttf")
        }

        // One button drives the whole flow. A click at page 2 matches neither branch and does
        // nothing.
        requireView().findViewById<TextView>(R.id.d0).setOnClickListener {
            if (pageIndex == 0) {
                AnalyticsLogger.logSelectContent(mContext, "NewGuide", "NewGuide_Click_Next")
                AnalyticsLogger.logSelectContent(mContext, "NewGuide", "NewGuide_Screen_2")
                // Incremented before the views change, so onPause and onResume target wa from here
                // on.
                pageIndex++

                requireView().findViewById<TextView>(R.id.us).text = getString(R.string.d2)
                requireView().findViewById<TextView>(R.id.d0).text = getString(R.string.im)

                // The first video is no longer shown, so its player is freed at this point.
                requireView().findViewById<PlayerView>(R.id.w_).player?.let {
                    it.release()
                }
                requireView().findViewById<PlayerView>(R.id.wa).player?.let {
                    it.playWhenReady = true
                }

                // Animates the change from w_ to wa over 400 ms.
                animateFragmentTransition(this, requireView().findViewById(R.id.w_),
                        requireView().findViewById(R.id.wa), 400)

                // 添加SubscribeProFragment
                val subscribeProFragment = SubscribeProFragment()
                subscribeProFragment.arguments = Bundle().apply {
                    putString("PRO_FROM", "NewGuide")
                }
                // The child goes into container pl with the am enter animation and no exit
                // animation. commitAllowingStateLoss lets the add proceed even if the fragment
                // state was already saved.
                childFragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.am, 0).add(R.id.pl, subscribeProFragment).commitAllowingStateLoss()

                // Kept so that back presses at page 2 can be forwarded to this child.
                guideFragment = subscribeProFragment
            } else if (pageIndex == 1) {
                AnalyticsLogger.logSelectContent(mContext, "NewGuide", "NewGuide_Click_Start")
                (mContext ?: AppUtils.appContext).getSharedPreferences("story", Context.MODE_PRIVATE).let {
                    // Writes false under EnableNewUserGuide in the story preferences before either
                    // animation starts.
                    it.edit().putBoolean("EnableNewUserGuide", false).apply()
                }
                // From page 2 onward, back goes to guideFragment and further clicks are ignored.
                pageIndex++

                requireView().findViewById<PlayerView>(R.id.wa).player?.let {
                    it.release()
                }

                // A missing SubscribePro entry counts as false, so the offer path in the else
                // branch is the default.
                val subscribePro = (mContext ?: AppUtils.appContext).getSharedPreferences("iab", Context.MODE_PRIVATE).getBoolean("SubscribePro", false)
                if (subscribePro) {
                    // 为Pro用户
                    ObjectAnimator.ofFloat(requireView().findViewById(R.id.lc), "translationX", -requireView().findViewById<ConstraintLayout>(R.id.lc).width.toFloat()).apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {

                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                // Remove this fragment from the activity's fragment manager
                                val activity = attachedActivity
                                val cls = this@NewUserGuideFragment.javaClass
                                if (activity != null) {
                                    val fragmentManager = activity.supportFragmentManager
                                    // Found only if this fragment was added with its class name as
                                    // the tag. Otherwise nothing is removed, yet
                                    // showFullScreenLayout still runs.
                                    val fragment = fragmentManager.findFragmentByTag(cls.name)
                                    if (fragment != null) {
                                        val transaction = fragmentManager.beginTransaction().remove(fragment)
                                        try {
                                            // Pops the top back stack entry before the removal
                                            // commits. An IllegalStateException here is printed,
                                            // and finally still commits the removal.
                                            fragmentManager.popBackStack()
                                        } catch (e: IllegalStateException) {
                                            e.printStackTrace()
                                        } finally {
                                            transaction.commitAllowingStateLoss()
                                        }
                                    }
                                }
                                (activity as? MainActivity)?.showFullScreenLayout()
                            }

                            override fun onAnimationCancel(animation: Animator?) {

                            }

                            override fun onAnimationStart(animation: Animator?) {

                            }

                        })
                        duration = 300
                    }.start()
                } else {
                    // Non-subscribers see lc give way to the pl container over 300 ms. That
                    // container holds the child fragment added on page 0.
                    animateFragmentTransition(this, requireView().findViewById(R.id.lc),
                            requireView().findViewById(R.id.pl), 300)

                    AnalyticsLogger.logSelectContent(mContext, "NewGuide", "NewGuide_Screen_Pro")
                }
            }
        }
    }

    companion object {
        /**
         * The starting page, which shows the first video.
         */
        const val INITIAL_INDEX = 0
    }

}
