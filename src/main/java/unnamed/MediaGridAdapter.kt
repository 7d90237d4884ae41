package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.databinding.ItemPickerBinding

/**
 * One grid of the picker (all media, photos or videos of a folder). The picker chooses: a
 * picked path goes into selectedPaths (a path may fill several slots), and each cell shows how
 * many slots its media fills, a video's length, and a veil once maxCount are picked.
 * selectedVideoCount is the picker's count of videos in the story, shared by its three grids.
 */
class MediaGridAdapter(
    context: Context?,
    val maxCount: Int,
    val maxVideoCount: Int,
    val selectedVideoCount: MutableLiveData<Int>
) : RecyclerView.Adapter<MediaGridAdapter.Holder>() {

    val context: Context = context ?: AppUtils.appContext
    val items = ArrayList<FileItem>()
    val selectedPaths = ArrayList<String>()

    /** The grid position each picked path was last shown at. */
    val selectedIndices = HashMap<String, Int>()
    var isFull = false
    var toast: Toast? = null

    class Holder(val binding: ItemPickerBinding) : RecyclerView.ViewHolder(binding.root)

    fun selectedCount(): Int = selectedPaths.size

    /** The media the story's slots already hold count as picked. */
    fun updateDefaultPaths(paths: List<String>) {
        for (path in paths) {
            if (path !in selectedPaths) {
                selectedPaths.add(path)
            }
        }
        isFull = selectedPaths.size >= maxCount
    }

    fun release() {
        toast?.cancel()
        toast = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // four square cells a row
        binding.root.layoutParams.height = parent.resources.displayMetrics.widthPixels / 4
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        AppUtils3.requestsFor(context).load(item.filePath).centerCrop().into(holder.binding.galleryImageView)
        holder.binding.tvDuration.setViewVisible(item.isTypeTwo())
        holder.binding.timeBg.setViewVisible(item.isTypeTwo())
        if (item.isTypeTwo()) {
            holder.binding.tvDuration.text = TextFormatUtils.formatDuration(item.startOffset, false)
        }
        bindCount(holder, position)
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains("count")) {
            bindCount(holder, position)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    private fun bindCount(holder: Holder, position: Int) {
        val path = items[position].filePath
        val count = selectedPaths.count { it == path }
        if (count > 0) {
            selectedIndices[path] = position
        }
        holder.binding.selection.setViewVisible(count > 0)
        holder.binding.tvCount.setViewVisible(count > 0)
        holder.binding.tvCount.text = count.toString()
        holder.binding.disable.setViewVisible(isFull && count == 0)
    }
}
