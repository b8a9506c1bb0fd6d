/*
 * Wires a floating button into the app-factory component lifecycle and drives it from a recurring
 * local reminder. onInit subscribes to the open-tab event. On the first such event, receiveEvent
 * reads the configuration and, if the button is enabled, adds the float view through a lazily
 * created FloatingBtnDisplayer. afterInit registers the local alarm business with RemindManager
 * and fetches the existing reminders; if there are none, it adds a cyclic reminder from a
 * configured cron expression. It then subscribes to the reminder event, whose delivery triggers
 * the displayer's recycle call.
 */
package com.nd.sdp.android.floatingbtn;

import android.content.Context;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.sdp.android.floatingbtn.command.FloatingBtnCmd;
import com.nd.sdp.android.floatingbtn.command.URLConstant;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.StarComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FloatingBtnComponent extends StarComponent {

    private static final String TAG = "FloatingBtnComponent";
    /**
     * Set by getConfig from is_show_floating_btn; onDestroy also uses it to decide whether to tear
     * down the displayer.
     */
    private boolean mbShowFloatingBtn = false;
    private FloatingBtnDisplayer mDisplayer;

    private static final String EVENT_SEND_OPEN_TAB_ACTVITIY = "event_send_open_tab_activity";
    /**
     * Ensures the float view is added only once, even if the open-tab event arrives again.
     */
    private boolean mbIsInit = false;
    private FloatingBtnLocalBusiness business;

    @Override
    public void onInit() {
        super.onInit();
        // The method name passed here equals the event name, and the SmcContext receiveEvent
        // matches on that event name.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), EVENT_SEND_OPEN_TAB_ACTVITIY, getId(), EVENT_SEND_OPEN_TAB_ACTVITIY, true);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Falls back to a default cron expression when the component config lacks
        // floating_btn_remind_time.
        final String cron = getComponentConfigBean().getProperty("floating_btn_remind_time", "0 0 0 * * ?");
        Logger.i(TAG, "cron表达式" + cron);
        RemindManager manager = RemindManager.getInstance();
        //注册本地闹钟
        manager.registerBussiness(FloatingBtnLocalBusiness.getInstance());
        // Reuses the business from an earlier afterInit; onDestroy sets it back to null.
        if (business == null) {
            business = (FloatingBtnLocalBusiness) manager.getAlarmBusiness("FLOATING_BUTTON_LOCAL_REMIND");
        }
        // Without a business, no reminder is created and no reminder event is subscribed.
        if (business == null) {
            Logger.i(TAG, "IM SDK本地闹钟为空");
            return;
        }
        FloatingBtnCmd.getAllRemindAsync(business, new StarCallBack<List<ILocalRemind>>() {
            @Override
            public void onSuccess(List<ILocalRemind> iLocalReminds) {
                // A null or empty list means no reminder exists yet, so one is created; otherwise
                // the existing one is kept, so repeated starts do not add more.
                if (iLocalReminds == null || iLocalReminds.size() < 1) {
                    // 设置本地闹钟
                    business.getRemindList().addCyclicRemind(AppFactory.instance().getIApfApplication().getApplicationContext(), cron
                            , System.currentTimeMillis())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                            (new Observer<ILocalRemind>() {

                                @Override
                                public void onCompleted() {
                                    // The reminder event is subscribed only when creation
                                    // completes; the onError and onNext callbacks register
                                    // nothing.
                                    AppFactory.instance().getIApfEvent().registerEvent(getContext(), "floating_button_local_remind", getId(), "onLocalRemind", true);
                                    Logger.i(TAG, "IM SDK设置本地闹钟成功");
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(ILocalRemind iLocalRemind) {

                                }
                            });
                } else {
                    // A reminder already exists, so the reminder event is mapped straight to the
                    // method onLocalRemind.
                    AppFactory.instance().getIApfEvent().registerEvent(getContext(), "floating_button_local_remind", getId(), "onLocalRemind", true);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        // The displayer is torn down only when the button was enabled in the config.
        if (mbShowFloatingBtn) {
            getDisplayer().destroyComponent();
        }
        if (business != null) {
            business = null;
        }
        super.onDestroy();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        super.goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns no page, so this component supplies no page of its own.
        return null;
    }

    private void getConfig() {
        IConfigBean bean = getComponentConfigBean();
        if (bean != null) {
            // The button is hidden when the property is missing.
            mbShowFloatingBtn = bean.getPropertyBool("is_show_floating_btn", false);
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean serviceBean = configManager.getServiceBean(getId());
                if (serviceBean != null) {
                    // Overwrites the shared static service host from this component's service
                    // config (with a default host), and setGlobalParam is called only after the
                    // host is set.
                    URLConstant.SERVICE_FLOATING_BTN = serviceBean.getProperty("floatingbutton_service_host",
                            "https://remind-service.example");
                    URLConstant.setGlobalParam();
                }
            }
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        if ("onLocalRemind".equals(methodName)) {
            // Each reminder delivery requests a recycle call; getDisplayer creates the displayer
            // if none exists yet.
            getDisplayer().doRecycleCall(3000L, true);
        }
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
        // Only the first open-tab event initializes; every event gets an empty map back.
        if (!mbIsInit && EVENT_SEND_OPEN_TAB_ACTVITIY.equals(smcContext.getEventName())) {
            mbIsInit = true;
            Context context = smcContext.getContext();
            initFloatView(context);
        }
        return new MapScriptable<>();
    }

    private void initFloatView(Context context) {
        // The config is read here, on the first open-tab event, so mbShowFloatingBtn stays false
        // until then.
        getConfig();
        if (mbShowFloatingBtn) {
            //添加浮动按钮
            getDisplayer().addFloatView(context);
            //图片加载器初始化
            ImageLoaderUtils.initImageLoader(getContext());
        }
    }

    /**
     * Created once, with the component id, and shared by the reminder, float-view and destroy
     * paths.
     */
    private FloatingBtnDisplayer getDisplayer() {
        if (mDisplayer == null) {
            mDisplayer = new FloatingBtnDisplayer(getId());
        }
        return mDisplayer;
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        // Clears only a displayer that already exists, without creating one.
        if (mDisplayer != null) {
            mDisplayer.clearCache();
        }
    }

    @Override
    public void loginEvent(MapScriptable param) {
        if (mDisplayer != null) {
            mDisplayer.clearCache();
        }
    }
}
