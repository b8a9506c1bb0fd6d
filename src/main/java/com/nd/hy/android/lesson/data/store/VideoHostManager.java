package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.EleCourseClient;
import com.nd.hy.android.lesson.data.model.VideoHost;

import retrofit.RestAdapter;
import retrofit.RequestInterceptor;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The hosts that serve a video service's protected downloads, asked of the server an encrypted
 * video address names.
 */
public final class VideoHostManager {
    /**
     * Volatile so an api set by init on one thread is seen by getHostApi on another.
     */
    private static volatile HostApi sHostApi;

    private VideoHostManager() {
    }

    public interface HostApi {
        @GET("/v1/services/{service_name}/hosts")
        Observable<VideoHost> getHosts(@Path("service_name") String serviceName);
    }

    /**
     * Must run before getHostApi is used, which returns null until then. Calling it again replaces
     * the api for all later callers. The converter uses the client's Gson, so hosts parse like the
     * rest of the data.
     */
    public static void init(String baseUrl, Client client, RequestInterceptor interceptor) {
        sHostApi = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(new GsonConverter(EleCourseClient.getInstance().getGson()))
                .build()
                .create(HostApi.class);
    }

    public static HostApi getHostApi() {
        return sHostApi;
    }
}
