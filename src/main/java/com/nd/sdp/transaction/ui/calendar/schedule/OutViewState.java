/*
 * The states a list's open, scrolling or closed position can take.
 */
package com.nd.sdp.transaction.ui.calendar.schedule;

public enum OutViewState {
    OPEN,
    SCROLL,
    CLOSE
}
