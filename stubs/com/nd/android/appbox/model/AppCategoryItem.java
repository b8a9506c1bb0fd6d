// Stand-in for the app box SDK's AppCategoryItem (outside code): one app of the list. type: 1
// Android app, 2 web or page address, 3 none, 4 installable package; type 4 apps may have a
// message address whose answer (AppMsg) is kept on the item.
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCategoryItem extends AppBaseType {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("type")
    private int type;
    @JsonProperty("address")
    private String address;
    @JsonProperty("version")
    private int version;
    @JsonProperty("msg_url")
    private String msgUrl;
    @JsonProperty("ver_info")
    private AppVerInfo appVerInfo;
    @JsonProperty("platform_cfg")
    private PlatformCfg platformCfg;
    @JsonIgnore
    private AppMsg appMsg;
    @JsonIgnore
    private transient Object extObj;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public int getVersion() {
        return version;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public AppVerInfo getAppVerInfo() {
        return appVerInfo;
    }

    public PlatformCfg getPlatformCfg() {
        return platformCfg;
    }

    public AppMsg getAppMsg() {
        return appMsg;
    }

    public void setAppMsg(AppMsg appMsg) {
        this.appMsg = appMsg;
    }

    public Object getExtObj() {
        return extObj;
    }

    public void setExtObj(Object extObj) {
        this.extObj = extObj;
    }
}
