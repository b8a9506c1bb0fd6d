// Stand-in for the smartbaseutils library's MarsBaseDao (outside code): a small REST base class.
// Subclasses give the full resource address and the work done per call (doNet); get()/post() send a
// real HTTP request with the subclass's headers (through the nd common stand-in's BaseDao.send) and map
// the JSON answer to RESP with Jackson.
package com.mars.smartbaseutils.net;

import com.nd.common.base.BaseDao;
import com.nd.smartcan.frame.exception.DaoException;

import org.apache.http.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public abstract class MarsBaseDao<RESP, REQ> {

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
        Map<String, String> headers = new HashMap<String, String>();
        List<Header> list = constructHeadList();
        if (list != null) {
            for (Header header : list) {
                headers.put(header.getName(), header.getValue());
            }
        }
        return BaseDao.send(method, getResourceUri(), body, headers, responseType());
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
