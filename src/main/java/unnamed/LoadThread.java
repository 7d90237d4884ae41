/*
 * Background thread that performs one full media scan for MediaLoader. It loads videos (type 2)
 * first, then images (type 1), and builds folder lists for each. It hands each result to whatever
 * listener is registered at that moment, then stores the result in MediaLoader's static caches. It
 * clears MediaLoader.loading at the end so a later load() can start a new scan.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class LoadThread extends Thread {

    public final Context context;

    public LoadThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        MediaLoader loader = MediaLoader.INSTANCE;
        ValuePair<List<FileItem>, List<FileItem>> list = MediaLoader.queryMedia(loader, this.context, 2);
        List<ItemList> folders = MediaLoader.buildFolders(loader, list.first, 2);
        // The listener is read fresh here and again at 182, because load() may replace it while
        // the scan runs. Results go to the newest listener. The second list passed on is
        // queryMedia's second list, which that method never fills.
        MediaLoader.LoadCallback callback = MediaLoader.listener;
        if (callback != null) {
            callback.onVideosLoaded(folders, list.second);
        }

        MediaLoader.videoFolders = folders;
        MediaLoader.videos = list.second;
        list = MediaLoader.queryMedia(loader, this.context, 1);
        folders = MediaLoader.buildFolders(loader, list.first, 1);
        callback = MediaLoader.listener;
        if (callback != null) {
            callback.onImagesLoaded(folders, list.second);
        }

        MediaLoader.imageFolders = folders;
        MediaLoader.images = list.second;
        // loading is only cleared after both media types are cached; until then, load() calls
        // replay cached data but start no new thread.
        MediaLoader.loading = false;
    }
}
