/*
 * Turns a MAF page uri into the Bundle that the React containers read. getBundle records the uri
 * and the plugin id, resolves the plugin's main.bundle through getBundleUri, and adds a debug flag
 * and a page parameter map built by the inner PageParamCreator. getBundleUri looks the plugin up
 * in LightAppFactory and joins the component root with the uri path minus its last segment. It
 * then checks that file on disk or in assets through isFileExists. The constructor sets mUri and
 * mPageUri, and all other methods read them.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 协议URL解析：
 * 包含如下内容：
 *      1，根据协议URL查找包路径（同时准备SDK需要的相关信息）
 * <p>
 *     文件路径的读取，必须使用contain中file path的类/{@link Path}
 */
public class ReactUri {
    static final String TAG = ReactUri.class.getSimpleName();
    /**
     * Keys under which getBundle stores the uri and the component id; ReactContainerFragment
     * stores the SDK name list under the third key.
     */
    public static final String INTENT_KEY_PROTOCOL_URL = "__APP_FACTORY_PROTOCOL_KEY";
    /** MAF组件ID */
    public static final String INTENT_KEY_COMPONENT_ID = "__APP_FACTORY_COMPONENT_ID";
    /** js sdk的名字 */
    public static final String INTENT_KEY_JS_SDK_NAME_LIST = "__APP_FACTORY_JS_SDK_NAME_LIST";
    /**
     * Null when the string constructor cannot parse the uri; getPageName and getBundleUri then
     * return null.
     */
    private URI mUri;
    private PageUri mPageUri;

    /**
     * 用uri初始化ReactUri
     *
     * @param pageUri maf uri
     */
    public ReactUri(PageUri pageUri) {
        mUri = pageUri.getURI();
        mPageUri = pageUri;
        // The block never runs, since Boolean.FALSE unboxes to false; it only keeps a compile-time
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用字符串初始化ReactUri
     *
     * @param protocolUrl uri字符串
     */
    public ReactUri(String protocolUrl) {
        try {
            mUri = new URI(protocolUrl);
            mPageUri = new PageUri(protocolUrl);
        } catch (URISyntaxException e) {
            Logger.e("ReactUri", "传入的protocolUrl无法转成URI : " + protocolUrl);
            mUri = null;
        }
    }

    /**
     * 获取uri对应的page name
     *
     * @return page name
     */
    public String getPageName() {
        if (mUri == null) {
            return null;
        }
        String path = mUri.getPath();
        // Example: path "/demo/home" gives "home"; an empty path, or one without a slash, gives
        // null.
        if (TextUtils.isEmpty(path) || path.lastIndexOf("/") == -1) {
            Logger.e(getClass(), mUri.toString() + " is a invalid uri");
            return null;
        }
        if (path.lastIndexOf("/") != -1) {
            path = path.substring(path.lastIndexOf("/") + 1);
        }
        return path;
    }

    /**
     * 获取uri对应的bundle，给react fragment使用<br>
     * 若uri无效或者包不存在，则获取到null<br>
     * 获取到：{@link #INTENT_KEY_PROTOCOL_URL,#INTENT_KEY_COMPONENT_ID,bundle_name,is_debug,page_param}<br>
     *
     * @param context android上下文
     * @return 对应的bundle
     */
    public Bundle getBundle(Context context) {
        String componentId = mPageUri.getPlugin();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_PROTOCOL_URL, mUri.toString());
        bundle.putString(INTENT_KEY_COMPONENT_ID, componentId);

        // The uri and the id are stored first, but if no bundle path is found the partly filled
        // Bundle is dropped and null is returned.
        String bundlePath = getBundleUri(context);
        if (TextUtils.isEmpty(bundlePath)) {
            Logger.e(getClass(), mUri.toString() + " is invalid");
            return null;
        }
        ArrayList<String> bundles = new ArrayList<>();
        bundles.add(bundlePath);
        bundle.putStringArrayList("bundle_name", bundles);
        // is_debug is the inverse of the release setting from ConfigUtils.
        bundle.putBoolean("is_debug", !ConfigUtils.isRelease(context));
        PageParamCreator pageCreator = new PageParamCreator();
        HashMap<String, Object> pageParam = pageCreator.create(componentId, bundlePath);
        // Stored as a Serializable under page_param; the HashMap type makes the outer map
        // serializable.
        bundle.putSerializable("page_param", pageParam);
        return bundle;
    }

