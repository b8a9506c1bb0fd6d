/*
 * Connects the match component to the app framework: after asynchronous init it registers a
 * JavaScript bridge, and goPage opens screens by page name. Navigation runs from goPage to
 * doGoPage, which packs the call into a MatchComponent$AjcClosure1 and hands it to
 * RbacAspect.checkRbacAsyn; the closure then runs doGoPageAroundBody, which picks an activity. The
 * static join point description is built in the class initialiser, before any call to doGoPage.
 * notifyClickPortrait separately fires an app-wide event that carries a numeric user id.
 */
package com.nd.sdp.component.match;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity;
import com.nd.sdp.component.match.ui.main.MainActivity2;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity;
import com.nd.sdp.component.match.util.MatchJsBridge;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings({"checkstyle:abbreviationaswordinname", "checkstyle:innertypename", "checkstyle:constantname", "StaticFieldLeak"})
public class MatchComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.match";

    private static final String TAG = MatchComponent.class.getSimpleName();
    // Built from the component id, so the event name carries this component's prefix.
    private static final String EVENT_CLICK_PORTRAIT = COMPONENT_ID + "/event_click_pic";

    // Permission code checked before any page is opened, built from the component id.
    public static final String RBAC_CODE_COMPONENT_ACCESS = COMPONENT_ID + ".enterLimit";

    // =================== common page ===================
    public static final String PAGE_MAIN = "main"; // 选拔主页
    public static final String PAGE_PROMOTER = "promoter"; // 首页
    public static final String PAGE_RECODE = "record";

    // =================== recode page ===================
    public static final String TYPE_PROMOTE = "PROMOTE";
    public static final String MODE_INVITATION = "INVITATION";
    public static final String MODE_CHEAT = "CHEAT";

    // doGoPage 的 AspectJ 连接点描述
    private static JoinPoint.StaticPart doGoPageStaticPart;

    static {
        // Runs once at class load, so doGoPageStaticPart is set before the first navigation.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MatchComponent.java", MatchComponent.class);
        // Describes doGoPage: its declaring class, parameter types and names, and void return.
        // This serves as the static part of every join point made in doGoPage.
        doGoPageStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "doGoPage", "com.nd.sdp.component.match.MatchComponent",
                        "android.content.Context:com.nd.smartcan.appfactory.vm.PageUri", "context:page", "", "void"), 84);
    }

    public MatchComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void afterInitByAsyn() {
        // The bridge is registered only after the framework's asynchronous init, not in onInit.
        registerJsBridge();
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /**
     * 根据选拔角色跳转选拔首页
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null context or page is dropped silently here, before the access check runs.
        if (pageUri != null && context != null) {
            doGoPage(context, pageUri);
        }
    }

    @RbacCheckAsyn(componentId = COMPONENT_ID, code = RBAC_CODE_COMPONENT_ACCESS, msgResName = "ndmatchcomponent_not_access")
    private void doGoPage(Context context, PageUri pageUri) {
        try {
            // The join point records this component as both this and target, with context and page
            // as its arguments.
            JoinPoint point = Factory.makeJP(doGoPageStaticPart, this, this, context, pageUri);
            RbacAspect aspect = RbacAspect.aspectOf();
            // This order must match the casts in MatchComponent$AjcClosure1.run.
            Object[] state = {this, context, pageUri, point};
            // 由 RBAC 切面校验权限，通过后执行 doGoPageAroundBody
            aspect.checkRbacAsyn(new MatchComponent$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    // Repeats the null guard for its own callers. Routing: main opens
    // CheckGoToPromoterListActivity; promoter opens PromoteRetryActivity or MainActivity2; record
    // opens RecodePromoteActivity only for type PROMOTE; any other name does nothing.
    static final void doGoPageAroundBody(MatchComponent component, Context context, PageUri pageUri, JoinPoint point) {
        if (pageUri == null || context == null) {
            return;
        }
        String pageName = pageUri.getPageName();
        Log.i(TAG, "goPage, pageName: " + pageName);

        if (PAGE_MAIN.equals(pageName)) {
            CheckGoToPromoterListActivity.start(context);

        } else if (PAGE_PROMOTER.equals(pageName)) {
            Map<String, String> param = pageUri.getParam();

            // For example, a promoter page with flag=retry goes to the retry screen, while a
            // missing parameter map, no flag or flag=other goes to MainActivity2.
            if (param != null && param.containsKey("flag") && "retry".equals(param.get("flag"))) {
                PromoteRetryActivity.start(context);

            } else {
                MainActivity2.start(context);
            }

        } else if (PAGE_RECODE.equals(pageName)) {
            Map<String, String> param = pageUri.getParam();
            // A record page without parameters opens nothing; userId and mode may each be null and
            // are passed on as they are.
            if (param != null) {
                String assessmentUserId = param.get("userId");
                String assessmentType = param.get("type");
                String recodeMode = param.get("mode");

                if (TYPE_PROMOTE.equals(assessmentType)) {
                    // Arguments go in the order type, mode, user id, which differs from the order
                    // they are read in.
                    RecodePromoteActivity.start(context, assessmentType, recodeMode, assessmentUserId);
                }
            }

        }
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
    }

    private void registerJsBridge() {
        MapScriptable map = new MapScriptable();

        // The bridge object and its script name nd_match travel in one map under KEY_JS_OBJECT and
        // KEY_JS_NAME.
        map.put(MafWebViewConst.KEY_JS_OBJECT, new MatchJsBridge());
        map.put(MafWebViewConst.KEY_JS_NAME, "nd_match");
        // Registration is done by firing an app-wide event rather than by a direct call.
        AppFactory.instance().getIApfEvent().triggerEvent(getContext(), MafWebViewConst.EVENT_REGISTER_APPFACTORY_JSBRIDGE, map);
    }

    public static void notifyClickPortrait(Context context, String uid) {
        Log.w("MatchComponent", "notifyClickPortrait:" + EVENT_CLICK_PORTRAIT);
        MapScriptable param = new MapScriptable();
        // uid must be a decimal long, so "12345" becomes 12345L; null or non-numeric text makes
        // parseLong throw NumberFormatException before the event is sent.
        param.put("uid", Long.parseLong(uid));
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_CLICK_PORTRAIT, param);
    }

    // Erasure turns the cast to T into a no-op, so the original throwable propagates unchanged
    // even when it is checked and undeclared; the RuntimeException return type only lets callers
    // write throw rethrow(...), and nothing is ever returned.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Keys and event names shared with the web view layer; this class uses the register event name
    // and the two KEY_JS constants.
    public static class MafWebViewConst {
        /**
         * key: _maf_left_button
         */
        public static final String MAF_LEFT_BUTTON = "_maf_left_button";
        /**
         * key: _maf_btn_ids
         */
        public static final String MAF_BTN_IDS = "_maf_btn_ids";
        /**
         * key: _maf_menu_ids
         */
        public static final String MAF_MENU_IDS = "_maf_menu_ids";
        /**
         * key: event_register_appfactory_jsbridge,parameter in cmd
         */
        public static final String EVENT_REGISTER_APPFACTORY_JSBRIDGE = "event_register_appfactory_jsbridge";
        /**
         * Map keys for the bridge object and its script name in the register event's payload.
         */
        public static final String KEY_JS_OBJECT = "key_js_object";
        public static final String KEY_JS_NAME = "key_js_name";

        public MafWebViewConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
