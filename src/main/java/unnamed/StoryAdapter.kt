/*
 * Shows a staggered grid of saved stories with a pro banner cell at the top, so the item count is
 * one more than the list and each story is read at its position minus one. Whether the banner
 * appears depends on a subscription flag read once from the "iab" preferences when the adapter is
 * built. The banner is made full span when it is attached. Each story cell takes its aspect ratio
 * from the saved template and loads its cover with Glide, keyed on the file's modification time.
 * It also stores the item as the tag of both the cell and its delete button, so the shared click
 * listener can tell which story was clicked.
 */
package unnamed

import com.jalralin.collagemaker.MyApplication
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import videostory.template.animatedstorymaker.R

class StoryAdapter(
    private val fragment: Fragment,
    val dataList: MutableList<AutoSaveState>,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is read only during binding, so a change shows only on cells bound afterwards, for
     * example after a notify call.
     */
    var deleteMode = false

    /**
     * These pixel sizes are read once, when the adapter is constructed.
     */
    private val bannerTopMargin: Int = AppUtils.getDimensionPixelSize2(R.dimen.p6)
    private val bannerBottomMargin: Int = AppUtils.getDimensionPixelSize2(R.dimen.oa)
    private val subscribedBottomMargin: Int = AppUtils.getDimensionPixelSize2(R.dimen.nx)
    private val bannerHeight: Int = AppUtils.getDimensionPixelSize2(R.dimen.pp)

    /** A story's cover shows a grey card until it is loaded. */
    private val placeholderOptions = RequestOptions().placeholder(android.graphics.drawable.ColorDrawable(0xFFDDDDDD.toInt()))

    override fun getItemCount(): Int {
        // The extra cell is the banner at position 0, so an empty list still gives a count of 1
        // and shows only the banner.
        return dataList.size + 1
    }

    /**
     * This checks only the stories and ignores the banner, so it is true whenever the item count
     * is 1.
     */
    val isDataEmpty: Boolean
        get() = dataList.isEmpty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every position has its own view type, so type 0 can only be position 0, the banner.
        return if (viewType == 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.cj, parent, false)
            ProBannerViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.ck, parent, false)
            StoryViewHolder(v)
        }
    }

    // Each position is its own view type; 0 is the pro banner
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Margins and height are changed in place on the holder's existing layout params.
        val mlp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams

        if (position == 0) {
            // For subscribers position 0 stays as a zero-height cell with only a bottom margin
            // rather than being removed, so the offset of one for stories still holds.
            if (isSubscribed) {
                mlp.height = 0
                mlp.topMargin = 0
                mlp.bottomMargin = subscribedBottomMargin
            } else {
                mlp.height = bannerHeight
                mlp.topMargin = 2 * bannerTopMargin
                mlp.bottomMargin = bannerBottomMargin
            }

            // The banner's tag is cleared, so code that reads item tags finds no story on it.
            holder.itemView.tag = null
            val bannerVisibility = if (!isSubscribed) View.VISIBLE else View.GONE
            if (holder.itemView.visibility != bannerVisibility) {
                holder.itemView.visibility = bannerVisibility
            }
        } else {
            mlp.topMargin = 0

            if (holder is StoryViewHolder) {
                // Position 0 is the banner, so stories are shifted by one: position 3 shows
                // dataList[2].
                val item = dataList[position - 1]

                val cardLayoutParams = holder.cardView.layoutParams
                // The template ratio is applied only when the card sits in a ConstraintLayout;
                // otherwise the card keeps its own size.
                if (cardLayoutParams is ConstraintLayout.LayoutParams) {
                    cardLayoutParams.dimensionRatio = item.storyEntity.templateRatio
                }

                // Clearing first cancels any load still pending on this image view before the new
                // cover is requested.
                Glide.with(fragment).clear(holder.image)
                // The signature is the cover file's lastModified, so a re-saved cover gets a new
                // cache key and is reloaded. A missing file gives 0.
                Glide.with(fragment)
                    .load(item.storyEntity.cover)
                    .apply(placeholderOptions)
                    .signature(ObjectKey(File(item.storyEntity.cover).lastModified()))
                    .into(holder.image)

                // The click listener uses this tag to find the story behind the cell.
                holder.itemView.tag = item

                val deleteVisibility = if (deleteMode) View.VISIBLE else View.GONE
                if (holder.deleteButton.visibility != deleteVisibility) {
                    holder.deleteButton.visibility = deleteVisibility
                }
                // One listener serves every delete button and tells the stories apart by the tag
                // set on the next line.
                holder.deleteButton.setOnClickListener(clickListener)
                holder.deleteButton.tag = item
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Type 0 means position 0, so the cast to the banner holder matches what
        // onCreateViewHolder made.
        if (holder.itemViewType == 0) {
            val bannerHolder = holder as ProBannerViewHolder

            val lp = bannerHolder.itemView.layoutParams
            // Full span stretches the banner across every column, but only under a
            // StaggeredGridLayoutManager.
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
            }

            val cardMlp = bannerHolder.proBanner.layoutParams as ViewGroup.MarginLayoutParams
            // The inner card's height is set apart from the cell height set in onBindViewHolder.
            // It is zero for subscribers, and otherwise the banner height plus one more dimension.
            cardMlp.height = if (isSubscribed) {
                0
            } else {
                bannerHeight + AppUtils.getDimensionPixelSize2(R.dimen.ol)
            }
        }
    }

    /**
     * This is set once in init, so a later preference change reaches an existing adapter only if
     * this var is assigned directly.
     */
    var isSubscribed: Boolean

    init {
        val context = AppUtils.context
        // The application context is used when AppUtils has no context.
        val prefs = if (context == null) {
            MyApplication.appContext.getSharedPreferences("iab", Context.MODE_PRIVATE)
        } else {
            context.getSharedPreferences("iab", Context.MODE_PRIVATE)
        }
        isSubscribed = prefs.getBoolean("SubscribePro", false)
    }

    inner class ProBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val proBanner: CardView = view.findViewById(R.id.pm)
        val buyLabel: TextView = view.findViewById(R.id.vj)
        val proName: TextView = view.findViewById(R.id.pn)

        init {
            proName.typeface = TypefaceCache.loadTypeface(
                view.context,
                "Montserrat-Bold.ttf"
            )

            val context = AppUtils.context
            val prefs = if (context == null) {
                MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            } else {
                context.getSharedPreferences("story", Context.MODE_PRIVATE)
            }
            // When the flag was never written it defaults to true, so the free-trial label is
            // shown.
            val freeTry = prefs.getBoolean("EnableFreeTryPro", true)

            buyLabel.text = if (freeTry) {
                buyLabel.context.getText(R.string.go)
            } else {
                // replace removes every occurrence of the fixed word and its space, not only a
                // leading one.
                val raw = buyLabel.context.getString(R.string.gw)
                raw.replace("VidStory ", "")
            }
        }
    }

    inner class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deleteButton: View
        val image: AppCompatImageView
        val cardView: CardView

        init {
            // The content view is cast to CardView, so construction throws a ClassCastException if
            // the view with this id is anything else.
            val content = view.findViewById<View>(R.id.fa)
            image = view.findViewById(androidx.constraintlayout.widget.R.id.image)
            deleteButton = view.findViewById(R.id.ds)
            cardView = content as CardView
        }
    }
}
