/*
 * Wraps one OkHttpClient (5 s connect, 30 s read, and a 10 MB disk cache when a cache directory
 * exists) to send GET requests and POST requests with JSON bodies, either synchronously or through
 * OnCallResult callbacks. Every request takes the same path: joinParams appends the query
 * parameters, a CloudRequestBuilder is made, each registered HttpInterceptor may replace the
 * builder, and build() then adds the Accept header, the default headers and an Authorization
 * header. Non-2xx responses and transport errors become HttpException and reach the interceptors
 * through onFailure before the caller sees them. Successful responses pass through each
 * interceptor's afterResponse in registration order.
 */
package com.nd.cloud.base.http;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 提供HTTP访问基础类
 *
 */
public class CloudHttpClient {
    private static final String DEFAULT_ENCODE = "UTF-8";

    /**
     * The path is relative to external storage and is used only when the constructor gets a null
     * context.
     */
    private static final String CACHE_DIR = ".cloud_office/cache";

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    /**
     * This is the content type of every POST body; its charset makes OkHttp encode the body string
     * as UTF-8.
     */
    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");


    /**
     * All calls on this instance use this client, so they share its connection pool and disk
     * cache.
     */
    private final OkHttpClient mOkHttpClient;

    /**
     * This field is static, so a context given to any instance serves all of them. It is used to
     * localize the error messages built from status codes.
     */
    private static Context mApplication;
    private static CloudHttpClient sInstance = null;


    /**
     * This receives the result of an async call: each request ends in either onError or
     * onResponse. It runs on an OkHttp worker thread, not on the caller's thread.
     */
    public interface OnCallResult {
        void onError(Request request, HttpException e);

        void onResponse(Response response);
    }

    /**
     * beforeRequest and afterResponse may return a replacement, and that replacement is fed to the
     * next interceptor. onFailure can only observe the failure.
     */
    public interface HttpInterceptor {
        Request.Builder beforeRequest(Request.Builder builder);

        void onFailure(Request request, IOException e);

        Response afterResponse(Response response);
    }

    /**
     * The first call creates the process-wide client, and its context decides the cache directory;
     * contexts passed in later calls are ignored.
     */
    @Deprecated
    public static final synchronized CloudHttpClient getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (CloudHttpClient.class) {
                if (sInstance == null) {
                    sInstance = new CloudHttpClient(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * The caller's map is stored as is, so later changes to it show up in requests. A null map
     * sends no default headers.
     */
    public void setDefaultHeader(Map<String, String> defaultHeader) {
        mDefaultHeader = defaultHeader;
    }

    public void removeDefaultHeader(String key) {
        if (mDefaultHeader != null) {
            mDefaultHeader.remove(key);
        }
    }

    public boolean containDefaultHeader(String key) {
        return mDefaultHeader != null && mDefaultHeader.containsKey(key);
    }

    /**
     * The map is created on first use. An empty or null value removes the key instead of sending
     * an empty header.
     */
    public void addDefaultHeader(String key, String value) {
        if (mDefaultHeader == null) {
            mDefaultHeader = new HashMap<String, String>();
        }

        if (TextUtils.isEmpty(value)) {
            mDefaultHeader.remove(key);
        } else {
            mDefaultHeader.put(key, value);
        }
    }

    protected CloudHttpClient(Context context) {
        // A null context keeps whatever context an earlier instance stored.
        mApplication = context != null? context : mApplication;

        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        // 创建文件夹，最大10M
        int cacheSize = 10 * 1024 * 1024;
        // The cache goes in the context's external cache directory, or in external storage plus
        // CACHE_DIR when no context is given.
        File cacheDirectory = (context == null) ? new File(Environment.getExternalStorageDirectory(), CACHE_DIR) : context.getExternalCacheDir();

        // getExternalCacheDir can return null when external storage is unavailable; the client
        // then works without an HTTP cache.
        if (cacheDirectory == null) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }
        // mkdirs also creates missing parent folders, for example both levels of CACHE_DIR.
        if (!cacheDirectory.exists()) cacheDirectory.mkdirs();

        Cache cache = new Cache(cacheDirectory, cacheSize);
        mOkHttpClient.setCache(cache);
    }

    /**
     * 同步获取网络数据
     *
     * @param url
     * @return
     * @throws IOException
     */
    public Response syncGet(String url) throws IOException {
        return syncGet(url, null);
    }

    /**
     * 同步获取网络数据
     *
     * @param url
     * @param params
     * @return
     * @throws IOException
     */
    public Response syncGet(String url, Map<String, String> params) throws IOException {
        url = joinParams(url, params);
        Request.Builder builder = new CloudRequestBuilder(url, METHOD_GET)
                .url(url);
        // Interceptors run before build(). Default headers set with header() therefore replace
        // same-named headers an interceptor set, while Authorization is appended.
        Request request = doBeforeRequest(builder).build();
        Call call;
        try {
            call = mOkHttpClient.newCall(request);
            Response rsp = call.execute();
            // The status error is thrown inside the try, so the catch below also reports it to the
            // interceptors.
            if (!rsp.isSuccessful()) {
                throw HttpException.createHttpException(mApplication, rsp.code());
            }

            // Interceptors see only successful responses here. The caller must close the returned
            // body.
            return doAfterResponse(rsp);
        } catch (IOException e) {
            doFailure(request, e);

            // An HttpException is rethrown unchanged so its status-based message survives; any
            // other IOException is wrapped with the generic network message.
            if (e instanceof HttpException) {
                throw e;
            }

            throw HttpException.createHttpException(e);
        }
    }

    /**
     * 异步获取网络数据
     *
     * @param url
     */
    public void asyncGet(String url, final OnCallResult callback) throws IOException {
        asyncGet(url, null, callback);
    }

    /**
     * 异步获取网络数据
     *
     * @param url
     * @param params
     * @throws IOException
     */
    public void asyncGet(String url, Map<String, String> params, final OnCallResult callback) throws IOException {
        // Network and status errors arrive through callback.onError rather than being thrown from
        // this method.
        url = joinParams(url, params);
        Request.Builder builder = new CloudRequestBuilder(url, METHOD_GET)
                .url(url);
        final Request request = doBeforeRequest(builder).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Interceptors get the raw IOException, while the callback gets it wrapped as an
                // HttpException.
                doFailure(request, e);
                if (callback != null) {
                    callback.onError(request,
                            HttpException.createHttpException(e));
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A non-2xx response goes only to onError, with an exception built from its code;
                // its body is not handed to the callback.
                if (response.isSuccessful()) {
                    response = doAfterResponse(response);
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                } else {
                    HttpException e =
                            HttpException.createHttpException(mApplication,
                                    response.code());
                    doFailure(response.request(), e);
                    if (callback != null) {
                        callback.onError(response.request(), e);
                    }
                }
            }
        });
    }