    /**
     * 创建页面依赖的参数：<br>
     * {@link PageParamCreator}
     */
    private class PageParamCreator {
        public PageParamCreator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 将需要传入到页面的参数装配成Map
         *
         * @param componentId 包ID
         * @param bundlePath  bundle文件的路径
         * @return 页面参数
         */
        public HashMap<String, Object> create(String componentId, String bundlePath) {
            // As a non-static inner class, it reads getPageName, mUri and mPageUri from the
            // enclosing ReactUri.
            HashMap<String, Object> map = new HashMap<>();
            //插件ID
            map.put(KEY_MAF_COMPONENT_ID, componentId);
            //页面名
            map.put(KEY_MAF_PAGE_NAME, getPageName());
            //包路径
            map.put(KEY_MAF_BUNDLE_URI, bundlePath);
            //原始uri
            map.put(KEY_MAF_PAGE_URI, mUri.toString());
            //页面序号
            String pageSeq = mPageUri.getPageSeq();
            // The page sequence key is present only when the uri has a non-empty sequence.
            if (!TextUtils.isEmpty(pageSeq)) {
                map.put(KEY_MAF_PAGE_SEQ, pageSeq);
            }
            //页面间传入的参数，key-value-->pageParam_key:pageParam
            Map<String, String> paramMap = mPageUri.getParam();
            if (paramMap == null) {
                // An empty map is stored rather than leaving the key out, so the page can always
                // read this key.
                paramMap = new HashMap<>();
            }
            //无论如何都生成
            map.put(KEY_MAF_PAGE_PARAM, paramMap);
            return map;
        }

        /**
         * Keys under which the page reads its parameters from page_param.
         */
        private static final String KEY_MAF_COMPONENT_ID = "_maf_component_id";
        private static final String KEY_MAF_PAGE_NAME = "_maf_page_name";
        private static final String KEY_MAF_BUNDLE_URI = "_maf_bundle_uri";
        private static final String KEY_MAF_PAGE_SEQ = "_maf_page_seq";
        private static final String KEY_MAF_PAGE_PARAM = "_maf_page_param";
        private static final String KEY_MAF_PAGE_URI = "_maf_page_uri";
    }

    /**
     * 获取包中的bundle文件路径<br>
     * uri是maf启动页面（或其他操作）的路径<br>
     * 此处获取到的是bundle的路径，用于RN启动页面<br>
     * <strong>在mUri不为空，且mUri的path中能找到page名（页面所在文件夹）的情况下能正常获取bundle的路径</strong><br>
     *
     * @param context android上下文
     * @return bundle文件路径，文件不存在时为null
     * {@link ReactUri#getBundle(Context)}、{@link #INTENT_KEY_PROTOCOL_URL}
     */
    private String getBundleUri(Context context) {
        if (mUri == null) {
            return null;
        }
        String componentId = mPageUri.getPlugin();
        String componentRootPath = "";
        LightComponent component = null;
        try {
            // A NullPointerException anywhere in the lookup chain is caught and logged;
            // componentRootPath then stays empty, and the method returns null below.
            component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
            if (component != null) {
                componentRootPath = com.nd.smartcan.appfactory.script.common.Path.getPath(context, componentId, component.getType(), component.getLocation(), component.getCreateTime());
            }
        } catch (NullPointerException e) {
            Logger.e(TAG, "" + e.getMessage());
        }
        // A non-empty root path implies component was found, so the location checks below can read
        // it.
        if (TextUtils.isEmpty(componentRootPath)) {
            Logger.e(getClass(), mUri.toString() + " is not exist");
            return null;
        }
        String path = mUri.getPath();
        if (TextUtils.isEmpty(path) || path.lastIndexOf("/") == -1) {
            Logger.e(getClass(), mUri.toString() + " is a invalid uri");
            return null;
        }
        String reactUri = path.substring(0, path.lastIndexOf("/"));
        String bundlePath;
        if (LightComponent.Location.DATA == component.getLocation()) {
            bundlePath = componentRootPath + File.separator + "main" + reactUri + File.separator + "main.bundle";
        } else if (LightComponent.Location.ASSET == component.getLocation()) {
            bundlePath = "assets://" + componentRootPath + File.separator + "main" + reactUri + File.separator + "main.bundle";
        } else {
            bundlePath = componentRootPath + reactUri + File.separator + "main.bundle";
        }
        //判断文件是否存在
        if (!isFileExists(context, bundlePath)) {
            return null;
        }
        return bundlePath;
    }

    /**
     * 判断文件是否存在<br>
     * 既能判断正常路径，也能判断asset下的路径<br>
     *
     * @param path 文件路径
     * @return <strong>true</strong>表示存在<br>
     * <strong>false</strong>表示不存在<br>
     */
    private boolean isFileExists(Context context, String path) {
        // Starts as true; only a failed open or a missing file sets it to false.
        boolean isExists = true;
        if (isAssetFile(path)) {
            // 去掉 "assets://" 前缀
            String tempPath = path.substring(9);
            AssetManager am = context.getAssets();
            InputStream is = null;
            try {
                is = am.open(tempPath);
            } catch (FileNotFoundException e) {
                // Both exception types mean the asset could not be opened, so it counts as
                // missing.
                isExists = false;
            } catch (IOException e) {
                isExists = false;
            }
        } else {
            File file = new File(path);
            if (!file.exists()) {
                isExists = false;
            }
        }
        return isExists;
    }

    /**
     * 判断是不是assets文件夹下的文件<br>
     *
     * @param path 文件路径
     * @return <strong>true</strong>表示是在assets文件夹下(注意：我们默认它是文件，而不是文件夹)<br>
     * <strong>false</strong>表示不在assets文件夹下<br>
     */
    private boolean isAssetFile(String path) {
        // Only the "assets:" prefix is tested, so any path starting with it takes the AssetManager
        // branch.
        if (path.startsWith("assets:")) {
            return true;
        }
        return false;
    }
}
