package com.nd.sdp.entiprise.activity.sdk.utils;

import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;

import java.util.HashMap;

/** Turns request parameters into the query map the activity service reads. */
public class ActParamUtils {
    public static void initMapParams(HashMap<String, String> map, String key, String value) {
        // Null values are skipped, but an empty string is still put.
        if (value != null) {
            map.put(key, value);
        }
    }

    public static void initBaseMapParams(HashMap<String, String> map, ActParamGetActs params) {
        if (params == null) {
            return;
        }
        // offset and limit always go out, under keys with a "$" prefix.
        map.put("$offset", String.valueOf(params.offset));
        map.put("$limit", String.valueOf(params.limit));
        initMapParams(map, "scope_id", params.scope_id);
        initMapParams(map, "scope_type", params.scope_type);
        initMapParams(map, "filter", params.filter);
        // String.valueOf is never null, so strategy is always sent, 0 included.
        initMapParams(map, "strategy", String.valueOf(params.strategy));
        initMapParams(map, "status", params.status);
        initMapParams(map, "mode", params.mode);
        initMapParams(map, "tag_ids", params.tag_ids);
        // The default -1 keeps join out.
        if (params.join >= 0) {
            initMapParams(map, "join", String.valueOf(params.join));
        }
        // The field is geoLocation, but the key is geo_location.
        initMapParams(map, "geo_location", params.geoLocation);
        initMapParams(map, "keyword", params.keyword);
    }
}
