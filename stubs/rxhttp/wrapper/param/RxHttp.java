// Stand-in for RxHttp (the class rxhttp-compiler generates, rxhttp.wrapper.param.RxHttp), which is not served:
// postForm(path).add(key, value).asClass(type) POSTs the form with OkHttp to the default domain plus the path
// and parses the JSON answer with Gson, as an RxJava 3 Observable running on the io scheduler. As in the
// generated class, the default domain is the app's @DefaultDomain field (App.baseUrl); a non-2xx answer is an
// error.
package rxhttp.wrapper.param;

import com.camera.xiangji.rcone.App;
import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp postForm(String path) {
        return new RxHttp(path.startsWith("http") ? path : App.baseUrl + path);
    }

    public RxHttp add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        Request request = new Request.Builder().url(url).post(form.build()).build();
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException(url + ": HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
