/*
 * Builds request URLs for the emotion mall service and sends them through ClientResourceFactory,
 * turning JSON responses into result beans. Every URL starts with the base value from
 * EmotionMallConfig.getEnvKey(), followed by a path and, where needed, query parameters. Some
 * methods only build a URL string and send nothing, for thumbnails, images and package files.
 * Higher-level helpers (getUserOrder, getUserOrders, getPackageEmotionCodes,
 * getAllFavEmotionCodes, getPackageList) call the lower-level request methods and unwrap their
 * item lists, passing null through unchanged.
 */
package com.nd.module_emotionmall.sdk.api;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.helper.http.ClientResourceFactory;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.sdk.model.ResultGetPackageEmotion;
import com.nd.module_emotionmall.sdk.model.ResultGetPackages;
import com.nd.module_emotionmall.sdk.model.ResultPatchOrders;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.util.CommonUtils2;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmotionMallApi {

    //获取分类列表
    public static ResultGetCategories getCategories(String categoryId, int offset, int limit) throws ResourceException {
        // The query string is built step by step: getCategories("5", 0, 20) gives
        // "<envKey>/categories?category_id=5&$limit=20", and getCategories(null, 10, 20) gives
        // "<envKey>/categories?$offset=10&$limit=20".
        StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                .append("/categories");

        // tag holds the separator for the next parameter: "?" until one parameter has been added,
        // then "&".
        String tag = "?";

        if (!TextUtils.isEmpty(categoryId)) {
            url.append("?").append("category_id=").append(categoryId);
            tag = "&";
        }

        // An offset or limit of zero or less is left out of the query, so the server's default
        // applies.
        if (offset > 0) {
            url.append(tag).append("$offset=").append(offset);
            tag = "&";
        }

        // limit is always appended last, so tag does not need updating after it.
        if (limit > 0) {
            url.append(tag).append("$limit=").append(limit);
        }

        return ClientResourceFactory.create(url).get(ResultGetCategories.class);
    }

    //获取表情包列表
    public static ResultGetPackages getPackages(int offset, int limit, String categoryId) throws ResourceException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                .append("/packages");

        // Uses the same separator scheme as getCategories, applied to the /packages path.
        String tag = "?";

        if (!TextUtils.isEmpty(categoryId)) {
            url.append("?").append("category_id=").append(categoryId);
            tag = "&";
        }

        if (offset > 0) {
            url.append(tag).append("$offset=").append(offset);
            tag = "&";
        }

        if (limit > 0) {
            url.append(tag).append("$limit=").append(limit);
        }

        return ClientResourceFactory.create(url).get(ResultGetPackages.class);
    }

    //获取表情包列表-默认
    public static ResultGetPackages getPackagesDefault(int offset, String categoryId) throws ResourceException {
        // Uses a fixed page size of 10.
        return getPackages(offset, 10, categoryId);
    }

    //获取单个表情包信息
    public static Package getPackage(String pkgId) throws ResourceException {
        // The pkgId replaces the _pkgId_ placeholder, giving
        // "<envKey>/packages/<pkgId>?platform=ANDROID".
        StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                .append("/packages/_pkgId_?platform=ANDROID".replaceAll("_pkgId_", pkgId));

        ClientResource restAppFactory = ClientResourceFactory.create(url);
        return restAppFactory.get(Package.class);
    }

    //获取表情包内所有表情
    public static ResultGetPackageEmotion getPackageEmotions(String pkgId) throws ResourceException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                .append("/packages/_pkgId_/emotions?platform=ANDROID".replaceAll("_pkgId_", pkgId));

        return ClientResourceFactory.create(url).get(ResultGetPackageEmotion.class);
    }

    //获取表情包内所有表情
    @SuppressWarnings("unchecked")
    public static List<String> getPackageEmotionCodes(String pkgId) throws ResourceException {
        ResultGetPackageEmotion resultGetPackageEmotion = getPackageEmotions(pkgId);
        // Returns null when the response object is null instead of throwing.
        return resultGetPackageEmotion != null ? resultGetPackageEmotion.getItems() : null;
    }

    //添加收藏
    //code和dentry_md5只能传一个，如果都传，默认使用code
    public static ResultPostEmotion postFavEmotion(String code, String dentryMd5) throws ResourceException, JSONException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                .append("/fav/emotions");
        ClientResource restAppFactory = ClientResourceFactory.create(url);

        JSONObject json = new JSONObject();

        // If code is non-empty it is sent and dentryMd5 is ignored; dentryMd5 is used only when
        // code is empty.
        if (!TextUtils.isEmpty(code)) {
            json.put("code", code);
        } else if (!TextUtils.isEmpty(dentryMd5)) {
            json.put("dentry_md5", dentryMd5);
        } else {
            // If both values are empty, the method returns null and sends no request.
            return null;
        }

        restAppFactory.addField(json.toString());
        return restAppFactory.post(ResultPostEmotion.class);
    }

    //获取订单信息
    public static ResultPostEmotionOrder postEmotionOrder(String pkgId, PaymentChannel paymentChannel) throws JSONException, ResourceException {
        // If pkgId is empty or the channel is null, the method returns null without making a
        // request.
        if (!TextUtils.isEmpty(pkgId) && paymentChannel != null) {
            StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                    .append("/packages/_pkgId_/actions/order".replaceAll("_pkgId_", pkgId));

            ClientResource restAppFactory = ClientResourceFactory.create(url);
            JSONObject json = new JSONObject();
            // The body carries a fixed pay_source of 2, the device IP from CommonUtils2 and the
            // channel's value field.
            json.put("pay_source", 2);
            json.put("client_ip", CommonUtils2.getPhoneIpAddress());
            json.put("channel", paymentChannel.value);
            restAppFactory.addField(json.toString());
            ResultPostEmotionOrder res = new ResultPostEmotionOrder();

            // The raw response body is read as a string so that only pay_params is taken from it,
            // and the other result fields keep their defaults.
            String order = restAppFactory.post();
            if (!TextUtils.isEmpty(order)) {
                try {
                    JSONObject orderJSON = new JSONObject(order);

                    // String.valueOf turns a nested JSON value into its text form. Malformed JSON
                    // throws a JSONException, which is not caught here and reaches the caller.
                    if (orderJSON.has("pay_params")) {
                        res.pay_params = String.valueOf(orderJSON.get("pay_params"));
                    }
                } catch (NullPointerException e) {
					Log.e("EmotionMallHttpCom", "postEmotionOrder: ", e);
                }
            }

            // When the response body is empty, an empty result object is returned rather than
            // null.
            return res;
        } else {
            return null;
        }

    }

    //获取所有的收藏表情
    @SuppressWarnings("unchecked")
    public static List<String> getAllFavEmotionCodes() throws ResourceException {
        // Starts paging at offset 0 with a new list.
        return collectFavEmotionCodes(null, 0);
    }

    @SuppressWarnings("unchecked")
    private static List<String> collectFavEmotionCodes(List<String> codes, int offset) throws ResourceException {
        if (codes == null) {
            codes = new ArrayList<String>();
        }

        // Each call fetches one page of at most 100 favourites and adds its items to the shared
        // list.
        ResultGetPackageEmotion resultGetPackageEmotion = getFavEmotions(offset);

        List<String> temp = resultGetPackageEmotion.getItems();

        if (temp != null && !temp.isEmpty()) {
            codes.addAll(temp);

            // A full page of 100 triggers a recursive fetch from the next offset. For example,
            // pages of 100 and then 37 give 137 codes over two requests, and 200 favourites take a
            // third request that returns nothing.
            if (temp.size() >= 100) {
                collectFavEmotionCodes(codes, offset + temp.size());
            }
        }

        return codes;
    }

    //获取收藏的表情
    public static ResultGetPackageEmotion getFavEmotions(int offset) throws ResourceException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                .append("/fav/emotions");

        // The limit is fixed at 100, which matches the full-page check in collectFavEmotionCodes.
        url.append("?$offset=").append(offset);
        url.append("&$limit=").append(100);
        ClientResource restAppFactory = ClientResourceFactory.create(url);
        return restAppFactory.get(ResultGetPackageEmotion.class);
    }

    //删除收藏的表情
    public static void deleteFavEmotions(List<String> emotionCodes) throws ResourceException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                .append("/fav/emotions/actions/delete");

        ClientResource restAppFactory = ClientResourceFactory.create(url);
        Map<String, List<String>> codes = new HashMap<String, List<String>>();

        // The request body is a map with the single key codes holding the given list. The response
        // is discarded.
        codes.put("codes", emotionCodes);
        restAppFactory.addField((Object) codes);
        restAppFactory.post();
    }

    public static ResultPatchOrders patchOrders(List<String> pkgIds) throws ResourceException {
        // A null or empty id list returns null without contacting the server.
        if (pkgIds != null && !pkgIds.isEmpty()) {
            StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                    .append("/orders");

            ClientResource restAppFactory = ClientResourceFactory.create(url);
            Map<String, List<String>> ids = new HashMap<String, List<String>>();
            ids.put("pkg_ids", pkgIds);
            restAppFactory.addField((Object) ids);
            // Sends the ids with PATCH to /orders.
            return restAppFactory.patch(ResultPatchOrders.class);
        } else {
            return null;
        }
    }

    public static Map getPackageOwners(List<String> pkgIds) throws ResourceException {
        if (pkgIds != null && !pkgIds.isEmpty()) {
            StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                    .append("/packages/owner");

            ClientResource restAppFactory = ClientResourceFactory.create(url);
            Map<String, List<String>> ids = new HashMap<String, List<String>>();
            ids.put("pkg_ids", pkgIds);
            restAppFactory.addField((Object) ids);
            // Returns the response as a raw Map, or null when the list is null or empty.
            return restAppFactory.post(Map.class);
        } else {
            return null;
        }
    }

    //获取单个用户买过的表情包
    @SuppressWarnings("unchecked")
    public static UserOrder getUserOrder(String pkgId) throws ResourceException {
        // Wraps the single id in a list so the batch order lookup can be reused.
        List<String> pkgIds = new ArrayList<String>();
        pkgIds.add(pkgId);
        List<UserOrder> userOrders = getUserOrders(pkgIds);

        if (userOrders != null && !userOrders.isEmpty()) {
            // Only the first returned order is used.
            return userOrders.get(0);
        } else {
            return null;
        }
    }

    //获取用户的所有表情包
    public static List<UserOrder> getUserOrders(List<String> pkgIds) throws ResourceException {
        // Orders come from patchOrders, so a null or empty list gives null here.
        ResultPatchOrders resultPatchOrders = patchOrders(pkgIds);
        return resultPatchOrders != null ? resultPatchOrders.getItems() : null;
    }

    //判断表情是否可以使用
    //返回true，表示可以使用
    public static ResultPostCheckEmotionAvailable checkEmotionAvailable(String pkgId) throws ResourceException {
        // The result is always non-null, and its available flag reports whether the package can be
        // used.
        ResultPostCheckEmotionAvailable resultPostCheckEmotionAvailable = new ResultPostCheckEmotionAvailable();

        //如果包Id是空，那么是不可用的
        if (TextUtils.isEmpty(pkgId)) {
            resultPostCheckEmotionAvailable.available = false;
        } else {
            StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                    .append("/packages/owner");

            ClientResource restAppFactory = ClientResourceFactory.create(url);
            Map<String, List<String>> ids = new HashMap<String, List<String>>();
            List<String> pkgIds = new ArrayList<String>();
            pkgIds.add(pkgId);
            ids.put("pkg_ids", pkgIds);
            restAppFactory.addField((Object) ids);
            // pkgId is set before the request, so it stays filled in even when the server reports
            // nothing.
            resultPostCheckEmotionAvailable.pkgId = pkgId;
            Map<?, ?> resultMap = restAppFactory.post(Map.class);
            // Availability is assumed until the owner response names this package.
            resultPostCheckEmotionAvailable.available = true;

            if (resultMap != null && resultMap.keySet() != null && !resultMap.keySet().isEmpty()) {
                for (Object resultPkgId : resultMap.keySet()) {
                    // Any response key equal to pkgId marks the package as unavailable and stores
                    // that key's value, as text, in error.
                    if (pkgId.equals(resultPkgId)) {
                        resultPostCheckEmotionAvailable.pkgId = (String) resultPkgId;
                        resultPostCheckEmotionAvailable.available = false;
                        resultPostCheckEmotionAvailable.error = String.valueOf(resultMap.get(resultPkgId));
                    }
                }
            }
        }

        return resultPostCheckEmotionAvailable;
    }


    public static List<Package> getPackageList(int offset, String categoryId) throws ResourceException {
        ResultGetPackages resultGetPackages = getPackagesDefault(offset, categoryId);
        // Returns the item list from the default page of 10 packages.
        return resultGetPackages.getItems();
    }

    /**
     * 获取表情缩略图路径
     */
    public static String getEmoticonThumbUrl(String code) {
        // For example, code "abc" gives "<envKey>/emot?code=abc&platform=ANDROID&thumb=1".
        String url = "/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", code) +
                "&thumb=1";
        return EmotionMallConfig.getInstance().getEnvKey() + url;
    }

    /**
     * 获取表情图片url
     */
    public static String getEmoticonUrl(String code) {
        // The same as the thumbnail URL but without the thumb parameter.
        String url = "/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", code);
        return EmotionMallConfig.getInstance().getEnvKey() + url;
    }

    /**
     * 通过包id获取其他文件下载路径
     */
    public static String getPackageFileUrlById(String pkgId, PackageFileType fileType) {
        // An empty or null id returns "" rather than a URL.
        if (TextUtils.isEmpty(pkgId)) {
            //包id为空时返回空字符串
            return "";
        }

        // Both placeholders are filled in: the package id and the file type's getValue().
        StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getEnvKey())
                .append("/packages/_pkgId_/files/_file_?platform=ANDROID".replaceAll("_pkgId_", pkgId).replaceAll("_file_", fileType.getValue()));

        return url.toString();
    }

    /**
     * 通过包对象获取文件下载路径
     */
    public static String getPackageFileUrl(Package pkg, PackageFileType fileType) {
        // A missing package or a missing id returns "" before the URL is built.
        if (pkg == null || pkg.getPkgId() == null) {
            return "";
        }

        return getPackageFileUrlById(pkg.getPkgId(), fileType);
    }
}
