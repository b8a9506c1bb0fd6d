/*
 * Wires a web page to native module features. The Builder fills in a default player bridge, module
 * bridge and presenter manager for any that were not set. The private constructor then injects
 * both bridges into the page's JS bridge under fixed names and gives the module bridge the
 * presenter manager, business helper and event center. It also points the business helper back at
 * the module bridge. After construction the instance only hands these parts out and forwards
 * container registration to the presenter manager.
 */
package com.nd.sdp.module.bridge;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.pad.module.presenter.IProcessor;
import com.nd.pad.module.presenter.PresenterManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.module.IModuleJsBridge;
import com.nd.sdp.module.bridge.module.INativeBusinessHelper;
import com.nd.sdp.module.bridge.module.imp.IcrJsBridge;
import com.nd.sdp.module.bridge.module.imp.IcrNativeBusinessHelper;
import com.nd.sdp.module.bridge.player.IPlayerListener;
import com.nd.sdp.module.bridge.player.PlayerJsBridge;
import com.nd.sdp.module.bridge.utils.LogUtils;
import com.nd.smartcan.webview.JsEventCenter;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

/**
 * ModuleWebBridger
 * Module扩展Web交互对外提供接口类，
 * 所有需要接入本模块的应用，都应该持有一个本类的实例。
 */
public final class ModuleWebBridger {
    /**
     * Page scripts reach the native objects by these names, so renaming either one breaks the
     * scripts that look them up.
     */
    private static final String ICR_MODULE_BRIDGE = "IcrJsBridge";
    private static final String ICR_PLAYER_BRIDGE = "IcrBridge";
    private final PresenterManager mPresenterManager;
    private final IModuleJsBridge mModuleJsBridge;
    private final PlayerJsBridge mPlayerJsBridge;
    private final INativeBusinessHelper mBusinessHelper;

    /**
     * setPlayerListener
     *
     * @param playerListener playerListener
     */
    public void setPlayerListener(IPlayerListener playerListener) {
        mPlayerJsBridge.setPlayerListener(playerListener);
    }

    /**
     * getPlayerJsBridge
     * @return PlayerJsBridge
     */
    public PlayerJsBridge getPlayerJsBridge() {
        return mPlayerJsBridge;
    }

    /**
     * getModuleJsBridge
     * @return IModuleJsBridge
     */
    public IModuleJsBridge getModuleJsBridge() {
        return mModuleJsBridge;
    }

    /**
     * Registers a view group under a name with the presenter manager; the default manager already
     * holds one under "ENHANCE".
     */
    public void addPresenterContainer(String name, ViewGroup viewGroup) {
        mPresenterManager.addContainer(name, viewGroup);
    }

    public INativeBusinessHelper getBusinessHelper() {
        return mBusinessHelper;
    }

