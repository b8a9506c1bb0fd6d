/*
 * Shows the header of one reminder list item and handles its two buttons. setDynamicInfo picks one
 * of two layouts: when the HeaderInfo uid is 0 it shows a human-readable time built from the
 * version, and otherwise it shows the user's avatar and name. onClick does nothing until
 * setDynamicInfo has stored a non-null HeaderInfo. A tap on the avatar opens a page keyed by the
 * uid. A tap on the forbid button opens a two-item menu, then a confirmation dialog, then a
 * background request that adds the user to a forbid list and reports the result with a toast.
 */
package com.nd.android.reminderui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.reminder.bean.user.UserForbidList;
import com.nd.android.reminder.service.ReminderServiceFactory;
import com.nd.android.reminderui.ReminderComponent;
import com.nd.android.reminderui.bean.HeaderInfo;
import com.nd.android.reminderui.dialog.ForbidUserDialog;
import com.nd.android.reminderui.utils.ReminderUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemBaseView;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialCommonToastUtil;

public class ReminderItemHeaderView extends ReminderItemBaseView
{

    protected RelativeLayout mRlUserContent;

    protected TextView mTvVisionTime;

    protected ImageView mIvAvatar;

    protected ImageButton mIbForbid;

    protected TextView mTvName;

    /**
     * Last non-null HeaderInfo given to setDynamicInfo, null before that; onClick reads the uid
     * from it when the user taps.
     */
    private HeaderInfo mHeaderInfo;

    public ReminderItemHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void init()
    {
        // Looks up the child views of the layout named by getlayoutId. Only the forbid button and
        // the avatar get this view as their click listener, so both taps arrive in onClick; the
        // user-content row itself is not clickable.
        mRlUserContent = (RelativeLayout)findViewById(R.id.rlUserContent);
        mTvVisionTime = (TextView) findViewById(R.id.tvVisionTime);
        mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
        mIbForbid = (ImageButton) findViewById(R.id.ibForbid);
        mTvName = (TextView) findViewById(R.id.tvName);
        mIbForbid.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
    }

    @Override
    protected  int  getlayoutId(){
        return  R.layout.reminder_main_list_item_header;
    }

