/*
 * Registers, in the static initializer, the current user id and service addresses that the forum
 * and comment-interaction SDKs read, and offers lookups into this component's configuration. The
 * registration runs once, when the class is first loaded. init() has an empty body, so calling it
 * only forces that load. Both callbacks call GlobalSetting.getUid() and getServerUrl on every
 * request, so a later login or config change is picked up without registering again. getCmpPblBase
 * depends on getRankParamsBase, which in turn depends on getComponentConfig.
 */
package com.nd.bookreview.utils.common;

import android.text.TextUtils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.forum.ForumConfigManager;
import com.nd.android.forum.IForumConfig;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.component.BookReviewComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class BookInitDelayUtil {
    private static final String COMPONENT_ID = "com.nd.social.bookreview";

    static {
        ForumConfigManager.INSTANCE.setForumConfig(new IForumConfig() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public long getCurrentUid() {
                return GlobalSetting.getUid();
            }

            public String getForumUrl() {
                // The forum SDK's base address is the "forum_url" property of this component's
                // service bean, or "" when that is missing.
                String forumUrl = BookInitDelayUtil.getServerUrl("forum_url");
                return forumUrl;
            }
        });
        // The comment/interaction SDK (reviews, praises, comments) is told the same user and this
        // component's "interaction_url" service address; nothing else in the part configures it.
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(new ICmtIrtConfigInterface() {
            public long getCurrentUid() {
                return GlobalSetting.getUid();
            }

            public String getCmtIrtUrl() {
                return BookInitDelayUtil.getServerUrl("interaction_url");
            }
        });
    }

    public BookInitDelayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
    }

    /**
     * Reads serverKey from the service bean registered under the bookreview component id. An empty
     * key, an absent config manager, an absent bean or an absent property each give "", never
     * null.
     */
    public static String getServerUrl(String serverKey) {
        String serverUrl = "";
        if(!TextUtils.isEmpty(serverKey)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if(configManager != null) {
                IConfigBean serviceBean = configManager.getServiceBean("com.nd.social.bookreview");
                if(serviceBean != null) {
                    serverUrl = serviceBean.getProperty(serverKey, "");
                }
            }
        }

        return serverUrl;
    }

    /**
     * Unlike getServerUrl, this reads the component config bean rather than the service bean. It
     * returns defaultValue when the key is empty or there is no config manager.
     */
    public static String getComponentConfig(String key, String defaultValue) {
        String value = defaultValue;
        if(!TextUtils.isEmpty(key)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if(configManager != null) {
                IConfigBean serviceBean = configManager.getComponentConfigBean("com.nd.social.bookreview");
                value = serviceBean.getProperty(key, defaultValue);
            }
        }

        return value;
    }

    public static String getRankParamsBase() {
        // The default keeps a literal ${recommendId} token in place for a later substitution; a
        // "rankParam" component property replaces the whole string.
        String defaultVaule = "rank_id=bookReviewPraiseTabs&table_code=praise&tag=praise_all&recommend_id=${recommendId}";
        String rankParams = getComponentConfig("rankParam", defaultVaule);
        return rankParams;
    }

    public static String getCmpPblBase() {
        // String.replace swaps every ${params} token in BookReviewComponent.sCMP_PBL_BASE for the
        // rank parameters, and returns the base unchanged if it has no such token.
        String replaceParams = BookReviewComponent.sCMP_PBL_BASE.replace("${params}", getRankParamsBase());
        return replaceParams;
    }
}
