package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * What the IM component may offer, read from the components the app holds: the net disk and
 * collection entries of the chat bottom bar appear only when those components are in the app.
 */
public final class IMComConfig {
    public static final String NETDISK_COMPONENT_ID = "com.nd.social.netdisk";
    public static final String COLLECTION_COMPONENT_ID = "com.nd.social.collection";
    public static final String EMOTION_MALL_COMPONENT_ID = "com.nd.social.emotionmall";

    private IMComConfig() {
    }

    /**
     * True only when the app factory exists and holds the component; with no factory every feature
     * counts as absent, so its chat bar entries never show.
     */
    private static boolean has(String componentId) {
        AppFactory factory = AppFactory.instance();
        return factory != null && factory.componentExist(componentId);
    }

    public static boolean isNetDiskAvailable() {
        return has(NETDISK_COMPONENT_ID);
    }

    public static boolean isCollectionAvailable() {
        return has(COLLECTION_COMPONENT_ID);
    }

    public static boolean hasSmileyMall() {
        return has(EMOTION_MALL_COMPONENT_ID);
    }
}
