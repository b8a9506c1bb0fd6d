package com.nd.hy.android.lesson.data;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.nd.hy.android.lesson.data.config.CoursePlatform;
import com.nd.hy.android.lesson.data.exception.InternalServerException;
import com.nd.hy.android.lesson.data.service.CourseApi;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * The lesson data layer's connection to the e-learning servers: the addresses the component
 * configures (course, service, exam, progress and attendance gateway), the client that signs the
 * requests and the interceptor that adds the course headers. The servers answer JSON with
 * snake_case names; an error answer ({"code", "message"}) reaches the caller as an
 * {@link InternalServerException}.
 */
public final class EleCourseClient {
    /**
     * Set by init and read by getInstance. It is volatile so that a client made on one thread is
     * seen fully built by other threads.
     */
    private static volatile EleCourseClient sInstance;

    private final Context mContext;
    private final CoursePlatform mPlatform;
    private final Client mClient;
    private final RequestInterceptor mInterceptor;
    /**
     * Maps camelCase fields to the servers' snake_case names, e.g. studyStartTime to
     * study_start_time.
     */
    private final Gson mGson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();
    /**
     * Holds one adapter per endpoint address, so APIs that share an address share an adapter.
     */
    private final Map<String, CourseApi> mApis = new ConcurrentHashMap<>();

    private EleCourseClient(Context context, CoursePlatform platform, Client client,
                            RequestInterceptor interceptor) {
        // Keeps the application context where there is one, so that an Activity passed in is not
        // held for the life of the client.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mPlatform = platform;
        mClient = client;
        mInterceptor = interceptor;
    }

    public static void init(Context context, CoursePlatform platform, Client client,
                            RequestInterceptor interceptor) {
        // Calling init again replaces the client. CourseApi objects handed out earlier keep the
        // old client and settings.
        sInstance = new EleCourseClient(context, platform, client, interceptor);
    }

    /**
     * Throws until init has run.
     */
    public static EleCourseClient getInstance() {
        EleCourseClient client = sInstance;
        if (client == null) {
            throw new IllegalStateException("EleCourseClient.init has not been called");
        }
        return client;
    }

    public Context getContext() {
        return mContext;
    }

    public Gson getGson() {
        return mGson;
    }

    /** The course server (courses, catalogues, resources, enrolment). */
    public CourseApi getApi() {
        return create(mPlatform.getBaseUrl());
    }

    /** The exam server (answer sessions). */
    public CourseApi getExamApi() {
        return create(mPlatform.getExameUrl());
    }

    /** The progress server (study progress uploads). */
    public CourseApi getProgressApi() {
        return create(mPlatform.getProgressUrl());
    }

    /** The attendance gateway (sign-in points of offline sessions). */
    public CourseApi getGatewayApi() {
        return create(mPlatform.getAttendenceGatewayUrl());
    }

    private CourseApi create(String endpoint) {
        // Two threads may both build an adapter for a new endpoint. They are built alike, and the
        // later put is kept.
        CourseApi api = mApis.get(endpoint);
        if (api == null) {
            api = new RestAdapter.Builder()
                    .setEndpoint(endpoint)
                    .setClient(mClient)
                    .setRequestInterceptor(mInterceptor)
                    .setConverter(new GsonConverter(mGson))
                    .setErrorHandler(new ServerErrorHandler())
                    .build()
                    .create(CourseApi.class);
            mApis.put(endpoint, api);
        }
        return api;
    }

    /** The body of an answer as text ("" when it has none). */
    public static String text(Response response) {
        // Returns "" rather than null when there is no answer or no body.
        if (response == null || response.getBody() == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Decoded as UTF-8 whatever charset the answer declares.
        try (Reader in = new InputStreamReader(response.getBody().in(), "UTF-8")) {
            char[] buf = new char[1024];
            int n;
            // read returns -1 at the end of the stream, and with a non-empty buffer it never
            // returns 0, so the loop stops only at the end.
            while ((n = in.read(buf)) > 0) {
                out.append(buf, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private final class ServerErrorHandler implements ErrorHandler {
        @Override
        public Throwable handleError(RetrofitError cause) {
            Response response = cause.getResponse();
            // No HTTP answer, e.g. after a network failure, so the RetrofitError is passed on
            // unchanged.
            if (response == null) {
                return cause;
            }
            // These are the defaults when the body gives no code or message, e.g. a 502 yields
            // code "HTTP_502" with the status reason.
            String code = "HTTP_" + response.getStatus();
            String message = response.getReason();
            try {
                // A body that isn't a JSON object throws here and keeps both defaults. An object
                // missing one of the keys keeps only that default.
                JsonObject body = mGson.fromJson(text(response), JsonObject.class);
                if (body != null && body.has("code")) {
                    code = body.get("code").getAsString();
                }
                if (body != null && body.has("message")) {
                    message = body.get("message").getAsString();
                }
            } catch (RuntimeException e) {
                // not a JSON error body: the status stands for the code
            }
            // Every HTTP error answer reaches the caller as this exception, whatever its status.
            return new InternalServerException(code, message);
        }
    }
}
