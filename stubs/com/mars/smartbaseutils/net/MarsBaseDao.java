// Stand-in for the smartbaseutils library's MarsBaseDao (outside code): a small REST base class.
// Subclasses give the full resource address and the work done per call (doNet); get()/post() send a
// real HTTP request with the subclass's headers and map the JSON answer to RESP with Jackson.
package com.mars.smartbaseutils.net;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.frame.exception.DaoException;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public abstract class MarsBaseDao<RESP, REQ> {

    private static final int TIMEOUT_MS = 30000;
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** Full address of the resource this DAO talks to. */
    protected abstract String getResourceUri();

    /** The work of one call (usually get() or post(req)). */
    protected abstract RESP doNet(REQ req) throws DaoException;

    /** Extra request headers; none by default. */
    public List<Header> constructHeadList() {
        return new ArrayList<Header>();
    }

    /** Runs doNet(req) when subscribed and emits its result. */
    public Observable<RESP> getObservable(final REQ req) {
        return Observable.create(new Observable.OnSubscribe<RESP>() {
            @Override
            public void call(Subscriber<? super RESP> subscriber) {
                try {
                    RESP resp = doNet(req);
                    subscriber.onNext(resp);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    protected RESP get() throws DaoException {
        return request("GET", null);
    }

    protected RESP post(Object body) throws DaoException {
        return request("POST", body);
    }

    private RESP request(String method, Object body) throws DaoException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getResourceUri()).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("Accept", "application/json");
            List<Header> headers = constructHeadList();
            if (headers != null) {
                for (Header header : headers) {
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(MAPPER.writeValueAsBytes(body));
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : readAll(in);
            if (code >= 400) {
                throw new DaoException(code, text);
            }
            if (text.isEmpty()) {
                return null;
            }
            return MAPPER.readValue(text, MAPPER.getTypeFactory().constructType(responseType()));
        } catch (IOException e) {
            DaoException error = new DaoException(0, e.getMessage());
            error.initCause(e);
            throw error;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** The concrete RESP type, read from the generic superclasses of this DAO. */
    private Type responseType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
        Class<?> cls = getClass();
        while (cls != null && cls != MarsBaseDao.class) {
            Type sup = cls.getGenericSuperclass();
            Class<?> raw = cls.getSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    bound.put(vars[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
                }
            }
            cls = raw;
        }
        Type resp = bound.get(MarsBaseDao.class.getTypeParameters()[0]);
        return resp == null || resp instanceof TypeVariable ? Object.class : resp;
    }
}
