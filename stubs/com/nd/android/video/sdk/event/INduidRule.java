package com.nd.android.video.sdk.event;

/**
 * Stand-in for the video SDK's INduidRule, which is outside code: maps a media engine's member
 * number to the app's user id (empty when it knows none).
 */
public interface INduidRule {

    String getNduid(String tel);
}
