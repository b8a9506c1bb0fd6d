/*
 * Hosts one React page as a child fragment, driven entirely by its arguments Bundle. That Bundle
 * is built by ReactUri.getBundle and, when the fragment is wrapped, also carries a JS SDK name
 * list. The component id read in onCreate feeds LightUpdateHelper at create, resume and destroy;
 * getContextObjects turns the id into a private data path, and installInfoProvider turns the SDK
 * names into injector providers. While attached, the instance sits in a static map keyed by
 * mFragmentInstanceId, so other code can reach it as an IComponentContext. Back presses, finish
 * and layout do nothing here, and every reload passes true as the debug flag.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.NdReactFragment;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.react.bridge.JssdkSearcher;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兼容热更新的React fragment。<br/>
 *     此Fragment由ReactContainerFragment包裹使用<br/>
 */

public class ReactChildContainerFragment extends NdReactFragment implements IKeyEventInterface, ILightAppUpdate , IComponentContext{
    /**
     * Shared across all instances; an entry is added in onAttach and removed in onDetach, so the
     * map holds only fragments that are currently attached.
     */
    public static Map<Integer,IComponentContext> sComponentContextCache = new HashMap<Integer,IComponentContext>();
    /**
     * Set in onCreate from the arguments; when the arguments carry no component id it stays null
     * and every LightUpdateHelper call in this class is skipped.
     */
    private String mComponentId;

