/*
 * Adds JSON serialization and a disk-cache fallback on top of CloudHttpClient's synchronous GET
 * and POST. Each get, getList, post or postList call sends its request through mCloudHttpClient
 * and reads the whole body as a string. It then deserializes the body and, when a registered
 * CacheRule accepts the full URL, stores the result in JsonDiskCache under that URL. On failure it
 * may toast the message, then returns a cached value the rule accepts or rethrows. Clients are
 * kept per appId. The "default" one sends through the CloudHttpClient singleton and mirrors
 * default-header changes to it.
 */
package com.nd.cloud.base.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.JsonDiskCache;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON请求
 *
 */
public class JsonHttpClient extends CloudHttpClient {

    private static final String KEY_DEFAULT_INSTANCE = "default";

    /**
     * Every overload without a toast flag shows error toasts.
     */
    private static final boolean DEFAULT_TOAST = true;

    /**
     * This holds one client per appId and is read and written only inside the synchronized
     * getInstance methods.
     */
    private static HashMap<String, JsonHttpClient> sInstanceCache = new HashMap<>();

    public enum REQ_TYPE {
        GET, POST;

        REQ_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * cacheAble picks a rule by request type and by the full URL including the query. useCache may
     * accept, replace or reject the cached value found after an HttpException.
     */
    public interface CacheRule {

        boolean cacheAble(REQ_TYPE type, String fullUrl);

        <T> T useCache(String fullUrl, Object obj, IOException e);
    }

    protected JsonHttpClient(Context context) {
        super(context);
    }

