package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The trim screen's strip of frames: count frames of frameWidth each, one from the middle of each
 * equal part of the clip (frameCount is the strip's width in pixels). Dimmed while the speed is
 * edited; needsRefresh loads the frames again, past Glide's memory.
 */
public final class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity context;
    public final long totalDuration;
    public final int count;
    public final Uri videoUri;
    public final int frameWidth;
    public final int frameHeight;
    public final int frameCount;
    public boolean needsRefresh;
    public boolean isEditingSpeed;

    public FrameAdapter(Activity context, long totalDuration, int count, Uri videoUri, int frameWidth, int frameHeight) {
        this.context = context;
        this.totalDuration = totalDuration;
        this.count = count;
        this.videoUri = videoUri;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameCount = count * frameWidth;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(frameWidth, frameHeight));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setAlpha(isEditingSpeed ? 0.5f : 1f);
        long timeUs = (long) ((position + 0.5) * totalDuration / count * 1000);
        Glide.with(context).asBitmap().load(videoUri)
                .apply(new RequestOptions().frame(timeUs).skipMemoryCache(needsRefresh))
                .into(view);
    }
}
