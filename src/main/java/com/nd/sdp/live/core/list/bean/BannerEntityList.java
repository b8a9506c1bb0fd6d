/*
 * Jackson-mapped reply of the banner list endpoint. The count and the items array are read from
 * JSON, and ignoreUnknown makes any other keys skip silently.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mars.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.live.core.play.entity.BannerEntity;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class BannerEntityList extends MarsNetEntity {
    @JsonProperty("count")
    public long count;
    @JsonProperty("items")
    public List<BannerEntity> items;
}
