package com.nd.ele.android.exp.data.service.manager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.HashMap;
import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

/**
 * The exam servers' clients: each server's address is a property of the exam player's service
 * (com.nd.sdp.component.elearning-exam-player), else of the e-learning configs' service; answers
 * are snake_case JSON; an error answer becomes an ExpBizException with the server's message.
 */
public class BaseManager {

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-exam-player";

    public static final String KEY_EXAM_API_HOST = "examplayer_ExamApiHost";
    public static final String KEY_ANSWER_API_HOST = "examplayer_answerApiHost";
    /**
     * Matched letter for letter against the configured property name, so it has to stay exactly as
     * written.
     */
    public static final String KEY_PERIODIC_EXAM_GATEWAY_HOST = "examplayer_perodicExamGateawayHost";
    public static final String KEY_QUESTIONNAIRE_GATEWAY_HOST = "examplayer_questionnaireGatewayHost";
    /** Set under the e-learning configs' service, as the app's services name it. */
    public static final String KEY_WQ_GATEWAY_HOST = "examplayer_wqGatewayHost";
    private static final String CONFIGS_ID = "com.nd.sdp.component.elearning-configs";

    /**
     * Snake case both ways: a field userExamSessionCount reads and writes user_exam_session_count.
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** The clients made, by API type; each is made again when its host changes. */
    private static final Map<Class<?>, Object> APIS = new HashMap<>();
    /**
     * The host each cached client was built for. It is compared on every create to spot a changed
     * property.
     */
    private static final Map<Class<?>, String> HOSTS = new HashMap<>();

    protected AnswerApi getAnswerApi() {
        return create(AnswerApi.class, KEY_ANSWER_API_HOST);
    }

    protected ExamApi getExamApi() {
        return create(ExamApi.class, KEY_EXAM_API_HOST);
    }

    /** The client of {@code api} at the host that the property {@code hostKey} names. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> api, String hostKey) {
        // Synchronized because APIS and HOSTS are plain HashMaps that change together. The exam
        // player's own property wins, and the configs' service is asked only when that gives an
        // empty host.
        String host = getHost(COMPONENT_ID, hostKey);
        if (host.isEmpty()) {
            host = getHost(CONFIGS_ID, hostKey);
        }
        // A client is built when the type has none or its host changed. Otherwise the cached
        // client is returned as it is.
        if (!APIS.containsKey(api) || !host.equals(HOSTS.get(api))) {
            APIS.put(api, new RestAdapter.Builder()
                    .setEndpoint(host)
                    .setClient(new UcUrlConnectionClient())
                    .setConverter(new GsonConverter(GSON))
                    .setErrorHandler(new ServerErrorHandler())
                    .build()
                    .create(api));
            // Stored together with the client, so the next call compares against the host this
            // client uses.
            HOSTS.put(api, host);
        }
        // The unchecked cast holds because the entry under api was built by create(api).
        return (T) APIS.get(api);
    }

    private static String getHost(String componentId, String key) {
        // With no config manager, or no bean for the component, the host comes from the system
        // property componentId.key.
        IConfigBean service = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getServiceBean(componentId);
        // With a bean, a missing key gives the null default and never falls back to the system
        // property.
        String host = service == null ? System.getProperty(componentId + "." + key)
                : service.getProperty(key, null);
        if (host == null) {
            host = "";
        }
        // Removes one trailing slash only: "x/" becomes "x" and "x//" becomes "x/". A missing host
        // becomes "".
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** An HTTP error with a message in its body becomes an ExpBizException. */
    private static class ServerErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError cause) {
            // Only HTTP errors that have a response are read. Network and conversion errors go
            // back unchanged.
            if (cause.getKind() == RetrofitError.Kind.HTTP && cause.getResponse() != null) {
                try {
                    // getBodyAs parses with the client's converter, the snake_case Gson, and
                    // throws a RuntimeException on a body it can't convert.
                    ErrorEntry entry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                    // A body without a message keeps the original Retrofit error.
                    if (entry != null && entry.message != null) {
                        return new ExpBizException(entry.message);
                    }
                } catch (RuntimeException e) {
                    // not an error entry: the Retrofit error stays
                }
            }
            return cause;
        }
    }

    private static class ErrorEntry {

        /**
         * Filled from the body's message key. No other key is read.
         */
        private String message;
    }
}
