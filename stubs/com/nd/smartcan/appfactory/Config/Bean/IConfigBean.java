/*
 * Stand-in for the app-factory core's IConfigBean (outside code): the properties that the config
 * gives one component or service.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

public interface IConfigBean {

    /** The id of the component or service whose properties these are. */
    String getConfigId();

    String getProperty(String key);

    String getProperty(String key, String defaultValue);

    boolean getPropertyBool(String key, boolean defaultValue);

    int getPropertyInt(String key, int defaultValue);

    /** The number of items of a group property, a list of maps. */
    int getGroupItemCount(String group);

    /** The named value of a group property's item. */
    String getProperty(String group, int index, String item);

    PageUri getPropertyPageUri(String key, String defaultValue);

    /** The properties as a JSON object's text. */
    String toJsString();
}
