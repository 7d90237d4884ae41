/*
 * A Glide model loader that opens a local File as a data type chosen by a FileOpener strategy. A
 * factory holds the opener and builds loaders. Each buildLoadData call keys the request by the
 * File and creates a FileFetcher. The fetcher opens the file when Glide calls loadData and closes
 * what it opened in cleanup. Two ready-made factories are provided: one yields an InputStream and
 * the other a read-only ParcelFileDescriptor.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileLoader<Data> implements ModelLoader<File, Data> {
    public final FileOpener<Data> fileOpener;

    public FileLoader(FileOpener<Data> fileOpener) {
        this.fileOpener = fileOpener;
    }

    @Override // unnamed.ModelLoader
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull File model, int width, int height, @NonNull Options options) {
        // ObjectKey relies on the File's equals and hashCode, so loads of the same path share a
        // cache key. Width, height and options do not change the key.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new FileFetcher(model, this.fileOpener));
    }

    @Override // unnamed.ModelLoader
    public boolean handles(@NonNull File model) {
        // Every File is accepted; a path that can't be opened only fails later, in loadData.
        return true;
    }

    /**
     * Strategy for one data type: open must return something that close can release, and
     * getDataClass names the type the fetcher reports to Glide.
     */
    public interface FileOpener<Data> {
        void close(Data data) throws IOException;

        Class<Data> getDataClass();

        Data open(File file) throws FileNotFoundException;
    }

    public static class FileInputStreamFactory extends FileLoaderFactory<InputStream> {
        public FileInputStreamFactory() {
            super(new FileOpener<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream open(File file) throws FileNotFoundException {
                    // Each call opens a new stream, which the fetcher's cleanup later releases
                    // through close.
                    return new FileInputStream(file);
                }

                @Override
                public void close(InputStream inputStream) throws IOException {
                    inputStream.close();
                }
            });
        }
    }

    public static final class FileFetcher<Data> implements DataFetcher<Data> {
        /**
         * Set only after a successful open, so cleanup knows whether anything needs closing.
         */
        public Data data;
        public final File file;
        public final FileOpener<Data> opener;

        public FileFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        @Override // unnamed.DataFetcher
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> callback) {
            try {
                // The file is opened on the calling thread when the load runs, not when the loader
                // is built; priority is not used.
                Data open = this.opener.open(this.file);
                this.data = open;
                callback.onDataReady(open);
            } catch (FileNotFoundException e) {
                // the result of the check is not used
                Log.isLoggable("FileLoader", 3);
                // A FileNotFoundException from open is reported to Glide as a failed load instead
                // of being thrown.
                callback.onLoadFailed(e);
            }
        }

        @Override // unnamed.DataFetcher
        public void cleanup() {
            Data data = this.data;
            // Nothing was opened if loadData failed or never ran.
            if (data == null) {
                return;
            }
            try {
                // IOExceptions from close are swallowed so that cleanup does not pass them back to
                // Glide.
                this.opener.close(data);
            } catch (IOException e) {
            }
        }

        @Override // unnamed.DataFetcher
        public void cancel() {
        }

        @Override // unnamed.DataFetcher
        @NonNull
        public Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }

        @Override // unnamed.DataFetcher
        @NonNull
        public DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device.
            return DataSource.LOCAL;
        }
    }

    public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
        public final FileOpener<Data> opener;

        public FileLoaderFactory(FileOpener<Data> opener) {
            this.opener = opener;
        }

        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<File, Data> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Every build returns a new loader that shares the same opener; the multi-factory is
            // not consulted.
            return new FileLoader(this.opener);
        }

        @Override // unnamed.ModelLoaderFactory
        public final void teardown() {
        }
    }

    public static class FileDescriptorFactory extends FileLoaderFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {
                @Override
                public Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }

                @Override
                public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY, so the descriptor can only
                    // read the file.
                    return ParcelFileDescriptor.open(file, 268435456);
                }

                @Override
                public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
                    parcelFileDescriptor.close();
                }
            });
        }
    }
}
