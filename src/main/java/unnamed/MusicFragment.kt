package unnamed

import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.databinding.FragmentMusicBinding
import com.jalralin.collagemaker.databinding.ItemMusicBinding
import com.jalralin.collagemaker.databinding.ItemMusicNoneBinding
import com.jalralin.collagemaker.retrofit.DownloadManager
import com.torsavia.videoglitch.edit.bean.AudioCutterBean
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt
import org.renrerix.asset.LottieTemplateAudioAsset
import org.renrerix.suit.LottieTemplate
import videostory.template.animatedstorymaker.R

/**
 * The editor's music panel (FragmentMusicBinding): "None" and the store's tracks
 * (CloudStoreManager.musicItems). A track that is not on the device is downloaded from the store
 * first, its progress on its row; a track on the device plays (MediaPlayer) and becomes the
 * story's music, the template's external audio track. The chosen track's cut button opens the
 * cut panel (AudioCutPanel). The bars set the music's and the video sound's volume. Done keeps
 * the music (one step to undo); cancel and back put it back as it was.
 */
class MusicFragment : BaseFragment(), View.OnClickListener, ProgressListener, AudioCutPanel.CutChangeListener {

    lateinit var binding: FragmentMusicBinding
    val editor: EditActivity
        get() = activity as EditActivity
    val template: LottieTemplate
        get() = editor.lottieTemplate

    val tracks = ArrayList(CloudStoreManager.instance.musicItems)

    /** Download progress of the tracks being fetched, by package name. */
    val downloads = HashMap<String, Int>()

    /** The track tapped last: it plays and becomes the music once it is on the device. */
    var pending: MusicItem? = null

    /** Plays the chosen track. */
    var mediaPlayer: MediaPlayer? = null

    /** The story's music as the panel found it. */
    lateinit var original: StoryMusic
    val adapter = MusicAdapter()

    override fun getLayoutId(): Int = R.layout.bo

