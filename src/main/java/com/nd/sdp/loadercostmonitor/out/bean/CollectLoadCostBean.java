/*
 * Holds one boot-time load-cost record for JSON upload. Jackson writes type, total, info and
 * component_total under those keys and skips unknown keys when reading. targetBean carries the
 * matching local Benchmark row alongside the record but is never written to JSON. A record is
 * normally filled by init from a source bean and then wrapped in a CollectLoadCostReq for sending.
 */
package com.nd.sdp.loadercostmonitor.out.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.loadercostmonitor.database.Benchmark;
import com.nd.sdp.loadercostmonitor.out.bean.source.SCollectLoadCostBean;
import com.nd.sdp.loadercostmonitor.out.bean.source.SComponentTotalBean;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class CollectLoadCostBean {
    @JsonProperty("type")
    private String type = "boot-time";
    @JsonProperty("total")
    private TotalBean total;

    @JsonProperty("info")
    private InfoBean info;
    @JsonProperty("component_total")
    private List<ComponentTotalBean> component_total;

    /**
     * Benchmark.本地数据库表结构,非序列化成json数据.
     */
    @JsonIgnore
    private Benchmark targetBean;

    public CollectLoadCostBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * init data info.
     * @param stuats stuats data
     */
    public void init(SCollectLoadCostBean stuats) {
        // A null source leaves every field as it was, so a fresh bean keeps total, info and
        // component_total null. Later code such as CollectLoadCostReq.addBuildVersion then meets a
        // null info.
        if (stuats != null) {
            info = stuats.getInfo();
            // Whenever the source is non-null, total is rebuilt as a new TotalBean, even if the
            // source's own total is null.
            total = new TotalBean();
            total.init(stuats.getTotal());
            // The list is replaced only when the source has one; otherwise any earlier list stays.
            // For example, a source with three components yields a new list of three converted
            // beans in the same order.
            if (stuats.getComponent_total() != null) {
                component_total = new ArrayList<>();
                for (SComponentTotalBean ss : stuats.getComponent_total()) {
                    ComponentTotalBean componentTotalBean = new ComponentTotalBean();
                    componentTotalBean.init(ss);
                    component_total .add(componentTotalBean);
                }
            }
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<ComponentTotalBean> getComponent_total() {
        return component_total;
    }

    public void setComponent_total(List<ComponentTotalBean> component_total) {
        this.component_total = component_total;
    }

    public Benchmark getTargetBean() {
        return targetBean;
    }

    public void setTargetBean(Benchmark targetBean) {
        this.targetBean = targetBean;
    }
}
