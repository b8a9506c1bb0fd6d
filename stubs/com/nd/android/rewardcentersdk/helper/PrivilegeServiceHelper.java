package com.nd.android.rewardcentersdk.helper;

import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the reward-centre SDK's PrivilegeServiceHelper (outside code): the user's
 * privileges per function, read from the reward centre that the config's rewardcenter_url names
 * (service com.nd.social.rewardcenter; GET privileges?function_id=<id>, answering a JSON list of
 * PrivilegeItem) and kept per function until forceUpdate asks again.
 */
public final class PrivilegeServiceHelper {

    private static final PrivilegeServiceHelper INSTANCE = new PrivilegeServiceHelper();
    private final Map<String, List<PrivilegeItem>> mCache = new ConcurrentHashMap<>();

    public static PrivilegeServiceHelper getInstance() {
        return INSTANCE;
    }

    public List<PrivilegeItem> getPrivileges(String functionId, boolean forceUpdate) throws DaoException {
        List<PrivilegeItem> items = forceUpdate ? null : mCache.get(functionId);
        if (items == null) {
            IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.rewardcenter");
            ClientResource resource = new ClientResource((service == null ? "" : service.getProperty("rewardcenter_url", ""))
                    + "/privileges?function_id=${function_id}");
            resource.bindArgument("function_id", functionId);
            try {
                items = JsonUtils.json2list(resource.get(), PrivilegeItem.class);
            } catch (ResourceException e) {
                throw new DaoException(e);
            } catch (IOException e) {
                throw new DaoException(0, e.getMessage());
            }
            mCache.put(functionId, items);
        }
        return items;
    }
}
