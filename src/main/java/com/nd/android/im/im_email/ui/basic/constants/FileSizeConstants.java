/*
 * Caches the 80, 160 and 960 presets of CsManager's file size enum as small, medium and large int
 * sizes. The values are read once, when the class loads.
 */
package com.nd.android.im.im_email.ui.basic.constants;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public final class FileSizeConstants {

    public static final int smallSize = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
    public static final int mediumSize = CsManager.CS_FILE_SIZE.SIZE_160.getSize();
    public static final int largeSize = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
