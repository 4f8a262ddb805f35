// Stand-in for RxHttp, which no registry serves: a request's URL, query parameters and headers.
package rxhttp.wrapper.param;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class Param<P extends Param<P>> {
    private final HttpUrl.Builder url;
    private final Headers.Builder headers = new Headers.Builder();

    protected Param(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    @SuppressWarnings("unchecked")
    public P addHeader(String key, String value) {
        headers.add(key, value);
        return (P) this;
    }

    /** Appends a query parameter; OkHttp encodes it. */
    @SuppressWarnings("unchecked")
    public P add(String key, Object value) {
        url.addQueryParameter(key, String.valueOf(value));
        return (P) this;
    }

    public Request buildRequest() {
        return new Request.Builder().url(url.build()).headers(headers.build()).get().build();
    }
}
