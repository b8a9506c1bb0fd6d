package com.nd.sdp.android.ele.study.plan.player.service;

import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.sdp.android.ele.study.plan.player.EleSppComponent;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

/**
 * The clients of the study plan player's servers, each at its host in the component's service
 * settings (activity_host, gateway_host, progress_host, resplay_host). Answers are snake_case
 * JSON; an error answer with a message becomes an {@link ErrorEntry}.
 */
public final class ServiceManager {

    private ServiceManager() {
    }

    public static LearningActivityApi getLearningActivityApi() {
        return create("gateway_host", LearningActivityApi.class);
    }

    public static ResourceApi getResourceApi() {
        return create("resplay_host", ResourceApi.class);
    }

    public static ProgressApi getProgressApi() {
        return create("progress_host", ProgressApi.class);
    }

    public static ActivityApi getActivityApi() {
        return create("activity_host", ActivityApi.class);
    }

    /**
     * Builds a new adapter on every call, so the host is read at that moment. An unset host gives
     * an empty endpoint.
     */
    private static <T> T create(String hostKey, Class<T> api) {
        return new RestAdapter.Builder()
                .setEndpoint(EleSppComponent.getHost(hostKey))
                .setClient(new UcUrlConnectionClient())
                .setConverter(new BaseManager.TextOrJsonConverter())
                .setErrorHandler(new ServerErrorHandler())
                .build()
                .create(api);
    }

    private static class ServerErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError cause) {
            // Only HTTP errors with a response carry a server body. Network and conversion errors
            // pass through unchanged.
            if (cause.getKind() == RetrofitError.Kind.HTTP && cause.getResponse() != null) {
                try {
                    // Throws when the body can't be read as this shape; the catch below keeps the
                    // original error.
                    Error error = (Error) cause.getBodyAs(Error.class);
                    // A body without a message is not taken as a server error.
                    if (error != null && error.message != null) {
                        return new ErrorEntry(error.code, error.message);
                    }
                } catch (RuntimeException e) {
                    // not an error answer: the Retrofit error stays
                }
            }
            return cause;
        }
    }

    /**
     * Filled by the converter from the error body's code and message.
     */
    private static class Error {

        private String code;
        private String message;
    }
}
