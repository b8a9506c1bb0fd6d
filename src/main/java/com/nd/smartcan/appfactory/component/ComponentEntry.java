package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One component of the components config: its name, namespace, Android class, properties and the
 * events it registers.
 */
public class ComponentEntry {

    /** The main component's id and the id that older configs give it. */
    private static final String MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";
    /**
     * Configs that still give this id are mapped to MAIN_COMPONENT.
     */
    private static final String DEMO_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";

    public String mName;
    public String mNamespace;
    public String mEntryClass;
    public Map<String, Object> mPropertyMap;
    /**
     * Starts empty rather than null. mPropertyMap stays null until it is set.
     */
    public List<HandlerEventInfo> mHandlerEventInfo = new ArrayList<HandlerEventInfo>();
    public boolean mLazy;
    private long mCreateTime;

    public String getComponentId() {
        // The id is built from namespace and name, so both must be set first.
        return ProtocolUtils.getComId(mNamespace, mName);
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    /** The id under which a component is registered, for ids that older configs give. */
    public static String getRealComponentId(String comId) {
        // Only the older id is changed. Any other id, null included, comes back unchanged.
        return DEMO_MAIN_COMPONENT.equals(comId) ? MAIN_COMPONENT : comId;
    }
}
