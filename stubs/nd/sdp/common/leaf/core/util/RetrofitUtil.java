// Stand-in for the sdp "leaf" library's RetrofitUtil (outside code): builds a Retrofit 2 client
// for a base address that adds the given query parameters and headers to each request, reads
// JSON with Gson and answers with RxJava observables.
package nd.sdp.common.leaf.core.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

public final class RetrofitUtil {

    private RetrofitUtil() {
    }

    /** {@code async}: calls run on RxJava's io scheduler rather than the subscribing thread. */
    public static Retrofit buildRetrofit(String baseUrl, final Map<String, String> params,
                                         final Map<String, String> headers, boolean async) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl.Builder url = request.url().newBuilder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    url.addQueryParameter(p.getKey(), p.getValue());
                }
                Request.Builder out = request.newBuilder().url(url.build());
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (h.getValue() != null) {
                        out.header(h.getKey(), h.getValue());
                    }
                }
                return chain.proceed(out.build());
            }
        }).build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(async ? RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())
                        : RxJavaCallAdapterFactory.create())
                .build();
    }
}
