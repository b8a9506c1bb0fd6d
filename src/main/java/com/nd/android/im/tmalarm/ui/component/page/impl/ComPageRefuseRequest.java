/*
 * Handles the "refuse" page, mirroring the accept flow with the black user list. The page reads
 * biz, uid and remind_id and fetches the remind request by ID off the main thread. It refuses the
 * request only while it is unauthorized, and a failure toasts. When the refusal succeeds, the
 * black list is asked whether the user should be offered for blacklisting, and if so
 * AddBlackWhiteUserDialog is shown.
 */
package com.nd.android.im.tmalarm.ui.component.page.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;
import com.nd.android.im.remind.sdk.domainModel.user.IUserList;
import com.nd.android.im.remind.sdk.enumConst.RemindAuthStatus;
import com.nd.android.im.remind.ui.view.dialog.user.AddBlackWhiteUserDialog;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ComPageRefuseRequest extends AlarmComponentPage_Base {
    private static final String Page_Refuse = "refuse";

    @Override
    public String getPageName() {
        return Page_Refuse;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // A URI without parameters makes this page a silent no-op.
        Map<String, String> oParams = pageUri.getParam();
        if (oParams == null) {
            return;
        }

        final String oStrBizID = oParams.get(Key_Biz);
        final String oStrUid = oParams.get(Key_Uid);
        final String oStrRequestID = oParams.get(Key_Remind_ID);
        // Missing or empty biz, uid or remind_id each abort the action before any network work
        // starts.
        if (TextUtils.isEmpty(oStrBizID) || TextUtils.isEmpty(oStrUid) || TextUtils.isEmpty(oStrRequestID)) {
            return;
        }

        TMAlarmBusiness.getInstance().getRemindRequestList().getRequestByID(oStrRequestID)
                .flatMap(new Func1<IRemindRequest, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(IRemindRequest pRequest) {
                        // Refusal applies only to a request still in the UnAuthorize status,
                        // compared case-insensitively. For any other status the stream emits false
                        // and nothing further happens.
                        if (pRequest.getAuthStatus().equalsIgnoreCase(RemindAuthStatus.UnAuthorize.getValue())) {
                            return pRequest.refuse();
                        } else {
                            return Observable.just(false);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // This is reached when either getRequestByID or refuse fails. The derived
                        // message is preferred over alarm_dealing_failed.
                        toast(context, e, R.string.alarm_dealing_failed);
                    }

                    @Override
                    public void onNext(Boolean pBoolean) {
                        // Only a successful refusal, with true emitted, leads on to the black-list
                        // prompt.
                        if (pBoolean) {
                            // The uid is parsed again as a long. A non-numeric value cannot reach
                            // the black-list query.
                            TMAlarmBusiness.getInstance().getBlackUserList().isNeedAsk(Long.parseLong(oStrUid))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe( new Subscriber<Boolean>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        // Failure of the black-list query is swallowed, and the
                                        // user sees no prompt.
                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Boolean isNeedAsk) {
                                            // The dialog appears only if the black list says the
                                            // user still needs asking.
                                            if (isNeedAsk) {
                                                showDialog(context, TMAlarmBusiness.getInstance().getBlackUserList(), Long.parseLong(oStrUid));
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Opens the dialog for adding pUserID to the supplied list, here the black list.
     */
    private void  showDialog(Context pContext, IUserList pUserList, long pUserID) {
        AddBlackWhiteUserDialog oDialog = new AddBlackWhiteUserDialog(pContext, pUserList, pUserID);
        oDialog.show();
    }
}