    /**
     * 同步获取网络数据
     *
     * @param url
     * @param jsonBody
     */
    public Response syncPost(String url, String jsonBody) throws IOException {
        return syncPost(url, null, jsonBody);
    }

    /**
     * 同步获取网络数据
     *
     * @param url
     * @param params
     */
    public Response syncPost(String url, Map<String, String> params, String jsonBody) throws IOException {
        url = joinParams(url, params);
        // The body is set before the interceptors run, so they see a complete POST builder.
        RequestBody body = RequestBody.create(JSON, jsonBody);
        Request.Builder builder = new CloudRequestBuilder(url, METHOD_POST)
                .url(url)
                .post(body);
        Request request = doBeforeRequest(builder).build();
        Call call;
        try {
            call = mOkHttpClient.newCall(request);
            Response rsp = call.execute();
            // As in syncGet, the throw stays inside the try so the interceptors hear about status
            // errors.
            if (!rsp.isSuccessful()) {
                throw HttpException.createHttpException(mApplication, rsp.code());
            }

            return doAfterResponse(rsp);
        } catch (IOException e) {
            doFailure(request, e);

            if (e instanceof HttpException) {
                throw e;
            }

            throw HttpException.createHttpException(e);
        }

    }

    /**
     * 异步获取网络数据
     *
     * @param url
     * @param jsonBody
     * @param callback
     */
    public void asyncPost(String url, String jsonBody, final OnCallResult callback) throws IOException {
        asyncPost(url, null, jsonBody, callback);
    }

