/*
 * Wraps the red-envelope REST endpoints: creating envelopes, reading settings, remaining counts,
 * lists, details and statistics, claiming a bonus and posting receivers. Every public call builds
 * a URL from RedEnvelopeConfig's base URL, gets a ClientResource from RedEnvelopeClientFactory,
 * and for most calls adds a "sign" header from signString or signParams. When a request fails with
 * a ResourceException whose cause chain holds an SSLException, refreshCertificate fetches and
 * imports a new key, and the call is rebuilt and sent exactly once more. A second failure
 * propagates to the caller. The exception is getBonusSettings, which falls back to the settings
 * cached in RedEnvelopeSettingStore.
 */
package com.nd.module_redenvelope.sdk.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.module_redenvelope.sdk.RedEnvelopeSettingStore;
import com.nd.module_redenvelope.sdk.bean.ExtInfo;
import com.nd.module_redenvelope.sdk.bean.RedEnvelope;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeSetting;
import com.nd.module_redenvelope.sdk.http.key.RsaPublicKeyManager;
import com.nd.module_redenvelope.sdk.user.ResourceParser;
import com.nd.module_redenvelope.sdk.user.UserInfoHelper;
import com.nd.module_redenvelope.sdk.wallet.WalletHelper;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeStatus;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.sdk.model.ResultGetGatherRemains;
import com.nd.module_redenvelope.sdk.model.ResultGetReceivedEnvelopList;
import com.nd.module_redenvelope.sdk.model.ResultGetSentEnvelopList;
import com.nd.module_redenvelope.sdk.model.ResultGetStatistics;
import com.nd.module_redenvelope.sdk.model.ResultGetUserBonnuses;
import com.nd.module_redenvelope.sdk.model.ResultPostBonuses;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包的具体请求
 */

public final class RedEnvelopeApi {