    @Override
    public void onClick(View v)
    {

        // A tap that comes before any header info has been set is ignored, which keeps the uid
        // lookups below from hitting a null.
        if (null == mHeaderInfo) {
            return;
        }
        int id = v.getId();
        if (R.id.ivAvatar == id) {
            // The uid goes into both query parameters, for example uid 42 gives
            // PROPERTY_ON_CLICK_AVATAR + "?uid=42&id=42".
            AppFactory.instance().goPage(mContext,
                    ReminderComponent.PROPERTY_ON_CLICK_AVATAR + "?uid="+mHeaderInfo.getUid() + "&id="+mHeaderInfo.getUid());

        }else if(R.id.ibForbid == id)
        {
            // Declared final so the list callback below can compare the chosen item's text against
            // these same strings.
            final String[] menus = {
                    mContext.getResources().getString(R.string.reminder_main_list_forbid_no_receive_user_message),
                    mContext.getResources().getString(R.string.reminder_main_list_cancel)
            };
            new MaterialDialog.Builder(mContext)
                    .items(menus)
                    .itemsCallback(new MaterialDialog.ListCallback() {

                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                            // The chosen item is matched by its text, not by its position, so
                            // reordering the menus array keeps each branch tied to the right
                            // string.
                            if(text.equals(menus[0]))
                            {
                                //弹窗确定是否屏蔽该用户
                                ForbidUserDialog forbidUserDialog = new ForbidUserDialog(mContext);
                                // Second step: the user must confirm in ForbidUserDialog before
                                // any request is sent.
                                forbidUserDialog.setDisplay(getResources().getString(R.string.reminder_main_list_forbid_user_tips));
                                forbidUserDialog.setListener(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        //发送屏蔽请求到服务器

                                        if(!ReminderUtils.judgeNetWorkStatus(mContext))
                                        {
                                            // With no network the request is not attempted; the
                                            // user gets a connection toast and the dialog closes.
                                            SocialCommonToastUtil.display(mContext, R.string.reminder_main_net_connect_exception);
                                            materialDialog.dismiss();
                                        }else{
                                            // The service takes a list, so the single uid from the
                                            // header is wrapped in a one-element list.
                                            final List<Long> uids = new ArrayList<Long>();
                                            uids.add(mHeaderInfo.getUid());
                                            Observable.create(new Observable.OnSubscribe<List<Long>>() {
                                                @Override
                                                public void call(Subscriber<? super List<Long>> subscriber) {
                                                    try {
                                                        // Runs on an io thread because of subscribeOn below.
                                                        // A null result is turned into an empty list, so
                                                        // onNext always gets a non-null list.
                                                        UserForbidList forbidList = ReminderServiceFactory.INSTANCE.getReminderUserForbidService()
                                                                .setSingleUsers(uids);
                                                        if (null != forbidList) {
                                                            subscriber.onNext(forbidList.getUids());
                                                        }else{
                                                            subscriber.onNext(new ArrayList<Long>());
                                                        }
                                                        subscriber.onCompleted();
                                                    } catch (DaoException e) {
                                                        // DaoException is the only checked exception caught
                                                        // here, and it is handed to the subscriber's
                                                        // onError.
                                                        subscriber.onError(e);
                                                    }
                                                }
                                            }).subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Subscriber<List<Long>>() {
                                                        @Override
                                                        public void onCompleted() {

                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                        }

                                                        @Override
                                                        public void onNext(List<Long> longs) {
                                                            // Runs on the main thread because of observeOn. A
                                                            // non-empty list of returned uids counts as success;
                                                            // an empty list, which includes a null service
                                                            // result, counts as failure.
                                                            if(!longs.isEmpty())
                                                            {
                                                                SocialCommonToastUtil.display(mContext, R.string.reminder_main_list_forbid_user_success_toast);
                                                            }else{
                                                                SocialCommonToastUtil.display(mContext, R.string.reminder_main_list_forbid_user_fail_toast);
                                                            }
                                                        }
                                                    });
                                            // The dialog closes right after the request is
                                            // subscribed, without waiting for the reply, so the
                                            // result toast can appear after the dialog is gone.
                                            materialDialog.dismiss();
                                        }
                                    }
                                }).show();
                            }else if(text.equals(menus[1]))
                            {
                                // Second menu item: it just closes the menu.
                                dialog.dismiss();
                            }
                        }
                    })
                    .show();

        }
    }


    /**
     * 恢复显示用户的header信息
     * @param headerInfo
     */
    public void setDynamicInfo(HeaderInfo headerInfo)
    {
        // A null argument is ignored, so the previous header info and view state stay in place.
        if (null ==  headerInfo ) {
            return;
        }
        mHeaderInfo = headerInfo;

        long uid = mHeaderInfo.getUid();
        // A uid of 0 means there is no user to show, so the user row is hidden and the time from
        // the version is shown in its place.
        if (0 == uid) {

            mRlUserContent.setVisibility(View.GONE);
            mTvVisionTime.setVisibility(View.VISIBLE);
            mTvVisionTime.setText(ReminderWidgetUtil.format2HumanTime(mContext, mHeaderInfo.getVersion()));
        }else{

            mRlUserContent.setVisibility(View.VISIBLE);
            mTvVisionTime.setVisibility(View.GONE);
            // The avatar view is tagged with the uid as a Long before the image load starts.
            mIvAvatar.setTag(Long.valueOf(uid));
            // The avatar is requested at the SIZE_120 file size, and the name is filled in
            // separately by UserAdapterHelper.
            NDAvatarDisplay.with(getContext()).forceSize(CsManager.CS_FILE_SIZE.SIZE_120.getSize()).uid(uid).into(mIvAvatar);
            UserAdapterHelper.displayUser(uid, mTvName);
        }
    }
}
