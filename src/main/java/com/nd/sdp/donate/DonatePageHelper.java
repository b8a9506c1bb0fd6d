/*
 * Routes the donate component's page requests. goPage picks a handler by page name and opens
 * either a native activity or a local web page built on BASE_URL, while getPage resolves only the
 * main page into a wrapper. Most handlers first ask RBACHelper for a named grant and act only in
 * the ennable callback; disable is empty, so a refused grant opens nothing. init injects the
 * JavaScript bridge and registers the main menu and, when allowed, the share menu, whose ids the
 * page URLs then list. SingletonHolder keeps the single instance.
 */
package com.nd.sdp.donate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.event.EventManager;
import com.nd.sdp.donate.event.StaticsEventManager;
import com.nd.sdp.donate.model.jscall.DonateForJs;
import com.nd.sdp.donate.module.badge.BadgeManager;
import com.nd.sdp.donate.module.donate.DonateAccordinglyRejoiceActivity;
import com.nd.sdp.donate.module.donate.InputDonationInfoActivity;
import com.nd.sdp.donate.module.dripdonate.DripDonateActivity;
import com.nd.sdp.donate.module.dripdonate.DripDonateRequest;
import com.nd.sdp.donate.module.meritlist.DonationListActivity;
import com.nd.sdp.donate.module.meritlist.MeritListActivity;
import com.nd.sdp.donate.util.RBACHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import utils.AfWebViewUtils;
import utils.SocialShareUtils;

/**
 * @description  page router of this component.
 */
public class DonatePageHelper {

    public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
    private static final String TAG = DonatePageHelper.class.getName();
    /**
     * Web pages are this local page; the detail and feedback pages add a hash route, e.g.
     * #/detail/42 for project 42.
     */
    private static final String BASE_URL = "local://com.nd.social.donate-light/index.html";
    private static final String MAIN_PAGE = "main"; //捐功德主页

    // donate 相关页面参数
    private static final String CREATE_DONATE_PAGE = "createDonate"; //发起捐功德页面
    private static final String CREATE_DONATE_REJOICE = "createRejoice"; //发起随喜功德页面
    private static final String PROJECT_DETAIL = "projectDetail"; //某一个工程的详情页面
    private static final String FEEDBACK_DONATE_PAGE = "projectFeedbackList"; //某一个工程的捐赠列表页面

    // donate-dropping 页面参数
    private static final String PAGE_PERSIONAL_DONATE = "personalMerits"; //个人捐款
    private static final String PAGE_MERIT_LIST = "meritList"; //功德排行榜
    private static final String PAGE_DRIP_DONATE = "drippingWaterPay"; //滴水缘

    /**
     * Menu ids registered through event_register_appfactory_menu and then passed when building
     * page URLs: the main page lists MAIN_MENU_ID and the detail page lists SHARE_MENU_ID.
     */
    private static final String SHARE_MENU_ID = "social_donate_share_menu";
    private static final String MAIN_MENU_ID = "social_donate_main_menu";

    private DonatePageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily, and JVM
     * class initialisation makes that creation happen once even across threads.
     */
    public static DonatePageHelper instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Main menu first, then the share menu, which may be skipped; both register through the same
     * framework event.
     */
    public void init(Context context) {
        initMainPage(context);
        initShareInProjectDetail(context);
    }

    private void initMainPage(Context context) {

        // Exposes DonateForJs to web pages under the name social.donate.
        AfWebViewUtils.injectToJS(context, "social.donate", new DonateForJs());

        //注册主页菜单
        MapScriptable param = new MapScriptable<>();
        param.put("key_menu_id", MAIN_MENU_ID);
        param.put("key_menu_click_event_name", EventManager.instance().getMainClickEvent());
        param.put("key_menu_name_id", R.string.donate_my_donate_title);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", param);
    }

    private void initShareInProjectDetail(Context context) {
        //分享按钮,  显示条件： !TextUtils.isEmpty(shareUrl)  && SocialShareUtils.showShareBtnAble(context)
        String shareUrl = ComponentConfig.INSTANCE.getShareUrl();
        // shareUrl comes from ComponentConfig.init; if that has not run or the property is empty,
        // neither the share menu nor the bridge is set up here.
        if (TextUtils.isEmpty(shareUrl) || !SocialShareUtils.showShareBtnAble(AppFactory.instance().getApplicationContext())) {
            return;
        }

        AfWebViewUtils.injectToJS(context, "social.donate", new DonateForJs());

        MapScriptable param = new MapScriptable<>();
        param.put("key_menu_id", SHARE_MENU_ID);
        // Unlike the main menu, this one passes both the resolved text and its resource id, plus a
        // callback event name for the share result taken from EventManager.
        param.put("key_menu_name", context.getResources().getString(R.string.donate_share));
        param.put("key_menu_click_event_name", EventManager.instance().getShareClickEvent());
        param.put("key_menu_name_id", R.string.donate_share);
        param.put("key_menu_activity_callback_event_name", EventManager.instance().getShareResultEvent());
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", param);
    }

