/*
 * Connects relationship features to the app-factory host. onInit registers two events that come
 * back through receiveEvent. goPage maps page names either to activities or to relation-service
 * calls that run on the io scheduler and report on the main thread. getPage exposes the manage
 * page as a wrapper. Every goPage route that takes an id checks it with longValueValid first and
 * shows a parameter-error toast when it fails. All fields are constants, so calls share no mutable
 * state.
 */
package com.nd.sdp.relation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.event.EventManager;
import com.nd.sdp.relation.util.ToastUtil2;
import com.nd.sdp.relation.view.activity.AllRelationActivity;
import com.nd.sdp.relation.view.activity.AnswerQuestionActivity;
import com.nd.sdp.relation.view.activity.ChooseRelationActivity;
import com.nd.sdp.relation.view.activity.MainSettingActivity;
import com.nd.sdp.relation.view.activity.TestActivity;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.BlacklistItem;
import com.nd.sdp.relationsdk.bean.Question;
import com.nd.sdp.relationsdk.bean.RelationState;
import com.nd.sdp.relationsdk.bean.UserRelationship;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import utils.SocialErrorMsgHelper;

public class RelationComponent extends ComponentBase {

    /**
     * getPage uses this constant as both the parameter key and its value on the wrapper it
     * returns.
     */
    public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";

    /**
     * goPage matches these names against PageUri.getPageName(). The accept, reject and shield
     * names open no screen; they run an operation and toast the result. Only PAGE_RELATION_MANAGE
     * is also served by getPage.
     */
    private static final String PAGE_RELATION_MANAGE = "relationShipManage";
    private static final String PAGE_RELATION_CHOOSE = "establishRelation";
    private static final String RELATION_OPERATE_ACCEPT = "relationshipAgreeRelation";
    private static final String RELATION_OPERATE_REJECT = "relationshipDisagreeRelation";
    private static final String RELATION_OPERATE_JOIN_BLACK = "relationshipShieldUser";
    private static final String PAGE_RELATION_ALL_RELATIONS = "relationshipHisRelation";

    /**
     * getDisplayName writes its result into the event map under this key.
     */
    private static final String EVENT_GET_DISPLAY_NAME_RETURN_KEY = "displayName";

    @Override
    public void onInit() {
        // Both events are registered under this component's id, so the host delivers them to
        // receiveEvent. getDisplayName uses the overload with an extra true flag; goTestUserPage
        // uses the shorter one.
        AppFactory.instance().registerEvent(getContext(), "getDisplayName", getId(), "getDisplayName", true);
        AppFactory.instance().registerEvent(getContext(), "goTestUserPage", getId(), "goTestUserPage");
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventId,
                                         MapScriptable mapScriptable) {

        MapScriptable map = null;

        if ("getDisplayName".equals(eventId)) {
            Log.d("receiveEvent", "methodName=" + eventId);
            map = getDisplayName(context, mapScriptable);
        } else if ("goTestUserPage".equals(eventId)) {
            Intent intent = new Intent(context, TestActivity.class);

            // The cast unboxes the map value, so "uid" must be present and stored as a Long; a
            // missing value or another boxed type fails at runtime.
            intent.putExtra("uid", (long) mapScriptable.get("uid"));
            context.startActivity(intent);
        }

        map = (map == null) ? super.receiveEvent(context, eventId, mapScriptable) : map;

        return map;
    }

