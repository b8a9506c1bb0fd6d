// Stand-in for the SmartCan frame RestDao (outside code): base class of the REST DAOs. A subclass
// names its resource with getResourceUri() (which may hold ${name} placeholders); the calls here
// send real HTTP requests through ClientResource and map the JSON answer with the served Jackson.
// Entries of the params map fill ${name} placeholders in the URL; the other placeholders come from
// ClientResource's global arguments / system properties.
package com.nd.smartcan.frame.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class RestDao<T> {
    private String objId;

    protected abstract String getResourceUri();

    /** Id of the object the data-less calls (get(Map), put(T, Map), delete(Map, Class)) address. */
    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public <R> R get(String url, Map<String, Object> params, Class<R> cls) throws DaoException {
        return map(request("GET", url, null, params), cls);
    }

    public <R> R get(String url, Map<String, Object> params, TypeReference<R> type) throws DaoException {
        try {
            return ClientResourceUtils.stringToObj(request("GET", url, null, params), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** GET of the resource (or of resource/objId when an object id is set), mapped to T. */
    public T get(Map<String, Object> params) throws DaoException {
        return map(request("GET", objectUri(), null, params), getEntityClass());
    }

    public <R> R post(String url, Object data, Map<String, Object> params, Class<R> cls) throws DaoException {
        return map(request("POST", url, data, params), cls);
    }

    /** POSTs data to the resource and returns the raw answer. */
    public String post(T data, Map<String, Object> params) throws DaoException {
        return request("POST", getResourceUri(), data, params);
    }

    public <R> R post(T data, Map<String, Object> params, Class<R> cls) throws DaoException {
        return map(request("POST", getResourceUri(), data, params), cls);
    }

    public <R> R put(String url, Object data, Map<String, Object> params, Class<R> cls) throws DaoException {
        return map(request("PUT", url, data, params), cls);
    }

    /** PUTs data to resource/objId and returns the raw answer. */
    public String put(T data, Map<String, Object> params) throws DaoException {
        return request("PUT", objectUri(), data, params);
    }

    public <R> R patch(String url, Object data, Map<String, Object> params, Class<R> cls) throws DaoException {
        return map(request("PATCH", url, data, params), cls);
    }

    public <R> R delete(String url, Map<String, Object> params, Class<R> cls) throws DaoException {
        return map(request("DELETE", url, null, params), cls);
    }

    /** DELETE of resource/objId. */
    public <R> R delete(Map<String, Object> params, Class<R> cls) throws DaoException {
        return map(request("DELETE", objectUri(), null, params), cls);
    }

    /** Sends one request and returns the answer body; failures become DaoException. */
    protected String request(String method, String url, Object data, Map<String, Object> params)
            throws DaoException {
        ClientResource resource = new ClientResource(url);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    resource.bindArgument(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        if (data != null) {
            resource.addField(data);
        }
        try {
            return resource.send(method);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    protected <R> R map(String text, Class<R> cls) throws DaoException {
        try {
            return ClientResourceUtils.stringToObj(text, cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private String objectUri() {
        String base = getResourceUri();
        String id = getObjId();
        if (id == null || id.isEmpty()) {
            return base;
        }
        return base.endsWith("/") ? base + id : base + "/" + id;
    }

    /** The class given for T by the DAO's declaration (Object for a raw DAO). */
    @SuppressWarnings("unchecked")
    protected Class<T> getEntityClass() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() instanceof Class
                    && RestDao.class.isAssignableFrom((Class<?>) ((ParameterizedType) sup).getRawType())) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<T>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return (Class<T>) Object.class;
    }
}
