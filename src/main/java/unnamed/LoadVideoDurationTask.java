package unnamed;

import java.io.File;
import java.util.Iterator;

@ao1(c = "com.jalralin.collagemaker.picker.PickerDataLoader$loadInternal$item$1$1", f = "PickerDataLoader.kt", l = {}, m = "invokeSuspend")
public final class LoadVideoDurationTask
        extends do1
        implements vo1<cs1, on1<? super tm1>, Object> {
    public final FileItem loader;

    public final File file;
    public final int index;
    public final ValueHolder holder;
    public final int position;
    public final rp1 pendingCounter;
    public final String path;
    public final int type;
    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadVideoDurationTask datum = (LoadVideoDurationTask) (Object) create(obj, (on1) obj2);
        tm1 unit = tm1.a;
        datum.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ef0.y0(obj);
        AssetFile assetFile = new AssetFile(new File(path));

        Iterable tracks = assetFile.getTracks();
        mp1.e(tracks, "AVAssetFile(File(data)).tracks()");
        Iterator iterator = tracks.iterator();
        while (iterator.hasNext()) {
            MediaTrack track = (VideoTrack) iterator.next();
            MediaType mediaType = track.getMediaType();
            MediaType mediaType2 = MediaType.AVMediaTypeVideo;

            if (mediaType != mediaType2) {
                continue;
            }

            loader.startOffset = track.getDuration() / 1000;
        }
        int i = pendingCounter.d;
        pendingCounter.d = (i - 1);
        return tm1.a;
    }

    public LoadVideoDurationTask(
            FileItem loader,
            on1 continuation,
            File file,
            int index,
            ValueHolder holder,
            int position,
            rp1 pendingCounter,
            String path,
            int type,
            int flags) {
        super(2, continuation);
        this.loader = loader;
        this.file = file;
        this.index = index;
        this.holder = holder;
        this.position = position;
        this.pendingCounter = pendingCounter;
        this.path = path;
        this.type = type;
        this.flags = flags;
    }

    @Override
    public final on1<tm1> create(Object value, on1<?> completion) {
        mp1.f(completion, "completion");
        LoadVideoDurationTask datum =
                new LoadVideoDurationTask(
                        this.loader,
                        completion,
                        this.file,
                        this.index,
                        this.holder,
                        this.position,
                        this.pendingCounter,
                        this.path,
                        this.type,
                        this.flags);
        return ((on1<tm1>) (on1) datum);
    }
}
