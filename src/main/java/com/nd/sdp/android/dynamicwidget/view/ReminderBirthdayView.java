/*
 * Reminder list item for a birthday. It shows a time-and-title line and the birth month and day.
 * When isBestWishTimeInner accepts the birthday against the current time, it also shows a wishes
 * button with a count. Binding first shows the cached count and wished state from the
 * BirthdayInfo, then asks for fresh values through loadBirthdayWishes, whose reply may overwrite
 * them. A tap on the button sends a wish in the background through an app event. It then at once
 * marks the model as wished, bumps its count and disables the button, so the model and the button
 * stay in step.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.bean.BirthdayInfo;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.utils.StrUtils;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemMutilView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LogUtils;

/**
 * 提醒页面生日类型
 *
 */
public class ReminderBirthdayView extends ReminderItemMutilView {

    private BirthdayInfo mBirthdayInfo;
    private TextView mTvBirthWishes;

    public ReminderBirthdayView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mTvBirthWishes = (TextView) this.findViewById(R.id.tvBirthWishes);
        mTvBirthWishes.setOnClickListener(this);
    }


    @Override
    protected int getlayoutId() {
        return R.layout.dynamicwidget_main_list_item_birthday;
    }

    @Override
    public void onClick(View v) {
        // The isAleadlyWishes check keeps a second wish from being sent, even if a tap arrives
        // before the button is disabled.
        if (mBirthdayInfo != null && v.getId() == R.id.tvBirthWishes && !mBirthdayInfo.isAleadlyWishes()) {//避免重复祝福
            startBlessBirthdayWishes(ReminderWidgetUtil.getParam(mBirthdayInfo));
            // The model is updated right after the send is started, without waiting for it; a
            // count of 4 shows as 5 immediately.
            mBirthdayInfo.setAleadlyWishes(true);
            mBirthdayInfo.setWishesCount(mBirthdayInfo.getWishesCount() + 1);
            setWishesCount(mBirthdayInfo.getWishesCount());
            setTvBirthWishesShowStatus(mBirthdayInfo.isAleadlyWishes());

        }

    }

    /**
     * 恢复祝福点击相关控件的状态
     */
    public void setTvBirthWishesShowStatus(boolean isAleadlyWishes) {
        // Selected, unclickable and disabled together mark the wished state. Passing false
        // restores all three, which matters when the view is bound to an item not yet wished.
        mTvBirthWishes.setSelected(isAleadlyWishes);
        mTvBirthWishes.setClickable(!isAleadlyWishes);//如果已经送过生日祝福，不允许在点击送生日祝福
        mTvBirthWishes.setEnabled(!isAleadlyWishes);

    }


    @Override
    public void bindViewModelWithPayload(Object model) {
        if (model != null && model instanceof BirthdayInfo) {
            mBirthdayInfo = (BirthdayInfo) model;
            boolean isBirthdayToday = ReminderWidgetUtil.isBestWishTimeInner(mBirthdayInfo.getBirthday(), System.currentTimeMillis(), 2);
            if (isBirthdayToday) {
                mTvBirthWishes.setVisibility(View.VISIBLE);
                setWishesCount(mBirthdayInfo.getWishesCount());

                setTvBirthWishesShowStatus(mBirthdayInfo.isAleadlyWishes());
                loadBirthdayWishes(ReminderWidgetUtil.getParam(mBirthdayInfo));
            } else {
                // Outside the window the button is hidden and no wish count is fetched.
                mTvBirthWishes.setVisibility(View.GONE);
            }

            long time;
            if (mBirthdayInfo.getCreatedAt() != null) {
                time = mBirthdayInfo.getCreatedAt().getTime();
            } else {
                // A missing creation date is shown as the current time.
                time = System.currentTimeMillis();
            }
            String tt = StrUtils.getTimeAndTilteStr(mContext, ReminderWidgetUtil.format2HumanTime(mContext, time), R.string.dynamicwidget_main_list_bridth_title);
            mTvTimeTitle.setText(tt);
            // The content is the formatted month and day, followed by a fixed birthday text from
            // resources.
            mTvContent.setText(StrUtils.getBirthMonAndDay(mContext, mBirthdayInfo.getBirthday()) + mContext.getResources().getString(R.string.dynamicwidget_main_list_birthday_content));

        }
    }

    /**
     * 获取祝福计数
     */
    public void loadBirthdayWishes(MapScriptable parm) {
        // Errors are dropped, so the cached count stays. A result that arrives after the view has
        // been bound to another item is ignored.
        final BirthdayInfo requestInfo = mBirthdayInfo;
        ReminderWidgetUtil.loadBirthdayWishesMap(mContext, parm).subscribe(new Observer<MapScriptable>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MapScriptable o) {
                // bless_count always replaces the count, but is_blessed can only switch the wished
                // state on; any value other than 1 leaves an earlier local wish in place.
                if (o != null && requestInfo == mBirthdayInfo) {
                    setWishesCount(ReminderWidgetUtil.getIntTypeValueInBirthdayWishesMap(o, "bless_count"));
                    if (ReminderWidgetUtil.getIntTypeValueInBirthdayWishesMap(o, "is_blessed") == 1) {
                        mBirthdayInfo.setAleadlyWishes(true);
                        setTvBirthWishesShowStatus(mBirthdayInfo.isAleadlyWishes());
                    }
                    LogUtils.d("dynamicwidget", "bless_count: " + ReminderWidgetUtil.getIntTypeValueInBirthdayWishesMap(o, "bless_count"));

                }

            }
        });
    }

    public void setWishesCount(int wishesCount) {
        // Both the model and the label are null-checked, so this can run before init or binding
        // without failing; the label shows the raw number.
        if (mBirthdayInfo != null) {
            mBirthdayInfo.setWishesCount(wishesCount);
        }
        if (mTvBirthWishes != null) {
            mTvBirthWishes.setText(String.valueOf(wishesCount));
        }
    }


    public void startBlessBirthdayWishes(final MapScriptable parm) {
        // A null or empty parameter map sends nothing.
        if (parm == null || parm.isEmpty()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // triggerEvent runs on an io thread. The subscriber hears only of failures,
                    // since nothing emits a value or a completion on success.
                    AppFactory.instance().triggerEvent(mContext, "birthdaywishes_start_bless", parm);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the wished state and count set by onClick are not
                // rolled back.
                e.printStackTrace();

            }

            @Override
            public void onNext(Integer integer) {
            }
        });
    }
}
