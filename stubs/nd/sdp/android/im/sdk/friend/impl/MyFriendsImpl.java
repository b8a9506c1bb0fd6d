/*
 * Stand-in for the IM SDK's MyFriendsImpl, which is outside code: loads the signed-in user's
 * friends from the friend service that the IM service's FRIEND_URL names (GET friends:
 * {"items": [{"friend_uid", "remark_name"}]}) into FriendCacheManager, on a worker thread. Their
 * friend policy is not rebuilt, so there is no policy to load.
 */
package nd.sdp.android.im.sdk.friend.impl;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.FriendCacheManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.MyFriends;

public final class MyFriendsImpl implements MyFriends {

    private static final MyFriendsImpl INSTANCE = new MyFriendsImpl();

    private MyFriendsImpl() {
    }

    public static MyFriendsImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void initFriends() {
        final IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im");
        if (service == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray items = new JSONObject(new ClientResource(service.getProperty("FRIEND_URL", "") + "/friends")
                            .get()).getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        final JSONObject item = items.getJSONObject(i);
                        FriendCacheManager.getInstance().putFriend(item.getString("friend_uid"), new Friend() {
                            @Override
                            public String getRemarkName() {
                                return item.optString("remark_name");
                            }
                        });
                    }
                } catch (ResourceException | JSONException e) {
                    Log.w("MyFriends", "friends not loaded", e);
                }
            }
        }, "MyFriends").start();
    }

    @Override
    public void initFriendPolicy(IFriendPolicyOrgIdProvider provider) {
    }
}