    /**
     * Looks up the relationship for the given uid and type, then formats the display string from
     * the relationship's user name plus one of its two words. The result is written into the
     * incoming map, which is returned, so the caller gets its own keys plus displayName. A null
     * relationship or any exception leaves the value unset and still returns the map.
     */
    private MapScriptable getDisplayName(Context context, MapScriptable mapScriptable) {
        long uid = (long) mapScriptable.get("uid");
        String type = (String) mapScriptable.get("type");

        String displayname = "";
        try {
            UserRelationship userRelationship = RelationSdkManager.INSTANCE
                    .getUserRelationService().getDisplayByUidAndType(uid, type);

            if (userRelationship != null) {
                long userID = userRelationship.getUserId();
                String username = userRelationship.getUserName();
                // The word depends on which side of the relationship uid is on. For example, uid
                // 100 with a relationship whose user id is 100 uses word two; any other user id
                // uses word one.
                if (uid == userID) {
                    displayname = String.format(
                            context.getString(R.string.relation_list_title_his_item),
                            username, userRelationship.getWordTwo());
                } else {
                    displayname = String.format(
                            context.getString(R.string.relation_list_title_his_item),
                            username, userRelationship.getWordOne());
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the event still returns the map with the default
            // value.
            e.printStackTrace();
        }

        mapScriptable.put(EVENT_GET_DISPLAY_NAME_RETURN_KEY, displayname);

        return mapScriptable;
    }

    @Override
    public void onDestroy() {
    }


    /**
     * Dispatches on the page name; a name matching none of the branches does nothing. The screen
     * routes start an activity directly or after an asynchronous check, and the operation routes
     * fire a request and toast its outcome.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();

        Map<String, String> params = pageUri.getParam();

        if (pageName.equals(PAGE_RELATION_MANAGE)) {
            Intent starter = new Intent(context, MainSettingActivity.class);

            context.startActivity(starter);
        } else if (pageName.equals(PAGE_RELATION_CHOOSE)) {
            String uid = params.get("uid");
            boolean valid = longValueValid(uid);
            if (!valid) {
                ToastUtil2.showToastRes(context, R.string.RELATIONSHIP_PARAM_ERROR);
            } else {
                toCreate(context, uid);
            }
        } else if (pageName.equals(RELATION_OPERATE_ACCEPT)) {
            String id = params.get("relationId");
            boolean valid = longValueValid(id);
            if (!valid) {
                ToastUtil2.showToastRes(context, R.string.RELATIONSHIP_PARAM_ERROR);
            } else {
                // The analytics event is sent before the request, so it is counted whether or not
                // the update succeeds.
                EventManager.INSTANCE.sendCustomEvent(getContext(), "social_rlsp_event_accept");

                // Only the id and the new state are set; the service receives this partial object
                // as the update.
                UserRelationship us = new UserRelationship();
                us.setId(Long.valueOf(id));
                us.setRelationState(RelationState.ACCEPT.getValue());
                RelationSdkManager.INSTANCE.getUserRelationService()
                        .updateRelationState(us)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserRelationship>() {

                            @Override
                            public void call(UserRelationship question) {
                                ToastUtil2.showToastRes(context, R.string.relation_update_accept_msg);
                            }
                        }, new Action1<Throwable>() {

                            @Override
                            public void call(Throwable throwable) {
                                // Only DaoException errors are shown to the user; any other
                                // throwable is ignored here.
                                if (throwable instanceof DaoException) {
                                    final DaoException exception = (DaoException) throwable;
                                    SocialErrorMsgHelper.toastDaoErrorMsg(context, exception);
                                }
                            }
                        });

            }
        } else if (pageName.equals(RELATION_OPERATE_REJECT)) {

            String id = params.get("relationId");
            boolean valid = longValueValid(id);
            if (!valid) {
                ToastUtil2.showToastRes(context, R.string.RELATIONSHIP_PARAM_ERROR);
            } else {
                // This branch mirrors the accept branch and differs only in the event name, the
                // REJECT state and the success message.
                EventManager.INSTANCE.sendCustomEvent(getContext(), "social_rlsp_event_reject");

                UserRelationship us = new UserRelationship();
                us.setId(Long.valueOf(id));
                us.setRelationState(RelationState.REJECT.getValue());
                RelationSdkManager.INSTANCE.getUserRelationService()
                        .updateRelationState(us)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserRelationship>() {

                            @Override
                            public void call(UserRelationship question) {
                                ToastUtil2.showToastRes(context, R.string.relation_update_reject_msg);
                            }
                        }, new Action1<Throwable>() {

                            @Override
                            public void call(Throwable throwable) {
                                if (throwable instanceof DaoException) {
                                    final DaoException exception = (DaoException) throwable;
                                    SocialErrorMsgHelper.toastDaoErrorMsg(context, exception);
                                }
                            }
                        });
            }

        } else if (pageName.equals(RELATION_OPERATE_JOIN_BLACK)) {
            // Both ids are required: relationId is checked first, then uid, and either failure
            // shows the same toast.
            String uid = params.get("uid");
            final String id = params.get("relationId");
            boolean valid = longValueValid(id);
            if (!valid) {
                ToastUtil2.showToastRes(context, R.string.RELATIONSHIP_PARAM_ERROR);
            } else {
                valid  = longValueValid(uid);
                if (!valid) {
                    ToastUtil2.showToastRes(context, R.string.RELATIONSHIP_PARAM_ERROR);
                } else {
                    Map<String, Object> eventparams = new HashMap<>();
                    // The shield event is collected with a "type" parameter of 2.
                    eventparams.put("type", 2);
                    EventManager.INSTANCE.collectCustomEvent(getContext(), "social_rlsp_shield", eventparams);

                    final User user = new User();
                    user.setUid(Long.valueOf(uid));
                    // addBlacklist is a blocking call that throws DaoException. Wrapping it in
                    // Observable.create lets it run on the io scheduler and report to the same
                    // success and error handlers as the other operations.
                    Observable.create(new Observable.OnSubscribe<BlacklistItem>() {

                        @Override
                        public void call(Subscriber<? super BlacklistItem> subscriber) {
                            BlacklistItem blackItem = null;
                            try {
                                blackItem = RelationSdkManager.INSTANCE.getBlacklistService()
                                        .addBlacklist(user, Long.valueOf(id));
                            } catch (DaoException e) {

                                subscriber.onError(e);
                            }

                            subscriber.onNext(blackItem);
                            subscriber.onCompleted();

                        }
                    }).subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Action1<BlacklistItem>() {

                          @Override
                          public void call(BlacklistItem question) {
                              ToastUtil2.showToastRes(context, R.string.relation_update_black_msg);
                          }
                      }, new Action1<Throwable>() {

                          @Override
                          public void call(Throwable throwable) {
                              if (throwable instanceof DaoException) {
                                  final DaoException exception = (DaoException) throwable;
                                  SocialErrorMsgHelper.toastDaoErrorMsg(context, exception);
                              }
                          }
                      });
                }
            }

        } else if (pageName.equals(PAGE_RELATION_ALL_RELATIONS)) {
            String uid = params.get("uid");
            boolean valid = longValueValid(uid);

            if (!valid) {
                ToastUtil2.showToastRes(context, R.string.RELATIONSHIP_PARAM_ERROR);
            } else {
                toHis(context, uid);
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * Opens another user's relationship list only if the visibility service says that uid is
     * valid. goPage has already checked uid with longValueValid, so both parseLong calls succeed.
     * A false result shows an error toast instead of opening the activity.
     */
    @RbacCheckAsyn(code = "com.nd.social.component.relationship.HisRelationship", componentId = "com.nd.social.component.relationship")
    private void toHis(Context context, String uid) {
        EventManager.INSTANCE.sendCustomEvent(getContext(), "social_rlsp_his");

        RelationSdkManager.INSTANCE
                .getVisibilityService()
                .valid(Long.parseLong(uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean valid) {
                        if (valid) {
                            Intent intent = new Intent(context, AllRelationActivity.class);
                            intent.putExtra("choose_uid", Long.parseLong(uid));
                            context.startActivity(intent);
                        } else {
                            ToastUtil2.showToastRes(context, R.string.relation_list_his_error);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof DaoException) {
                            final DaoException exception = (DaoException) throwable;
                            SocialErrorMsgHelper.toastDaoErrorMsg(context, exception);
                        }
                    }
                });
    }

    /**
     * Asks the question service whether creating a relation with this uid is gated by a question.
     * If the returned Question is not enabled, it goes straight to choosing a relation; otherwise
     * it opens the answer screen with the question text. Both paths pass the target as choose_uid.
     */
    @RbacCheckAsyn(code = "com.nd.social.component.relationship.buildRelationship", componentId = "com.nd.social.component.relationship")
    private void toCreate(Context context, String uid) {
        EventManager.INSTANCE.sendCustomEvent(getContext(), "social_rlsp_create");

        final long luid = Long.parseLong(uid);
        RelationSdkManager.INSTANCE
                .getQuestionService()
                .judgeCreateRelation(luid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Question>() {
                    @Override
                    public void call(Question question) {
                        if (!question.isEnabled()) {
                            //去选择关系
                            Intent intent = new Intent(context, ChooseRelationActivity.class);
                            intent.putExtra("choose_uid", luid);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, AnswerQuestionActivity.class);
                            intent.putExtra("question", question.getQuestion());
                            intent.putExtra("choose_uid", luid);
                            context.startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof DaoException) {
                            final DaoException exception = (DaoException) throwable;
                            SocialErrorMsgHelper.toastDaoErrorMsg(context, exception);
                        }
                    }
                });
    }

    /**
     * Returns true only for a non-empty string that Long.parseLong accepts. For example, "42" and
     * "-7" are true, while null, "", "4.2" and "9223372036854775808" (just past Long.MAX_VALUE)
     * are false.
     */
    private boolean longValueValid(String para) {
        boolean valid = false;
        if (!TextUtils.isEmpty(para)) {
            try {
                Long.parseLong(para);
                valid = true;
            } catch (NumberFormatException ex) {

            }
        }

        return valid;
    }

    /**
     * Only relationShipManage yields a wrapper, pointing at MainSettingActivity and tagged with
     * IS_FIRST_GRADE_PAGE. Any other name returns null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;

        String pageName = pageUri.getPageName();
        if (pageName.equals(PAGE_RELATION_MANAGE)) {
            pageWrapper = new PageWrapper(MainSettingActivity.class.getName(), pageUri);
        }

        if (pageWrapper != null) {
            pageWrapper.setParam(IS_FIRST_GRADE_PAGE, IS_FIRST_GRADE_PAGE);
        }

        return pageWrapper;
    }


}