    /**
     * The application context from AppFactory is used, so the HTTP cache goes in its external
     * cache directory.
     */
    protected JsonHttpClient() {
        this(AppFactory.instance().getApplicationContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Deprecated
    public static JsonHttpClient getInstance() {
        return getInstance(KEY_DEFAULT_INSTANCE);
    }

    /**
     * For appId "default", requests go through the CloudHttpClient singleton instead of this
     * instance's own OkHttpClient. Interceptors registered on this instance are therefore not run
     * for its requests.
     */
    public static synchronized JsonHttpClient getInstance(String appId) {
        JsonHttpClient client = sInstanceCache.get(appId);
        if (client == null) {
            client = new JsonHttpClient();
            sInstanceCache.put(appId, client);

            if (KEY_DEFAULT_INSTANCE.equals(appId)) {
                client.mCloudHttpClient = CloudHttpClient.getInstance(null);
            }
        }
        return client;
    }

    /**
     * The context matters only when the client is created; an existing client for appId is
     * returned as is.
     */
    public static synchronized JsonHttpClient getInstance(Context context, String appId) {
        JsonHttpClient client = sInstanceCache.get(appId);
        if (client == null) {
            client = new JsonHttpClient(context);
            sInstanceCache.put(appId, client);

            if (KEY_DEFAULT_INSTANCE.equals(appId)) {
                client.mCloudHttpClient = CloudHttpClient.getInstance(null);
            }
        }
        return client;
    }

    /**
     * Rules are keyed by the rule's class name, so at most one rule per class is kept.
     */
    private HashMap<String, CacheRule> mCacheRules = new HashMap<>();
    /**
     * Every request is sent through this client. It is this instance unless the instance is the
     * default one.
     */
    private CloudHttpClient mCloudHttpClient = this;

    public void setDefaultHeader(Map<String, String> defaultHeader) {
        super.setDefaultHeader(defaultHeader);

        if (this != mCloudHttpClient) {
            mCloudHttpClient.setDefaultHeader(defaultHeader);
        }
    }

    public void addDefaultHeader(String key, String value) {
        super.addDefaultHeader(key, value);
        if (this != mCloudHttpClient) {
            mCloudHttpClient.addDefaultHeader(key, value);
        }
    }

    public void removeDefaultHeader(String key) {
        super.removeDefaultHeader(key);
        if (this != mCloudHttpClient) {
            mCloudHttpClient.removeDefaultHeader(key);
        }
    }

    /**
     * The answer comes from the delegate, because that client actually sends the requests.
     */
    public boolean containDefaultHeader(String key) {
        return mCloudHttpClient.containDefaultHeader(key);
    }

    public <T> T get(String url, Class<T> returnType) throws IOException {
        return get(url, returnType, DEFAULT_TOAST);
    }

    public <T> T get(String url, Class<T> returnType, boolean toast) throws IOException {
        return get(url, null, returnType, toast);
    }

    public <T> T get(String url, Map<String, String> params, Class<T> returnType) throws IOException {
        return get(url, params, returnType, DEFAULT_TOAST);
    }

    public <T> T get(String url, Map<String, String> params, Class<T> returnType, boolean toast) throws IOException {
        final CacheRule cache = cacheAble(REQ_TYPE.GET, url, params);

        ResponseBody rsp = null;
        String resp;
        T ret;
        try {
            rsp = mCloudHttpClient.syncGet(url, params).body();
            // The whole body is read into a string, and the finally closes it whether reading
            // succeeded or not.
            resp = rsp.string();
        } catch (IOException e) {
            // toast always prints the stack trace. The fallback that follows only uses the cache
            // for an HttpException and rethrows anything else.
            toast(toast, e);
            if (cache != null) {
                return useCache(cache, e, url, params, returnType);
            } else {
                throw e;
            }
        } finally {
            if (rsp != null) {
                rsp.close();
            }
        }

        // An empty body returns null and leaves the cache untouched. A non-empty body is saved
        // only when a rule matched and deserialization gave a non-null value.
        if (!TextUtils.isEmpty(resp)) {
            ret = JsonUtil.deserialize(returnType, resp);
            saveCache(cache, url, params, ret);
            return ret;
        }

        return null;
    }

    public <T> List<T> getList(String url, Class<T> returnType) throws IOException {
        return getList(url, null, returnType, DEFAULT_TOAST);
    }

    public <T> List<T> getList(String url, Class<T> returnType, boolean toast) throws IOException {
        return getList(url, null, returnType, toast);
    }

    public <T> List<T> getList(String url, Map<String, String> params, Class<T> returnType) throws IOException {
        return getList(url, params, returnType, DEFAULT_TOAST);
    }

    public <T> List<T> getList(String url, Map<String, String> params, Class<T> returnType, boolean toast) throws IOException {
        final CacheRule cache = cacheAble(REQ_TYPE.GET, url, params);

        ResponseBody rsp = null;
        String resp;
        List<T> ret;
        try {
            rsp = mCloudHttpClient.syncGet(url, params).body();
            resp = rsp.string();
        } catch (IOException e) {
            toast(toast, e);
            if (cache != null) {
                return useListCache(cache, e, url, params, returnType);
            } else {
                throw e;
            }
        } finally {
            if (rsp != null) {
                rsp.close();
            }
        }

        if (!TextUtils.isEmpty(resp)) {
            // This works like get, but the body is read as a JSON array and is cached and restored
            // as a list.
            ret = JsonUtil.deserializeArray(returnType, resp);
            saveCache(cache, url, params, ret);
            return ret;
        }

        return null;
    }

    /**
     * 同步获取网络数据
     *
     * @param url
     * @param jsonObj
     * @param returnType
     * @return
     */
    public <T> T post(String url, Object jsonObj, Class<T> returnType) throws IOException {
        return post(url, null, jsonObj, returnType, DEFAULT_TOAST);
    }

    public <T> T post(String url, Object jsonObj, Class<T> returnType, boolean toast) throws IOException {
        return post(url, null, jsonObj, returnType, toast);
    }

    public <T> T post(String url, Map<String, String> params, Object jsonObj, Class<T> returnType) throws IOException {
        return post(url, params, jsonObj, returnType, DEFAULT_TOAST);
    }

    public <T> T post(String url, Map<String, String> params, Object jsonObj, Class<T> returnType, boolean toast) throws IOException {
        // POST results are cached by URL and params only, so different bodies sent to the same URL
        // share one cache entry.
        final CacheRule cache = cacheAble(REQ_TYPE.POST, url, params);

        // A null jsonObj sends an empty body.
        String json = "";
        if (jsonObj != null) {
            json = JsonUtil.serialize(jsonObj);
        }

        ResponseBody rsp = null;
        String resp;
        T ret;
        try {
            rsp = mCloudHttpClient.syncPost(url, params, json).body();
            resp = rsp.string();
        } catch (IOException e) {
            toast(toast, e);
            if (cache != null) {
                return useCache(cache, e, url, params, returnType);
            } else {
                throw e;
            }
        } finally {
            if (rsp != null) {
                rsp.close();
            }
        }

        if (!TextUtils.isEmpty(resp)) {
            ret = JsonUtil.deserialize(returnType, resp);
            saveCache(cache, url, params, ret);
            return ret;
        }

        return null;
    }

    public <T> List<T> postList(String url, Object jsonObj, Class<T> returnType) throws IOException {
        return postList(url, null, jsonObj, returnType, DEFAULT_TOAST);
    }

    public <T> List<T> postList(String url, Object jsonObj, Class<T> returnType, boolean toast) throws IOException {
        return postList(url, null, jsonObj, returnType, toast);
    }

    public <T> List<T> postList(String url, Map<String, String> params, Object jsonObj, Class<T> returnType) throws IOException {
        return postList(url, params, jsonObj, returnType, DEFAULT_TOAST);
    }

    public <T> List<T> postList(String url, Map<String, String> params, Object jsonObj, Class<T> returnType, boolean toast) throws IOException {
        final CacheRule cache = cacheAble(REQ_TYPE.POST, url, params);

        String json = "";
        if (jsonObj != null) {
            json = JsonUtil.serialize(jsonObj);
        }

        ResponseBody rsp = null;
        String resp;
        List<T> ret;
        try {
            rsp = mCloudHttpClient.syncPost(url, params, json).body();
            resp = rsp.string();
        } catch (IOException e) {
            toast(toast, e);
            if (cache != null) {
                return useListCache(cache, e, url, params, returnType);
            } else {
                throw e;
            }
        } finally {
            if (rsp != null) {
                rsp.close();
            }
        }

        if (!TextUtils.isEmpty(resp)) {
            ret = JsonUtil.deserializeArray(returnType, resp);
            saveCache(cache, url, params, ret);
            return ret;
        }

        return null;
    }

    /**
     * Only HttpException messages are shown, because they carry the status or network text built
     * in HttpException.
     */
    private void toast(boolean toast, IOException e) {
        e.printStackTrace();
        if (toast) {
            if (e instanceof HttpException) {
                Context context = AppFactory.instance().getApplicationContext();
                GlobalToast.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The key is the full URL with params, the same key useCache and useListCache read.
     */
    private void saveCache(CacheRule cacheRule, String url, Map<String, String> params, Object ret) throws IOException {
        if (cacheRule != null && ret != null){
            String joinParams = joinParams(url, params);
            JsonDiskCache.getInstance(AppFactory.instance().getApplicationContext()).put(joinParams, ret);
        }
    }

    /**
     * The cache is read only for HttpException, which covers both status errors and wrapped
     * transport errors. The rule has the last word, and a null from the cache or from the rule
     * rethrows the original exception.
     */
    private <T> T useCache(CacheRule cacheRule, IOException e, String url, Map<String, String> params, Class<T> returnType) throws IOException {
        if (e instanceof HttpException) {
            String joinParams = joinParams(url, params);
            T obj = JsonDiskCache.getInstance(AppFactory.instance().getApplicationContext())
                    .get(joinParams, returnType);
            if (obj != null) {
                obj = cacheRule.useCache(joinParams, obj, e);
                if (obj != null) {
                    return obj;
                }
            }
        }
        throw e;
    }

    private <T> List<T> useListCache(CacheRule cacheRule, IOException e, String url, Map<String, String> params, Class<T> returnType) throws IOException {
        if (e instanceof HttpException) {
            String joinParams = joinParams(url, params);
            List<T> obj = JsonDiskCache.getInstance(AppFactory.instance().getApplicationContext())
                    .getArray(joinParams, returnType);
            if (obj != null) {
                // Unlike useCache, a null returned by the rule becomes the result instead of
                // causing a rethrow.
                return (List<T>) cacheRule.useCache(joinParams, obj, e);
            }
        }
        throw e;
    }

    public void addCacheRule(CacheRule cacheRule) {
        // A second rule of the same class is ignored; it does not replace the first.
        if (!mCacheRules.containsKey(cacheRule.getClass().getName())) {
            mCacheRules.put(cacheRule.getClass().getName(), cacheRule);
        }
    }

    /**
     * The first rule that accepts the URL wins. When several rules accept it, the HashMap's
     * iteration order decides which one is used.
     */
    private CacheRule cacheAble(REQ_TYPE type, String url, Map<String, String> params) {
        String joinParams = joinParams(url, params);
        Collection<CacheRule> values = mCacheRules.values();
        for (CacheRule cacheRule : values) {
            if (cacheRule.cacheAble(type, joinParams)) {
                return cacheRule;
            }
        }
        return null;
    }
}
