/*
 * Turns lists of users, album photos and org user infos into uid lists, display names and photo
 * download URLs. getUids parses string ids into longs, while getPhotoUrl and getDisplayName each
 * scan their list for the uid and fall back to an empty string when nothing matches. Photo sources
 * are classified by their scheme prefix, stripped of it, and passed to CsManager to build the URL.
 */
package com.nd.sdp.component.match.sdk.util;

import com.nd.sdp.component.match.sdk.model.User;
import com.nd.sdp.component.match.sdk.model.album.Photo;
import com.nd.sdp.component.match.sdk.model.album.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchHelper {

    public MatchHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ids that do not parse as a long, including a null id, are dropped, so the result can be
     * shorter than the input; a null or empty list gives an empty list.
     */
    public static List<Long> getUids(List<User> users) {
        List<Long> retList = new ArrayList<>();
        if(users == null || users.size() == 0){
            return retList;
        }
        String strUid;
        long uid;
        for(User user:users){
            strUid = user.getUserId();
            try {
                uid = Long.parseLong(strUid);
                retList.add(uid);
            } catch (NumberFormatException e){
                //ignore
            }
        }
        return retList;
    }

    public static String getPhotoUrl(long uid, List<PhotoExt> photoExtList) {
        String photoUrl = "";
        Photo photo = findPhotoExt(uid, photoExtList);
        if (photo != null&&photo.getImage()!=null){
            String src=photo.getImage().getSrc();
            int type = getUrlType(src);
            if (type ==1) {
                String dentryId = getDentryId(src);
                photoUrl = CsManager.getDownCsUrlByRangeDen(dentryId);
            } else if (type == 2) {
                String path = getPath(src);
                photoUrl = CsManager.getDownCsUrlByRangePath(path);
            } else {
                photoUrl = CsManager.getCsDownPreHost() + "/" + src;
            }
        }
        return photoUrl;
    }

    public static String getDisplayName(long uid, List<UserInfo> userInfoList) {
        String displayName = "";
        UserInfo userInfo = findUserInfo(uid, userInfoList);
        if(userInfo != null){
            displayName = userInfo.getDisplayName();
        }
        return displayName;
    }

    private static UserInfo findUserInfo(long uid, List<UserInfo> userInfoList) {
        if(userInfoList == null || userInfoList.size() == 0){
            return null;
        }
        for(UserInfo userInfo:userInfoList){
            if(uid == userInfo.getUid()){
                return userInfo;
            }
        }
        return null;
    }

    /**
     * Photos are matched on principal id "u:" plus the uid, so uid 42 matches "u:42"; the first
     * match wins and entries with no photo are skipped.
     */
    private static Photo findPhotoExt(long uid, List<PhotoExt> photoExtList){
        if(photoExtList == null || photoExtList.size() == 0){
            return null;
        }
        for(PhotoExt photoExt:photoExtList){
            Photo photo = photoExt.getPhoto();
            if(photo != null && ("u:" + uid).equals(photo.getPrincipalId())){
                return photo;
            }
        }
        return null;
    }

    /**
     * 0:url或dentryId不正确 1:dentryId 2:path
     */
    private static int getUrlType(String url) {
        int type = 0;
        if (url == null || "".equals(url)) {
            return type;
        }
        if (url.startsWith("dentry://")) {
            type = 1;
        } else if (url.startsWith("path://")) {
            type = 2;
        }
        return type;
    }

    /**
     * 获取dentryId
     */
    private static String getDentryId(String url) {
        String dentryId = "";
        if (url == null || "".equals(url)) {
            return dentryId;
        }
        dentryId = url.substring(9, url.length());
        return dentryId;
    }

    private static String getPath(String url) {
        String path = "";
        if (url == null || "".equals(url)) {
            return path;
        }

        path = url.substring(7, url.length());
        return path;
    }
}
