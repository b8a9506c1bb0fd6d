/*
 * Wraps load-cost records as the "content" list of a collection request body. The public
 * constructor and newInstance put exactly one bean in the list. getBenchmark reads the local
 * Benchmark from that first bean, and addBuildVersion stamps each record's info with the app
 * version just before the request is posted.
 */
package com.nd.sdp.loadercostmonitor.out.dao;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.loadercostmonitor.database.Benchmark;
import com.nd.sdp.loadercostmonitor.out.bean.CollectLoadCostBean;
import com.quaviro.maf.dao.collect.req.CollectBodyReq;
import com.quaviro.maf.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectLoadCostReq extends CollectBodyReq {

    /**
     * content
     */
    @JsonProperty("content")
    private List<CollectLoadCostBean> content = new ArrayList<CollectLoadCostBean>(1);

    protected CollectLoadCostReq(Context context) {
        super(context);
    }

    public CollectLoadCostReq(Context appContext, CollectLoadCostBean param) {
        super(appContext);
        content.add(param);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * new instance.
     * @param context context
     * @param date CollectLoadCostBean
     * @return CollectLoadCostReq
     */
    public static CollectLoadCostReq newInstance(Context context, CollectLoadCostBean date) {
        CollectLoadCostReq req = new CollectLoadCostReq(context, date);
        return req;
    }

    /**
     * Benchmark.本地数据库表结构,非序列化成json数据.
     * @return Benchmark
     */
    public Benchmark getBenchmark() {
        // Returns null for an empty list, and also when the first bean has no targetBean set.
        return content == null || content.size() == 0 ? null : content.get(0).getTargetBean();
    }

    /**
     * 新增字段应用版本构建号
     * @param ctx
     */
    public void addBuildVersion(Context ctx) throws PackageManager.NameNotFoundException {
        if (ctx != null && content != null) {
            for (CollectLoadCostBean b : content) {
                // Each record must already have a non-null info. The version is looked up once per
                // record, and a NameNotFoundException ends the loop and goes to the caller.
                b.getInfo().setBuild_version(AppUtils.getAppVersion(ctx));
            }
        }
    }
}
