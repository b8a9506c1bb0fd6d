package nd.sdp.elearning.studytasks.request;

import nd.sdp.elearning.studytasks.request.common.RetrofitErrorHandler;

import retrofit.RestAdapter;

/**
 * Builds the task service's client for the address that the component's config gives
 * (elemytask_host).
 */
public class ElTaskComponentServiceManager {

    private static volatile String host;

    public static void setHost(String taskHost) {
        host = taskHost;
    }

    public ClientApi getClientApi() {
        return new RestAdapter.Builder().setEndpoint(host).setErrorHandler(new RetrofitErrorHandler())
                .build().create(ClientApi.class);
    }
}
