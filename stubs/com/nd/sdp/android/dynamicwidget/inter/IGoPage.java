package com.nd.sdp.android.dynamicwidget.inter;

/**
 * Stand-in for the dynamic widget library's IGoPage (outside code): told which picture of a row
 * was tapped.
 */
public interface IGoPage {
    void onGoPage(int position);
}
