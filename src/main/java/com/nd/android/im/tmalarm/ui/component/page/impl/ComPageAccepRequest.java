/*
 * Handles the "accept" page. It reads biz, uid and remind_id from the page URI, looks the remind
 * request up by ID, and accepts it if it is still unauthorized. The lookup and accept run on the
 * io scheduler, and results arrive on the main thread. A failure there shows a toast. After a
 * successful accept, a second query on the white user list decides whether AddBlackWhiteUserDialog
 * opens for that uid.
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

public class ComPageAccepRequest extends AlarmComponentPage_Base {
    private static final String Page_Accept = "accept";

    @Override
    public String getPageName() {
        return Page_Accept;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // With no parameter map, the page does nothing and shows nothing.
        Map<String, String> oParams = pageUri.getParam();
        if (oParams == null) {
            return;
        }

        final String oStrBizID = oParams.get(Key_Biz);
        final String oStrUid = oParams.get(Key_Uid);
        final String oStrRequestID = oParams.get(Key_Remind_ID);
        // All three values must be non-empty. If, for example, remind_id is missing, the method
        // returns silently with no toast.
        if (TextUtils.isEmpty(oStrBizID) || TextUtils.isEmpty(oStrUid) || TextUtils.isEmpty(oStrRequestID)) {
            return;
        }

        // The chain runs lookup → accept (or false) → onNext. Its only visible outcomes are the
        // toast on error and the optional dialog.
        TMAlarmBusiness.getInstance().getRemindRequestList().getRequestByID(oStrRequestID)
                .flatMap(new Func1<IRemindRequest, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(IRemindRequest pRequest) {
                        // Only a request whose auth status equals UnAuthorize's value, ignoring
                        // case, is accepted. Any other status emits false, so onNext skips the
                        // white-list step.
                        if (pRequest.getAuthStatus().equalsIgnoreCase(RemindAuthStatus.UnAuthorize.getValue())) {
                            return pRequest.accept();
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
                        // Errors from both the lookup and the accept land here. The fallback
                        // string is used when no display message can be derived.
                        toast(context, e, R.string.alarm_dealing_failed);
                    }

                    @Override
                    public void onNext(Boolean pBoolean) {
                        // True means the accept call reported success. False (already handled, or
                        // the accept returned false) ends the flow quietly.
                        if (pBoolean) {
                            // uid must parse as a long here, because Long.parseLong throws on
                            // anything else. The query also runs on io and delivers on the main
                            // thread.
                            TMAlarmBusiness.getInstance().getWhiteUserList().isNeedAsk(Long.parseLong(oStrUid))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe( new Subscriber<Boolean>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        // A failed isNeedAsk query is dropped, so no dialog and no
                                        // toast appear.
                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Boolean isNeedAsk) {
                                            // The dialog is offered only when the white user list
                                            // reports that the user still needs to be asked.
                                            if (isNeedAsk) {
                                                showDialog(context, TMAlarmBusiness.getInstance().getWhiteUserList(), Long.parseLong(oStrUid));
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Shows the dialog for adding pUserID to the given user list, which is the white list when
     * called from accept.
     */
    private void  showDialog(Context pContext, IUserList pUserList, long pUserID) {
        AddBlackWhiteUserDialog oDialog = new AddBlackWhiteUserDialog(pContext, pUserList, pUserID);
        oDialog.show();
    }
}
