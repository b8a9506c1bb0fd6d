/*
 * Hooks the pay module into the app framework: it runs one-time setup, opens the module's pages
 * and answers events sent to it. Setup goes through ready(), which defers the guarded static
 * init() onto the IO scheduler and reports back on the main thread. Both onInit and initLazy first
 * store a component in the shared static sComponent, because init and afterInit hand that stored
 * value to the init helper. goPage maps page names to activities, and receiveEvent passes each
 * event to three handlers, returning the synchronous result or the framework default when that
 * result is null.
 */
package com.nd.hy.android.elearning.paycomponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.paycomponent.view.orderlist.ElPayComponentOrderListActivity;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElPayOrderActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.PromotionActActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ShoppingCartActivity;
import com.nd.hy.android.elearning.paycomponent.view.test.ElPayComponentTestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

public class ElPaycomponentComponent extends ComponentBase {

    /**
     * Key under which the ready observable is registered with LazyInitManager; it is public, so
     * the same string can be read outside this class.
     */
    public final static String LAZY_KEY  = "ElPaycomponent";
    private static final String TAG      = ElPaycomponentComponent.class.getSimpleName();
    /**
     * Set only after the helper's onInit returns, so an init that throws leaves it false and a
     * later call tries again.
     */
    private static boolean              sHasInit = false;
    /**
     * Shared by init and afterInit; it stays null until setComponentBase runs.
     */
    private static ComponentBase        sComponent;
    private static final String PAGE_ORDERLIST = "orderlist";
    private static final String PAGE_ORDER_NEW = "orderlistnew";
    private static final String PAGE_QA        = "test";
    private static final String PAGE_PROMOTION_ACT = "promotions";
    private static final String PAGE_SHOPPING_CART = "shoppingCart";

    public ElPaycomponentComponent() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置组件
     */
    public synchronized static void setComponentBase(ComponentBase component) {
        sComponent = component;
    }

    /**
     * Synchronized and guarded by sHasInit, so however many subscriptions to ready() reach this
     * method, calls after the first successful one do nothing.
     */
    public static synchronized void init() {
        if (!sHasInit) {

            Ln.d("ElPaycomponentComponent module version:[5.12.8-rc18]");

            // The gap between the two Date readings is logged in milliseconds; readings of 1000
            // and 1250 log 250.
            Long stime = new Date().getTime();

             ElPaycomponentInitHelper.onInit(sComponent);

            Long etime = new Date().getTime();

            Ln.d("onInit=ElPaycomponentComponent,,,,"+String.valueOf(etime - stime));
            sHasInit = true;
        }
    }

    /**
     * Order matters here: the component is stored before ready() is built and subscribed, because
     * init reads sComponent when the deferred call runs.
     */
    public static void initLazy(ComponentBase component) {
        setComponentBase(component);
        Observable<Boolean> ready = ready();
        LazyInitManager.putReadyObservable(LAZY_KEY, ready);
        ready.subscribe();
    }

    public static Observable<Boolean> ready() {
        // defer postpones init() until subscription, so each subscriber triggers its own call,
        // which does nothing after the first success; the work runs on the IO scheduler and the
        // true result arrives on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                ElPaycomponentComponent.init();
                return Observable.just(true);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onInit() {
        setComponentBase(this);
        Observable<Boolean> ready = ready();
        // The observable registered here comes from a second ready() call, separate from the one
        // subscribed on the next line; both lead to the same guarded init.
        LazyInitManager.putReadyObservable(LAZY_KEY, ready());
        ready.subscribe();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Passes the stored component rather than this; after onInit the two are the same, but a
        // later initLazy call can replace it.
        ElPaycomponentInitHelper.afterInit(sComponent);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Page names match here without regard to case. Any other name ("test" among them) opens the
     * page that getPage names.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_ORDERLIST.equalsIgnoreCase((pageUri.getPageName()))) {
            Intent intent = new Intent(context, ElPayComponentOrderListActivity.class);
            Bundle bundle = new Bundle();
            // The activity receives key_head_back_show as a Serializable Boolean true.
            bundle.putSerializable("key_head_back_show", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (PAGE_PROMOTION_ACT.equalsIgnoreCase(pageUri.getPageName())) {
            String salesId = pageUri.getParamHaveURLDecoder("salesId");
            PromotionActActivity.start(context, salesId);
        } else if (PAGE_ORDER_NEW.equalsIgnoreCase(pageUri.getPageName())) {
            ElPayOrderActivity.start(context);
        } else if (PAGE_SHOPPING_CART.equalsIgnoreCase(pageUri.getPageName())) {
            String skuId = pageUri.getParamHaveURLDecoder("skuId");
            ShoppingCartActivity.startActivity(context, skuId);
        } else {
            super.goPage(context, pageUri);
        }
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper;
        paramesRead(pageUri);
        // Unlike goPage, this switch is case-sensitive and throws NullPointerException for a null
        // page name; only the exact name test picks the test activity, and every other name gets
        // the order-list activity.
        switch (pageUri.getPageName()) {
            case PAGE_ORDERLIST:
                pageWrapper = new PageWrapper(ElPayComponentOrderListActivity.class.getName());
                break;
            case PAGE_QA:
                pageWrapper = new PageWrapper(ElPayComponentTestActivity.class.getName());
                break;
            default:
                pageWrapper = new PageWrapper(ElPayComponentOrderListActivity.class.getName());
                break;
        }
        return pageWrapper;
    }

    private void paramesRead(PageUri pageUri){

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        MapScriptable result = null;

        // Every event reaches both of these helpers first, and whatever they return is ignored, so
        // only OutSynEventDisposeUtil decides the reply.
        ElPaycomponentInitHelper.receiveEvent(context, method,param);

        OutEventDisposeUtil.receiveEvent(context, method, param);

        //暴露出去同步接口实现
        result = OutSynEventDisposeUtil.receiveEvent(context, method, param);

        // The synchronous dispatcher returns null for an unknown method or a null param, and the
        // parent's handling then supplies the result.
        if (result == null) {
            result = super.receiveEvent(context, method, param);
        }
        return result;
    }
}
