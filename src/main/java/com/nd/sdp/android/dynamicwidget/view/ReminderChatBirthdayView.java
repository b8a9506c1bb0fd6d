/*
 * Shows a one-to-one birthday reminder built from a BirthdayInfo: avatar, birthday title, content
 * text, a best-wishes button and a send-luck button. On each bind, bindViewModelWithPayload shows
 * the wishes button only inside the window checked by isBestWishTimeInner. If the person is not
 * yet marked as wished, it also starts an asynchronous query to see whether wishes were already
 * sent. The query result, a tap on the wishes button and changeViewShowStatus all set the shared
 * isAleadlyWishes flag. setSendBestWishesStatus then turns that flag into the button's selected,
 * clickable and enabled states.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.contentwidget.interfacer.IContentView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.dynamicwidget.bean.BirthdayInfo;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.utils.StrUtils;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemBaseView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observer;

import utils.LogUtils;

public class ReminderChatBirthdayView extends ReminderItemBaseView implements IContentView {
    private ImageView mIvAvatar;
    private TextView mTvBirthTitle;
    private TextView mTvBirthContent;
    private TextView mTvSendLuck;
    private TextView mTvSendBestWishes;

    private Context mContext;
    /**
     * The currently bound model; it stays null until the first bind, and onClick ignores every tap
     * while it is null.
     */
    private BirthdayInfo mBirthdayInfo;

    public ReminderChatBirthdayView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void init() {
        mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
        mTvBirthTitle = (TextView) findViewById(R.id.tvBirthTitle);
        mTvBirthContent = (TextView) findViewById(R.id.tvBirthContent);
        mTvSendLuck = (TextView) findViewById(R.id.tvSendLuck);
        mTvSendBestWishes = (TextView) findViewById(R.id.tvsendBeshWishes);
        // Both buttons route to this view's onClick, which tells them apart by view id.
        mTvSendLuck.setOnClickListener(this);
        mTvSendBestWishes.setOnClickListener(this);
    }

    @Override
    protected int getlayoutId() {
        return R.layout.dynamicwidget_main_list_item_birthday_1to1;
    }

    @Override
    public void onClick(View v) {
        if (mBirthdayInfo != null) {
            // The flag check stops a second bless page and IM message for a person already marked
            // as wished.
            if (v.getId() == R.id.tvsendBeshWishes && !mBirthdayInfo.isAleadlyWishes()) {
                ReminderWidgetUtil.startBlessBirthdayWishes(mContext, ReminderWidgetUtil.getParam(mBirthdayInfo.getUid()));
                ReminderWidgetUtil.sendMessageToIm(mContext, mBirthdayInfo.getUid(), ReminderWidgetUtil.getBirthMessage(mContext));
                // Marks the bound info itself as wished, so a later rebind of the same object
                // starts with the button disabled.
                changeViewShowStatus();
            } else if (v.getId() == R.id.tvSendLuck) {
                AppFactory.instance().goPage(mContext, "cmp://com.nd.social.socialreminder/sendLuck?uid=" + mBirthdayInfo.getUid());
            }
            // Fires for any click while an info is bound, including a tap on an already-wished
            // button that started nothing.
            if (mDefaultListener != null) {
                mDefaultListener.OnContentViewItemAfterClickListener(null);
            }
        }
    }

    @Override
    public void bindViewModelWithPayload(Object model) {
        if (model != null && model instanceof BirthdayInfo) {
            mBirthdayInfo = (BirthdayInfo) model;
            ContentServiceAvatarManager.displayAvatar(mBirthdayInfo.getUid(), mIvAvatar);

            // Outside the window decided by isBestWishTimeInner, called with the birthday, the
            // current time and 2, the wishes button is hidden entirely.
            if (ReminderWidgetUtil.isBestWishTimeInner(mBirthdayInfo.getBirthday(), System.currentTimeMillis(), 2)) {
                mTvSendBestWishes.setVisibility(View.VISIBLE);
                // The label is reset to the send text on every bind; only the query result and
                // changeViewShowStatus switch it to the already-sent text.
                mTvSendBestWishes.setText(mContext.getResources().getString(R.string.dynamicwidget_main_list_birth_send_best_wish));
                if (!mBirthdayInfo.isAleadlyWishes()) {
                    // The button state is applied from the current flag first; the query below may
                    // flip it later when its result arrives.
                    setSendBestWishesStatus();
                    loadBeshWishesData(ReminderWidgetUtil.getParam(mBirthdayInfo.getUid()));
                } else {
                    setSendBestWishesStatus();
                }
            } else {
                mTvSendBestWishes.setVisibility(View.GONE);
            }

            mTvBirthTitle.setText(StrUtils.getBirthMonAndDay(mContext, mBirthdayInfo.getBirthday())
                    + mContext.getResources().getString(R.string.dynamicwidget_main_list_birthday_content));
            mTvBirthContent.setText(mContext.getResources().getString(R.string.dynamicwidget_main_list_birth_1to1_content));
            //判断组件是否加载
            if (AppFactory.instance().getComponent("com.nd.social.lottery") == null) {
                mTvSendLuck.setVisibility(View.GONE);
            } else {
                mTvSendLuck.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Selected mirrors the flag, while clickable and enabled are its inverse, so a wished entry
     * looks selected and ignores taps.
     */
    private void setSendBestWishesStatus() {
        mTvSendBestWishes.setSelected(mBirthdayInfo.isAleadlyWishes());
        mTvSendBestWishes.setClickable(!mBirthdayInfo.isAleadlyWishes());
        mTvSendBestWishes.setEnabled(!mBirthdayInfo.isAleadlyWishes());
    }
    /**
     * 查询是否已送过祝福
     */
    private void loadBeshWishesData(MapScriptable parm) {
        // Captures the info bound when the request starts. If another info is bound before the
        // result arrives, the flag is still written to this original object, but the button is
        // left alone.
        final BirthdayInfo boundInfo = mBirthdayInfo;
        ReminderWidgetUtil.loadBirthdayWishesMap(mContext, parm).subscribe(new Observer<MapScriptable>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MapScriptable mapScriptable) {

                // A null map, or any is_blessed value other than 1, leaves the state unchanged;
                // errors and completion are ignored.
                if (mapScriptable != null && ReminderWidgetUtil.getIntTypeValueInBirthdayWishesMap(mapScriptable, "is_blessed") == 1) {
                    boundInfo.setAleadlyWishes(true);
                    if (boundInfo == mBirthdayInfo) {
                        mTvSendBestWishes.setText(mContext.getResources().getString(R.string.dynamicwidget_main_list_birth_alreadly_send_best_wish));
                        setSendBestWishesStatus();
                    }
                    LogUtils.d("dynamicwidget", "is_blessed: 1");
                }
            }
        });
    }
    /**
     * The text, the flag and the button state are set in this order so that
     * setSendBestWishesStatus reads the updated flag; it needs a bound mBirthdayInfo.
     */
    public void changeViewShowStatus() {
        mTvSendBestWishes.setText(mContext.getResources().getString(R.string.dynamicwidget_main_list_birth_alreadly_send_best_wish));
        mBirthdayInfo.setAleadlyWishes(true);
        setSendBestWishesStatus();
    }
}