    private ModuleWebBridger(Builder builder) {
        // 注册各种JS回调接口到H5
        IWebViewContainer webViewContainer = builder.mWebViewContainer;
        // The container must already hold a web view with a JS bridge by the time build is called.
        IBridge xWalkBridge = webViewContainer.getWebView().getJsBridge();
        xWalkBridge.injectToJs(ICR_PLAYER_BRIDGE, builder.mPlayerJsBridge);
        xWalkBridge.injectToJs(ICR_MODULE_BRIDGE, builder.mModuleJsBridge);
        // 注册事件接口
        JsEventCenter jsEventCenter = webViewContainer.getJsEventCenter();
        // 设置事件处理器
        builder.mModuleJsBridge.setPresenterManager(builder.mPresenterManager);
        // The module bridge gets its presenter manager, helper and event center here, before it is
        // stored and handed to the helper.
        builder.mModuleJsBridge.setNativeBusinessHelper(builder.mBusinessHelper);
        builder.mModuleJsBridge.setJsEventCenter(jsEventCenter);
        mModuleJsBridge = builder.mModuleJsBridge;
        mPlayerJsBridge = builder.mPlayerJsBridge;
        mBusinessHelper = builder.mBusinessHelper;
        // Creates a two-way link: the helper sends events through this bridge, and the helper's
        // onDestroy detaches itself from it again.
        mBusinessHelper.setBridge(mModuleJsBridge);
        // This can be a bare manager with no context or containers when the activity context was
        // null during Builder.init.
        mPresenterManager = builder.mPresenterManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建默认的扩展助手类ModuleWebBridger
     *
     * @param businessHelper    实现{@link INativeBusinessHelper}的业务类
     * @param webViewContainer 显示单个Web的容器 {@link IWebViewContainer}
     * @return ModuleWebBridger
     */
    public static ModuleWebBridger createDefault(@NonNull IcrNativeBusinessHelper businessHelper
            , @NonNull IWebViewContainer webViewContainer) {
        // Uses only the defaults, with no custom bridges or presenter manager.
        return new Builder(businessHelper, webViewContainer).build();
    }

    /**
     * Builder for ModuleWebBridger
     * 此类为ModuleWebBridger创建提供简便的方式。
     */
    public static class Builder {
        private PlayerJsBridge mPlayerJsBridge = null;
        private IModuleJsBridge mModuleJsBridge = null;
        private INativeBusinessHelper mBusinessHelper = null;
        private IWebViewContainer mWebViewContainer = null;
        private PresenterManager mPresenterManager = null;

        /**
         * Only the business helper and web container are required; every other part is optional
         * and is filled in by init when left null.
         */
        public Builder(@NonNull INativeBusinessHelper nativeBusinessHelper
                , @NonNull IWebViewContainer webViewContainer) {
            mBusinessHelper = nativeBusinessHelper;
            mWebViewContainer = webViewContainer;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Null, or never calling this, means a new PlayerJsBridge is created at build time.
         */
        public Builder setPlayerJsBridge(PlayerJsBridge playerJsBridge) {
            mPlayerJsBridge = playerJsBridge;
            return this;
        }

        public Builder setModuleBridge(IModuleJsBridge jsBridge) {
            mModuleJsBridge = jsBridge;
            return this;
        }

        public Builder setPresenterManager(PresenterManager presenterManager) {
            this.mPresenterManager = presenterManager;
            return this;
        }

        /**
         * Fills in defaults and then constructs the bridger. Calling build twice on one builder
         * reuses the defaults created by the first call, so both bridgers share the same bridges
         * and presenter manager.
         */
        public ModuleWebBridger build() {
            init();
            return new ModuleWebBridger(this);
        }


        private void init() {
            // 未设置时使用默认实现
            if (mPlayerJsBridge == null) {
                mPlayerJsBridge = new PlayerJsBridge();
            }
            if (mModuleJsBridge == null) {
                mModuleJsBridge = new IcrJsBridge();
            }

            // The default manager is set up fully only when the activity context is non-null.
            // Otherwise it gets no context, no ENHANCE container, no scan and no default
            // processor.
            if (mPresenterManager == null) {
                mPresenterManager = new PresenterManager();
                if (mWebViewContainer.getAbsActivity().getContext() != null) {
                    mPresenterManager.setContext(mWebViewContainer.getAbsActivity().getContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // A full-size FrameLayout is opened as a frame in the web container and
                    // registered as the ENHANCE container for presenters.
                    FrameLayout enhanceContainer = new FrameLayout(mWebViewContainer.getAbsActivity().getContext());
                    mWebViewContainer.openFrame(enhanceContainer, params);
                    mPresenterManager.addContainer("ENHANCE", enhanceContainer);

                    //预加载
                    long start = System.currentTimeMillis();
                    // Presenters are scanned up front, and the time this takes is logged in
                    // milliseconds.
                    mPresenterManager.scanPresenters();
                    LogUtils.d(Constants.TAG, "scanPresenters time:" + (System.currentTimeMillis() - start));
                    // Messages from presenters go to the page as events on their channel. The
                    // builder's mModuleJsBridge field is read at send time, so it uses whatever
                    // that field holds when a message arrives.
                    mPresenterManager.setDefaultProcessor(new IProcessor() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void sendMessage(String channel, String msg) {
                            mModuleJsBridge.triggerEvent(channel, msg);
                        }
                    });
                }
            }
        }
    }
}
