// Stand-in for the incremental update library's ManualUpgradeParam (outside code): what an upgrade
// asked for by the user is about.
package com.nd.rj.common.incrementalupdates.serverinterface;

public class ManualUpgradeParam {
    public String appName;
    public String appPath;
    public UpgradeInfo upgradeInfo;
    public boolean appInstalled;
}
