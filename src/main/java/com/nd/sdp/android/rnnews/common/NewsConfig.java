/*
 * Constants naming the news search namespace and search component id.
 */
package com.nd.sdp.android.rnnews.common;

public class NewsConfig {
    public static final String KEY_NAMESPACE = "com.nd.social.news";
    public static final String COMPONENT_ID_SEARCH = "social_news";

    public NewsConfig() {

    }

    ;
}