    /**
     * 异步获取网络数据
     *
     * @param url
     * @param params
     * @param jsonBody
     * @param callback
     */
    public void asyncPost(String url, Map<String, String> params, String jsonBody, final OnCallResult callback)throws IOException {
        // The flow is the same as asyncGet, except that the method is POST and the request carries
        // a JSON body. The method and URL also feed the Authorization header.
        url = joinParams(url, params);
        RequestBody body = RequestBody.create(JSON, jsonBody);
        Request.Builder builder = new CloudRequestBuilder(url, METHOD_POST)
                .url(url)
                .post(body);
        final Request request = doBeforeRequest(builder).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                doFailure(request, e);
                if (callback != null) {
                    callback.onError(request,
                            HttpException.createHttpException(e));
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    response = doAfterResponse(response);
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                } else {
                    HttpException e =
                            HttpException.createHttpException(mApplication,
                                    response.code());
                    doFailure(response.request(), e);
                    if (callback != null) {
                        callback.onError(response.request(), e);
                    }

                }
            }
        });
    }


    /**
     * 将参数添加到Url中
     *
     * @param url
     * @param params
     * @return
     */
    public static String joinParams(String url, Map<String, String> params) {
        // Do nothing when params is empty
        if (params == null || params.size() == 0) return url;

        // Keys are appended as given and only values are percent-encoded, so a null value gives
        // "key=". Parameter order follows the map's iteration order.
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            if (builder.length() != 0) {
                builder.append("&");
            }
            builder.append(key)
                    .append("=")
                    .append(params.get(key) == null ? "" : Uri.encode(params
                            .get(key)));
        }
        String paramString = builder.toString();
        if (url.contains("?")) {
            url += ("&" + paramString);
        } else {
            url += ("?" + paramString);
        }

        if (url.endsWith("?")) {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }

    //header的一些设置

    private Map<String, String> mDefaultHeader;

    /**
     * Accept is set first, so a default header named Accept replaces it, because header()
     * overwrites any earlier value of the same name.
     */
    private Request.Builder defaultHeader(Request.Builder build) {

        build.header("Accept", "application/json");
        if (mDefaultHeader != null) {
            for (String key : mDefaultHeader.keySet()) {
                build.header(key, mDefaultHeader.get(key));
            }
        }
        return build;
    }

    /**
     * Interceptors are called in registration order, and a duplicate (by equals) is rejected.
     */
    private List<HttpInterceptor> mHttpInterceptors = new ArrayList<>();

    /**
     * 注册拦截器
     *
     * @param interceptor
     */
    public void registerInterceptor(HttpInterceptor interceptor) {
        if (interceptor != null && !mHttpInterceptors.contains(interceptor)) {
            mHttpInterceptors.add(interceptor);
        }
    }

    /**
     * 注销拦截器
     *
     * @param interceptor
     */
    public void unregisterInterceptor(HttpInterceptor interceptor) {
        if (interceptor != null) {
            mHttpInterceptors.remove(interceptor);
        }
    }

    /**
     * The loop runs over a copy, so an interceptor may register or unregister during it without a
     * ConcurrentModificationException. Each interceptor receives the builder returned by the one
     * before it.
     */
    Request.Builder doBeforeRequest(Request.Builder builder) {
        List<HttpInterceptor> httpInterceptors =
                new ArrayList<>(mHttpInterceptors);
        for (HttpInterceptor itp : httpInterceptors) {
            builder = itp.beforeRequest(builder);
        }
        return builder;
    }

    /**
     * The response is chained through the interceptors the same way the builder is, again over a
     * copy of the list.
     */
    Response doAfterResponse(Response resp) {

        List<HttpInterceptor> httpInterceptors =
                new ArrayList<>(mHttpInterceptors);
        for (HttpInterceptor itp : httpInterceptors) {
            resp = itp.afterResponse(resp);
        }

        return resp;
    }

    /**
     * Every interceptor sees the same request and exception. Nothing is returned, so no
     * interceptor can hide a failure from the next one.
     */
    void doFailure(Request request, IOException e) {

        List<HttpInterceptor> httpInterceptors =
                new ArrayList<>(mHttpInterceptors);
        for (HttpInterceptor itp : httpInterceptors) {
            itp.onFailure(request, e);
        }
    }

    /**
     * The builder keeps the method and the final URL so build() can compute an Authorization
     * header from them. Each caller passes the same url to the constructor and to url().
     */
    private class CloudRequestBuilder extends Request.Builder {
        private String method; //POST,GET,
        private String url;

        CloudRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Request build() {
            // Order matters here: default headers replace earlier values, and Authorization is
            // added after them.
            defaultHeader(this);
            addAuthorization();
            return super.build();
        }

        /**
         * Any exception from the signer is printed and swallowed, so the request is still sent,
         * only without an Authorization header.
         */
        void addAuthorization() {   //构建头
            String auth = null;
            try {
                auth = new AuthRequestDelegate(method, url).getAuthHeader();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(auth)) {
                addHeader("Authorization", auth);
            }
        }

    }
}
