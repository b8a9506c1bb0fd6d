/*
 * Base for the video conference key-value providers: it keeps the context and component id given
 * at construction and forms the provider name by appending each subclass's suffix to the component
 * id, e.g. "com.nd.social.videoconference" + ".provider_inject_im_title_menu".
 */
package com.nd.video.kdprovider.imp;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * VideoConference插件KV数据Provider
 */
public abstract class ConferenceKvDataProvider extends KvDataProviderBase{
    private Context context = null;
    private String cmpId = null;



    public ConferenceKvDataProvider(Context context, String cmpId) {
        this.context = context;
        this.cmpId = cmpId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getCmpId() {
        return cmpId;
    }

    @Override
    public String getProviderName() {
        return cmpId + getConferenceProviderSimpleName();
    }

    public abstract  String getConferenceProviderSimpleName();
}
