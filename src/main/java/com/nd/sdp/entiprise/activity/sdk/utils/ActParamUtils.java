package com.nd.sdp.entiprise.activity.sdk.utils;

import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;

import java.util.HashMap;

/** Turns request parameters into the query map the activity service reads. */
public class ActParamUtils {
    public static void initMapParams(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static void initBaseMapParams(HashMap<String, String> map, ActParamGetActs p) {
        if (p == null) {
            return;
        }
        map.put("$offset", String.valueOf(p.offset));
        map.put("$limit", String.valueOf(p.limit));
        initMapParams(map, "scope_id", p.scope_id);
        initMapParams(map, "scope_type", p.scope_type);
        initMapParams(map, "filter", p.filter);
        initMapParams(map, "strategy", String.valueOf(p.strategy));
        initMapParams(map, "status", p.status);
        initMapParams(map, "mode", p.mode);
        initMapParams(map, "tag_ids", p.tag_ids);
        if (p.join >= 0) {
            initMapParams(map, "join", String.valueOf(p.join));
        }
        initMapParams(map, "geo_location", p.geoLocation);
        initMapParams(map, "keyword", p.keyword);
    }
}
