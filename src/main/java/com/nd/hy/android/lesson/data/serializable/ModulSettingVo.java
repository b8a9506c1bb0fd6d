package com.nd.hy.android.lesson.data.serializable;

import java.io.Serializable;

/**
 * A course module setting (type, status 1 = on).
 */
public class ModulSettingVo implements Serializable {
    private String type;
    /**
     * An absent status reads as 0, which is not the on value 1.
     */
    private int status;

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
