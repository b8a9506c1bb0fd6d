/*
 * Page of dynamic records from the server: typed DynamicInfo items, the server's min_ts value, and
 * the inherited finished flag.
 */
package com.nd.android.reminder.bean.dynamic;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.reminder.bean.base.BaseListBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 动态列表数据类
 */
public class DynamicList extends BaseListBean {
    /**
     * 序列化版本
     */
    private static final long serialVersionUID = 6773393325440207312L;

    /**
     * Each element of the JSON "items" array is deserialized into a DynamicInfo; the field is null
     * when the key is absent.
     */
    @JsonProperty("items")
    private List<DynamicInfo> mItems;
    
    /**
     * JSON "min_ts"; it is 0 when the key is missing, since it is a primitive.
     */
    @JsonProperty("min_ts")
    private long mMinTs;

    public DynamicList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get 单条动态详情
     * 
     * @return result
     */
    public List<DynamicInfo> getItems() {
        return mItems;
    }

    /**
     * set 动态信息
     * 
     * @param items
     *            动态信息
     */
    public void setItems(List<DynamicInfo> items) {
        this.mItems = items;
    }

    /**
     * 获取最小时间
     * @return  最小时间
     */
    public long getMinTs() {
        return mMinTs;
    }

    /**
     * 设置最小时间
     * @param minTs  最小时间
     */
    public void setMinTs(long minTs) {
        this.mMinTs = minTs;
    }
}
