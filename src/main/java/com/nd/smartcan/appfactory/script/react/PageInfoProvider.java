/*
 * Builds the injection content for one React page from the JS SDKs it depends on, then layers the
 * global content from NdInfoProvider on top. Either constructor reduces its input to JSSdkInfo
 * records and hands them to parseJsSdkInfo, which fills four fields: JS modules, JS classes keyed
 * by JS name, React packages and view-manager creators. Each getter then creates its field if no
 * SDK filled it, appends or merges the global provider's current content, and returns the field
 * itself. As a result the page's SDK content comes first and global content follows it.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsClass;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PageInfoProvider implements IInfoProvider {

    /**
     * Keys are the names from each class's JsClass annotation; this stays null until an SDK with a
     * JS provider is parsed or getInjectClasses runs.
     */
    private Map<String, Class<? extends IJsInstance>> mJsInstanceClassMap;
    private List<IJsModule> mJsModuleList;
    private List<ReactPackage> mReactPackageList;
    private List<ReactViewManagerCreator> mReactViewManagerCreatorList;

    // 包含全局注入对象
    private IInfoProvider mGlobalProvider;

    /**
     * map格式为{"mafjs-sdk-event":{version:"1.0", jsClass:"", reactClass},
     * "mafjs-sdk-interface":{version:"0.1.0", jsClass:"", reactClass}}。其中，key为sdk名字，
     * value为一个包含sdk版本、sdk commonjsinjectorprovider、sdk ReactInjectorProvider的map。
     * sdk版本：sdk的版本号；sdk commonjsinjectorprovider：sdk实现的CommonJsInjectorProvider类的全路径名；
     * sdk ReactInjectorProvider：sdk实现的ReactInjectorProvider类的全路径名
     * @param jsSdkInfoMap 包含全部js sdk信息的map
     */
    public PageInfoProvider(Map<String, Object> jsSdkInfoMap) {
        //map转JSsdkList信息
        List<JSSdkInfo> jsSdkInfoList = new ArrayList<>();

        // Example entry: key "mafjs-sdk-event" with value {version:"1.0", jsClass:"a.B",
        // reactClass:"a.C"} becomes a JSSdkInfo named mafjs-sdk-event that holds new instances of
        // a.B and a.C.
        Iterator<Map.Entry<String, Object>> iterator = jsSdkInfoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            JSSdkInfo jsSdkInfo = new JSSdkInfo();
            jsSdkInfo.setName(entry.getKey());

            // A value that is not a map still yields a record carrying only its name; parsing then
            // skips it because both of its providers stay null.
            if (entry.getValue() instanceof Map) {
                Map<String, String> content = (Map<String, String>) entry.getValue();
                jsSdkInfo.setVersion(content.get("version"));

                try {
                    //set js object provider class
                    Class<?> clazz = Class.forName(content.get("jsClass"));
                    // The class needs an accessible no-argument constructor; an instance of any
                    // type other than CommonJsInjectorProvider is dropped without a message.
                    Object jsProviderInstance = clazz.newInstance();
                    if (jsProviderInstance instanceof CommonJsInjectorProvider) {
                        jsSdkInfo.setCommonJsInjectorProvider((CommonJsInjectorProvider) jsProviderInstance);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }

                try {
                    //set reactinjectorprovider
                    Object reactProviderInstance = Class.forName(content.get("reactClass")).newInstance();
                    if (reactProviderInstance instanceof ReactInjectorProvider) {
                        jsSdkInfo.setReactInjectorProvider((ReactInjectorProvider) reactProviderInstance);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }

            jsSdkInfoList.add(jsSdkInfo);
        }

        //add global js into
        mGlobalProvider = NdInfoProvider.defaultInstance();

        //parse
        parseJsSdkInfo(jsSdkInfoList);

    }

    /**
     * 解析JSSdkInfo 列表
     * @param jsSdkInfoList js sdk信息列表
     */
    public PageInfoProvider(List<JSSdkInfo> jsSdkInfoList) {
        //add global js into
        mGlobalProvider = NdInfoProvider.defaultInstance();

        // Records are used only for their two providers; name and version play no part in parsing.
        parseJsSdkInfo(jsSdkInfoList);

    }

    @Override
    public List<IJsModule> getInjectObjects() {

        // Created lazily here because an SDK list with no JS provider leaves this field null.
        if (mJsModuleList == null) {
            mJsModuleList = new ArrayList<>();
        }

        //必须包含全局内容
        if (mGlobalProvider.getInjectObjects() != null) {
            // Global modules are appended after any SDK modules on each call. The global provider
            // is queried twice: once for the null test and once for the content.
            mJsModuleList.addAll(mGlobalProvider.getInjectObjects());
        }

        return mJsModuleList;
    }

    @Override
    public Map<String, Class<? extends IJsInstance>> getInjectClasses() {

        if (mJsInstanceClassMap == null) {
            mJsInstanceClassMap = new HashMap<>();
        }

        //必须包含全局内容
        if (mGlobalProvider.getInjectClasses() != null) {
            // putAll overwrites existing keys, so a global class registered under the same JS name
            // as an SDK class replaces the SDK's entry.
            mJsInstanceClassMap.putAll(mGlobalProvider.getInjectClasses());
        }

        return mJsInstanceClassMap;
    }

    @Override
    public List<ReactPackage> getCustomReactPackage() {

        if (mReactPackageList == null) {
            mReactPackageList = new ArrayList<>();
        }

        //必须包含全局内容
        if (mGlobalProvider.getCustomReactPackage() != null) {
            // Global packages follow the SDK packages, in the order the global provider returns
            // them.
            mReactPackageList.addAll(mGlobalProvider.getCustomReactPackage());
        }

        return mReactPackageList;
    }

    @Override
    public List<ReactViewManagerCreator> getViewManagerCreator() {

        if (mReactViewManagerCreatorList == null) {
            mReactViewManagerCreatorList = new ArrayList<>();
        }

        //必须包含全局内容
        if (mGlobalProvider.getViewManagerCreator() != null) {
            mReactViewManagerCreatorList.addAll(mGlobalProvider.getViewManagerCreator());
        }

        return mReactViewManagerCreatorList;
    }

    private void parseJsSdkInfo(List<JSSdkInfo> jsSdkInfoList) {

        // Every SDK provider adds to the lists and map built by the previous ones, so every SDK
        // with a non-null provider keeps its content.
        for (JSSdkInfo info : jsSdkInfoList) {
            CommonJsInjectorProvider jsInjectorProvider = info.getCommonJsInjectorProvider();
            parseCommonJsInjectorProvider(jsInjectorProvider);

            ReactInjectorProvider reactInjectorProvider = info.getReactInjectorProvider();
            parseReactInjectorProvider(reactInjectorProvider);
        }
    }

    private void parseCommonJsInjectorProvider(CommonJsInjectorProvider jsInjectorProvider) {
        if (jsInjectorProvider != null) {
            // Copies the provider's modules into this page's list so later additions of global
            // modules do not write into the provider's own list.
            if (mJsModuleList == null) {
                mJsModuleList = new ArrayList<>();
            }
            mJsModuleList.addAll(jsInjectorProvider.getJsModulesList());

            if (mJsInstanceClassMap == null) {
                mJsInstanceClassMap = new HashMap<>();
            }
            // A class is registered only when it carries a JsClass annotation. When two SDKs use
            // the same JS name, the one later in the list wins.
            List<Class<? extends IJsInstance>> IJsInstanceClazzList = jsInjectorProvider.getJsInstanceList();
            for (Class<? extends IJsInstance> clazz : IJsInstanceClazzList) {
                JsClass annotation = clazz.getAnnotation(JsClass.class);
                if (annotation != null) {
                    String jsClassName = annotation.name();
                    if (jsClassName != null) {
                        mJsInstanceClassMap.put(jsClassName, clazz);
                    }
                }
            }
        }
    }

    private void parseReactInjectorProvider(ReactInjectorProvider reactInjectorProvider) {
        if (reactInjectorProvider != null) {
            // A null provider leaves both React lists as they are, so they can still be null when
            // the getters run.
            if (mReactPackageList == null) {
                mReactPackageList = new ArrayList<>();
            }
            mReactPackageList.addAll(reactInjectorProvider.getReactPackageList());
            if (mReactViewManagerCreatorList == null) {
                mReactViewManagerCreatorList = new ArrayList<>();
            }
            mReactViewManagerCreatorList.addAll(reactInjectorProvider.getReactViewManagerCreator());
        }
    }
}
