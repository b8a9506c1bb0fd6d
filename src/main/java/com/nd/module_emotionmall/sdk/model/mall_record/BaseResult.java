/*
 * Abstract base that gives records an id, an env string, and creation and modification times
 * stored as longs.
 */
package com.nd.module_emotionmall.sdk.model.mall_record;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseResult {
    public long createTime;
    public String env;
    public String id;
    public long modifyTime;

    public BaseResult() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }
}
