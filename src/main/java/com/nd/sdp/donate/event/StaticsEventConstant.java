/*
 * Shared analytics identifiers: one custom event id and two page ids, for the main and merit
 * pages.
 */
package com.nd.sdp.donate.event;

public class StaticsEventConstant {
    public static final String EVENT_ID_ON_PROJECT_CLICKED = "social_donate_event_on_project_clicked";
    public static final String PAGE_ID_DONATE_MAIN = "social_donate_page_main";
    public static final String PAGE_ID_DONATE_MERIT = "social_donate_page_merit";
}
