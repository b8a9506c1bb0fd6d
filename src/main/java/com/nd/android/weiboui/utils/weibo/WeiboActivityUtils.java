/*
 * Opens the microblog screens, web pages, services and component pages from one set of static
 * entry points, each building an Intent or a component URL and launching it. Most methods first
 * check for null input or a guest user and return quietly. A launch that puts a microblog into an
 * Intent first takes its SpannableString content out, launches, and then puts it back, so the
 * spans stay out of the Intent extras while the caller's object keeps them afterwards. Launches of
 * the detail screen, forward and topic list also send a statistics event with the event name and,
 * for details, the microblog's category.
 */
package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.ComponentChecker;
import com.nd.android.weiboui.activity.CircleSelectActivity;
import com.nd.android.weiboui.activity.HistorySelectActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogFoldActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogOpenCmpActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.SelectTopicActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.common.ToastHelper2;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.UserSession;
import com.nd.weibo.WeiboComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.AfWebViewUtils;
import utils.EventAspect;
import utils.wbAtUtils.WbAtView;

/**
 * 打开微博各界面的入口方法
 * 
 */
public class WeiboActivityUtils {
    /**
     * open user home page
     * 
     * @param context
     * @param uid 微博uid
     */
    public static void openUserHomePage(Context context, long uid) {
        // A uid of zero means there is no user to open, so nothing happens.
        if (uid == 0L) {
            return;
        }

        // Restricted sessions, or a configuration that turns off avatar clicks, also end here
        // without any feedback.
        if (UserSession.isRestricted() || !WeiboComponent.PROPERTY_ABLE_TO_CLICK_AVATAR) {
            return;
        }

        // With no configured page the built-in home page opens. Otherwise the configured page gets
        // "?uid=" plus the id added to it, so a page P and uid 42 give "P?uid=42".
        if (TextUtils.isEmpty(WeiboComponent.PROPERTY_ON_CLICK_AVATAR)) {
            Intent intent = new Intent(context, MicroblogHomePageActivity.class);
            intent.putExtra("uid", uid);
            context.startActivity(intent);
        } else {
            AppFactory.instance().goPage(context, WeiboComponent.PROPERTY_ON_CLICK_AVATAR + "?uid=" + uid);
        }
    }
    
    /**
     * 打开微博详情
     * 
     * @param isAutoScrollToComment 是否自动跳转到评论
     * @param isFromPraiseList 是否从赞列表进入详情
     */
    public static void openMicroblogDetail(Context context, MicroblogInfoExt microblogInfo,
            boolean isAutoScrollToComment, boolean isFromPraiseList) {
        // Delegates with forceCloseSelectCircle set to false, so the detail screen's circle and
        // topic choice stays unforced.
        openMicroblogDetailWithOptions(context, microblogInfo, isAutoScrollToComment, isFromPraiseList, false);
    }
    
    /**
     * 打开微博详情（需要打赏功能）
     *
     * @param isAutoScrollToComment 是否自动跳转到评论
     * @param isFromPraiseList 是否从赞列表进入详情
     */
    public static void openMicroblogDetailWithReward(Context context, MicroblogInfoExt microblogInfo,
                                              boolean isAutoScrollToComment, boolean isFromPraiseList) {
        // Returns without launching unless the microblog has a positive mid and a user. A mid of 0
        // or a missing user opens nothing and sends no statistics.
        if (context == null || microblogInfo == null
                || microblogInfo.getMid() <= 0 || microblogInfo.getUser() == null) {
            return;
        }
        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        
        // Spans are taken out before the info goes into the Intent and put back only after
        // startActivity. The extras are written out at launch time, so restoring earlier would put
        // the spans back into the launched data.
        SpannableString[] ss = detachContentSpans(microblogInfo);
        
        intent.putExtra("topicinfo", microblogInfo);
        intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
        intent.putExtra("from_msg_praise_list", isFromPraiseList);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false);
        // The only differences from openMicroblogDetailWithOptions are this reward flag set to
        // true and the circle flag fixed at false.
        intent.putExtra("microblog_need_rewardata", true);//插入是否需要打赏参数
        context.startActivity(intent);
        // The read report runs before the spans are restored, so it sees the microblog with its
        // content spans cleared.
        MicroblogReadReporter.report(context, microblogInfo);
        