    /**
     * Only the main page name produces a wrapper; any other name returns null. The URL is built
     * with isFirst true.
     */
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = null;

        if (MAIN_PAGE.equals(pageUri.getPageName())) {
            StaticsEventManager.INSTANCE.sendCustomEvent(context, "social_donate_page_main");
            wrapper = AppFactory.instance().getPage(context, new PageUri(buildMainUrl(context, true)));
        }

        return wrapper;
    }

    /**
     * Each branch compares the page name exactly, so an unknown or null name falls through and
     * nothing opens. Most branches pass only the URI's parameter map; the drip page gets the whole
     * PageUri.
     */
    public void goPage(Context context, PageUri pageUri) {
        if (MAIN_PAGE.equals(pageUri.getPageName())) {

            goMainPage(context);

        } else if (CREATE_DONATE_REJOICE.equals(pageUri.getPageName())) {

            goDonateRejoicePage(context, pageUri.getParam());

        } else if (CREATE_DONATE_PAGE.equals(pageUri.getPageName())) {

            goDonateNormalPage(context, pageUri.getParam());

        } else if (PROJECT_DETAIL.equals(pageUri.getPageName())) {

            goProjectDetailPage(context, pageUri.getParam());

        } else if (FEEDBACK_DONATE_PAGE.equals(pageUri.getPageName())) {

            goFeedbackPage(context, pageUri.getParam());

        } else if (PAGE_PERSIONAL_DONATE.equals(pageUri.getPageName())) {
            goPersonalDonatePage(context, pageUri.getParam());

        } else if (PAGE_MERIT_LIST.equals(pageUri.getPageName())) {

            goMeritListPage(context, pageUri.getParam());

        } else if (PAGE_DRIP_DONATE.equals(pageUri.getPageName())) {
            goDripDonatePage(context, pageUri);
        }

    }

    /**
     * Sends the statistics event and hides the badge red point before opening the main page with
     * isFirst false.
     */
    private void goMainPage(Context context) {

        StaticsEventManager.INSTANCE.sendCustomEvent(context, "social_donate_page_main");
        BadgeManager.sendHideRedPointEvent(context);
        AppFactory.instance().goPage(context, buildMainUrl(context, false));
    }

    private void goMeritListPage(final Context context, final Map<String, String> params) {
        RBACHelper.requestRBACGrant(context, "com.nd.social.donatecomponent.merit_rank",
                new RBACHelper.IRBACListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void ennable() {
                        StaticsEventManager.INSTANCE.sendCustomEvent(context, "social_donate_page_merit");
                        // Runs only after the merit_rank grant. pageType defaults to 0: pageType=2
                        // gives 2, while pageType=abc throws NumberFormatException, which is
                        // logged and leaves 0. projectname is URL-decoded before use.
                        int pageType = 0;
                        String projectId = null;
                        String projectName = null;
                        if (params != null) {
                            if (params.containsKey("pageType")) {
                                try {
                                    pageType = Integer.parseInt(params.get("pageType"));
                                } catch (NumberFormatException e) {
                                    Log.w(TAG, e.getMessage(), e);
                                    pageType = 0;
                                }
                            }

                            projectId = params.get("projectid");
                            projectName = ProtocolUtils.URLDecoder(params.get("projectname"));
                        }
                        MeritListActivity.start(context, pageType, projectId, projectName);
                    }

                    @Override
                    public void disable() {

                    }
                });
    }

    /**
     * Opens the list without an RBAC check; the uid extra is null when params is null or has no
     * uid key.
     */
    private void goPersonalDonatePage(Context context, Map<String, String> params) {
        Intent it = new Intent(context, DonationListActivity.class);
        if (params != null) {
            it.putExtra("uid", params.get("uid"));
        }
        // No FLAG_ACTIVITY_NEW_TASK is added here: the context that AppFactory.goPage hands on adds
        // it when it is no Activity.
        context.startActivity(it);
    }

    private void goFeedbackPage(Context context, Map<String, String> params) {
        // The empty-string defaults apply only when params itself is null; a map without these
        // keys yields null values. The grant check for this page happens in startFeedBackWebView.
        String projectId = "";
        String projectName = "";
        if (params != null) {
            projectId = params.get("projectid");
            projectName = ProtocolUtils.URLDecoder(params.get("projectname"));
        }
        startFeedBackWebView(context, projectId, projectName);
    }

    private void goProjectDetailPage(final Context context, final Map<String, String> params) {
        // Needs the main_entry_detail grant; the statistics event is sent only once the grant is
        // given.
        RBACHelper.requestRBACGrant(context, "com.nd.social.donatecomponent.main_entry_detail", new RBACHelper.IRBACListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void ennable() {
                StaticsEventManager.INSTANCE.sendCustomEvent(context, "social_donate_event_on_project_clicked");
                String projectId = "";
                String projectName = "";
                if (params != null) {
                    projectId = params.get("projectid");
                    projectName = ProtocolUtils.URLDecoder(params.get("projectname"));
                }
                startDetailWebView(context, projectId, projectName);
            }

            @Override
            public void disable() {

            }
        });
    }

    private void goDonateNormalPage(final Context context, final Map<String, String> params) {
        // Opens InputDonationInfoActivity with the project id and URL-decoded name once the
        // donate_right grant is given; no statistics event is sent for this page.
        RBACHelper.requestRBACGrant(context, "com.nd.social.donatecomponent.donate_right", new RBACHelper.IRBACListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void ennable() {
                String projectId = "";
                String projectName = "";
                if (params != null) {
                    projectId = params.get("projectid");
                    projectName = ProtocolUtils.URLDecoder(params.get("projectname"));
                }
                InputDonationInfoActivity.start(context, projectId, projectName);
            }

            @Override
            public void disable() {

            }
        });
    }

    private void goDonateRejoicePage(final Context context, final Map<String, String> params) {
        // Without params there is no project id, so the method returns before even asking for the
        // grant.
        if (params == null) {
            return;
        }

        RBACHelper.requestRBACGrant(context, "com.nd.social.donatecomponent.main_donate_suixi", new RBACHelper.IRBACListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void ennable() {
                String projectId = params.get("projectid");

                Intent starter = new Intent(context, DonateAccordinglyRejoiceActivity.class);
                starter.putExtra("project_id", projectId);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                if (!(context instanceof Activity)) {
                    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(starter);
            }

            @Override
            public void disable() {

            }
        });
    }

    /**
     * Title comes from a string resource and the only menu is MAIN_MENU_ID; isFirst true passes
     * none as the last argument, false passes donate_close.
     */
    private String buildMainUrl(Context context, boolean isFirst) {
        String title = context.getResources().getString(R.string.donate_main_page_title);
        String url = BASE_URL;

        return AfWebViewUtils.buildAfWebViewUrl(url, title, null, true, new String[]{MAIN_MENU_ID}, isFirst ? "none" : "donate_close");
    }

    private void startDetailWebView(Context context, String projectId, String projectName) {

        String title = context.getResources().getString(R.string.donate_project_detail_def_title);
        if (!TextUtils.isEmpty(projectName)) {
            title = projectName;
        }

        StringBuffer sb = new StringBuffer(BASE_URL);
        sb.append("#/detail/").append(projectId);

        AfWebViewUtils.startAfWebView(context,
                sb.toString(), title,
                true, new String[]{SHARE_MENU_ID}, "donate_close");
    }

    private void startFeedBackWebView(final Context context, final String projectId, final String projectName) {
        // Needs the projectdetail_feedback grant; the URL uses the #/feedback/ route and lists no
        // menu ids. An empty project name falls back to the default feedback title.
        RBACHelper.requestRBACGrant(context, "com.nd.social.donatecomponent.projectdetail_feedback", new RBACHelper.IRBACListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void ennable() {
                String title = context.getResources().getString(R.string.donate_project_feedback_def_title);
                if (!TextUtils.isEmpty(projectName)) {
                    title = projectName;
                }

                //不显示分享
                StringBuffer sb = new StringBuffer(BASE_URL);
                sb.append("#/feedback/").append(projectId);

                AfWebViewUtils.startAfWebView(context, sb.toString(), title, true, null, "donate_close");
            }

            @Override
            public void disable() {

            }
        });
    }

    /**
     * 滴水堂 page
     *
     * @param context
     * @param uri
     */
    public void goDripDonatePage(Context context, PageUri uri) {
        // A null uri opens nothing. DripDonateRequest.build turns the URI into extras; when it
        // returns null the activity starts without extras. No FLAG_ACTIVITY_NEW_TASK is added
        // here.
        if (uri != null) {
            Intent intent = new Intent(context, DripDonateActivity.class);
            if (DripDonateRequest.build(uri) != null) intent.putExtras(DripDonateRequest.build(uri));
            context.startActivity(intent);
        }
    }

    private static class SingletonHolder {
        public static final DonatePageHelper INSTANCE = new DonatePageHelper();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
