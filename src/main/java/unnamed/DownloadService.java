package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The store's files, fetched by URL. */
public interface DownloadService {
    @Streaming
    @GET
    Call<ResponseBody> fetch(@Url String url);
}
