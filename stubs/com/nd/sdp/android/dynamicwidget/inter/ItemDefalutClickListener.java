package com.nd.sdp.android.dynamicwidget.inter;

/**
 * Stand-in for the dynamic widget library's ItemDefalutClickListener (outside code): a row's own
 * click handling, run when no outside listener takes the click.
 */
public interface ItemDefalutClickListener {
    void onDefaultClick();
}
