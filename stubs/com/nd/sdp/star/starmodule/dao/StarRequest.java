package com.nd.sdp.star.starmodule.dao;

import com.nd.smartcan.core.restful.ClientResource;

import java.util.Map;

/**
 * Stand-in for the star module's StarRequest, which is outside code: work run off the main thread
 * by {@link StarCommandHelper}. {@link #getDao()} gives a small HTTP helper for the work.
 */
public abstract class StarRequest<T> {

    private static final StarDao DAO = new StarDao();

    public abstract T execute() throws Exception;

    protected StarDao getDao() {
        return DAO;
    }

    /**
     * Sends GET requests through the SmartCan REST layer: ${name} placeholders in the URL are
     * filled from params (and then from global arguments / system properties); the map under the
     * "$headers" key of params, if any, is sent as request headers. The JSON answer is mapped to
     * the requested class.
     */
    public static class StarDao {

        public <R> R doGet(String url, Map<String, Object> params, Class<R> cls) throws Exception {
            ClientResource resource = new ClientResource(url);
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if ("$headers".equals(e.getKey()) && e.getValue() instanceof Map) {
                        for (Map.Entry<?, ?> h : ((Map<?, ?>) e.getValue()).entrySet()) {
                            resource.addHeader(String.valueOf(h.getKey()), String.valueOf(h.getValue()));
                        }
                    } else if (e.getValue() != null) {
                        resource.bindArgument(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
            return resource.get(cls);
        }
    }
}
