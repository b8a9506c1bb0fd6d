/*
 * Enum singleton that gives access to the relation SDK. Each service getter builds its
 * implementation on the first call and returns that same instance afterwards. getServerUrl
 * resolves the base URL that every DAO puts in front of its paths. The URL is read from the app
 * configuration and cached in RelationApiConfig.BASE_URL, so later calls skip the config lookup
 * once a non-empty value is stored.
 */
package com.nd.sdp.relationsdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.service.BlacklistService;
import com.nd.sdp.relationsdk.service.DisplayService;
import com.nd.sdp.relationsdk.service.QuestionService;
import com.nd.sdp.relationsdk.service.RelationTagService;
import com.nd.sdp.relationsdk.service.UserRelationService;
import com.nd.sdp.relationsdk.service.VisibilityService;
import com.nd.sdp.relationsdk.service.impl.BlacklistServiceImpl;
import com.nd.sdp.relationsdk.service.impl.DisplayServiceImpl;
import com.nd.sdp.relationsdk.service.impl.QuestionServiceImpl;
import com.nd.sdp.relationsdk.service.impl.RelationTagServiceImpl;
import com.nd.sdp.relationsdk.service.impl.UserRelationServiceImpl;
import com.nd.sdp.relationsdk.service.impl.VisibilityServiceImpl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public enum RelationSdkManager {
    INSTANCE;

    private VisibilityService visibilityService;
    private QuestionService questionService;
    private RelationTagService relationTagService;
    private UserRelationService userRelationService;
    private DisplayService mDisplayService;
    private BlacklistService blacklistService;

    RelationSdkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created lazily with a plain null check; every service getter below follows the same pattern.
     */
    public VisibilityService getVisibilityService() {
        if (visibilityService == null) {
            visibilityService = new VisibilityServiceImpl();
        }
        return visibilityService;
    }

    public QuestionService getQuestionService() {
        if (null == questionService) {
            questionService = new QuestionServiceImpl();
        }
        return questionService;
    }

    public RelationTagService getRelationTagService() {
        if (null == relationTagService) {
            relationTagService = new RelationTagServiceImpl();
        }
        return relationTagService;
    }

    public UserRelationService getUserRelationService() {
        if (null == userRelationService) {
            userRelationService = new UserRelationServiceImpl();
        }
        return userRelationService;
    }

    public DisplayService getDisplayService() {

        if (null == mDisplayService) {
            mDisplayService = new DisplayServiceImpl();
        }
        return mDisplayService;
    }

    public BlacklistService getBlacklistService() {
        if (null == blacklistService) {
            blacklistService = new BlacklistServiceImpl();
        }
        return blacklistService;
    }

    /**
     * Returns the cached base URL and consults the component config only while the cache is empty.
     */
    public String getServerUrl() {
        if (TextUtils.isEmpty(RelationApiConfig.BASE_URL)) {
            IConfigManager manager = AppFactory.instance().getConfigManager();
            if (manager != null) {
            	// Reads the relation_url property from this component's service config; the result
            	// is null when the property is absent.
            	IConfigBean configBean = manager.getServiceBean("com.nd.social.component.relationship");
                if (configBean != null) {
                	String serverUrl = configBean.getProperty("relation_url", null);
                    if (!TextUtils.isEmpty(serverUrl)) {
                        // Adds a trailing slash so relative paths join correctly: a value ending
                        // in /api becomes /api/, and appending blacklists then gives
                        // /api/blacklists.
                        if (!serverUrl.endsWith("/")) {
                            serverUrl += "/";
                        }
                    }
                    // Stored even when null or empty, in which case the next call finds the cache
                    // empty and retries; a missing manager or bean leaves the cache untouched.
                    RelationApiConfig.BASE_URL = serverUrl;
                }

            }

        }
        return RelationApiConfig.BASE_URL;
    }
}