    /**
     * 发送红包
     *
     * @param type     红包类型
     * @param count    当前数量
     * @param amount   当前总额
     * @param remark   红包备注
     * @param channel  RedEnvelopeChannel.BIRTHDAY-代表是生日红包
     * @param extInfo  业务方的额外信息
     * @return 服务器返回的红包对象
     */
    public static RedEnvelope createRedEnvelope(RedEnvelopeType type, int count, long amount, String remark, String channel, ExtInfo extInfo) throws JSONException, ResourceException, IOException {
        // A null type, or a count or amount of zero or below, is rejected before any network work,
        // so no request is ever sent for an impossible envelope.
        if (null == type || count <= 0 || amount <= 0) {
            throw new IllegalArgumentException();
        }

        RedEnvelope redEnvelope = null;
        boolean isCertError = false;
        String redEnvelopeUrl = RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/gathers";
        ClientResource resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
        JSONObject postJson = new JSONObject();
        postJson.put("remark", remark);
        postJson.put("type", type.getTypeString());
        postJson.put("bonus_count", count);
        postJson.put("amount", amount);
        // pay_source is sent with the same fixed value on every creation request; channel and
        // ext_info are added only when present, so the server sees no empty keys.
        postJson.put("pay_source", 2);
        if (!TextUtils.isEmpty(channel)) {
            postJson.put("channel", channel);
        }
        if (extInfo != null) {
            // extInfo is turned into a JSON string by JsonUtils and parsed back into a JSONObject,
            // so it nests in the body as an object and not as a quoted string.
            postJson.put("ext_info",  new JSONObject(JsonUtils.obj2json(extInfo)));
        }

        // The body and the signature both come from postJson.toString() after the last put, so the
        // signed text matches the sent text; adding a field after this line would break that
        // match.
        resource.addField(postJson.toString());
        // 增加签名
        resource.addHeader("sign", signString(postJson.toString()));
        try {
            // Only an SSL failure that refreshCertificate fixes leads to a retry; any other
            // ResourceException, or a failed refresh, is rethrown unchanged.
            redEnvelope = resource.post(RedEnvelope.class);
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                throw e;
            }
        }
        if (isCertError) {
            // The retry builds a new resource, so the body and the sign header have to be attached
            // again; the old instance is discarded.
            resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
            resource.addField(postJson.toString());
            // 增加签名
            resource.addHeader("sign", signString(postJson.toString()));
            redEnvelope = resource.post(RedEnvelope.class);
        }
        // The returned object is overwritten with the request's own type, count, amount and
        // remark, and is marked CREATED, whatever the server sent for those fields.
        redEnvelope.setType(type);
        redEnvelope.setBonus_count(count);
        redEnvelope.setAmount(amount);
        redEnvelope.setRemark(remark);
        redEnvelope.setStatus(RedEnvelopeStatus.CREATED);
        return redEnvelope;
    }

    /**
     * 获取红包的配置信息
     *
     * @return 红包配置信息
     */
    public static RedEnvelopeSetting getBonusSettings() throws ResourceException {
        // Unlike the other calls, this one tries not to throw: when a request fails it returns
        // cached settings when they exist, and rethrows only when there is no usable cache.
        RedEnvelopeSetting setting = null;
        boolean isCertError = false;
        String redEnvelopeUrl = RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/bonus_settings";
        ClientResource resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
        String settingJson = null;
        try {
            settingJson = resource.get();
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                // A non-SSL error, or an SSL error that refreshCertificate could not fix, goes
                // straight to the cache, with e kept so that it can be rethrown when the cache is
                // empty.
                return getCachedSettings(e);
            }
        }
        if (isCertError) {
            resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
            try {
                settingJson = resource.get();
            } catch (ResourceException e) {
                // A failure on the single retry also falls back to the cache, not to a second
                // refresh.
                return getCachedSettings(e);
            }
        }

        if (!TextUtils.isEmpty(settingJson)) {
            setting = ResourceParser.parseResource(settingJson, RedEnvelopeSetting.class);
            // The store is overwritten only after the response parses into a setting, so a
            // malformed response never replaces a good cached copy.
            if (null != setting) {
                // 成功后解析成功再存储服务器返回的Json
                RedEnvelopeSettingStore.getInstance().saveSetting(settingJson);
            }
        } else {
            // An empty response body passes a null exception, so with no cache this returns null
            // and does not throw.
            setting = getCachedSettings(null);
        }

        return setting;
    }

    /**
     * 返回本地保存的设置，有缓存数据时直接使用，无缓存时如果出错则抛异常。
     */
    private static RedEnvelopeSetting getCachedSettings(ResourceException exception) throws ResourceException {
        // Reads the JSON saved by getBonusSettings and parses it again on each call. An empty
        // cache, or one that fails to parse, leaves setting null.
        RedEnvelopeSetting setting = null;

        // 失败后使用缓存配置
        String cachedSettingJson = RedEnvelopeSettingStore.getInstance().loadSetting();
        if (!TextUtils.isEmpty(cachedSettingJson)) {
            setting = ResourceParser.parseResource(cachedSettingJson, RedEnvelopeSetting.class);
        }

        // Throws only when there is no usable cache and the caller passed an error. For example,
        // an empty cache plus a network error rethrows that error, while an empty cache plus a
        // null error returns null.
        if (null == setting && null != exception) {
            throw exception;
        }

        return setting;
    }

    /**
     * 获取该条红包的领取剩余量
     *
     * @param gatherId id
     * @return 领取量剩余
     */
    public static ResultGetGatherRemains getGatherRemains(String gatherId) throws ResourceException {
        ResultGetGatherRemains remains = null;
        boolean isCertError = false;
        // The id is put into the path template; String.valueOf turns a null id into the text
        // "null", not an exception.
        String redEnvelopeUrl = RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/gathers/_gather_id_/remains".replaceAll("_gather_id_", String.valueOf(gatherId));
        ClientResource resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
        ArrayList<String> params = new ArrayList<>();
        params.add(gatherId);
        // signParams appends the current uid to params and sorts the list in place, so afterwards
        // params holds both the gather id and the uid.
        resource.addHeader("sign", signParams(params));
        try {
            remains = resource.get(ResultGetGatherRemains.class);
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                throw e;
            }
        }
        if (isCertError) {
            resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
            // 增加签名
            resource.addHeader("sign", signParams(params));
            remains = resource.get(ResultGetGatherRemains.class);
        }

        return remains;
    }

    /**
     * 请求我发的红包的列表
     *
     * @param offset    offset值
     * @param limit     每页请求的数量
     * @param startTime 开始时间 timestamp
     * @param endTime   结束时间 timestamp
     * @return 服务器返回的请求列表封装对象
     */
    public static ResultGetSentEnvelopList getSentEnvelopes(int offset, int limit, String startTime, String endTime) throws ResourceException {
        ResultGetSentEnvelopList resultGetSentEnvelopList = null;
        boolean isCertError = false;
        StringBuffer urlBuilder = new StringBuffer(RedEnvelopeConfig.INSTANCE.getBaseUrl()
                + "/api/gathers?");
        // Query parts are added only when positive, so the string may begin with "&". For example,
        // offset 0 and limit 20 give "/api/gathers?&$limit=20&begin_time=…&end_time=…". This
        // request carries no sign header.
        if (offset > 0) {
            urlBuilder.append("$offset=").append(offset);
        }
        if (limit > 0) {
            urlBuilder.append("&$limit=").append(limit);
        }
        urlBuilder.append("&begin_time=").append(startTime).append("&end_time=").append(endTime);
        ClientResource resource = RedEnvelopeClientFactory.createResourceFromBuffer(urlBuilder);
        try {
            resultGetSentEnvelopList = resource.get(ResultGetSentEnvelopList.class);
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                throw e;
            }
        }
        if (isCertError) {
            resource = RedEnvelopeClientFactory.createResourceFromBuffer(urlBuilder);
            resultGetSentEnvelopList = resource.get(ResultGetSentEnvelopList.class);
        }

        return resultGetSentEnvelopList;
    }

    /**
     * 获取当前单个红包的领取的详情(_ticket_id为0 则代表获取所有的, 参数是Int类型)
     *
     * @param gatherId 红包的id
     * @param ticketId who's ticket id
     * @param offset   每页请求的数量
     * @return 该条红包的领取的详情列表
     */
    public static ResultGetUserBonnuses getUserBonuses(String gatherId, int ticketId, int offset) throws ResourceException {
        // The offset argument is sent as $limit, and ticketId is sent only when above zero; 0 asks
        // for all records, as the javadoc says.
        ResultGetUserBonnuses resultGetUserBonnuses = null;
        boolean isCertError = false;
        String url = "/api/gathers/_gather_id_/bonuses";
        url = url.replaceAll("_gather_id_", String.valueOf(gatherId));
        StringBuffer urlBuilder = new StringBuffer(RedEnvelopeConfig.INSTANCE.getBaseUrl() + url);

        // Examples: ticketId 5 and offset 20 give "?ticket_id=5&$limit=20"; ticketId 0 and offset
        // 20 give "?&$limit=20"; ticketId 5 and offset 0 give "?ticket_id=5"; when both are 0, no
        // query is added.
        if (ticketId > 0 && offset > 0) {
            urlBuilder.append("?ticket_id=").append(ticketId).append("&$limit=").append(offset);
        } else if (offset > 0) {
            urlBuilder.append("?&$limit=").append(offset);
        } else if (ticketId > 0) {
            urlBuilder.append("?ticket_id=").append(ticketId);
        }
        ClientResource resource = RedEnvelopeClientFactory.createResourceFromBuffer(urlBuilder);
        ArrayList<String> params = new ArrayList<>();
        params.add(gatherId);
        // The signed values follow the query. The ticket id is signed only when it is sent,
        // together with the gather id and the uid added by signParams.
        if (ticketId > 0) {
            params.add(Integer.toString(ticketId));
        }
        resource.addHeader("sign", signParams(params));
        try {
            resultGetUserBonnuses = resource.get(ResultGetUserBonnuses.class);
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                throw e;
            }
        }
        if (isCertError) {
            resource = RedEnvelopeClientFactory.createResourceFromBuffer(urlBuilder);
            // 增加签名
            resource.addHeader("sign", signParams(params));
            resultGetUserBonnuses = resource.get(ResultGetUserBonnuses.class);
        }

        return resultGetUserBonnuses;
    }


    /**
     * 领取一个红包
     *
     * @param gatherId 红包的gather id
     * @param ticketId 作为conv_id提交的id
     */
    public static ResultPostBonuses postBonuses(String gatherId, String ticketId) throws ResourceException, JSONException {
        // Claims a bonus by POSTing conv_id to the bonuses path of the gather.
        ResultPostBonuses resultPostBonuses = null;
        boolean isCertError = false;

        String url = "/api/gathers/_gather_id_/bonuses";
        url = url.replaceAll("_gather_id_", String.valueOf(gatherId));
        String redEnvelopeUrl = RedEnvelopeConfig.INSTANCE.getBaseUrl() + url;
        ClientResource resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
        JSONObject postJson = new JSONObject();
        postJson.put("conv_id", ticketId);
        resource.addField(postJson.toString());
        // 增加签名
        ArrayList<String> params = new ArrayList<>();
        params.add(gatherId);
        params.add(ticketId);
        resource.addHeader("sign", signParams(params));
        try {
            resultPostBonuses = resource.post(ResultPostBonuses.class);
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                throw e;
            }
        }
        if (isCertError) {
            resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
            resource.addField(postJson.toString());
            // 增加签名
            resource.addHeader("sign", signParams(params));
            resultPostBonuses = resource.post(ResultPostBonuses.class);
        }

        return resultPostBonuses;
    }

    /**
     * 发送一个红包到服务器 ,设定该规则
     * 红包的Id不能为空
     * receiverType的类型只能是16(会话)、32(用户)、48(群组)
     * 派系对应的id不能为空
     *
     * @param gatherId     红包的id
     * @param receiverType 派系红包的类型
     * @param faction      派系对应的Ids
     */
    public static String postReceivers(String gatherId, int receiverType, String[] faction) throws ResourceException, JSONException {
        String receiverResult = null;
        boolean isCertError = false;

        // The checks run before any URL is built. An empty id, an empty or null id array, or a
        // type outside 16, 32 and 48 throws IllegalArgumentException.
        if (TextUtils.isEmpty(gatherId) || faction == null || faction.length <= 0
                || !(receiverType == 16 || receiverType == 32 || receiverType == 48)) {
            throw new IllegalArgumentException();
        }

        // The plain replace here treats the id literally, whereas the other methods use replaceAll
        // with a regex pattern.
        String api = "/api/gathers/_gather_id_/receivers".replace("_gather_id_", gatherId);
        String url = RedEnvelopeConfig.INSTANCE.getBaseUrl()+api;
        ClientResource resource = RedEnvelopeClientFactory.createResource(url);
        JSONObject postJson = new JSONObject();
        String key = "";
        // Maps the receiver type to the body key: 16 to conv_ids, 48 to gids, 32 to user_ids. The
        // earlier check ensures that key is never left empty.
        switch (receiverType) {
            case 16:
                key = "conv_ids";
                break;
            case 48:
                key = "gids";
                break;
            case 32:
                key = "user_ids";
                break;
        }
        // The ids go into a JSON array in their given order, for example {"user_ids":["a","b"]},
        // and that exact text is also what gets signed.
        JSONArray factions = new JSONArray();
        for (String faciotn : faction) {
            factions.put(faciotn);
        }
        postJson.put(key, factions);
        resource.addField(postJson.toString());
        // 增加签名
        resource.addHeader("sign", signString(postJson.toString()));

        try {
            // post() with no class returns the raw response body as a string; this is what both
            // wrapper methods below pass back.
            receiverResult = resource.post();
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                throw e;
            }
        }
        if (isCertError) {
            resource = RedEnvelopeClientFactory.createResource(url);
            resource.addField(postJson.toString());
            // 增加签名
            resource.addHeader("sign", signString(postJson.toString()));
            receiverResult = resource.post();
        }
        return receiverResult;
    }

    /**
     * 发送用户列表到服务器
     *
     * @param gatherId 红包的gather id
     * @param uids     与服务器交互的用户uid
     * @return 发送成功，则返回响应消息体
     */
    public static String postUserReceivers(String gatherId, String[] uids) throws ResourceException, JSONException {
        // Type 32 makes postReceivers send the ids under the user_ids key.
        return postReceivers(gatherId, 32, uids);
    }

    /**
     * 发送群组id列表到服务器
     *
     * @param gatherId 红包的gather id
     * @param gids     群组Gid列表
     * @return 发送成功，则返回响应消息体
     */
    public static String postGroupReceivers(String gatherId, String[] gids) throws ResourceException, JSONException {
        // Type 48 makes postReceivers send the ids under the gids key.
        return postReceivers(gatherId, 48, gids);
    }

    /**
     * 签名auth
     *
     * @param faction 参与签名的参数
     */
    public static String signParams(List<String> faction) {
        //添加当前用户id
        faction.add(UserInfoHelper.currentUid());
        // The list is sorted in place in natural String order, so the signature does not depend on
        // how the caller ordered the list. For example, ["g1"] plus uid "100" becomes
        // ["100","g1"], joined as "100g1".
        Collections.sort(faction);
        StringBuilder source = new StringBuilder();
        for (int i = 0, size = faction.size(); i < size; i++) {
            source.append(faction.get(i));
        }

        // A fixed constant suffix is appended before hashing, so the header is the MD5 hex of the
        // sorted values followed by that suffix.
        source.append("YOUR_SIGN_SECRET");
        return MD5.getMD5(source.toString());
    }

    /**
     * 判断是否为Https证书验证失败
     */
    private static boolean isSslError(Throwable e) {
        // Walks the cause chain recursively, so an SSLException wrapped at any depth inside the
        // ResourceException counts as a certificate failure.
        if (e instanceof SSLException) {
            return true;
        } else if (null != e.getCause()) {
            return isSslError(e.getCause());
        }
        return false;
    }

    /**
     * Same shape as getSentEnvelopes, but offset is included when it is zero or above, so offset 0
     * and limit 10 give "/api/bonuses?$offset=0&$limit=10&begin_time=…&end_time=…". No sign header
     * is sent.
     */
    public static ResultGetReceivedEnvelopList getReceivedEnvelopes(int offset, int limit, String beginTime, String endTime) throws ResourceException, JSONException {
        ResultGetReceivedEnvelopList resultGetReceivedEnvelopList = null;
        boolean isCertError = false;
        StringBuffer urlBuilder = new StringBuffer(RedEnvelopeConfig.INSTANCE.getBaseUrl()
                + "/api/bonuses?");
        if (offset >= 0) {
            urlBuilder.append("$offset=").append(offset);
        }
        if (limit > 0) {
            urlBuilder.append("&$limit=").append(limit);
        }
        urlBuilder.append("&begin_time=").append(beginTime).append("&end_time=").append(endTime);
        ClientResource resource = RedEnvelopeClientFactory.createResourceFromBuffer(urlBuilder);

        try {
            resultGetReceivedEnvelopList = resource.get(ResultGetReceivedEnvelopList.class);
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                throw e;
            }
        }
        if (isCertError) {
            resource = RedEnvelopeClientFactory.createResourceFromBuffer(urlBuilder);
            resultGetReceivedEnvelopList = resource.get(ResultGetReceivedEnvelopList.class);
        }

        return resultGetReceivedEnvelopList;
    }

    /**
     * yearMonth is appended to stat_time as given, with no checking. The request is unsigned, and
     * it is retried once after a successful certificate refresh.
     */
    public static ResultGetStatistics getStatistics(String yearMonth) throws ResourceException, JSONException {
        ResultGetStatistics resultGetStatistics = null;
        boolean isCertError = false;
        StringBuffer urlBuilder = new StringBuffer(RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/statistics");
        urlBuilder.append("?stat_time=").append(yearMonth);
        ClientResource resource = RedEnvelopeClientFactory.createResourceFromBuffer(urlBuilder);

        try {
            resultGetStatistics = resource.get(ResultGetStatistics.class);
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                throw e;
            }
        }
        if (isCertError) {
            resource = RedEnvelopeClientFactory.createResourceFromBuffer(urlBuilder);
            resultGetStatistics = resource.get(ResultGetStatistics.class);
        }

        return resultGetStatistics;
    }

    /**
     * 刷新红包证书
     */
    public static boolean refreshCertificate() {
        // The certificate comes from the wallet certificate host, not from RedEnvelopeConfig's
        // base URL, through a resource made by createHttpResource.
        String domainQueryCert = WalletHelper.getInstance().getWalletCert() + "/v0.2/${orgId}/wallet/getresdata";
        ClientResource r = RedEnvelopeClientFactory.createHttpResource(domainQueryCert);
        // Fills the ${orgId} placeholder in the path with "0".
        r.bindArgument("orgId", "0");
        com.nd.module_redenvelope.sdk.wallet.DataResponse dr = null;
        try {
            Log.i("RedEnvelopeHttp", "获取红包证书");
            dr = r.get(com.nd.module_redenvelope.sdk.wallet.DataResponse.class);
        } catch (ResourceException e) {
            // A failed request is logged and swallowed; dr stays null, so the method returns false
            // and callers rethrow their original error.
            ThrowableExtension.printStackTrace(e);
        }
        String certData = dr != null ? dr.getData() : null;
        if (!TextUtils.isEmpty(certData)) {
            Log.i("RedEnvelopeHttp", "获取红包证书 成功");
            // The certificate data is saved before the import is tried, so it stays stored even
            // when importPublicKey returns false.
            RedEnvelopeSettingStore.getInstance().saveCr(certData);
            boolean i = RsaPublicKeyManager.getInstance().importPublicKey(certData);
            Log.i("RedEnvelopeHttp", "红包证书更新 结果-->" + i);
            // The import result decides whether callers retry: true leads to one more request,
            // false lets the original SSL error propagate.
            return i;
        }

        Log.i("RedEnvelopeHttp", "红包证书更新 失败");
        return false;
    }

    /**
     * 获取红包的详情信息
     *
     * @param gatherId 红包的id
     * @return 服务器返回的红包的详情
     */
    public static RedEnvelopeDetail getRedEnvelopeDetail(String gatherId) throws ResourceException {
        // Fetches one envelope's details, signed with its id and the current uid, and uses the
        // same single SSL-refresh retry.
        RedEnvelopeDetail redEnvelopeDetail = null;
        boolean isCertError = false;
        String redEnvelopeUrl = RedEnvelopeConfig.INSTANCE.getBaseUrl() + "/api/gathers/_gather_id_".replaceAll("_gather_id_", String.valueOf(gatherId));
        ClientResource resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
        ArrayList<String> params = new ArrayList<>();
        params.add(gatherId);
        resource.addHeader("sign", signParams(params));
        try {
            redEnvelopeDetail = resource.get(RedEnvelopeDetail.class);
        } catch (ResourceException e) {
            if (isSslError(e) && refreshCertificate()) {
                isCertError = true;
            } else {
                throw e;
            }
        }
        if (isCertError) {
            resource = RedEnvelopeClientFactory.createResource(redEnvelopeUrl);
            // 增加签名
            resource.addHeader("sign", signParams(params));
            redEnvelopeDetail = resource.get(RedEnvelopeDetail.class);
        }

        return redEnvelopeDetail;
    }


    /**
     * 签名auth
     *
     * @param string 加密时需要签名的字段
     */
    private static String signString(String string) {
        // The signature is the MD5 of the exact body text with the current uid appended. For
        // example, {"gids":["g"]} and uid 7 hash the text {"gids":["g"]}7.
        StringBuilder source = new StringBuilder(string);
        source.append(UserInfoHelper.currentUid());
        return MD5.getMD5(source.toString());
    }
}
