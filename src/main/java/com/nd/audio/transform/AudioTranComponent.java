package com.nd.audio.transform;

import android.content.Context;

import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The audio-to-text component, com.nd.sdp.component.voicetransform. Page "audioToText"
 * (path=the audio file, md5=optional) turns the file into text. Property "server_url": the
 * audio-to-text server's address.
 */
public class AudioTranComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.voicetransform";
    public static final String PROPERTY_SERVER_URL = "server_url";
    public static final String PAGE_AUDIO_TO_TEXT = "audioToText";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null uri or another page name is not this component's page, so nothing is returned.
        if (pageUri == null || !PAGE_AUDIO_TO_TEXT.equals(pageUri.getPageName())) {
            return null;
        }
        PageWrapper page = new PageWrapper(AudioToTextActivity.class.getName());
        // Both params are URL-decoded. md5 is optional and passed on as the uri gives it.
        page.setParam(AudioToTextActivity.KEY_AUDIO_PATH, pageUri.getParamHaveURLDecoder("path"));
        page.setParam(AudioToTextActivity.KEY_AUDIO_TO_TEXT_MD5, pageUri.getParamHaveURLDecoder("md5"));
        return page;
    }
}
