package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollPlatform;
import com.nd.hy.android.enroll.exception.InternalServerException;
import com.nd.hy.android.lesson.data.EleCourseClient;

import dagger.Module;
import dagger.Provides;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Provides the enrolment data layer: the servers' addresses of the platform, the client that
 * signs the requests, the interceptor that adds the enrolment headers, and the JSON (snake_case
 * names, ISO dates) that the servers answer. An error answer ({"code", "message"}) reaches the
 * caller as an {@link InternalServerException}.
 */
@Module
public class EnrollDataModule {
    private final Context mContext;
    private final EnrollPlatform mPlatform;
    private final Client mClient;
    private final RequestInterceptor mInterceptor;
    /**
     * One Gson serves both the response converter and the parsing of error bodies. Dates carry no
     * zone and no milliseconds.
     */
    private final Gson mGson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .create();

    public EnrollDataModule(Context context, EnrollPlatform platform, Client client,
                            RequestInterceptor interceptor) {
        // The application context is kept so the long-lived module holds no activity. The given
        // context is used only where there is no application context.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mPlatform = platform;
        mClient = client;
        mInterceptor = interceptor;
    }

    @Provides
    Context provideContext() {
        return mContext;
    }

    @Provides
    Gson provideGson() {
        return mGson;
    }

    /** The enrolment server. */
    @Provides
    EnrollApi provideApi() {
        return create(mPlatform.getAPiUrl());
    }

    /** The gateway (projects). */
    EnrollApi provideGatewayApi() {
        return create(mPlatform.getGatewayUrl());
    }

    private EnrollApi create(String endpoint) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(mClient)
                .setRequestInterceptor(mInterceptor)
                .setConverter(new GsonConverter(mGson))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        return toServerException(cause);
                    }
                })
                .build()
                .create(EnrollApi.class);
    }

    /**
     * A null response means no answer arrived at all, for example a network failure, and that
     * RetrofitError is passed on unchanged. Otherwise the code defaults to "HTTP_" plus the
     * status, e.g. HTTP_404, and the message defaults to the reason phrase. Each is replaced by
     * the body's own field when that field is present.
     */
    private Throwable toServerException(RetrofitError cause) {
        Response response = cause.getResponse();
        if (response == null) {
            return cause;
        }
        String code = "HTTP_" + response.getStatus();
        String message = response.getReason();
        try {
            JsonObject body = mGson.fromJson(EleCourseClient.text(response), JsonObject.class);
            if (body != null && body.has("code")) {
                code = body.get("code").getAsString();
            }
            if (body != null && body.has("message")) {
                message = body.get("message").getAsString();
            }
        } catch (RuntimeException e) {
            // not a JSON error body: the status stands for the code
        }
        return new InternalServerException(code, message);
    }
}
