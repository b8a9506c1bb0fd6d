package com.nd.android.weiboui.business;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.List;

/** Whether rewarding microblogs is on ("weibo_reward_enable" config), and their reward info. */
public enum RewardManager {
    INSTANCE;

    private boolean rewardSupported;

    public void initRewardWithConfig(IConfigBean config) {
        // It is off for a null config or a missing key. Only "true", in any case, turns it on.
        rewardSupported = config != null && "true".equalsIgnoreCase(config.getProperty("weibo_reward_enable", "false"));
    }

    public boolean isRewardSupported() {
        return rewardSupported;
    }

    /** Makes sure every microblog carries a reward info object (none rewarded yet). */
    public static void getRewardInfo(List<MicroblogInfoExt> items) {
        // A null list is ignored.
        if (items == null) {
            return;
        }
        for (MicroblogInfoExt m : items) {
            // An existing reward info is kept. Only missing ones get a fresh, empty one.
            if (m.getRewardInfo() == null) {
                m.setRewardInfo(new MicroblogInfoExt.RewardInfo());
            }
        }
    }
}
