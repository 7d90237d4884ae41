package unnamed;

import java.net.URL;

/**
 * Stand-in for the request and response of Firebase transport's CCT backend (not served), as the
 * redirect loop in AppUtils3 reads them: where a request goes, and where its response redirects.
 */
public final class TransportBackend {
    private TransportBackend() {
    }

    public static final class Request {
        public final URL url;
        public final Object body;
        public final String apiKey;

        public Request(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirectUrl;

        public Response(int code, URL redirectUrl) {
            this.code = code;
            this.redirectUrl = redirectUrl;
        }
    }
}
