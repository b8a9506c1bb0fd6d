/*
 * Stand-in for the app-factory core's IConfigManager (outside code): the components' and the
 * services' properties, and the server environment the build targets.
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public interface IConfigManager {

    IConfigBean getComponentConfigBean(String componentId);

    IConfigBean getServiceBean(String componentId);

    /** As getComponentConfigBean; the flag (whether to fall back to the defaults) changes nothing here. */
    IConfigBean getComponentConfigBean(String componentId, boolean useDefault);

    IConfigBean getServiceBean(String componentId, boolean useDefault);

    /** The properties of one page of the pages config, by its address. */
    IConfigBean getPageConfigBean(String pageUrl);

    ProtocolConstant.ENV_TYPE getEnvironment();
}
