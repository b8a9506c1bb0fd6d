package com.nd.conference.bean;

import android.support.annotation.Keep;

/**
 * Body of a strong-remind request (voice call or SMS): who reminds, which app, which number and
 * the kind of remind. Public fields under their wire names.
 */
@Keep
public class StrongNetBean {
    /**
     * Sent as-is, so renaming a field renames its key in the request.
     */
    public String name;
    public String app_name;
    public String tel;
    public String type;
}
