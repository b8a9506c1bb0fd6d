package com.nd.conference.bean;

import android.support.annotation.Keep;

/**
 * Body of a call-record post ("calls"): public fields under their wire names.
 */
@Keep
public class UpdateCallParaInfo {
    /**
     * Renaming any field renames its key in the posted body.
     */
    public int conference_id;
    public String from_user;
    public String to_user;
    public int from_device;
    public int to_device;
    public int type;
    public long duration;
    public int reason;
}
