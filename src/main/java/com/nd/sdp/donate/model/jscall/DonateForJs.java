/*
 * Exposes donation data and project sharing to JavaScript. Each async JsMethod hands a Runnable to
 * runOnThread, which reads paging or project fields from the JSON param on a background thread. It
 * calls a service from DonateSdkManager and reports the returned JSON string through callBackSuc.
 * A DaoException is turned into a fail message instead. returnDonateDetail works differently: it
 * posts to the activity's handler, checks a share permission, fills placeholders in the configured
 * share link and starts the social share.
 */
package com.nd.sdp.donate.model.jscall;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.donate.ComponentConfig;
import com.nd.sdp.donate.util.RBACHelper;
import com.nd.sdp.donate.util.StringUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.webinterface.AbsActivity;

import org.json.JSONObject;

import utils.SocialShareUtils;
import utils.UrlUtils;

/**
 * 公益组件的核心流程，对应Js处理部分
 *
 */
public class DonateForJs extends AbstractDonateForJs {
    private static final String TAG = "DonateForJs";

    @JsMethod(sync = false)
    public void getProjectList(final INativeContext context, final JSONObject param) {
        runOnThread(context, param, new Runnable() {
            @Override
            public void run() {
                // optInt and optString return 0 and an empty string for missing keys, so a bare
                // request reads offset 0, the default limit and an empty status.
                int offset = param.optInt("offset");
                int limit = param.optInt("limit");
                String status = param.optString("status");

                // A missing or non-positive limit becomes 20; e.g. limit -5 requests 20 items
                // starting at offset.
                if (limit <= 0){
                    limit = 20;
                }
                try {
                    String res = DonateSdkManager.getInstance().getProjectService().getProjects(offset,limit, status);
                    callBackSuc(context, res);
                } catch (DaoException e) {
                    callBackErr(context, getErrMsg(e));
                }
            }
        });
    }

    /**
     * 获取随喜描述信息
     * @param context   JS上下文
     * @param param     JS入参
     */
    @JsMethod(sync = false)
    public void getRejoiceDescInfo(final INativeContext context, JSONObject param) {
        // The param is used only for runOnThread's null check; the service call takes no
        // arguments.
        runOnThread(context, param, new Runnable() {
            @Override
            public void run() {
                try {
                    String res = DonateSdkManager.getInstance().getDonateService().getRejoiceDescInfo();
                    callBackSuc(context, res);
                } catch (DaoException e) {
                    callBackErr(context, getErrMsg(e));
                }
            }
        });
    }

    /**
     * 获取随喜信息
     * @param context   JS上下文
     * @param param     JS入参
     */
    @JsMethod(sync = false)
    public void getRejoiceInfo(final INativeContext context, JSONObject param) {
        runOnThread(context, param, new Runnable() {
            @Override
            public void run() {
                try {
                    String res = DonateSdkManager.getInstance().getDonateService().getRejoiceInfo();
                    callBackSuc(context, res);
                } catch (DaoException e) {
                    callBackErr(context, getErrMsg(e));
                }
            }
        });
    }

    @JsMethod(sync = false)
    public void getDonateTotal(final INativeContext context, JSONObject param) {
        runOnThread(context, param, new Runnable() {
            @Override
            public void run() {
                try {
                    // The total comes from getPayAmountStr as a JSON string and is passed on
                    // through callBackSuc's reparse.
                    String res = DonateSdkManager.getInstance().getDonateService().getPayAmountStr();
                    callBackSuc(context, res);
                } catch (DaoException e) {
                    callBackErr(context, getErrMsg(e));
                }
            }
        });
    }

    /**
     * 获取项目的反馈列表
     * @param context   JS上下文
     * @param param     JS入参
     */
    @JsMethod(sync = false)
    public void getProjectFeedbackList(final INativeContext context, JSONObject param) {
        runOnThread(context, param, new Runnable() {
            @Override
            public void run() {
                int offset = param.optInt("offset");
                int limit = param.optInt("limit");
                // Same paging default as the other list calls: a limit of 0 or below becomes
                // DEF_LIMIT.
                if (limit <= 0){
                    limit = DEF_LIMIT;
                }
                // A missing projectId is sent as an empty string, not rejected.
                String projectId = param.optString("projectId");
                try {
                    String res = DonateSdkManager.getInstance().getFeedBackService().getFeedBacks(projectId, offset, limit);
                    callBackSuc(context, res);
                } catch (DaoException e) {
                    callBackErr(context, getErrMsg(e));
                }
            }
        });
    }

    @JsMethod(sync = false)
    public void getProjectInfo(final INativeContext context, JSONObject param) {
        runOnThread(context, param, new Runnable() {
            @Override
            public void run() {
                String projectId = param.optString("projectId");
                try {
                    // Fetches basic project data; getMoreProjectInfo takes the same projectId but
                    // fetches the description JSON instead.
                    String res = DonateSdkManager.getInstance().getProjectService().getProjectInfoJson(projectId);
                    callBackSuc(context, res);
                } catch (DaoException e) {
                    callBackErr(context, getErrMsg(e));
                }
            }
        });
    }

