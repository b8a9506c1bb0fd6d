/*
 * Adds a category id, a file path and an int position to the base record for an installed item.
 */
package com.nd.module_emotionmall.sdk.model.mall_record;

import com.nd.sdp.imapp.fix.Hack;

public final class InstalledEmotionRecord extends BaseResult {
    public String categoryId;
    public String path;
    public int position;

    public InstalledEmotionRecord() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }
}
