package com.nd.sdf.activityui;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;

/** The activity UI's configuration: the component (base address of the activity service) and the comment config. */
public class ActUICfg {
    private static final ActUICfg sInstance = new ActUICfg();
    private IActUICfg mCfg;
    private ICmtIrtConfigInterface mCmtIrtConfig;

    public static ActUICfg getInstance() {
        return sInstance;
    }

    public void init(final IActUICfg cfg, ICmtIrtConfigInterface cmtIrtConfig) {
        mCfg = cfg;
        mCmtIrtConfig = cmtIrtConfig;
        ActSdkCfg.getInstance().setBaseUrlProvider(new ActSdkCfg.IBaseUrlProvider() {
            @Override
            public String getBaseUrl() {
                return cfg == null ? null : cfg.getActBaseUrl();
            }
        });
    }

    public IActUICfg getCfg() {
        return mCfg;
    }

    public ICmtIrtConfigInterface getCmtIrtConfig() {
        return mCmtIrtConfig;
    }

    public boolean isGoToMapWhenLocateFailed() {
        return mCfg == null || mCfg.isGoToMapWhenLocateFailed();
    }
}
