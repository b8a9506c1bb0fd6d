package com.nd.sdf.activityui;

public interface IActUICfg {
    String getActBaseUrl();
    boolean isGoToMapWhenLocateFailed();
}
