/*
 * Builds the recent-contacts title bar menu item for the video conference component as a JSON
 * string, served through the key-value provider interface. Its provider name is the component id
 * plus ".provider_inject_im_title_menu", and the filter list names the single query it answers.
 * getString ignores its key, loads the menu data through AppPermission and lets AppMenuBody build
 * the conference title menu entry, falling back to an empty JSON array on failure.
 */
package com.nd.video.kdprovider.imp;

import android.content.Context;

import com.nd.android.conf.appload.AppMenuBody;
import com.nd.android.conf.appload.AppPermission;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 插入最近联系人标题栏菜单的kv provider
 * 用于VideoConference获取标题栏菜单Item项
 */
public final class ConfTitleMenuKvDataProvider extends ConferenceKvDataProvider{

    private final String filter = "com.nd.social.im.GetRecentContactTitleMenuItem";

    /**
     * The super call runs first, so getProviderName, used in the log, can already read cmpId.
     */
    public ConfTitleMenuKvDataProvider(Context context, String cmpId) {
        super(context, cmpId);
        DebugUtils.logd(getClass().getSimpleName(), "providerName = " + getProviderName());
    }

    public ConfTitleMenuKvDataProvider(){
        this(AppFactory.instance().getApplicationContext(), "com.nd.social.videoconference");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getConferenceProviderSimpleName() {
        return  ".provider_inject_im_title_menu";
    }

    @Override
    public List<String> getProviderFilter() {
        // Returns a fresh one-element list on every call.
        List<String> filters = new ArrayList<String>();
        final String filter = "com.nd.social.im.GetRecentContactTitleMenuItem";
        filters.add(filter);
        return filters;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> data) {

    }

    @Override
    public String getString(String key)
    {
        String result = null;

        AppPermission appPermission= new AppPermission();
        try {
            // The key is never read, so every key, including null, yields the same title menu.
            AppMenuBody appMenuBody = appPermission.getAppMenuObjectSynchronization(getContext());

            //标题栏菜单
            result = appMenuBody.getConferenceTitleMenuString(getCmpId(),
                    R.drawable.host_conf_chat_list_icon_synergy,               //图标资源id
                    R.string.host_conf_my_conference);          //标题资源id
            DebugUtils.logd(getClass().getSimpleName(),
                    "ConfTitleMenuKvDataProvider getString = " + result);

        } catch (DaoException e) {
            result = new JSONArray().toString();
        } catch (NullPointerException e){
            result = new JSONArray().toString();
        } catch (JSONException e) {
            result = new JSONArray().toString();
        }
        return result;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {

        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {

        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {

        return null;
    }

}
