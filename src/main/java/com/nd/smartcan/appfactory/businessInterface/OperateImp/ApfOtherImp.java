/*
 * Handles several app-factory operations: it stores a new user id after login and switches the
 * skin, looks up components through the registered "cmp" protocol, and runs the startup task list
 * on a worker executor. callTask acts only when called from an Activity whose class name contains
 * "SplashActivity". It then hands every task to the configured executor, blocks the caller until
 * all of them finish, and reports the total time. The component lookups call AppFactory's
 * configuration check before they read its protocol manager.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.Config.DynamicSkinConfig;
import com.nd.smartcan.appfactory.businessInterface.IRunnableWithContext;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfOther;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 业务接口之其他接口
 */
public class ApfOtherImp implements IApfOther {
    
    private final String TAG = "IApfOtherImp";

    public ApfOtherImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 登陆之后操作
     * @param newUid  登陆之后用户id
     */
    @Override
    public void afterLogin(final long newUid, final ILoaderListener lsn) {
        // 变更完成后设置新的appfactory内部存储的用户id
        // 只有uid换了,就调用换肤操作 lsn是为了上层可以感知 换肤成功或者失败
        if (AppFactory.instance().getUid() != newUid) {
            // The new uid is stored before the skin path is resolved and the skin change starts,
            // and the listener learns the outcome from Skin.changeSkin.
            AppFactory.instance().setUid(newUid);
            Context ctx = AppFactory.instance().getApplicationContext();
            Skin.changeSkin(ctx, new DynamicSkinConfig(ctx).getCustomSkinPath(ctx), lsn);
        } else {
            // When the uid is unchanged, no skin change happens and the listener is told of
            // success at once.
            lsn.onSuccess();
        }
    }
    
    /**
     * 获取run-time中的组件成员
     *
     * @param componentName 组件名
     * @return 组件成员
     */
    @Override
    @Deprecated
    public ComponentBase getComponent(final String componentName) {
        ComponentBase cmp = null;
        LazyComponentBase lazycmp = getLazyComponentBase(componentName);
        // Only a result that is also a ComponentBase is returned; a lazy component of any other
        // type gives null, and so does a failed lookup.
        if(lazycmp!=null&&(lazycmp instanceof ComponentBase)) {
            cmp = (ComponentBase)lazycmp;
        }
        return cmp;
    }
    
    /**
     * 获取vm中的组件成员
     *
     * @param cmpId 组件id
     * @return 组件成员
     */
    @Override
    public LazyComponentBase getLazyComponentBase(final String cmpId) {
        LazyComponentBase cmp = null;
        AppFactory.instance().checkConfiguration();
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        // A missing protocol manager is logged, while an empty or null cmpId returns null with no
        // log.
        if (protocolManager == null) {
            Logger.w(TAG, "ProtocolManager i null");
        } else if (!TextUtils.isEmpty(cmpId)) {
            IResourceProtocol pro = protocolManager.getProtocol("cmp");
            // The "cmp" protocol must be a ComponentManager before it is asked for the component;
            // otherwise the result stays null.
            if (pro != null && (pro instanceof ComponentManager)) {
                ComponentManager man = (ComponentManager) pro;
                cmp = man.getLazyComponentBase(cmpId);
            }
        }
        return cmp;
    }
    
    /**
     * 其他模块接入异步任务
     * 依赖任务方式实例化方式
     * @param context 上下文
     */
    @Override
    public void callTask(final Context context) {
        if (context == null) {
            Logger.w(TAG, "context is null ");
            return;
        }
        // 获取配置
        final AppFactoryConfig apfConfig = AppFactory.instance().getApfConfig();
        // 获取runnable任务队列
        ArrayList<IRunnableWithContext> tasks = AppFactory.instance().getTask();
        if (tasks == null) {
            Logger.w(TAG, "AppFactory.instance().getTask() is null ");
            return;
        } else if (apfConfig == null) {
            Logger.w(TAG, "apfConfig is null ");
            return;
        } else if (!(context instanceof Activity) || !context.getClass().getName().contains("SplashActivity")) {
            return;
        }
        // Locks on AppFactory.class so that two callers cannot run the task list at the same time;
        // the lock is held until every task has finished.
        synchronized (AppFactory.class) {
            // 获取任务数量
            int runnablesCount = tasks.size();
            if (runnablesCount > 0) {
                long beginTimemillsLong = System.currentTimeMillis();
                // The latch starts at the task count and each task counts down once. For example,
                // three tasks give a latch of 3, and await returns only after all three have
                // ended, whether or not they threw.
                final CountDownLatch countDownLatch = new CountDownLatch(runnablesCount);
                // Tasks receive the application context rather than the Activity.
                final Context appContext = context.getApplicationContext();
                // 启动多线程执行操作子线程执行
                for (int i = 0; i < runnablesCount; i++) {
                    final IRunnableWithContext runTask = tasks.get(i);
                    apfConfig.mTaskExecutor.execute(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            try {
                                long beginMartimemillsLong = System.currentTimeMillis();
                                runTask.call(appContext);
                            } catch (final Exception e) {
                                // An exception from one task is logged with the task's class name
                                // and does not stop the other tasks.
                                Logger.w(TAG, " callTask 调用异常"+runTask.getClass().getName()+"-------------------" + e.getMessage());
                            } finally {
                                // Counted down in finally so an Error thrown by a task still
                                // releases await.
                                countDownLatch.countDown();
                            }
                        }
                    });
                }

                try {
                    // Blocks the calling thread until the latch reaches zero; if the wait is
                    // interrupted, this is logged and the timing is still reported.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    Logger.w(TAG, " callTask countDownLatch.await() -------------------" + e.getMessage());
                }
                // The elapsed time covers the whole batch, from submitting the first task to the
                // last one finishing, and is sent to DataCollection as a string.
                long endTimemillsLong = System.currentTimeMillis() - beginTimemillsLong;
                Logger.d(TAG, "callTask  总的调用耗时 " + endTimemillsLong);
                DataCollection.stopMethodTracing(context, "appFactoryPerformance",
                        "app_life_timebusiness_all_just_one", endTimemillsLong + "");

            }
        }
    }

}