    @JsMethod(sync = false)
    public void getMoreProjectInfo(final INativeContext context, JSONObject param) {
        runOnThread(context, param, new Runnable() {
            @Override
            public void run() {
                String projectId = param.optString("projectId");
                try {
                    String res = DonateSdkManager.getInstance().getProjectService().getProDescJson(projectId);
                    callBackSuc(context, res);
                } catch (DaoException e) {
                    callBackErr(context, getErrMsg(e));
                }
            }
        });
    }

    /**
     * 获取当前项目的捐助人信息列表
     * @param context   JS上下文
     * @param param     JS入参
     */
    @JsMethod(sync = false)
    public void getUserDonateRank(final INativeContext context, JSONObject param) {
        runOnThread(context, param, new Runnable() {
            @Override
            public void run() {
                String projectId = param.optString("projectId");
                int offset = param.optInt("offset");
                int limit = param.optInt("limit");
                if (limit <= 0){
                    limit = DEF_LIMIT;
                }
                try {
                    // Ranks donors for one project, paged by offset and limit like the feedback
                    // list.
                    String res = DonateSdkManager.getInstance().getDonateService().getRankDonateJson(projectId, offset, limit);
                    callBackSuc(context, res);
                } catch (DaoException e) {
                    callBackErr(context, getErrMsg(e));
                }
            }
        });
    }

    /**
     * 获取捐赠列表
     * @param context   JS上下文
     * @param param     JS入参
     */
    @JsMethod(sync = false)
    public void getDonateListForProject(INativeContext context, JSONObject param) {
        runOnThread(context, param, new Runnable() {
            @Override
            public void run() {
                String projectId = param.optString("projectId");
                int offset = param.optInt("offset");
                int limit = param.optInt("limit");
                if (limit <= 0){
                    limit = DEF_LIMIT;
                }
                try {
                    // The trailing true is a fixed flag passed to the service on every call.
                    String res = DonateSdkManager.getInstance().getDonateService().getDonateListJsonForProject(projectId, offset, limit, true);
                    callBackSuc(context, res);
                } catch (DaoException e) {
                    callBackErr(context, getErrMsg(e));
                }
            }
        });
    }
    /**
     * Runs partly on the calling thread and partly on the activity handler; unlike the other
     * methods it does not use runOnThread and never calls success or fail.
     */
    @JsMethod(sync = false)
    public void returnDonateDetail(final INativeContext context, final JSONObject param) {
        //先判断用户是否登录吧
        String orgName = UrlUtils.getOrgName();
        // When no org name is available, the current user's info is fetched; the returned value is
        // discarded and any exception is only logged.
        if(TextUtils.isEmpty(orgName)){
            try {
                UCManager.getInstance().getCurrentUser().getUserInfo();
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }
        }
        // context.getActivity() must be an AbsActivity or the cast throws; posting to its handler
        // moves the permission check and the share start onto that handler's thread.
        AbsActivity absActivity = (AbsActivity ) context.getActivity();
        absActivity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The share starts only when this permission is granted; a denial does nothing.
                RBACHelper.requestRBACGrant(context.getContext(), "com.nd.social.donatecomponent.projectdetail_share", new RBACHelper.IRBACListener() {
                    @Override
                    public void ennable() {
                                // Reads id, title, content and dentryId from the JS param; absent
                                // keys become empty strings.
                                final String projectId = param.optString("id");
                                String title = param.optString("title");
                                String content = param.optString("content");

                                String dentryid = param.optString("dentryId");

                                String shareJumpWebURL = ComponentConfig.INSTANCE.getShareUrl();
                                // Placeholders are filled only when a share URL is configured;
                                // otherwise the empty or null value is passed to the share
                                // unchanged.
                                if(!TextUtils.isEmpty(shareJumpWebURL)){
                                    //替换项目链接中的 ${vorg}、${orgname}、${name}、${id} 占位符
                                    String vOrgName = VORGManager.getInstance().getVORGName();
                                    String orgName = UrlUtils.getOrgName();
                                    // An empty or null VORG name is replaced with an empty string,
                                    // so ${vorg} simply disappears from the link.
                                    if(TextUtils.isEmpty(vOrgName)){
                                        vOrgName ="";
                                    }
                                    // Each placeholder is replaced literally; e.g. template
                                    // …/${orgname}/${name}/${id} with org abc and id 42 becomes
                                    // …/abc/donate-project/42.
                                    shareJumpWebURL = shareJumpWebURL.replace("${vorg}",vOrgName)
                                            .replace("${orgname}",orgName).replace("${name}","donate-project")
                                            .replace("${id}",projectId);
                                }

                                // getEncodedStr's result, not the raw title, goes into the cmp
                                // link; the share itself still receives the raw title and content.
                                String encodedTitle = StringUtils.getEncodedStr(title);
                                // The two %s slots take projectId, then the encoded title; e.g. id
                                // 42 yields projectid=42&projectname= followed by that encoded
                                // value.
                                String donateProjectCmpUrlFormater = "cmp://com.nd.social.donatecomponent/projectDetail?projectid=%s&projectname=%s";

                                SocialShareUtils.startShare(context.getContext(),title,content,null,dentryid,shareJumpWebURL,
                                        String.format(donateProjectCmpUrlFormater, projectId, encodedTitle));
                    }

                    @Override
                    public void disable() {

                    }
                });
            }
        });
    }
}
