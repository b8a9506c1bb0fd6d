package com.nd.android.cmtirt.dao;

import android.net.Uri;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collection;

/**
 * Part of the stand-in for the comment/interaction SDK (outside code): the REST base of its DAOs.
 * Addresses are built under "${CmtIrtUrl}" (the interaction service address that
 * CmtIrtConfigManager binds) and sent with the frame's RestDao (real HTTP, JSON via Jackson).
 */
public class CmtIrtRestDao<T> extends RestDao<T> {

    public static final String BASE = "${CmtIrtUrl}";

    @Override
    protected String getResourceUri() {
        return BASE;
    }

    /** Base address + path, e.g. url("threads", id) -> ${CmtIrtUrl}threads/id. */
    public static StringBuilder url(String... segments) {
        StringBuilder sb = new StringBuilder(BASE);
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(Uri.encode(segments[i]));
        }
        return sb;
    }

    /** Appends name=value (encoded) to the query when value is not null/empty. */
    public static StringBuilder query(StringBuilder url, String name, Object value) {
        if (value == null) {
            return url;
        }
        String text;
        if (value instanceof Collection) {
            StringBuilder joined = new StringBuilder();
            for (Object o : (Collection<?>) value) {
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(o);
            }
            text = joined.toString();
        } else {
            text = String.valueOf(value);
        }
        if (text.isEmpty()) {
            return url;
        }
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(Uri.encode(text));
        return url;
    }

    public <R> R doGet(StringBuilder url, Class<R> cls) throws DaoException {
        return get(url.toString(), null, cls);
    }

    public <R> R doPost(StringBuilder url, Object body, Class<R> cls) throws DaoException {
        return post(url.toString(), body, null, cls);
    }

    public <R> R doPut(StringBuilder url, Object body, Class<R> cls) throws DaoException {
        return put(url.toString(), body, null, cls);
    }

    public <R> R doDelete(StringBuilder url, Class<R> cls) throws DaoException {
        return delete(url.toString(), null, cls);
    }
}
