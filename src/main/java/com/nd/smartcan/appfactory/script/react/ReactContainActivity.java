/*
 * Runs a React page as a full activity, driven by the launching Intent's extras instead of
 * fragment arguments. The component id from those extras feeds LightUpdateHelper on create, resume
 * and destroy, and also feeds the context objects; the listed JS SDK names become injector
 * providers. Unlike the fragment, it sets the React view as its own content and records in
 * mIsRunInContainer whether it runs inside a container. getExtendParam and ndDispatchKeyEvent set
 * that flag, and invokeDefaultOnBackPressed reads it to send the parent's task to the back instead
 * of doing the default back handling.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.NdReactActivity;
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
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兼容热更新的React页面Activity。<br/>
 * 构建页面时的上下文数据在{@link #getContextObjects}中提供<br/>
 */
public class ReactContainActivity extends NdReactActivity implements IKeyEventInterface, ILightAppUpdate , IComponentContext{

    /**
     * Only ever set to true and never reset; once set, later back presses can move the parent's
     * task to the back.
     */
    private boolean mIsRunInContainer = false;
    private String mComponentId;

    public ReactContainActivity() {
        // The block never runs, since Boolean.FALSE unboxes to false; it only keeps a compile-time
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the Intent has no component id extra; the lifecycle hooks below then skip
        // LightUpdateHelper.
        mComponentId = getIntent().getStringExtra(ReactUri.INTENT_KEY_COMPONENT_ID);
        if(mComponentId!=null){
            LightUpdateHelper.onCreate(mComponentId, 1);
        }
    }

    @Override
    public void layout(View reactContainerView) {
        // The whole React container view becomes the activity's only content.
        setContentView(reactContainerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mComponentId!=null){
            // The activity fills both of the first two arguments, where the child fragment passes
            // itself and its host activity.
            LightUpdateHelper.onResume(this,this,mComponentId,1);
        }
    }

    @Override
    protected void onDestroy() {
        if(mComponentId!=null){
            LightUpdateHelper.onDestroy(mComponentId, 1);
        }
        super.onDestroy();
    }

    @Override
    protected Map<String, Object> getContextObjects() {
        Map<String,Object> data = new HashMap<>();
        String componentId = getIntent().getStringExtra(ReactUri.INTENT_KEY_COMPONENT_ID);
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId,1);
        // The activity itself is the context used to resolve the private data path.
        String dataPath = com.nd.smartcan.appfactory.script.common.Path.getPrivateDataPath(this, component);
        data.put("data_path", dataPath);
        data.put("type","react");
        data.put("component_id",componentId);
        return data;
    }


    /** 获取扩展参数，其中包含协议指定的参数*/
    @Override
    public Map<String, Object> getExtendParam()
    {
        Activity parent = getParent();
        if(parent!=null && parent instanceof IContainInterface){
            // Setting the flag is a side effect of building the parameters, and it stays true for
            // later back presses.
            mIsRunInContainer = true;
        }
        // An anonymous HashMap subclass filled by an instance initializer; it copies the flag's
        // value at the time of the call.
        return new HashMap<String, Object>(){
            {
                put("_maf_top_page",mIsRunInContainer);
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        };
    }

    @Override
    public boolean registerMenu(Map<String, String> menuInfoParam) {
        return false;
    }

    @Override
    public boolean unRegisterMenu(String menuID) {
        return false;
    }

    @Override
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        // Any call marks the activity as running in a container, without checking the parent; the
        // event then goes through the activity's own dispatch.
        mIsRunInContainer = true;
        return dispatchKeyEvent(event);
    }

    @Override
    protected IInfoProvider installInfoProvider() {
        // When the extra is missing, the provider gets an empty SDK list.
        List<String> jsSdkNameList = getIntent().getStringArrayListExtra(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST);
        List<JSSdkInfo> jsSdkInfoList = new ArrayList<>();
        if(jsSdkNameList!=null) {
            for (String name : jsSdkNameList) {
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
     * 在容器中运行时，返回键将父Activity所在任务移到后台<br/>
     * 否则走默认的返回处理<br/>
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        Activity parent = getParent();
        // All three conditions must hold; moveTaskToBack(true) moves the whole task even when this
        // activity is not its root.
        if(mIsRunInContainer && parent!=null && parent instanceof IContainInterface){
            parent.moveTaskToBack(true);
        } else {
            super.invokeDefaultOnBackPressed();
        }
    }

    @Override
    public String getWantLoadLightUrl() {
        return mNdReactRootView.getBundleFileKey();
    }

    @Override
    public String getCurrentLightUrl() {
        return getBundleFileKey();
    }

    @Override
    public void reload(String downloadedUrl) {
        ArrayList<String> change = new ArrayList<>();
        change.add(downloadedUrl);
        reload(change,true);
    }

    @Override
    public void reload(ArrayList<String> bundleFileName, boolean isDebug) {
        // The isDebug argument is not used; super.reload always receives true.
        super.reload(bundleFileName , true);
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.React;
    }

    @Override
    public String getComponentId() {
        // Read from the Intent on each call, so it works even before onCreate.
        return getIntent().getStringExtra(ReactUri.INTENT_KEY_COMPONENT_ID);
    }
}
