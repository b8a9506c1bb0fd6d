package com.nd.android.weiboui.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A link shared into a microblog (web and component address, title, image). */
public class SharedLinkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String shareFrom;
    public String webUrl;
    public String componentUrl;
    public String originSharedContent;
    public String sharedContent;
    public String imageDentryId;
    public String inputContent;

    /** The "share" object of a post's addition JSON; null when it cannot be built. */
    public JSONObject toJSONObject(String input) {
        try {
            JSONObject jo = new JSONObject();
            // org.json drops a key whose value is null, so unset fields are left out of the object
            // rather than written as null.
            jo.put("input", input);
            // title comes from sharedContent, not originSharedContent, and input comes from the
            // argument rather than inputContent.
            jo.put("title", sharedContent);
            jo.put("web_url", webUrl);
            jo.put("cmp_url", componentUrl);
            jo.put("from", shareFrom);
            jo.put("image", imageDentryId);
            return jo;
        } catch (JSONException e) {
            return null;
        }
    }
}
