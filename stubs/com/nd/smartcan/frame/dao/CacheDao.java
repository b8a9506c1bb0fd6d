// Stand-in for the SmartCan frame CacheDao (outside code): a RestDao whose GET answers are kept in
// a local cache (memory plus files in the app's cache directory). get(listener, ...) first hands
// out the cached copy, then fetches from the server when there is no fresh copy or a refresh is
// forced, stores the answer and hands it out as server data.
package com.nd.smartcan.frame.dao;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheDao<T> extends RestDao<T> {
    private static final Map<String, String[]> MEMORY = new ConcurrentHashMap<>();

    private Integer expireTime;

    /** Seconds a cached answer stays fresh (default: never expires). */
    public void setExpireTime(int seconds) {
        expireTime = seconds;
    }

    /** The data source of get(listener, ...): the resource URL (plus object id) and expiry. */
    protected DataSourceDefine getDefaultDetailDefine() {
        String uri = getResourceUri();
        String id = getObjId();
        if (id != null && !id.isEmpty()) {
            uri = uri.endsWith("/") ? uri + id : uri + "/" + id;
        }
        return new DataSourceDefine().withApi(uri).withExpire(expireTime);
    }

    /** When true, cached answers are kept apart per UI language. */
    protected boolean isLanguageSensitive() {
        return false;
    }

    public void get(final IDataRetrieveListener<T> listener, Map<String, Object> params, boolean forceRefresh) {
        DataSourceDefine define = getDefaultDetailDefine();
        String key = define.getApi() + (params == null ? "" : "|" + params)
                + (isLanguageSensitive() ? "|" + Locale.getDefault() : "");
        boolean fresh = false;
        try {
            String[] cached = readCache(key);
            if (cached != null) {
                Integer expire = define.getExpire();
                long age = System.currentTimeMillis() - Long.parseLong(cached[0]);
                fresh = expire == null || expire <= 0 || age < expire * 1000L;
                final T data = map(cached[1], getEntityClass());
                final boolean expired = !fresh;
                post(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onCacheDataRetrieve(data, expired);
                    }
                });
            }
            if (forceRefresh || !fresh) {
                String text = request("GET", define.getApi(), null, params);
                writeCache(key, text);
                final T data = map(text, getEntityClass());
                post(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onServerDataRetrieve(data);
                    }
                });
            }
        } catch (final DaoException | RuntimeException e) {
            post(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onException(e);
                }
            });
        }
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.done();
            }
        });
    }

    private static void post(IDataRetrieveListener<?> listener, Runnable r) {
        Handler h = listener == null ? null : listener.getCallBackLooperHandler();
        if (listener == null) {
            return;
        }
        if (h != null) {
            h.post(r);
        } else {
            r.run();
        }
    }

    private static String[] readCache(String key) {
        String[] entry = MEMORY.get(key);
        if (entry != null) {
            return entry;
        }
        File f = cacheFile(key);
        if (f == null || !f.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(f);
            byte[] bytes;
            try {
                bytes = new byte[(int) f.length()];
                int off = 0;
                int n;
                while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                    off += n;
                }
            } finally {
                in.close();
            }
            String s = new String(bytes, StandardCharsets.UTF_8);
            int nl = s.indexOf('\n');
            if (nl < 0) {
                return null;
            }
            entry = new String[]{s.substring(0, nl), s.substring(nl + 1)};
            MEMORY.put(key, entry);
            return entry;
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeCache(String key, String text) {
        String[] entry = {String.valueOf(System.currentTimeMillis()), text == null ? "" : text};
        MEMORY.put(key, entry);
        File f = cacheFile(key);
        if (f == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write((entry[0] + "\n" + entry[1]).getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException ignored) {
            // the memory copy still serves this process
        }
    }

    private static File cacheFile(String key) {
        Context c = AppContextUtils.getContext();
        if (c == null || c.getCacheDir() == null) {
            return null;
        }
        File dir = new File(c.getCacheDir(), "smartcan_dao_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, MD5.getMD5(key));
    }
}