    public ReactChildContainerFragment() {
        // The block never runs, since Boolean.FALSE unboxes to false; it only keeps a compile-time
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be given arguments through
        // getReactFragment or ReactContainerFragment before it is created.
        mComponentId = getArguments().getString(ReactUri.INTENT_KEY_COMPONENT_ID);
        if(mComponentId!=null){
            // The same value 1 is passed in every LightUpdateHelper and getItem call in this
            // class.
            LightUpdateHelper.onCreate(mComponentId, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mComponentId!=null){
            LightUpdateHelper.onResume(this, getActivity(), mComponentId, 1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keyed by the inherited instance id, so callers holding only that id can look this
        // fragment up.
        sComponentContextCache.put(mFragmentInstanceId,this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        sComponentContextCache.remove(mFragmentInstanceId);
    }

    @Override
    public void onDestroy() {
        if(mComponentId!=null){
            // LightUpdateHelper is notified before super.onDestroy, while the fragment's state is
            // still intact; onCreate and onResume use the opposite order, calling super first.
            LightUpdateHelper.onDestroy(mComponentId, 1);
        }
        super.onDestroy();
    }

    @Override
    protected Map<String, Object> getContextObjects () {
        Map<String,Object> data = new HashMap<>();
        // Reads the id from the arguments again instead of using mComponentId, so the result does
        // not depend on onCreate having run first.
        String componentId = getArguments().getString(ReactUri.INTENT_KEY_COMPONENT_ID);
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId,1);
        String dataPath = com.nd.smartcan.appfactory.script.common.Path.getPrivateDataPath(getActivity(), component);
        // Three fixed keys go to the React runtime: the component's private data directory, the
        // page type "react" and the component id.
        data.put("data_path", dataPath);
        data.put("type","react");
        data.put("component_id",componentId);
        return data;
    }

    @Override
    public void layout(View reactContainerView) {

    }

    /**
     * 获取扩展参数，其中包含协议指定的参数，"_maf_top_page"
     * */
    @Override
    public Map<String, Object> getExtendParam()
    {
        // Activity.getParent() is non-null only for an embedded activity; _maf_top_page is true
        // only when that parent implements IContainInterface.
        Activity activity = getActivity().getParent();
        boolean isRunInBox = false;
        if(activity!=null && activity instanceof IContainInterface){
            isRunInBox = true;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("_maf_top_page", isRunInBox);
        return map;
    }

    @Override
    public boolean registerMenu(Map<String, String> menuInfoParam) {
        // Menus are not supported; false reports that nothing was registered.
        return false;
    }

    @Override
    public boolean unRegisterMenu(String menuID) {
        return false;
    }

    @Override
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        // Key events are forwarded to the host activity, whose dispatch decides whether they are
        // consumed.
        return getActivity().dispatchKeyEvent(event);
    }


    @Override
    protected IInfoProvider installInfoProvider() {
        // ReactContainerFragment puts this list in the arguments; when it is absent, as with
        // getReactFragment below, the provider receives an empty list.
        List<String> jsSdkNameList = getArguments().getStringArrayList(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST);
        List<JSSdkInfo> jsSdkInfoList = new ArrayList<>();
        if(jsSdkNameList!=null) {
            for (String name : jsSdkNameList) {
                // Each name is looked up twice, once for the common JS injector and once for the
                // React injector, and the JSSdkInfo entries keep the order of the name list.
                CommonJsInjectorProvider commonJsInjectorProvider = JssdkSearcher.getSearcher().getJsInjectorProvider(name);
                ReactInjectorProvider reactInjectorProvider = JssdkSearcher.getSearcher().getReactInjectorProvider(name);
                JSSdkInfo info = new JSSdkInfo();
                info.setName(name);
                info.setCommonJsInjectorProvider(commonJsInjectorProvider);
                info.setReactInjectorProvider(reactInjectorProvider);
                jsSdkInfoList.add(info);
            }
        }
        return new PageInfoProvider(jsSdkInfoList);
    }

    /**
     * 不响应返回键。
     */
    @Override
    public void invokeDefaultOnBackPressed() {
    }

    /**
     * 不响应finish。
     */
    @Override
    public void finish() {

    }


    @Override
    public String getWantLoadLightUrl() {
        // Taken from the root view, whereas getCurrentLightUrl asks the fragment itself for its
        // bundle key.
        return mNdReactRootView.getBundleFileKey();
    }

    @Override
    public String getCurrentLightUrl() {
        return getBundleFileKey();
    }

    @Override
    public void reload(String downloadedUrl) {
        ArrayList<String> change = new ArrayList<>();
        // Wraps the single downloaded path in a one-element list for the list-based reload.
        change.add(downloadedUrl);
        reload(change,true);
    }

    @Override
    public void reload(ArrayList<String> bundleFileName, boolean isDebug) {
        // The isDebug argument is not used; super.reload always receives true.
        super.reload(bundleFileName , true);
    }

    /**
     * 获取指定uir的fragment<br>
     *     uir必须指定js包和page<br>
     *     步骤：<br>
     *         1.从uir中找到js包和page<br>
     *         2.创建bundle(给fragment使用)主要是main.bundle<br>
     *         3.创建对应的ReactChildContainerFragment<br>
     * @return 无效时返回null
     */
    public static Fragment getReactFragment(Context context, String uri){
        // The fragment is created before any checks, so on an invalid uri it is simply discarded.
        Fragment fragment = new ReactChildContainerFragment();
        ReactUri reactUri;
        PageUri pageUri = new PageUri(uri);
        // A uri whose protocol is not "react" is logged and gives null, as does one that lacks a
        // plugin or a page name.
        if(!"react".equals(pageUri.getProtocol())){
            Logger.e(ReactChildContainerFragment.class,"uir is invalid: "+uri);
            return null;
        }
        String plugin = pageUri.getPlugin();
        String page = pageUri.getPageName();
        if(TextUtils.isEmpty(plugin) || TextUtils.isEmpty(page)){
            Logger.e(ReactChildContainerFragment.class, "plugin and page are all necessary!");
            return null;
        }
        reactUri = new ReactUri(pageUri);
        // getBundle returns null when the component or its main.bundle cannot be found; this path
        // adds no SDK name list to the Bundle.
        Bundle bundle = reactUri.getBundle(context);
        if(bundle==null){
            return null;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.React;
    }

    @Override
    public String getComponentId() {
        // Read from the arguments on each call, so it works even before onCreate has set
        // mComponentId.
        return getArguments().getString(ReactUri.INTENT_KEY_COMPONENT_ID);
    }
}