    override fun getScreenName(): String = "Music"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMusicBinding.bind(view)
        original = storyMusic()
        binding.btnApply.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.musicVolumeSeekBar.progress = (original.volume * 100).roundToInt()
        binding.videoVolumeSeekBar.progress = (original.videoVolume * 100).roundToInt()
        binding.musicVolumeSeekBar.setOnSeekBarChangeListener(VolumeListener { volume ->
            template.audioAssetManager().setExteranalVolume(volume)
            mediaPlayer?.setVolume(volume, volume)
        })
        binding.videoVolumeSeekBar.setOnSeekBarChangeListener(VolumeListener { volume ->
            template.audioAssetManager().setVideoSoundVolume(volume)
        })
        updateVolumeMask()
        DownloadManager.getInstance().addListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dd -> {
                stopPlaying()
                val changed = storyMusic() != original
                editor.removeFragment(this, false, false)
                if (changed) {
                    editor.actionManager.push(template)
                    editor.refreshUndoRedo()
                }
            }
            R.id.dm -> removeSelfFromBackStack()
        }
    }

    /** Back and cancel: the music is back as it was (back closes the cut panel first, as its cancel). */
    override fun removeSelfFromBackStack() {
        val cutPanel = editor.findViewById<View>(R.id.ln)
        if (cutPanel?.visibility == View.VISIBLE) {
            cutPanel.findViewById<View>(R.id.dp).performClick()
            return
        }
        stopPlaying()
        setStoryMusic(original)
        editor.removeFragment(this, false, true)
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
    }

    override fun releaseResources() {
        stopPlaying()
        DownloadManager.getInstance().removeListener(this)
    }

    /** The story's music now: the template's external audio track and the two volumes. */
    fun storyMusic(): StoryMusic {
        val audio = template.audioAssetManager()
        return StoryMusic().apply {
            volume = audio.exteranalVolume()
            videoVolume = audio.videoSoundVolume()
            externalTrack()?.let {
                musicName = it.getExtData("name") as String? ?: ""
                path = it.assetPath()
                speed = it.speed()
                avTimeRange = it.cutTimeRange()
                fadeIn = it.isFadeIn
                fadeOut = it.isFadeOut
            }
        }
    }

    fun externalTrack(): LottieTemplateAudioAsset? =
        template.audioAssetManager().assets().firstOrNull { AppUtils3.isExternal(it) }

    /** Makes music the story's: its track (none for an empty path) and the volumes. */
    fun setStoryMusic(music: StoryMusic) {
        val audio = template.audioAssetManager()
        externalTrack()?.let { audio.removeAsset(it) }
        if (music.path.isNotEmpty()) {
            val track = LottieTemplateAudioAsset(template)
            AppUtils3.setExternal(track, true)
            AppUtils3.setName(track, music.musicName)
            track.setAssetPath(music.path)
            // the music plays through the whole story
            track.setStartFrame(0f)
            track.setEndFrame(template.frameCounts().toFloat())
            track.setSpeed(music.speed)
            music.avTimeRange?.let { track.setCutTimeRange(it) }
            track.setFadeIn(music.fadeIn)
            track.setFadeOut(music.fadeOut)
            audio.addAsset(track)
        }
        audio.setExteranalVolume(music.volume)
        audio.setVideoSoundVolume(music.videoVolume)
        editor.updateMusicButton()
        updateVolumeMask()
        adapter.notifyDataSetChanged()
    }

    /** The music volume can't be set while the story has no music. */
    fun updateVolumeMask() {
        binding.musicVolumeMask.visibility = if (externalTrack() == null) View.VISIBLE else View.GONE
    }

    fun onNoneClicked() {
        pending = null
        stopPlaying()
        setStoryMusic(storyMusic().apply {
            musicName = ""
            path = ""
        })
    }

    /** A track on the device is chosen; another is fetched from the store first. */
    fun onTrackClicked(item: MusicItem) {
        val path = FontFileUtils.getBeanFilePath(item)
        if (File(path).exists()) {
            choose(item, path)
            return
        }
        pending = item
        if (downloads.containsKey(item.packageName)) return
        downloads[item.packageName] = 0
        adapter.notifyDataSetChanged()
        DownloadManager.getInstance().download(item.packageName, listOf(DownloadItem(item.url, path, null, false)))
    }

    fun choose(item: MusicItem, path: String) {
        pending = null
        setStoryMusic(storyMusic().apply {
            musicName = item.packageName
            this.path = path
            speed = 1f
            avTimeRange = null
            fadeIn = false
            fadeOut = false
        })
        play(path)
    }

    fun play(path: String) {
        stopPlaying()
        val volume = template.audioAssetManager().exteranalVolume()
        mediaPlayer = MediaPlayer().apply {
            try {
                setDataSource(path)
                prepare()
                setVolume(volume, volume)
                start()
            } catch (e: Exception) {
                Logger.logError("MusicFragment", "can't play $path: $e")
            }
        }
    }

    fun stopPlaying() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /** The track's length in ms, 0 when it can't be read. */
    fun trackLength(path: String): Int {
        val reader = MediaPlayer()
        return try {
            reader.setDataSource(path)
            reader.prepare()
            reader.duration
        } catch (e: Exception) {
            0
        } finally {
            reader.release()
        }
    }

    /**
     * The cut panel over the chosen track: the part of it the story plays (as long as the story,
     * or the whole track if that is shorter) and its 3 s fades.
     */
    fun openCutPanel(item: MusicItem) {
        val music = storyMusic()
        val length = trackLength(music.path)
        if (length <= 0) return
        stopPlaying()
        val bean = AudioCutterBean(music.path).apply {
            music.avTimeRange?.let {
                startTime = (it.startUs / 1000).toInt()
                endTime = (it.end() / 1000).toInt()
            }
            flags = length
            volume = music.volume
            cutStart = if (music.fadeIn) 3000 else 0
            cutEnd = if (music.fadeOut) 3000 else 0
            callback = MusicData(item.packageName, item.author, item.authorUrl)
        }
        val storyLength = template.durationTimeNs() / 1_000_000
        val panel = AudioCutPanel(editor, min(storyLength, length.toLong()), bean, this)
        editor.timelineCallback = panel
        // the list waits under the panel; playback starts over when the panel closes
        binding.root.visibility = View.INVISIBLE
        panel.popupHelper.onDismissListener = DialogInterface.OnDismissListener {
            panel.onDismiss(it)
            binding.root.visibility = View.VISIBLE
            if (editor.shouldReplay) {
                editor.shouldReplay = false
                editor.rePlay()
            }
        }
        panel.popupHelper.mainView.visibility = View.VISIBLE
        panel.popupHelper.overlayView.visibility = View.VISIBLE
    }

    /** The cut panel's range and fades go to the story's track. */
    override fun onCutChanged(bean: AudioCutterBean, committed: Boolean) {
        val track = externalTrack() ?: return
        track.setCutTimeRange(if (bean.endTime == Int.MAX_VALUE) null else TimeRange.of(bean.startTime * 1000L, bean.endTime * 1000L))
        track.setFadeIn(bean.cutStart > 0)
        track.setFadeOut(bean.cutEnd > 0)
        // the engine reads the track again
        track.setNeedReload(true)
    }

    override fun onTemplateDownloadProgress(packageName: String, progress: Int) {
        if (downloads.containsKey(packageName)) {
            downloads[packageName] = progress
            adapter.notifyDataSetChanged()
        }
    }

    override fun onTemplateDownloaded(packageName: String, path: String) {
        if (downloads.remove(packageName) == null) return
        val item = pending
        if (item != null && item.packageName == packageName) {
            choose(item, FontFileUtils.getBeanFilePath(item))
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onTemplateDownloadCanceled(packageName: String, isError: Boolean) {
        if (downloads.remove(packageName) == null) return
        if (pending?.packageName == packageName) pending = null
        adapter.notifyDataSetChanged()
    }

    class VolumeListener(val onVolume: (Float) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            onVolume(progress / 100f)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    }

    /** "None", then the tracks; the row of the story's music is checked. */
    inner class MusicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = tracks.size + 1

        override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = if (viewType == 0) ItemMusicNoneBinding.inflate(inflater, parent, false).root
            else ItemMusicBinding.inflate(inflater, parent, false).root
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val chosen = externalTrack()?.assetPath() ?: ""
            if (position == 0) {
                val row = ItemMusicNoneBinding.bind(holder.itemView)
                row.checkableView.isChecked = chosen.isEmpty()
                row.root.setOnClickListener { onNoneClicked() }
                return
            }
            val item = tracks[position - 1]
            val path = FontFileUtils.getBeanFilePath(item)
            val row = ItemMusicBinding.bind(holder.itemView)
            row.displayName.text = item.packageName
            row.checkableView.isChecked = path == chosen
            row.editIcon.visibility = if (path == chosen) View.VISIBLE else View.GONE
            val progress = downloads[item.packageName]
            row.downloadingProgress.visibility = if (progress != null) View.VISIBLE else View.GONE
            row.downloadingProgress.progress = progress ?: 0
            row.statusIcon.visibility = if (progress == null && !File(path).exists()) View.VISIBLE else View.GONE
            row.root.setOnClickListener { onTrackClicked(item) }
            row.editIcon.setOnClickListener { openCutPanel(item) }
        }
    }
}
