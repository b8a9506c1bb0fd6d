/*
 * Turns a plugin page URI into a concrete page URL using rules from /app/page_controller.json,
 * which maps URL prefixes to lists of matcher items, each with a "page" and an optional "match"
 * map. parsePlugin picks a prefix that the URI's page URL starts with and walks that prefix's
 * items in order. For each item, getMatchUrl checks whether the item's match rules agree with the
 * URI's parameters, and the first page that passes gets the URI parameters merged in through
 * refactUriParam. addPrefixPlugin moves older plugin names into the com.nd.sdp.plugin namespace
 * before resolution, and getTestData builds sample rules laid out the same way.
 */
package com.nd.smartcan.appfactory.virtual;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析插件模板，根据模板匹配规则将插件URL解析成为真正的URL
 */
public final class PlugInUtils {
    private static final String TAG = "PlugInUtils";

    public PlugInUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解析插件，转换成实际的URL字符串
     * @param sourceUrl 插件URL的相关信息
     * @return 转换后的URL
     */
	public static String parsePlugin(PageUri sourceUrl){       
	    if (sourceUrl == null){
	        return null;
	    }
	       
        Map<String, Object> plugins = AppFactory.instance().getJsonFactory().getMapByPath("/app/page_controller.json");
        List<Object> matcherItems = null;
        for(Map.Entry<String, Object> entry : plugins.entrySet()) {
            if(sourceUrl.getPageUrl().startsWith(entry.getKey())) {
                matcherItems = (List<Object>) entry.getValue();
                break;
            }
        }

        // A URL that no prefix covers resolves to null.
        if(matcherItems == null) {
            return null;
        }

        for(Object item : matcherItems) {
            // A null item ends the whole search with null instead of moving on to the next item.
            if(item == null) {
                Logger.e(PlugInUtils.class, "page_controllers.json error. Must containe one matcher item, plugin url:" + sourceUrl);
                return null;
            } else {
                Map<String, Object> matcherItem = (Map<String, Object>) item;
                String pageUrl = getMatchUrl(matcherItem,sourceUrl.getParam());
                // A missing or empty page counts as no match, so the scan continues. Item order
                // therefore matters: the first item whose rules pass is used, so more specific
                // rules must come before a catch-all.
                if(!TextUtils.isEmpty(pageUrl)) {
                    return refactUriParam(pageUrl,sourceUrl.getParam());
                }
            }
        }

		return null;
    }
	 
	/**
	 * 兼容旧版plugin协议，对于包含plugin模板的引用，若不是以com.nd.sdp.plugin开头，前面补充com.nd.sdp.plugin
	 * @param oldPageUri 原始PageUri
	 * @return PageUri 转换后的PageUri，无需转换时返回原始PageUri，原始PageUri为Null时返回Null
	 */
	public static PageUri addPrefixPlugin(PageUri oldPageUri) {
	    if (oldPageUri == null){
            return null;
        }
	    
        // Only valid URIs with a non-empty plugin part are rewritten; anything else is returned
        // unchanged after a warning.
        if (oldPageUri.isValid() && !TextUtils.isEmpty(oldPageUri.getPlugin())){
            String plugin = oldPageUri.getPlugin();            
            if (!plugin.startsWith("com.nd.sdp.plugin")){
                String url = "plugin://com.nd.sdp.plugin." + oldPageUri.getUrlWithoutProtocal();
                PageUri newPageUri = new PageUri(url);
                return newPageUri;
            }
        }
        else {
            Logger.w(TAG, "Can not transform into new plugin protocal");
        }

        return oldPageUri;
	}

    /**
     * 合并参数到原始url中，并返回新的url，如果param为空返回原始url
     */
    private static String refactUriParam(String strOriginalUri , Map<String, String> param) {
        Uri originalUri = Uri.parse(strOriginalUri);
        Uri.Builder builder = originalUri.buildUpon();
        if(param== null || param.isEmpty()) {
            return builder.toString();
        }
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if(originalUri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * 根据参数判断是否正确匹配的目标路径
     */
    private static String getMatchUrl(final Map<String, Object> matcherItem, final Map<String, String> paramMap) {
        if(matcherItem == null) {
            return null;
        }
        Object matchObj = matcherItem.get("match");
        String page = (String) matcherItem.get("page");
        boolean isMatchEmpty = true;
        boolean isParamEmpty = true;
        if(matchObj != null && !((Map<String, String>)matchObj).isEmpty()) {
            isMatchEmpty = false;
        }
        if(paramMap != null && !paramMap.isEmpty()) {
            isParamEmpty = false;
        }

        // This condition reduces to: rules are present and the parameters are empty.
        if(!isMatchEmpty && (isMatchEmpty || isParamEmpty)) {
            return null;
        }

        // 没有匹配规则时直接使用目标页面
        if(isMatchEmpty) {
            return page;
        }

        Map<String, String> matcherMap = (Map<String, String>) matchObj;

        StringBuilder paramStr = new StringBuilder(page);
        String key;
        for (Iterator<String> it = matcherMap.keySet().iterator(); it.hasNext(); ) {
            key = String.valueOf(it.next());
            if(!paramMap.containsKey(key)) {
                return null;
            } else {
                String paramValue = paramMap.get(key);
                // Decoding both sides lets a percent-encoded rule value match the same text passed
                // unencoded, and the other way round.
                String tempValue = Uri.decode(paramValue);
                String tempMatchValue = Uri.decode(matcherMap.get(key));
                if(!tempValue.equals(tempMatchValue)) {
                    return null;
                }
            }
        }
        return paramStr.toString();
    }

    /**
     * Builds two prefixes whose item lists run from the most match keys down to an empty match.
     * This puts the rule-less catch-all page last, where a first-match scan reaches it only after
     * every more specific item has failed.
     */
    private static JSONObject getTestData(){
        JSONObject json = new JSONObject();
        try {
            JSONArray jaNews = new JSONArray();
            String page = "react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72--id.592571baa310bb361ac8d61d";

            String page1 = "react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72";
            String page2 = "react://com.nd.apf.react.native.widget/news--news_detail";

            JSONObject match = new JSONObject();
            match.put("id", "592571baa310bb361ac8d61d");            
            match.put("board", "55af3825a3101762a54cef72");
            
            JSONObject match1 = new JSONObject();
            match1.put("board", "55af3825a3101762a54cef72");

            JSONObject match2 = new JSONObject();

            jaNews.put(getTestPluginData(page, match));
            jaNews.put(getTestPluginData(page1, match1));
            jaNews.put(getTestPluginData(page2, match2));
            json.put("plugin://news/news_detail", jaNews);

            JSONArray jaList = new JSONArray();
            String pageList1 = "react://com.nd.apf.react.native.widget/news--news_list--query.%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91--id.123";
            String pageList2 = "react://com.nd.apf.react.native.widget/news--news_list";

            JSONObject matchList1 = new JSONObject();
            matchList1.put("id", "123");
            matchList1.put("query", "%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91");

            JSONObject matchList2 = new JSONObject();

            jaList.put(getTestPluginData(pageList1, matchList1));
            jaList.put(getTestPluginData(pageList2, matchList2));
            json.put("plugin://news/news_list",jaList);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject getTestPluginData(String page, JSONObject match) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("page", page);
        jo.put("match", match);
        return jo;
    }
}
