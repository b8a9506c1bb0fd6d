/*
 * Implements the matchmaker API as a lazily created singleton that combines REST DAO calls with
 * organisation lookups. Fetching promoters posts a page request, then fills in each returned
 * user's picture URL from the album service and display name from the org manager, matched by
 * numeric user id. The promoter-list check first reads the current user's gender and only then
 * asks the wingman endpoint for a mode. The remaining methods forward to a single DAO call each.
 */
package com.nd.sdp.component.match.sdk;

import android.util.Log;

import com.nd.sdp.component.match.sdk.http.PortraitDao;
import com.nd.sdp.component.match.sdk.http.PromoterDaoPost;
import com.nd.sdp.component.match.sdk.http.PromoterRetryDao;
import com.nd.sdp.component.match.sdk.http.RecordDao;
import com.nd.sdp.component.match.sdk.http.WingmanGet;
import com.nd.sdp.component.match.sdk.model.CheckMode;
import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.sdk.model.PromoterRetryDaoResult;
import com.nd.sdp.component.match.sdk.model.User;
import com.nd.sdp.component.match.sdk.model.album.PhotoExt;
import com.nd.sdp.component.match.sdk.util.MatchHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * MatchOperator的单例实现
 */
public final class MatchOperatorImpl implements MatchOperator {
    public final static String TAG = "MatchOperatorImpl";
    private static MatchOperatorImpl sInstance;

    private MatchOperatorImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The null check is repeated inside the class lock so that two threads racing past the outer
     * check do not both construct an instance.
     */
    public static  MatchOperator instance() {
        if (sInstance == null) {
            synchronized (MatchOperatorImpl.class) {
                if (sInstance == null) {
                    sInstance = new MatchOperatorImpl();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Promoter getPromoter_net(int offset, int limit) throws DaoException, OrgException {
        // A limit of 21 throws with code 500 here. Limits of 19 and 20 pass, and PromoterDaoPost
        // then sends them as 18.
        if(limit > 20) {
            throw new DaoException(500, "query album photo limit must less than 20");
        }

        PromoterDaoPost promoterDaoPost = new PromoterDaoPost(offset, limit, null);
        Promoter result = promoterDaoPost.post();

        List<User> users = result.getUsers();
        // These ids drive both batch lookups below.
        List<Long> uids = MatchHelper.getUids(users);

        List<UserInfo> userInfos = null;
        // Names are fetched only for a non-empty id list; otherwise userInfos stays null and is
        // passed to getDisplayName as null.
        if(uids != null && uids.size() > 0) {
            userInfos = Org.getIOrgManager().getUserInfos(uids);
        }

        List<PhotoExt> photoExts = new ArrayList<>();
        // An album service failure is swallowed and the empty list is kept, so the page is still
        // returned with names filled in.
        try {
            photoExts = new PortraitDao().getPhotoExt(uids);
        } catch (DaoException e) {
        }

        for(User u : users) {
            String key = u.getUserId();
            // A user id that is not numeric is logged and looked up as -1, instead of aborting the
            // whole page.
            long uid = -1;
            try {
                uid = Long.parseLong(key);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }

            String url = MatchHelper.getPhotoUrl(uid, photoExts);
            String name = MatchHelper.getDisplayName(uid, userInfos);

            u.setPictureUrl(url);
            u.setNickname(name);
        }

        return result;
    }

    @Override
    public String putRecord(String type, String mode, String uid) throws DaoException {
        // Type and mode go into the request body and uid identifies the record; the server's reply
        // is returned as a raw string.
        RecordDao recordDao = new RecordDao(type, mode, uid);
        return recordDao.put();
    }

    @Override
    public boolean isExpired() throws DaoException {
        // Returns the retry endpoint's availability flag as is, so true here means the reply
        // reported the service as available.
        PromoterRetryDaoResult result = new PromoterRetryDao().get();
        return result.mAvailable;
    }

    @Override
    public boolean isGoToPromoterList() throws DaoException {
        boolean result = false;
        IOrgManager orgManager = Org.getIOrgManager();
        long cuid = UCManager.getInstance().getCurrentUserId();
        UserInfo userInfo = null;
        try {
            // Organisation id 0 is passed for the current user; if the lookup throws, the failure
            // is reported as a DaoException.
            userInfo = orgManager.getUserInfo(0, cuid);
        } catch (OrgException e) {
            e.printStackTrace();
            throw new DaoException(500, e.getMessage());
        }
        int gender = userInfo.getGender();
        // Users whose gender value is 1 get false without any wingman request; for any other value
        // the wingman mode decides.
        if (1 != gender) {
            CheckMode mode = new WingmanGet().get();

            // Only RESTART and JOIN, compared case-sensitively, lead to the promoter list; a null
            // mode or any other value keeps the result false.
            if (mode != null
                    && ("RESTART".equals(mode.getMode()) || "JOIN".equals(mode.getMode()))
            ) {
                result = true;
            }
        }

        return result;
    }
}
