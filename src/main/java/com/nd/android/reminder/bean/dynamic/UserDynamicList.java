/*
 * List response that carries a version number and items kept as untyped key-value maps, plus the
 * inherited finished flag.
 */
package com.nd.android.reminder.bean.dynamic;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.reminder.bean.base.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/**
 * 动态类型列表返回数据类
 */
public class UserDynamicList extends BaseListBean {
    
    /**
     * 默认序列化版本
     */
    private static final long serialVersionUID = 7440325550651430786L;

    /**
     * JSON "version"; it is 0 when the key is missing, since it is a primitive.
     */
    @JsonProperty("version")
    private long mVersion;
    
    /**
     * Each item stays a generic map, so all fields the server sends are kept without a dedicated
     * bean. Jackson gives nested objects as maps and nested arrays as lists.
     */
    @JsonProperty("items")
    private List<Map<String, Object>> mItems;

    public UserDynamicList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get 动态版本
     * 
     * @return result
     */
    public long getVersion() {
        return mVersion;
    }

    /**
     * set 动态版本
     * 
     * @param version
     *            动态版本
     */
    public void setVersion(long version) {
        this.mVersion = version;
    }

    /**
     * get 动态返回详情
     * 
     * @return result
     */
    public List<Map<String, Object>> getItems() {
        return mItems;
    }

    /**
     * set 动态返回详情
     * @param items 动态返回详情 
     */
    public void setItems(List<Map<String, Object>> items) {
        this.mItems = items;
    }

}
