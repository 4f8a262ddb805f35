// Stand-in for RxHttp, which no registry serves: a GET request that gives its reply as an Observable,
// run on Schedulers.io() unless subscribeOnCurrent() was called. A failed connection or a non-2xx
// status reaches the error callback.
package rxhttp;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import rxhttp.wrapper.param.NoBodyParam;

public class RxHttpNoBodyParam {
    private final OkHttpClient client;
    private final NoBodyParam param;
    private boolean onCurrentThread;

    RxHttpNoBodyParam(OkHttpClient client, NoBodyParam param) {
        this.client = client;
        this.param = param;
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpNoBodyParam subscribeOnCurrent() {
        onCurrentThread = true;
        return this;
    }

    public Observable<String> asString() {
        Observable<String> observable = Observable.fromCallable(() -> {
            try (Response response = client.newCall(param.buildRequest()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.request().url());
                }
                return response.body().string();
            }
        });
        return onCurrentThread ? observable : observable.subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asString().map(body -> new Gson().fromJson(body, type));
    }
}
