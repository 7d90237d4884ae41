/*
 * A rating prompt with two buttons that share one listener. The R.id.qi button only closes the
 * dialog. The R.id.s1 button closes it, sets isRated to true in the "story" preferences and then
 * opens EditableFeedBackFragment. onViewCreated puts both labels in upper case and adds an emoji
 * image after the text of R.id.ir.
 */
package unnamed

import com.jalralin.collagemaker.MyApplication
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import videostory.template.animatedstorymaker.R

class RateDialogFragment2 : BaseDialogFragment2() {
    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.id == R.id.qi) {
                dismissDialog()
            } else if (view.id == R.id.s1) {
                dismissDialog()
                // If mContext is null, the MyApplication context opens the same "story" file, so
                // the flag is saved either way.
                FragmentUtils.putBoolean(mContext?.getSharedPreferences("story", Context.MODE_PRIVATE) ?: MyApplication.appContext.getSharedPreferences(
                    "story", Context.MODE_PRIVATE), "isRated", true)

                // The fragment is built from its class name with no arguments. mContext!! throws
                // if the context is gone.
                val feedbackFragment = instantiate(mContext!!, EditableFeedBackFragment::class.java.getName(), null) as BaseDialogFragment2
                // With no activity this returns without opening the feedback dialog, but isRated
                // stays set.
                feedbackFragment.show(activity?.supportFragmentManager ?: return)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.br
    override fun getFragmentTag(): String = "RateFeedBackFragment"

    /**
     * Closing the dialog needs no extra handling here.
     */
    override fun onDialogDismissed() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvLater = view.findViewById<TextView>(R.id.qi)
        val tvRate = view.findViewById<TextView>(R.id.s1)

        if (tvLater != null && mContext != null)
            // Upper-casing follows the configured locale, so letters are converted by that
            // language's rules.
            tvLater.text = tvLater.text.toString().uppercase(mContext.resources.configuration.locale)

        if (tvRate != null && mContext != null)
            tvRate.text = tvRate.text.toString().uppercase(mContext.resources.configuration.locale)

        tvLater.setOnClickListener(clickListener)
        tvRate.setOnClickListener(clickListener)

        val emojiTV = view.findViewById<TextView>(R.id.ir)
        val d = resources.getDrawable(R.drawable.people_emoji_009)
        // An ImageSpan draws its drawable at the drawable's bounds, which default to zero size, so
        // this gives it a square 25dp on each side.
        d.setBounds(
            0,
            0,
            ColorUtils2.dpToPx(
                context,
                25f
            ).toInt(),
            ColorUtils2.dpToPx(
                context,
                25f
            ).toInt()
        )
        val span: ImageSpan = ImageSpan(d)
        val sb = SpannableString("face")
        // The span covers characters 0 to 4, which is all of "face", so the image takes the place
        // of that text.
        sb.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Append a space
        emojiTV.append(" ")
        // Append the icon span.
        emojiTV.append(sb)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
