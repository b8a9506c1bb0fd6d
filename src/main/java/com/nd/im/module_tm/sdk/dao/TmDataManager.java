/*
 * Enum singleton holding the SDK's shared data state: one TaskRepository, a lazily built
 * TaskCache, the current server session and the SdkProvider. setProvider must run before
 * getLocalSource first builds the cache, because the cache is created with whichever provider is
 * set at that moment. resetLocalSource drops the cache, and the next access rebuilds it with the
 * current provider. getServerUrl resolves the backend address from app configuration and falls
 * back to a built-in default.
 */
package com.nd.im.module_tm.sdk.dao;

import android.text.TextUtils;

import com.nd.im.module_tm.sdk.dao.cache.TaskCache;
import com.nd.im.module_tm.sdk.dao.cache.TaskCacheImpl;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 数据管理,单例模式
 *
 */
public enum TmDataManager {
    /**
     * 单例
     */
    INSTANCE;

    private static String defaultUrl = "https://im-task.service.example/v1.0/api";

    /**
     * Created once in the constructor and shared by every caller of getRepository.
     */
    private TaskRepository repository;
    private TaskCache localSource;
    private TmSessionEntity currentSession;
    private SdkProvider provider;

    TmDataManager() {
        repository = new TaskRepositoryImpl();
    }

    /**
     * 获取数据仓库
     *
     * @return 数据仓库
     */
    public TaskRepository getRepository() {
        return repository;
    }

    /**
     * 获取本地缓存
     *
     * @return 本地缓存
     */
    public TaskCache getLocalSource() {
        // The cache captures the provider present on the first call; after a later setProvider,
        // resetLocalSource is needed for a rebuild that uses the new provider.
        if (this.localSource == null) {
            this.localSource = new TaskCacheImpl(provider);
        }

        return this.localSource;
    }

    /**
     * 获取服务端URL
     *
     * @return 服务端URL
     */
    public String getServerUrl() {
        // The component's TIMEINGMSG_URL property is used when it is non-empty. A missing config
        // manager, a missing service bean or an empty property all fall back to defaultUrl.
        String serviceUrl = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.timermessageplugin");
            if (configBean != null) {
                String backendUrl = configBean.getProperty("TIMEINGMSG_URL", null);
                if (!TextUtils.isEmpty(backendUrl)) {
                    serviceUrl = backendUrl;
                }
            }
        }

        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = defaultUrl;
        }
        return serviceUrl;
    }

    /**
     * 设置SDK的回调
     *
     * @param sdkProvider SDK的回调
     */
    public void setProvider(SdkProvider sdkProvider) {
        // A null provider is rejected here, so provider only stays null if setProvider is never
        // called.
        if (sdkProvider == null) {
            throw new IllegalArgumentException("Param sdkProvider can not be null.");
        }
        this.provider = sdkProvider;
    }

    /**
     * 设置当前session
     *
     * @param session session
     */
    public void setCurrentSession(TmSessionEntity session) {
        this.currentSession = session;
    }

    /**
     * 获取当前session
     *
     * @return 当前session
     */
    public TmSessionEntity getCurrentSession() {
        return this.currentSession;
    }

    /**
     * 重置本地缓存
     */
    public void resetLocalSource() {
        // Only clears the reference; the next getLocalSource call builds a fresh TaskCacheImpl.
        this.localSource = null;
    }

}
