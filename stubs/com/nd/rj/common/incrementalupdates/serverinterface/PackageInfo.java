// Stand-in for the incremental update library's PackageInfo (outside code): one downloadable
// package (address, MD5, size).
package com.nd.rj.common.incrementalupdates.serverinterface;

public class PackageInfo {
    private String packageUrl;
    private String packageMd5;
    private long packageSize;

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getPackageMd5() {
        return packageMd5;
    }

    public void setPackageMd5(String packageMd5) {
        this.packageMd5 = packageMd5;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }
}
