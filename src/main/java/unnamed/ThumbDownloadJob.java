/*
 * The body of a coroutine that queues thumbnail downloads for filter shop items. For each item it
 * expects thumbnails thumb1 through thumbN in the item's filter folder, where N is the item's
 * rank. A thumbnail is queued only if isFontCached reports it as not cached and its file does not
 * exist. The whole batch then goes to the downloader in a single call, and any exception is
 * printed and reported instead of propagating.
 */
package unnamed;

import com.jalralin.collagemaker.retrofit.DownloadManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.ArrayList;

@DebugMetadata(c = "com.jalralin.collagemaker.retrofit.DownloadManager$downloadFilterThumbs$1", f = "DownloadManager.kt", l = {}, m = "invokeSuspend")
public final class ThumbDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DownloadManager downloader;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        ThumbDownloadJob thumbDownloadJob = new ThumbDownloadJob(this.downloader, continuation);
        Unit unit = Unit.INSTANCE;
        thumbDownloadJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure result, before any work starts.
        ResultKt.throwOnFailure(obj);
        try {
            ArrayList arrayList = new ArrayList();
            // Iterates over a copy of the filter items, so changes to the shop data during the
            // loop do not affect this pass.
            ArrayList allShopItem = new ArrayList(this.downloader.getShopData().filterItems);
            int size = allShopItem.size();
            for (int i = 0; i < size; i++) {
                ShopItemInfo shopItemInfo = (ShopItemInfo) allShopItem.get(i);
                DownloadPaths downloadPaths = DownloadPaths.INSTANCE;
                String filterPath = DownloadPaths.getFilterPath(shopItemInfo.getPackageName());
                // Rank sets how many thumbnails an item has. For example, rank 3 checks thumb1,
                // thumb2 and thumb3, while a rank of 0 or less checks none.
                int count = shopItemInfo.rank;
                if (1 <= count) {
                    int i2 = 1;
                    while (true) {
                        FontFileUtils fontFileUtils = FontFileUtils.INSTANCE;
                        // The cache key is the package name with the index appended, so index 2 of
                        // package "p" is looked up as ("p", "p2").
                        if (!FontFileUtils.isFontCached(shopItemInfo.getPackageName(), shopItemInfo.getPackageName() + i2)) {
                            File file = new File(filterPath, "thumb" + i2);
                            if (!file.exists()) {
                                // The URL is the item's thumb URL with the index appended as text,
                                // matching the local file name thumb<index>.
                                String url = Intrinsics.stringPlus(shopItemInfo.getThumbUrl(), new Integer(i2));
                                String absolutePath = file.getAbsolutePath();
                                                                arrayList.add(new DownloadItem(url, absolutePath, null, false));
                            }
                        }
                        // Ending at i2 == count instead of testing in the loop header runs the
                        // body exactly count times.
                        if (i2 == count) {
                            break;
                        }
                        i2++;
                    }
                }
            }
            // startDownload is called even when nothing was queued, so it receives an empty list
            // in that case.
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
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new ThumbDownloadJob(this.downloader, completion);
    }
}
