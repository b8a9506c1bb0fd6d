package com.nd.hy.e.train.certification.data.service.manager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.hy.e.train.certification.data.exception.InternalServerException;
import com.nd.hy.e.train.certification.data.service.api.ETrainCertificationApi;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Scanner;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * The training server's client that the managers and stores share: its address is the
 * train2_api_host of the train component's service (com.nd.elearning.train); answers are
 * snake_case JSON; an error answer with a code becomes an InternalServerException.
 */
public class BaseManager {

    /**
     * The component whose service settings hold the host. It is also the prefix of the system
     * property that is read when there is no config manager or service bean.
     */
    public static final String COMPONENT_ID = "com.nd.elearning.train";

    /**
     * The host's key in the service settings. As a system property it reads
     * "com.nd.elearning.train.train2_api_host".
     */
    public static final String KEY_API_HOST = "train2_api_host";

    /** Reads and writes the server's JSON, and the JSON columns of the training tables. */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * This and sHost are touched only inside the synchronized getApi, so the client and the host
     * it was built for always change together.
     */
    private static ETrainCertificationApi sApi;

    private static String sHost;

    /** The client of the configured host; made again when the host changes. */
    protected static synchronized ETrainCertificationApi getApi() {
        String host = getHost();
        // The host is read on every call, so a changed setting takes effect on the next request
        // without a restart.
        if (sApi == null || !host.equals(sHost)) {
            sApi = new RestAdapter.Builder()
                    .setEndpoint(host)
                    .setClient(new UcUrlConnectionClient())
                    .setConverter(new TextOrJsonConverter())
                    .setErrorHandler(new ServerErrorHandler())
                    .build()
                    .create(ETrainCertificationApi.class);
            // This is stored only after the build succeeds, so a failed build is tried again next
            // time.
            sHost = host;
        }
        return sApi;
    }

    /**
     * Never null: "" when nothing is configured.
     */
    private static String getHost() {
        IConfigBean service = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        String host = service == null ? System.getProperty(COMPONENT_ID + "." + KEY_API_HOST)
                : service.getProperty(KEY_API_HOST, null);
        if (host == null) {
            host = "";
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** JSON, except a String answer, which is the body's text, and a Void one, which is nothing. */
    public static class TextOrJsonConverter implements Converter {

        private final GsonConverter json = new GsonConverter(GSON);

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // A Void answer's body is never read; subscribers get a single null item.
            if (type == Void.class) {
                return null;
            }
            if (type == String.class) {
                try (InputStream in = body.in(); Scanner scanner = new Scanner(in, "UTF-8")) {
                    // With "\\A" as the delimiter the whole stream is one token. An empty body
                    // gives "" instead of a NoSuchElementException.
                    return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                } catch (IOException e) {
                    throw new ConversionException(e);
                }
            }
            return json.fromBody(body, type);
        }

        @Override
        public TypedOutput toBody(Object object) {
            return json.toBody(object);
        }
    }

    /** An HTTP error whose body names a code becomes an InternalServerException. */
    private static class ServerErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError cause) {
            // Network, conversion and unexpected errors pass through unchanged; only HTTP answers
            // are inspected.
            if (cause.getKind() == RetrofitError.Kind.HTTP && cause.getResponse() != null) {
                try {
                    // The body is read with this client's converter, so the snake_case Gson naming
                    // applies.
                    ErrorEntry entry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                    // A body that parses but has no code keeps the original RetrofitError.
                    if (entry != null && entry.code != null) {
                        return new InternalServerException(entry.code, entry.message);
                    }
                } catch (RuntimeException e) {
                    // not an error entry: the Retrofit error stays
                }
            }
            return cause;
        }
    }

    private static class ErrorEntry {

        private String code;
        private String message;
    }
}
