package unnamed;

import java.io.File;
import java.util.ArrayList;

@DebugMetadata(c = "com.jalralin.collagemaker.retrofit.DownloadManager$downloadFilterThumbs$1", f = "DownloadManager.kt", l = {}, m = "invokeSuspend")
public final class ThumbDownloadJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final DownloadManager downloader;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.f(continuation, "completion");
        ThumbDownloadJob thumbDownloadJob = new ThumbDownloadJob(this.downloader, continuation);
        Unit unit = Unit.INSTANCE;
        // The body runs at once on a fresh job that uses the given completion.
        thumbDownloadJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ef0.y0(obj);
        try {
            ArrayList arrayList = new ArrayList();
            // Iterates over a copy of filterItems, so later changes to the list do not affect this
            // pass.
            ArrayList allShopItem = new ArrayList(this.downloader.shopData.filterItems);
            int size = allShopItem.size();
            for (int i = 0; i < size; i++) {
                ShopItemInfo shopItemInfo = (ShopItemInfo) allShopItem.get(i);
                DownloadPaths downloadPaths = DownloadPaths.INSTANCE;
                String filterPath = DownloadPaths.getFilterPath(shopItemInfo.getName());
                int count = shopItemInfo.thumbCount;
                // Thumbnails are numbered 1..thumbCount inclusive, and a count of zero or less
                // skips the item. For example, thumbCount 3 checks thumb1, thumb2 and thumb3.
                if (1 <= count) {
                    int i2 = 1;
                    while (true) {
                        FontFileUtils fontFileUtils = FontFileUtils.INSTANCE;
                        // A thumbnail is queued only when it is neither cached nor already present
                        // on disk.
                        if (!FontFileUtils.isFontCached(shopItemInfo.getName(), shopItemInfo.getName() + i2)) {
                            File file = new File(filterPath, "thumb" + i2);
                            if (!file.exists()) {
                                // The index is appended to thumbUrl, so index 2 gives thumbUrl +
                                // "2".
                                String url = Intrinsics.stringPlus(shopItemInfo.thumbUrl, new Integer(i2));
                                String absolutePath = file.getAbsolutePath();
                                Intrinsics.e(absolutePath, "thumbFile.absolutePath");
                                arrayList.add(new DownloadItem(url, absolutePath, null, false));
                            }
                        }
                        if (i2 == count) {
                            break;
                        }
                        i2++;
                    }
                }
            }
            // Every missing thumbnail goes in one batch. The list may be empty.
            downloader.startDownload(null, arrayList);
            return Unit.INSTANCE;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.INSTANCE.reportThrowable(e);
            return Unit.INSTANCE;
        }
    }

    public ThumbDownloadJob(DownloadManager downloadManager, Continuation continuation) {
        super(2, continuation);
        this.downloader = downloadManager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.f(completion, "completion");
        return (Continuation<Unit>) (Continuation) new ThumbDownloadJob(this.downloader, completion);
    }
}
