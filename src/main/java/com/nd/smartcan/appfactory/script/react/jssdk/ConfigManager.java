package com.nd.smartcan.appfactory.script.react.jssdk;

import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.react.bridge.JssdkSearcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS module "configManager": tells React pages about the JS SDKs and light components the app has.
 */
public class ConfigManager implements IJsModule {

    public static final String ENTRY_NAME = "configManager";

    @Override
    public String getEntryName() {
        return ENTRY_NAME;
    }

    /**
     * param {"name": sdk name} gives {"name", "exists", "version"} (version only when known).
     */
    @JsMethod(sync = true)
    public JSONObject getSdkInfo(INativeContext context, JSONObject param) throws JSONException {
        // A missing name gives null. Put with a null value leaves the key out, so the result then
        // holds only exists=false.
        String name = param == null ? null : param.optString("name", null);
        JssdkSearcher searcher = JssdkSearcher.getSearcher();
        JSONObject result = new JSONObject();
        result.put("name", name);
        // Calling contains may trigger the one-time read of the JS SDK config asset.
        result.put("exists", name != null && searcher.contains(name));
        String version = name == null ? null : searcher.getVersion(name);
        if (version != null) {
            result.put("version", version);
        }
        return result;
    }

    /**
     * param {"id": component id, "type": "react" (default) or "local-h5"} gives
     * {"id", "exists"} and, for a known component, "version", "build_time" and "location".
     */
    @JsMethod(sync = true)
    public JSONObject getComponentInfo(INativeContext context, JSONObject param) throws JSONException {
        // As above, a missing id leaves "id" out of the result.
        String id = param == null ? null : param.optString("id", null);
        // Any type other than exactly "local-h5", including none, looks up a react component.
        int type = param != null && "local-h5".equals(param.optString("type"))
                ? LightComponent.TYPE_LOCAL_H5 : LightComponent.TYPE_REACT;
        LightComponent component = id == null ? null
                : LightAppFactory.getInstance().getLightComponentList().getItem(id, type);
        JSONObject result = new JSONObject();
        result.put("id", id);
        result.put("exists", component != null);
        if (component != null) {
            result.put("version", component.getVersion());
            result.put("build_time", component.getCreateTime());
            // The location is reported as the enum constant's name in lower case.
            result.put("location", component.getLocation().name().toLowerCase());
        }
        return result;
    }
}