        restoreContentSpans(ss, microblogInfo);
        
        Map<String, String> map = new MapScriptable<>();
        map.put("category", microblogInfo.getCategory());
        // The statistics event is sent after the launch, and only when the validation above
        // passed.
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", map);
    }

    /**
     * 打开微博详情
     *
     * @param isAutoScrollToComment 是否自动跳转到评论
     * @param isFromPraiseList 是否从赞列表进入详情
     * @param forceCloseSelectCircle 是否需要强制隐藏选择话题和圈子的按钮
     */
    public static void openMicroblogDetailWithOptions(Context context, MicroblogInfoExt microblogInfo,
            boolean isAutoScrollToComment, boolean isFromPraiseList, boolean forceCloseSelectCircle) {
        // Same validation as the reward variant: a positive mid and a non-null user are required.
        if (context == null || microblogInfo == null
                || microblogInfo.getMid() <= 0 || microblogInfo.getUser() == null) {
            return;
        }
        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        
        SpannableString[] ss = detachContentSpans(microblogInfo);
        
        intent.putExtra("topicinfo", microblogInfo);
        intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
        intent.putExtra("from_msg_praise_list", isFromPraiseList);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
        context.startActivity(intent);
        MicroblogReadReporter.report(context, microblogInfo);
        
        restoreContentSpans(ss, microblogInfo);
        
        Map<String, String> map = new MapScriptable<>();
        map.put("category", microblogInfo.getCategory());
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", map);
    }
    
    /**
     * Unlike the other detail launchers, only the id is passed and it is not checked, so the
     * detail screen has to load the microblog itself. The category is used only for the statistics
     * map.
     */
    public static void openMicroblogDetailById(Context context, String cid, String category) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        intent.putExtra("tweet_id", cid);
        context.startActivity(intent);

        Map<String, String> map = new MapScriptable<>();
        map.put("category", category);
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", map);
    }
    
    //提取spannable，解除对span的引用，用于intent传递
    public static SpannableString[] detachContentSpans(MicroblogInfoExt microblogInfo){
        // The result is null when microblogInfo is null. Otherwise it always has two slots, and
        // the second slot is null when there is no root microblog.
        SpannableString[] ss = null;  // ss[0]为microblogInfo的，ss[1]是microblogInfo的rootinfo的
        if (microblogInfo != null) {
            SpannableString contentSS = microblogInfo.getContentSS();
            // Setting the field to null while holding the span in a local is what detaches it. The
            // caller must call restoreContentSpans with this array, or the microblog keeps empty
            // content spans.
            microblogInfo.setContentSS(null);
            
            SpannableString rootContentSS = null;   
            MicroblogInfoExt rootMicroblog = microblogInfo.getMicroblogRootExt();
            if(rootMicroblog != null) {
                rootContentSS = rootMicroblog.getContentSS();
                // The root (forwarded original) microblog carries its own span, so it is detached
                // too. Without this the span would still travel inside the nested object.
                rootMicroblog.setContentSS(null);
            }
            ss = new SpannableString[] { contentSS, rootContentSS};
        }
        return ss;
    }
    
    /**
     * 将spannable重新恢复到微博中（与detachContentSpans成对使用）
     */
    public static void restoreContentSpans(SpannableString[] ss, MicroblogInfoExt microblogInfo){
        // A null array or microblog does nothing, which matches detachContentSpans returning null
        // for a null microblog. The two calls pair up safely even with null input.
        if ((ss != null) && (microblogInfo != null)) {
            microblogInfo.setContentSS(ss[0]);
            if (microblogInfo.getMicroblogRootExt() != null) {
                // The root span is restored only if a root is present now. If the root was absent
                // at detach time, ss[1] is null and gets written back as null.
                microblogInfo.getMicroblogRootExt().setContentSS(ss[1]);
            }
        }
    }
    
    /**
     * 打开评论编辑界面
     * 
     * @param commentId 被评论数据的Id
     */
    public static void openCommentEditor(Context context, MicroblogInfoExt info, String commentId, String content) {
        // A requestCode of -1 tells startCommentActivity to use a plain startActivity with no
        // result.
        startCommentActivity(context, info, commentId, content, false, -1);
    }
    
    /**
     * 打开评论编辑界面
     *  @param commentId 被评论数据的Id
     * @param requestCode
     */
    public static void openCommentEditorForResult(Context context, MicroblogInfoExt info, String commentId, String content, int requestCode) {
        // The launch can stop early for a null context or a guest user, but the statistics below
        // still run whenever info is non-null.
        startCommentActivity(context, info, commentId, content, true, requestCode);
        if(info != null){
            // An empty commentId means a new comment on the microblog. A non-empty one means a
            // reply to an existing comment, and each is recorded under its own action name.
            if(TextUtils.isEmpty(commentId)){
                ActionStatistics.record(context, "social_weibo_action_write_comment", info.getId(), info.getUid());
            }else{
                ActionStatistics.record(context, "social_weibo_action_reply_comment", info.getId(), info.getUid());
            }
        }
    }
    
    private static void startCommentActivity(Context context, MicroblogInfoExt info, String commentId, String content, boolean isFromDetail, int requestCode){
        if (context == null || info == null) {
            return;
        }
        // Guests get a toast and the login page from checkGuestLogin, and the editor is not
        // opened.
        if (checkGuestLogin(context)) {
            return;
        }

        Intent intent = new Intent(context, MicroblogCommentActivity.class);
        
        SpannableString[] ss = detachContentSpans(info);

        // The isFromDetail argument is stored under the key "isFromOutside". The receiving screen
        // reads that key, not the parameter name.
        intent.putExtra("isFromOutside", isFromDetail);
        // The comment id and preset text are added only when non-empty, so the editor can tell
        // "absent" from a blank value by whether the extra exists.
        if (!TextUtils.isEmpty(commentId)) {
            intent.putExtra("comment_id", commentId);
        }
        if(!TextUtils.isEmpty(content)) {
            intent.putExtra("comment", content);
        }
        intent.putExtra("topicinfo", info);
        
        Activity activity = null;
        try{
            // The context may be a theme wrapper around an Activity. If it cannot be unwrapped the
            // exception is printed and activity stays null.
            activity = StyleUtils.contextThemeWrapperToActivity(context);
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }
        // A result is only possible with a real Activity and a requestCode other than -1. In every
        // other case the editor still opens, but no result comes back.
        if(requestCode != -1 && activity != null){
            activity.startActivityForResult(intent, requestCode);
        }else{
            context.startActivity(intent);
        }
        
        restoreContentSpans(ss, info);
    }
    /**
     * 打开转发界面
     * @param context Context
     * @param microblogInfoExt 需要转发的微博数据
     * @param isNeedForwardBroadcast true，需要同步转发到圈子，false，不需要
     * @param forceCloseSelectCircle true，强制隐藏圈子选择按钮，false，不强制隐藏
     */
    public static void openForwardCompose(Context context, MicroblogInfoExt microblogInfoExt, boolean isNeedForwardBroadcast,
            boolean forceCloseSelectCircle) {

        if (context == null || microblogInfoExt == null) {
            return;
        }
        if (checkGuestLogin(context)) {
            return;
        }

        // A non-zero value is a string resource id for the reason forwarding is refused. It is
        // shown as a toast and nothing opens.
        int errMsg = MicroblogPublishChecker.check(microblogInfoExt);
        if (errMsg != 0) {
            ToastHelper2.show(context, errMsg);
            return;
        }

        final Intent intent = new Intent(context, MicroblogComposeActivity.class);

        // 移除span引用
        SpannableString[] ss = detachContentSpans(microblogInfoExt);

        intent.putExtra("topicinfo", microblogInfoExt);
        // A forward of a microblog that is itself a forward (rootStatus not 0) pre-fills the
        // editor with "//" + an at-tag for the author + ":" + this microblog's text. Forwarding
        // again keeps the chain of earlier comments in the new text.
        if(microblogInfoExt.getRootStatus() != 0){
            StringBuilder result = new StringBuilder();
            result.append("//");
            // getUser() is used without a null check here, so this branch expects the microblog to
            // carry its user.
            String atName = WbAtView.getMTagString(microblogInfoExt.getUser().getNickname(), microblogInfoExt.getUid());
            result.append(atName);
            result.append(":");
            result.append(microblogInfoExt.getContent());
            intent.putExtra("content", result.toString());
        }

        intent.putExtra("isNeedForwardBroadcast", isNeedForwardBroadcast);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);

        context.startActivity(intent);

        // 恢复引用
        restoreContentSpans(ss, microblogInfoExt);
        
        // The forward statistic is sent with no extra parameters and only after a launch that got
        // past every check.
        EventAspect.statisticsEvent(context, "social_weibo_action_forward", null);
    }

    /**
     * 打开发帖界面
     *
     * @param content 初始内容
     * @param scope 微博可见范围
     * @param tagName 话题名称
     */
    public static void openComposeWithTag(Context context, String content, MicroblogScope scope, String tagName) {
        // All of these compose entry points go through the annotated toMicroblogComposeActivity
        // rather than straight to the worker. An empty tag name means no topic is preset.
        toMicroblogComposeActivity(context, content, scope, false, tagName);
    }

    public static void openCompose(Context context, String content, MicroblogScope scope) {
        toMicroblogComposeActivity(context, content, scope, false, "");
    }
    
    /**
     * 打开发帖界面
     *
     * @param content 初始内容
     * @param scope 微博可见范围
     * @param forceCloseSelectCircle 是否强制隐藏圈子选择按钮
     *
     */
    public static void openComposeWithCircleFlag(Context context, String content, MicroblogScope scope, boolean forceCloseSelectCircle) {
        toMicroblogComposeActivity(context, content, scope, forceCloseSelectCircle, "");
    }
    
    /**到发帖界面，带Rbac控制*/
    @RbacCheck(code = "com.nd.social.weibo.createweibo_button", componentId = "com.nd.social.weibo")
    public static void toMicroblogComposeActivity(Context context, String content, MicroblogScope scope,
                                                  boolean forceCloseSelectCircle, String tagName) {
        // The annotation names a permission code and component for this entry point. The body only
        // delegates, so any permission handling comes from whatever processes the annotation.
        doToMicroblogComposeActivity(context, content, scope, forceCloseSelectCircle, tagName);
    }

    private static void doToMicroblogComposeActivity(Context context, String content, MicroblogScope scope,
                                                     boolean forceCloseSelectCircle, String tagName){
        if (context == null) {
            return;
        }
        if (checkGuestLogin(context)) {
            return;
        }

        Intent intent = new Intent(context, MicroblogComposeActivity.class);

        // Content, tag and scope are added only when present, so the compose screen sees a missing
        // extra rather than an empty or null value.
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }
        if (!TextUtils.isEmpty(tagName)) {
            intent.putExtra("microblogTagName", tagName);
        }

        if (scope != null) {
            intent.putExtra("microblogScope", scope);
        }

        // The circle flag is always written, so the compose screen gets an explicit false when
        // hiding is not forced.
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
        context.startActivity(intent);
    }
    
    /**
     * 查找某个话题的列表
     * 
     * @param topicName 话题名称
     */
    public static void openTopicList(Context context, String topicName, MicroblogScope scope) {
        // No null checks here: a null context fails at setClass. A null topicName is stored as a
        // null extra.
        Intent intent = new Intent();
        intent.setClass(context, MicroblogTopicListActivity.class);
        intent.putExtra("tags_name", topicName);

        if (scope != null) {
            intent.putExtra("microblogScope", scope);
        }

        context.startActivity(intent);
        
        EventAspect.statisticsEvent(context, "social_weibo_view_topic_microblog", null);
    }

    /**
     * 打开微博折叠列表
     *
     * @param context 上下文
     * @param scope 可见范围
     * @param foldInfo 折叠信息
     */
    public static void openFoldList(Context context, MicroblogScope scope, MicroblogFoldInfo foldInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MicroblogFoldActivity.class);
        // Scope and fold info are put in as given, even when null.
        intent.putExtra("microblogScope", scope);
        intent.putExtra("microblog_fold_info", foldInfo);
        context.startActivity(intent);
    }

    /**打开粉丝，关注界面*/
    public static void openRelationship(Activity context, int pos, long uid, int requestCode){
        // Guests go straight to login with no toast, unlike checkGuestLogin, and no result is
        // delivered for requestCode.
        if (UserSession.isGuest()) {
            openLogin(context);
            return;
        }

        Intent intent = new Intent(context, RelationshipActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("uid", uid);
        // pos and uid are passed unchanged. Which list pos selects is decided by
        // RelationshipActivity.
        context.startActivityForResult(intent, requestCode);
    }
    
    public static void openSelectTopic(Activity context, int requestCode)
    {
        Intent intent = new Intent();
        intent.setClass(context, SelectTopicActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 打开微博权限设置界面
     *
     * @param context Activity
     */
    public static void openPrivacySetting(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, MicroblogPrivacySettingActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 打开隐私成员管理界面
     *
     * @param activity Activity
     * @param type 管理类型
     */
    public static void openPrivacyMemberManager(Activity activity, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroblogPrivacyMemberManagerActivity.class);
        // type picks which privacy member list the manager shows. It is passed through without
        // validation.
        intent.putExtra("param_friends_privacy_manager_type", type);
        activity.startActivity(intent);
    }

    /**
     * 启动微博发送Service
     *
     * @param ctx 上下文
     * @param postParam 发送微博参数
     * @param scopeList 圈子列表参数
     */
    public static void startPostTweetService(Context ctx, PostParam postParam, List<MicroblogScope> scopeList) {
        Intent intent = new Intent(ctx, PostTweetService.class);
        intent.putExtra("postParam", postParam);
        if (scopeList != null) {
            // The cast works only when the caller's List implementation is Serializable, such as
            // ArrayList. Otherwise it throws ClassCastException before the service starts.
            intent.putExtra("scopeList", (Serializable) scopeList);
        }
        
        ctx.startService(intent);
    }
    
    
    /**
     * 启动微博发送Service
     *
     * @param ctx 上下文
     * @param postParam 发送微博参数
     * @param scopeList 圈子列表参数
     * @param infoExt 微博数据
     */
    public static void startPostTweetServiceWithInfo(Context ctx, PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt infoExt) {
        Intent intent = new Intent(ctx, PostTweetService.class);
        intent.putExtra("postParam", postParam);
        if (scopeList != null) {
            intent.putExtra("scopeList", (Serializable) scopeList);
        }
        // ss stays null when there is no microblog, and restoreContentSpans then does nothing.
        SpannableString[] ss = null;
        if (infoExt != null) {
            ss = detachContentSpans(infoExt); //提取span，解除对其的引用后再放入intent
            intent.putExtra("topicinfo", infoExt);
        }
        ctx.startService(intent);
        // The spans are restored after startService, for the same reason as the activity launches:
        // the extras must not hold them when the Intent is sent.
        restoreContentSpans(ss, infoExt);
    }
    
    /**
     * 获取选择好友列表
     *
     * @param activity Activity
     * @param requestCode 请求代码
     */
    public static void pickAtMember(Activity activity, int requestCode) {
        // A configured at-member page takes priority. Otherwise the contact chooser is used if its
        // component is installed, and the built-in relation page if not.
        String actionUrl = WeiboComponent.PROPERTY_ON_CLICK_AT;
        if(TextUtils.isEmpty(actionUrl)) {
            if (ComponentChecker.isComponentExist("com.nd.social.im")) {
                actionUrl = "cmp://com.nd.social.im/contact_choose";
            } else {
                actionUrl = "cmp://com.nd.social.weibo/weiboRelationPage";
            }
        }
        PageUri pageUri = new PageUri(actionUrl);
        // The copies are final so the anonymous ICallBackListener can capture them. The framework
        // reads them back through the two getters to deliver the result.
        final int finalRequestCode = requestCode;
        final Activity finalActivity = activity;
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return finalRequestCode;
            }

            @Override
            public Activity getActivityContext() {
                return finalActivity;
            }
        });
    }
    /**
     * 打开圈子选择
     *
     */
    public static void openCircleSelect(Activity activity,
                                          boolean isNeedCircle,
                                          ArrayList<MicroblogScope> selectedScopeList,
                                          int publishType,
                                          List<Long> users,
                                        boolean isCustomFollowGroup,
                                        boolean isCanResultNull,
                                        int requestCode) {
      // A null activity does nothing.
      if (activity != null) {
          Intent intent = new Intent(activity, CircleSelectActivity.class);
          intent.putExtra("params_is_need_circle", isNeedCircle);
          intent.putExtra("selected_scopes", selectedScopeList);
          intent.putExtra("prrams_is_custom_folloew_group", isCustomFollowGroup);
          intent.putExtra("param_permission", publishType);
          // The users list is cast to Serializable, so it must be a Serializable implementation or
          // this throws ClassCastException.
          intent.putExtra("param_permission_id" , (Serializable)users);
          intent.putExtra("prrams_is_can_result_null", isCanResultNull);

          // A requestCode of -1 means nothing is launched at all, because there is no plain
          // startActivity fallback here.
          if (requestCode != -1)
              activity.startActivityForResult(intent, requestCode);
        }
    }
    /**
     * 打开AfWebView
     * @param context
     * @param con
     */
    public static void openWebPage(Context context, String con){
        // A null title leaves the web view to choose its own title.
        openWebPageWithTitle(context, con, null);
    }
    /**
     * 打开AfWebView
     * @param context
     * @param url
     * @param title 标题
     */
    public static void openWebPageWithTitle(Context context, String url, String title){
        AfWebViewUtils.startAfWebView(context, url, title);
    }

    /**
     * The list is a raw ArrayList, so putExtra resolves to the Serializable overload. Its elements
     * must be serializable for the extras to be written.
     */
    static final void doToHotWeiboActivity(Context context, ArrayList hotWbTopInfos, int hotType) {
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", hotWbTopInfos);
        intent.putExtra("hotType", hotType);
        context.startActivity(intent);
    }

    @RbacCheck(code = "com.nd.social.weibo_hot_weibo_button", componentId = "com.nd.social.weibo")
    public static void toHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType) {
        // Permission-annotated wrapper. The unscoped form passes no scope_type or scope_id extras
        // at all.
        doToHotWeiboActivity(context, hotWbTopInfos, hotType);
    }

    static final void doToHotWeiboActivityScoped(Context context, ArrayList hotWbTopInfos, int hotType, String scopeType, String scopeId) {
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", hotWbTopInfos);
        intent.putExtra("hotType", hotType);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        context.startActivity(intent);
    }

    @RbacCheck(code = "com.nd.social.weibo_hot_weibo_button", componentId = "com.nd.social.weibo")
    public static void toHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType, String scopeType, String scopeId) {
        // The scoped form also passes the scope type and id, which may be null.
        doToHotWeiboActivityScoped(context, hotWbTopInfos, hotType, scopeType, scopeId);
    }
    
    /**
     * 打开历史选择页面
     * @param activity
     * @param requestCode
     * @param listTypes 展示的列表类型
     */
    public static void openHistorySelect(Activity activity, int requestCode, int[] listTypes, String scopeType, String scopeId){
        Intent intent = new Intent(activity, HistorySelectActivity.class);
        intent.putExtra("history_select_listtypes", listTypes);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must come right after the start call to replace the default
        // transition animation for this launch.
        activity.overridePendingTransition(R.anim.enter_history_select, R.anim.exit_original_history_select);
    }
    
    /**
     * 打开我的历史记录界面
     * @param activity
     * @param listType 记录列表类型
     * @param requestCode
     */
    public static void openMyHistoryList(Activity activity, int listType, int requestCode, String scopeType, String scopeId){
        Intent intent = new Intent(activity, MyHistoryListActivity.class);
        intent.putExtra("my_history_listtype", listType);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        activity.startActivityForResult(intent, requestCode);
        // As in openHistorySelect, the custom animation is applied immediately after the launch so
        // it takes effect.
        activity.overridePendingTransition(R.anim.enter_my_history_select, R.anim.exit_original_history_select);
    }
    
    /**
     * 打开地址搜索页面
     * @param activity
     * @param requestCode
     */
    public static void openLocationSearch(Activity activity, int requestCode){
        // The search page is reached by component URL and its result comes back to activity under
        // requestCode through the listener below.
        PageUri pageUri = new PageUri("cmp://com.nd.social.lbs/SearchLocation?keyword");
        final int finalRequestCode = requestCode;
        final Activity finalActivity = activity;
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return finalRequestCode;
            }

            @Override
            public Activity getActivityContext() {
                return finalActivity;
            }
        });
    }
    
    /**
     * 打开微博中保存的位置信息
     * @param context 上下文
     * @param geographyInfo 微博位置信息
     */
    public static void openLocation(Context context, MicroblogGeographyInfo geographyInfo){
        // geographyInfo and its GeoExtInfo must be non-null, or this throws NullPointerException
        // before any page opens.
        String toLocateCmpUrl = buildLatLngUrl(geographyInfo.getLongtitude(), geographyInfo.getLatitude(), geographyInfo.getGeoExtInfo().getAddName(), geographyInfo.getGeoExtInfo().getAddress());
        AppFactory.instance().goPage(context, toLocateCmpUrl);
    }
    
    /**
     * 拼装坐标地址字符串
     * @param longitude
     * @param latitude
     * @param title
     * @param address
     * @return
     */
    private static String buildLatLngUrl(String longitude, String latitude, String title, String address){
        StringBuilder sb = new StringBuilder("cmp://com.nd.social.lbs/LatLngLocation?");
        sb.append("lbs_type=").append(2).append("&");
        sb.append("longitude=").append(longitude).append("&");
        sb.append("latitude=").append(latitude).append("&");
        sb.append("lbs_location_name=").append(title).append("&");
        sb.append("lbs_address_detail=").append(address);
        return sb.toString();
    }
    
    /**
     * 录制视频
     * 
     * @param activity
     * @param videoAttachInfo 视频信息
     * @param requestCode
     */
    public static void recordVideo(Activity activity, AttachInfo videoAttachInfo, int requestCode) {
        // The recorder settings are fixed here: the two constructor values and the maximum and
        // minimum durations of 30 and 3 are the same on every call.
        RecorderOption recordConfig = new RecorderOption(480, 320 );
        recordConfig.setMaxVideoDuration(30);
        recordConfig.setMinVideoDuration(3);

        VideoInfo videoInfo = null;
        // With no existing attachment, videoInfo stays null and the recorder gets no previous
        // video. Otherwise the attachment's uri and duration are passed on.
        if (videoAttachInfo != null) {
            videoInfo = new VideoInfo();
            videoInfo.setVideoFilePath( videoAttachInfo.getUri());
            videoInfo.setVideoDuration(videoAttachInfo.duration);
        }
        
        MediaRecorderFactory.toRecordVideoActivity(activity, recordConfig, videoInfo, requestCode);
    }
    
    /**
     * 打开圈人分组界面
     * 
     * @param activity
     */
    public static void openRelationshipGroup(Activity activity) {
        try {
            // The activity is looked up by name at run time, so this class needs no compile-time
            // reference to it. If the class is not in the app, the exception is printed and
            // nothing opens.
            final Class<?> targetActivity = Class.forName("com.nd.android.weiboplugin.star.activity.WeiboRelationshipGroupActivity");
            final Intent intent = new Intent(activity, targetActivity);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动登录页面
     * @param context 上下文
     */
    public static void openLogin(Context context) {
        // Opens the login component by URL with a fixed query string. The rest of the flow is left
        // to that component.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }

    /**
     * 检测当前用户是否是游客状态
     * @param ctx 调用上下文
     * @return true 游客
     */
    public static boolean checkGuestLogin(Context ctx) {
        // Returns true after showing the toast and opening login. Callers treat true as "stop
        // here", as startCommentActivity, openForwardCompose and doToMicroblogComposeActivity do.
        if (UserSession.isGuest()) {
            ToastHelper2.show(ctx, R.string.weibo_guest_login);
            openLogin(ctx);
            return true;
        }
        return false;
    }

    public static void openMain(Context ctx, @Nullable MicroblogScope microblogScope) {
        Intent intent = new Intent(ctx, MicroblogMainActivity.class);
        // The scope is added only when given, so the main screen can tell a missing scope from a
        // set one.
        if (microblogScope != null) {
            intent.putExtra("microblogScope", microblogScope);
        }
        ctx.startActivity(intent);
    }

    public static void openEditCmp(Context ctx, @Nullable MicroblogScope microblogScope, String cmpUrl) {
        Intent intent = new Intent(ctx, MicroblogOpenCmpActivity.class);
        // Unlike openMain, the scope extra is written even when null.
        intent.putExtra("microblogScope", microblogScope);
        intent.putExtra("PARAM_EDIT_URL", cmpUrl);
        ctx.startActivity(intent);
    }
}
