package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

/**
 * Stand-in for the photo view pager's Info, which is outside code: one page of the viewer (a
 * picture or a video), identified by its main URL.
 */
public interface Info extends Serializable {

    String getUrl();
}
