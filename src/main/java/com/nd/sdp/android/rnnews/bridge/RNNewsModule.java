package com.nd.sdp.android.rnnews.bridge;

import com.nd.sdp.android.rnnews.common.RNNewsComponent;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news component's script module "rnnews": the news pages read which category the last pushed
 * news came in, and clear the unread badge once the news are read.
 */
public class RNNewsModule implements IJsModule {

    @Override
    public String getEntryName() {
        return "rnnews";
    }

    /** Answers {"category_id": id of the last unread pushed news' category, or ""}. */
    @JsMethod
    public void getLastUnReadCategoryId(INativeContext context, JSONObject params) {
        String categoryId = RNNewsComponent.getLastUnReadCategoryId();
        try {
            // A null id becomes "", so the page always gets a string for category_id.
            context.success(new JSONObject().put("category_id", categoryId == null ? "" : categoryId));
        } catch (JSONException e) {
            context.fail(e.getMessage());
        }
    }

    /** Hides the news tab's badge and sets the unread count back to 0. */
    @JsMethod
    public void clearUnRead(INativeContext context, JSONObject params) {
        // The application context is used, and params are ignored: the badge is always hidden and
        // the count set to 0. The page gets "" once this is done.
        AppUtil.updateMainTabStatus(AppFactory.instance().getApplicationContext(), false, 0);
        context.success("");
    }
}
