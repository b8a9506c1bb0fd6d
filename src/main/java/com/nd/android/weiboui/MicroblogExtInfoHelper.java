package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboLog;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * Loads and fills the counters and favourite states of a microblog list. The counters come from
 * the interaction service's counter call (biz type and object type "MICROBLOG"); null when it fails.
 */
public final class MicroblogExtInfoHelper {

    private MicroblogExtInfoHelper() {
    }

    private static final String BIZ_TYPE = "MICROBLOG";

    public static CmtIrtObjectCounterList getCounterList(List<String> microblogIds) {
        try {
            return CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                    .getObjectCounterList(BIZ_TYPE, BIZ_TYPE, microblogIds, null);
        } catch (DaoException e) {
            WeiboLog.error("MicroblogExtInfoHelper", "getCounterList: " + e.getMessage());
            return null;
        }
    }

    public static void fillCounters(CmtIrtObjectCounterList counterList, List<MicroblogInfoExt> infoList) {
        if (counterList == null || counterList.getItems() == null || infoList == null) {
            return;
        }
        for (CmtIrtObjectCounter c : counterList.getItems()) {
            for (MicroblogInfoExt info : infoList) {
                if (c.getId() != null && c.getId().equals(info.getId())) {
                    info.setObjectCount(c);
                }
            }
        }
    }

    public static void fillFavorites(HashMap<String, FavoriteInfo> favoriteMap, List<MicroblogInfoExt> infoList) {
        if (favoriteMap == null || infoList == null) {
            return;
        }
        for (MicroblogInfoExt info : infoList) {
            FavoriteInfo f = favoriteMap.get(info.getId());
            if (f != null) {
                info.setFavoriteInfo(f);
            }
        }
    }
}
