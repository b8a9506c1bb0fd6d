/*
 * Storage contract for string-valued state: the SDK version, the current environment, a serve
 * config and three JSON snapshots (current, pending and sending). Each value has its own set, get
 * and clear, except the SDK version and environment, and clearAll wipes everything.
 */
package com.nd.cloudatlas.state;

public interface ConfigStore {
    public void setSdkVer(String ver);
    public String getSdkVer();

    public void clearAll();

    public void setCurrent(String json);
    public String getCurrent();
    public void clearCurrent();

    public void setPending(String json);
    public String getPending();
    public void clearPending();

    public void setSending(String json);
    public String getSending();
    public void clearSending();

    public void setCurrentEnv(String env);
    public String getCurrentEnv();

    public void setServeConfig(String json);
    public String getServeConfig();
    public void clearServeConfig();
}
