/*
 * Maps the kind of a netdisk entry to a fixed numeric code and back, starting from either a code
 * or a NetDiskDentry.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件节点类型
 *
 */
public enum DentryType {

    Directory(1001),
    File(1002);

    public final int code;

    DentryType(int code) {
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only 1001 and 1002 are accepted; any other code, such as 0, throws IllegalArgumentException.
     */
    public static DentryType fromCode(int code) {
        DentryType type;

        if (code == Directory.code) {
            type = Directory;
        } else if (code == File.code) {
            type = File;
        } else {
            throw new IllegalArgumentException();
        }

        return type;
    }

    /**
     * Any isDir value other than IS_DIR_DIRECTORY counts as File.
     */
    public static DentryType fromDentry(NetDiskDentry dentry) {
        return dentry.getIsDir()==NetDiskDentry.IS_DIR_DIRECTORY?Directory:File;
    }

}
