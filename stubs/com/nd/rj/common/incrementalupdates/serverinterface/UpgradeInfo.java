// Stand-in for the incremental update library's UpgradeInfo (outside code): the newest version of
// an app and its packages.
package com.nd.rj.common.incrementalupdates.serverinterface;

public class UpgradeInfo {
    private int newestVersionCode;
    private String newestVersionName;
    private String newestVersionHistory;
    private boolean betaFlag;
    private boolean forceFlag;
    private PackageInfo fullPackageInfo;
    private PackageInfo incrementalPackageInfo;

    public int getNewestVersionCode() {
        return newestVersionCode;
    }

    public void setNewestVersionCode(int newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
    }

    public String getNewestVersionName() {
        return newestVersionName;
    }

    public void setNewestVersionName(String newestVersionName) {
        this.newestVersionName = newestVersionName;
    }

    public String getNewestVersionHistory() {
        return newestVersionHistory;
    }

    public void setNewestVersionHistory(String newestVersionHistory) {
        this.newestVersionHistory = newestVersionHistory;
    }

    public void setBetaFlag(boolean betaFlag) {
        this.betaFlag = betaFlag;
    }

    public boolean isForceFlag() {
        return forceFlag;
    }

    public void setForceFlag(boolean forceFlag) {
        this.forceFlag = forceFlag;
    }

    public PackageInfo getFullPackageInfo() {
        return fullPackageInfo;
    }

    public void setFullPackageInfo(PackageInfo fullPackageInfo) {
        this.fullPackageInfo = fullPackageInfo;
    }

    public void setIncrementalPackageInfo(PackageInfo incrementalPackageInfo) {
        this.incrementalPackageInfo = incrementalPackageInfo;
    }
}
