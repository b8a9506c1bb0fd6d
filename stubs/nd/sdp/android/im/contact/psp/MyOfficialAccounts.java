/*
 * Stand-in for the IM SDK's MyOfficialAccounts, which is outside code: the public (official)
 * accounts the signed-in user follows, loaded on a worker thread from the public account service
 * that the IM service's PSP_URL names (GET users/<uid>/followings: {"items": [{"psp_id",
 * "psp_name"}]}).
 */
package nd.sdp.android.im.contact.psp;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public enum MyOfficialAccounts {
    INSTANCE;

    private volatile Map<String, String> mAccounts = Collections.emptyMap();

    public void initMyOfficialAccounts(final long uid) {
        mAccounts = Collections.emptyMap();
        final IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im");
        if (service == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray items = new JSONObject(new ClientResource(service.getProperty("PSP_URL", "")
                            + "/users/" + uid + "/followings").get()).getJSONArray("items");
                    Map<String, String> accounts = new LinkedHashMap<>();
                    for (int i = 0; i < items.length(); i++) {
                        accounts.put(items.getJSONObject(i).getString("psp_id"), items.getJSONObject(i).getString("psp_name"));
                    }
                    mAccounts = Collections.unmodifiableMap(accounts);
                } catch (ResourceException | JSONException e) {
                    Log.w("MyOfficialAccounts", "followed accounts not loaded", e);
                }
            }
        }, "MyOfficialAccounts").start();
    }

    /** The followed accounts' names by their ids, in the service's order. */
    public Map<String, String> getOfficialAccounts() {
        return mAccounts;
    }
}
