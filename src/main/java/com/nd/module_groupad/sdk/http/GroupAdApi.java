/*
 * Blocking REST calls for the group-ad service. Each method builds a ClientResource through
 * ResourceFactory, on a URL made of GroupAdConfig's base URL plus a path, and may attach a request
 * body. It then issues one GET, POST, PATCH or DELETE and returns the parsed response class, or
 * nothing. Failures surface only as ResourceException, and the boolean wrappers turn a call that
 * returns normally into true. GroupAdRxApi wraps these calls in Observables.
 */
package com.nd.module_groupad.sdk.http;

import com.nd.module_groupad.sdk.bean.GroupAdCreate;
import com.nd.module_groupad.sdk.bean.GroupAdDetail;
import com.nd.module_groupad.sdk.bean.GroupAdList;
import com.nd.module_groupad.sdk.bean.GroupAdMyList;
import com.nd.module_groupad.sdk.bean.GroupAdQuick;
import com.nd.module_groupad.sdk.bean.GroupAdShowList;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class GroupAdApi {
    public static GroupAdDetail createAd(GroupAdCreate c) throws ResourceException {
        // createAd and createAdQuick POST to the same /ads path and differ only in the body type
        // handed to addField; both parse the reply as GroupAdDetail.
        ClientResource client = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl() + "/ads");
        client.addField(c);
        return client.post(GroupAdDetail.class);
    }

    public static GroupAdDetail createAdQuick(GroupAdQuick c) throws ResourceException {
        ClientResource client = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl() + "/ads");
        client.addField(c);
        return client.post(GroupAdDetail.class);
    }

    public static GroupAdDetail editAd(String adId, GroupAdCreate c) throws ResourceException {
        // replaceAll binds tighter than +, so the placeholder is replaced in the path literal
        // only, never in the base URL. For example, adId "7" gives base + "/ads/7", and the PATCH
        // sends the fields of c.
        ClientResource client = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl() + "/ads/_ad_id_".replaceAll("_ad_id_", adId));
        client.addField(c);
        return client.patch(GroupAdDetail.class);
    }

    public static GroupAdDetail editAdQuick(String adId, GroupAdQuick c) throws ResourceException {
        ClientResource client = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl() + "/ads/_ad_id_".replaceAll("_ad_id_", adId));
        client.addField(c);
        return client.patch(GroupAdDetail.class);
    }

    public static GroupAdList getAdsList(String groupId, int curIndex, int pageSize) throws ResourceException {
        // Paging goes in the query string: groupId "g1", curIndex 0 and pageSize 20 build base +
        // "/groups/g1/ads?$offset=0&$limit=20".
        StringBuffer buffer = new StringBuffer(GroupAdConfig.INSTANCE.getBaseUrl() + "/groups/_gid_/ads?".replaceAll("_gid_", groupId));
        buffer.append("$offset=").append(curIndex);//开始位置
        buffer.append("&$limit=").append(pageSize);//数量
        ClientResource client = ResourceFactory.createResource(buffer);
        return client.get(GroupAdList.class);
    }

    public static GroupAdMyList getMyAdsList(int curIndex, int pageSize) throws ResourceException {
        // Same $offset and $limit paging as getAdsList, but on /ads with no group segment.
        StringBuffer buffer = new StringBuffer(GroupAdConfig.INSTANCE.getBaseUrl() + "/ads?");
        buffer.append("$offset=").append(curIndex);//开始位置
        buffer.append("&$limit=").append(pageSize);//数量
        ClientResource client = ResourceFactory.createResource(buffer);
        return client.get(GroupAdMyList.class);
    }

    public static GroupAdShowList getTopAdsList(String groupId) throws ResourceException {
        // getTopAdsList and getLoopAdsList share the GroupAdShowList response type and differ only
        // in the top_ads or loop_ads path.
        ClientResource client = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl() + "/groups/_gid_/top_ads".replaceAll("_gid_", groupId));
        return client.get(GroupAdShowList.class);
    }

    public static GroupAdShowList getLoopAdsList(String groupId) throws ResourceException {
        ClientResource client = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl() + "/groups/_gid_/loop_ads".replaceAll("_gid_", groupId));
        return client.get(GroupAdShowList.class);
    }

    public static void deleteGroupAd(String groupId, String adId) throws ResourceException {
        // Both placeholders are replaced in turn on the literal, giving base +
        // "/groups/{gid}/ads/{adId}"; deleteAd drops the group segment.
        ClientResource client = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl() + "/groups/_gid_/ads/_ad_id_"
                .replaceAll("_gid_", groupId).replaceAll("_ad_id_", adId));
        client.delete();
    }

    public static void deleteAd(String adId) throws ResourceException {
        ClientResource client = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl() + "/ads/_ad_id_".replaceAll("_ad_id_", adId));
        client.delete();
    }

    public static void setTop(String groupId, String adId) throws ResourceException {
        // Pinning is a POST with no body to .../actions/top; setUntop posts the same way to
        // .../actions/untop.
        ClientResource client = ResourceFactory.createResource(
                GroupAdConfig.INSTANCE.getBaseUrl() + "/groups/_gid_/ads/_ad_id_/actions/top"
                        .replaceAll("_gid_", groupId).replaceAll("_ad_id_", adId)
        );
        client.post();
    }

    /**
     * Returns true whenever setTop returns, and a failed request throws instead of yielding false;
     * setUntopSucceeded, removeGroupAd and removeAd behave the same way.
     */
    public static boolean setTopSucceeded(String groupId, String adId) throws ResourceException {
        setTop(groupId,adId);
        return true;
    }

    public static void setUntop(String groupId, String adId) throws ResourceException {
        ClientResource client = ResourceFactory.createResource(
                GroupAdConfig.INSTANCE.getBaseUrl() + "/groups/_gid_/ads/_ad_id_/actions/untop"
                        .replaceAll("_gid_", groupId).replaceAll("_ad_id_", adId)
        );
        client.post();
    }

    public static boolean setUntopSucceeded(String groupId, String adId) throws ResourceException {
        setUntop(groupId,adId);
        return true;
    }

    public static boolean removeGroupAd(String gid,String adId) throws ResourceException {
        deleteGroupAd(gid,adId);
        return true;
    }

    public static boolean removeAd(String adId) throws ResourceException {
        deleteAd(adId);
        return true;
    }

    /**
     * A GET on the same /ads/{adId} path that editAd patches and deleteAd deletes.
     */
    public static GroupAdDetail getAdDetail(String adId) throws ResourceException {
        ClientResource client = ResourceFactory.createResource(GroupAdConfig.INSTANCE.getBaseUrl() + "/ads/_ad_id_".replaceAll("_ad_id_", adId));
        return client.get(GroupAdDetail.class);
    }
}
