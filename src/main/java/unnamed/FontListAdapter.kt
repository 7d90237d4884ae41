/*
 * Binds a category's store items into grid cells, sized for two columns or for any other span
 * count. Each full bind draws the cover, the pro badge, the "new" mark and, with three columns,
 * the download progress bar. The subscription flag is read from the "iab" preferences when the
 * adapter is built. refreshSubscription rereads it and rebinds every cell only when it changed. A
 * "progress" payload updates only the progress bar, so the cover image is not reloaded.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalralin.collagemaker.retrofit.DownloadManager
import com.jalralin.collagemaker.databinding.ItemReyclerviewDynamicTextChildBinding

class FontListAdapter(
    private val spanCount: Int,
    val categoryFont: CategoryFontInfo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: List<StoreItem> by lazy { categoryFont.items }
    /**
     * When AppUtils.appContext is null, the preferences come from FragmentUtils instead. The flag
     * stays fixed until refreshSubscription runs.
     */
    private var isSubscribed = (AppUtils.appContext?.getSharedPreferences("iab", 0) ?: FragmentUtils.getSharedPreferences("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)")).getBoolean("SubscribePro", false)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Linear scan by name that returns the first match, so with duplicate names the earlier index
     * wins; -1 means no item matches.
     */
    fun findPosition(packageName: String): Int {
        for (index in items.indices) {
            if (packageName == items[index].name) {
                return index
            }
        }
        return -1
    }

    // Gérer les changements d'abonnement
    fun refreshSubscription() {
        val sub = (AppUtils.appContext?.getSharedPreferences("iab", 0) ?: FragmentUtils.getSharedPreferences("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)")).getBoolean("SubscribePro", false)
        // Rebinding only on a real change avoids redrawing every visible cell each time the caller
        // checks.
        if (isSubscribed != sub) {
            isSubscribed = sub
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as FontItemViewHolder
        val font = items[position]
        val showUrl = font.coverImg
        val imgLP = holder.itemBinding.img.layoutParams as ConstraintLayout.LayoutParams
        val imgGifLP = holder.itemBinding.imgGif.layoutParams as ConstraintLayout.LayoutParams
        val imgProLP = holder.itemBinding.pro.layoutParams as FrameLayout.LayoutParams
        val colWidth: Int
        // Two columns subtract 30dp of margins; for example, on a 1080px screen at density 3,
        // (1080 - 90) / 2 gives 495px per column.
        if (spanCount == 2) {
            colWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(30F)) / spanCount
            imgGifLP.width = AppUtils.dpToPx(95F)
            imgGifLP.height = AppUtils.dpToPx(95F)
            imgProLP.width = AppUtils.dpToPx(18F)
            imgProLP.height = AppUtils.dpToPx(13F)
        } else {
            // Any span other than 2 subtracts 50dp; with three columns on the same screen, (1080 -
            // 150) / 3 gives 310px.
            colWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(50F)) / spanCount
            imgGifLP.width = AppUtils.dpToPx(78F)
            imgGifLP.height = AppUtils.dpToPx(78F)
            imgProLP.width = AppUtils.dpToPx(14F)
            imgProLP.height = AppUtils.dpToPx(10F)
        }
        imgLP.width = colWidth
        // The cover keeps a 0.81 height ratio, so 495px wide gives 400px high after truncation.
        imgLP.height = (colWidth * 0.81).toInt()
        // The layout params were changed in place, so each view must request a new layout for the
        // new sizes to apply.
        holder.itemBinding.img.requestLayout()
        holder.itemBinding.imgGif.requestLayout()
        holder.itemBinding.pro.requestLayout()
        val tvNone = holder.itemBinding.tvNone
        // Items with this preAnimId show a text placeholder in Roboto instead of a loaded animated
        // cover.
        if(10000L == font.preAnimId) {
            holder.itemBinding.imgGif.visibility = View.INVISIBLE
            tvNone.visibility = View.VISIBLE
            tvNone.typeface = TypefaceCache.loadTypeface(AppUtils.appContext, "Roboto-Regular.ttf")
        } else {
            holder.itemBinding.imgGif.visibility = View.VISIBLE
            tvNone.visibility = View.GONE
            Glide.with(holder.itemView).load(showUrl).into(holder.itemBinding.imgGif)
        }

        // Gérer la visibilité du pro
        holder.itemBinding.cvPro.visibility = if (isSubscribed) View.GONE else 
            (if (font.activeType == 2 || font.activeType == 1) View.VISIBLE else View.GONE)

        val downImg: ImageView = holder.itemBinding.imgSelectedBg
        // The downloaded background appears only in the three-column grid.
        downImg.visibility = if (font.isDownloaded && spanCount == 3) View.VISIBLE else View.GONE

        // Gérer l'indicateur "new"
        val newMark: ImageView = holder.itemBinding.newMark
        if (font.isNew) {
            val days = font.daysSinceNews
            val mName = font.name
            // The mark hides from day 7 on, or once the stored "NewFontAnim_" flag for this name
            // is true. A null name keeps the mark visible while the item is under a week old.
            newMark.visibility = if (days >= 7) View.GONE else 
                (if (mName != null && FragmentUtils.getBoolean("NewFontAnim_", mName, AppUtils.appContext?.getSharedPreferences("iab", 0) ?: FragmentUtils.getSharedPreferences("iab", 0, "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)"), false))
                    View.GONE
                else View.VISIBLE)
        } else {
            newMark.visibility = View.GONE
        }

        // Gérer la progression
        if (spanCount == 3) {
            // Any non-null progress only shows the bar here; its value is filled in by the payload
            // bind.
            val progress = DownloadManager.getInstance().getProgress(font.name)
            if (progress != null) {
                if (holder.itemBinding.progress != null && holder.itemBinding.progress.visibility != View.VISIBLE) {
                    holder.itemBinding.progress.visibility = View.VISIBLE
                }
            } else {
                if (holder.itemBinding.progress != null && holder.itemBinding.progress.visibility != View.GONE) {
                    holder.itemBinding.progress.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is not attached to the parent because RecyclerView adds it itself.
        return FontItemViewHolder(ItemReyclerviewDynamicTextChildBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    // Gérer les updates partielles pour la progression
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val holder = viewHolder as FontItemViewHolder
        val item = categoryFont.items[position]
        // Other payloads, and grids that do not have three columns, fall through to the full bind.
        if (payloads.contains("progress") && spanCount == 3) {
            val progress = DownloadManager.getInstance().getProgress(item.name)
            // A null progress, or one of -1 or below, hides the bar, so a finished or failed
            // download no longer shows one.
            if (progress != null && progress > -1) {
                if (holder.itemBinding.progress != null && holder.itemBinding.progress.visibility != View.VISIBLE) {
                    holder.itemBinding.progress.visibility = View.VISIBLE
                }
                holder.itemBinding.progress.progress = progress

            } else {
                if (holder.itemBinding.progress != null && holder.itemBinding.progress.visibility != View.GONE) {
                    holder.itemBinding.progress.visibility = View.GONE
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}

/** One text animation of the grid. */
class FontItemViewHolder(val itemBinding: ItemReyclerviewDynamicTextChildBinding) : RecyclerView.ViewHolder(itemBinding.root)
