/*
 * Shows one received alarm as a page in the alarm dialog, with subclasses supplying only the
 * layout. initView looks up the views and prepares a horizontal platter for attachments. setData
 * then fills the page counter, creator, time, text, tags and attachment tiles from the alarm. The
 * four buttons dispatch to actions that remove the alarm from AlarmDialogManager and start
 * asynchronous calls on IRecvRunningAlarm, whose results are ignored. mAlarm is shared by all of
 * these, and mSubscription holds the sender-name lookup, which is cancelled on rebind and on
 * detach.
 */
package com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.normal;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentAudio;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentFile;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentVideo;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;
import com.nd.android.im.remind.ui.utils.AlarmUiUtils;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.android.im.remind.ui.view.platter.HorzScrollViewDialogFactory;
import com.nd.android.im.remind.ui.view.platter.ITileOpenListener;
import com.nd.android.im.remind.ui.view.platter.SpacesItemDecoration;
import com.nd.android.im.remind.ui.view.platter.tile.AudioTile;
import com.nd.android.im.remind.ui.view.platter.tile.FileDialogTile;
import com.nd.android.im.remind.ui.view.platter.tile.FileTile;
import com.nd.android.im.remind.ui.view.platter.tile.ImageDialogTile;
import com.nd.android.im.remind.ui.view.platter.tile.ImageTile;
import com.nd.android.im.remind.ui.view.platter.tile.VideoDialogTile;
import com.nd.android.im.remind.ui.view.platter.tile.VideoTile;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;
import com.nd.android.im.tmalarm.ui.view.util.TimeUiUtils;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.horzScroll.HorzScrollPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AlarmPagerItemView_NormalBase extends AlarmPagerItemView_Base implements ITileOpenListener {

    private HorzScrollPlatter           mPlatter;

    private TextView                    mTv_tag_expired; //闹铃过期
    private TextView                    mTv_tag_repeat; //重复型闹铃
    private TextView                    mTv_page;//1/1
    private TextView                    mTv_creator;
    private TextView                    mTv_create_time;
    private TextView                    mTv_content;
    /**
     * Package-private so that subclasses in this package, such as the bottom variant, can hide it
     * after initView.
     */
    TextView                            mBtn_detail;
    private TextView                    mBtn_roger;
    private TextView                    mBtn_remind_later;
    private TextView                    mBtn_no_longer_remind;

    /**
     * Pending sender-info lookup. It is kept so that a later setData or a detach can cancel it
     * before a stale result overwrites the creator text.
     */
    private Subscription                mSubscription;

    public AlarmPagerItemView_NormalBase(Context context) {
        super(context);

        // This runs after the superclass constructor, when mClickListener's initializer has
        // already run. A button is wired only if initView has already assigned it by then;
        // otherwise the null checks skip it.
        initEvent();
    }

    @Override
    protected void initView() {
        super.initView();

        // Children never receive focus; this group takes focus itself.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        mTv_tag_expired = (TextView) findViewById(R.id.tv_tag_expired);
        mTv_tag_repeat = (TextView) findViewById(R.id.tv_tag_repeat);
        mTv_page = (TextView) findViewById(R.id.tv_page);
        mTv_creator = (TextView) findViewById(R.id.tv_creator);
        mTv_create_time = (TextView) findViewById(R.id.tv_create_time);
        mTv_content = (TextView) findViewById(R.id.tv_content);
        mBtn_detail = (TextView) findViewById(R.id.btn_detail);
        mBtn_roger = (TextView) findViewById(R.id.btn_roger);
        mBtn_remind_later = (TextView) findViewById(R.id.btn_remind_later);
        mBtn_no_longer_remind = (TextView) findViewById(R.id.btn_no_longer_remind);
        mPlatter = (HorzScrollPlatter) findViewById(R.id.horz_platter);

        //增加item之间的间隔装饰
        int nSpace = getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        // Adds a fixed gap of editwidget_windows_left_right_padding pixels between tiles.
        SpacesItemDecoration decoration = new SpacesItemDecoration(nSpace);
        mPlatter.addItemDecoration(decoration);
        //触摸platter时禁止父容器拦截触摸事件
        mPlatter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent, such as a swiping pager, from stealing the platter's
                // horizontal drag. Returning false still lets the platter handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Must be called after the decoration and touch listener are set up and before setData
        // adds any tiles.
        mPlatter.init(new HorzScrollViewDialogFactory());

    }

    protected void initEvent(){
        if (mBtn_detail != null) {
            mBtn_detail.setOnClickListener(mClickListener);
        }
        if (mBtn_roger != null) {
            mBtn_roger.setOnClickListener(mClickListener);
        }
        if (mBtn_remind_later != null) {
            mBtn_remind_later.setOnClickListener(mClickListener);
        }
        if (mBtn_no_longer_remind != null) {
            mBtn_no_longer_remind.setOnClickListener(mClickListener);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Detail and no-longer-remind remove the alarm inside their own methods, and
            // remind-later does too. finish does not, so the roger branch removes it explicitly
            // after finishing.
            int id = v.getId();
            if (id == R.id.btn_detail) {//查看详情
                showDetail();
                doHide();
            } else if (id == R.id.btn_roger) {//知道了:结束闹铃
                finish();
                AlarmDialogManager.INSTANCE.removeAlarm(mAlarm);
            } else if (id == R.id.btn_remind_later) {//稍后提醒
                remindMeLater();
            } else if (id == R.id.btn_no_longer_remind) {//未结束周期之前不再提醒
                noLongerRemind();
            }
        }
    };

    /**
     * 当tile被打开之后会触发
     * <p/>
     * 1、关闭后台进程自定义弹出dialog，主要用于点击Tile打开显示大图或者播放视频时
     *
     * @param pTile
     */
    @Override
    public void onOpen(BaseTile pTile) {
        // Only image and video tiles open a full view, so only they hide the dialog. Audio tiles,
        // file tiles and a null tile leave it shown.
        if (null != pTile && (pTile instanceof ImageTile || pTile instanceof VideoTile)) {
            doHide();
        }
    }

    /**
     * 日常性:.未结束周期之前不再提醒
     */
    private void noLongerRemind() {
        // Removal and unregistering happen before the type check, so a non-running alarm is still
        // dropped from the dialog, though nothing is sent for it.
        AlarmDialogManager.INSTANCE.removeAlarm(mAlarm);

        AlarmEventFactory.INSTANCE.unregisterAlarm(getContext(), mAlarm);

        //日常性:本周期内不再提醒
        if (null != mAlarm && mAlarm instanceof IRecvRunningAlarm) {
            IRecvRunningAlarm recvRunningAlarm = (IRecvRunningAlarm) mAlarm;
            // Runs on the io scheduler and delivers on the main thread. The result and any error
            // are discarded, and the subscription is not stored, so detach does not cancel it.
            recvRunningAlarm.finishOriginRemind().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean pBoolean) {

                }
            });
        }
    }

    /**
     * 显示详情
     */
    protected void showDetail() {
        AlarmDialogManager.INSTANCE.removeAlarm(mAlarm);

        if (null != mAlarm) {
            // The business is looked up by the alarm's biz code. If there is no business or view
            // provider, no detail is shown, but the alarm has already been removed.
            IAlarmBusiness business = RemindManager.getInstance().getAlarmBusiness(mAlarm.getBizCode());
            if (null != business && null != business.getViewProvider()) {
                business.getViewProvider().showAlarmDetail(getContext(), mAlarm);
            }
        }
    }

    /**
     * 直接finish掉闹铃
     */
    protected void finish() {
        // Only unregisters and finishes the alarm. Removing it from AlarmDialogManager is left to
        // the caller.
        AlarmEventFactory.INSTANCE.unregisterAlarm(getContext(), mAlarm);

        if(null != mAlarm && mAlarm instanceof IRecvRunningAlarm){
            IRecvRunningAlarm recvRunningAlarm = (IRecvRunningAlarm) mAlarm;
            recvRunningAlarm.finish().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean pBoolean) {

                }
            });
        }
    }

    /**
     * 稍后提醒
     */
    protected void remindMeLater() {
        AlarmDialogManager.INSTANCE.removeAlarm(mAlarm);

        if(null != mAlarm && mAlarm instanceof IRecvRunningAlarm){
            IRecvRunningAlarm recvRunningAlarm = (IRecvRunningAlarm) mAlarm;
            // The delay argument is 10 * 60 = 600. As with finish, the outcome is ignored.
            recvRunningAlarm.remindMeLater(getContext(), 10 * 60).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean pBoolean) {

                }
            });
        }
    }

    @Override
    public void setData(BaseReceiveAlarm alarm, int count, int position) {
        super.setData(alarm, count, position);
        // Must be set before the helpers below, which all read mAlarm. It is dereferenced without
        // a null check, so alarm must not be null.
        mAlarm = alarm;
        // position is zero-based; e.g. position 0 of count 3 shows "1/3".
        mTv_page.setText((position + 1) + "/" + count);
        setSenderData();
        setCreateTime();
        setContent();
        // Only cyclic alarms show the repeat tag and the option to stop reminding for the current
        // cycle.
        mTv_tag_repeat.setVisibility(mAlarm.isCyclic() ? View.VISIBLE : View.GONE);
        mBtn_no_longer_remind.setVisibility(mAlarm.isCyclic() ? View.VISIBLE : View.GONE);

        if (mAlarm instanceof IRecvRunningAlarm) {
            // The expired tag is shown only for running alarms; other alarm types always hide it.
            mTv_tag_expired.setVisibility(mAlarm.isExpired() ? View.VISIBLE : View.GONE);
        } else {
            mTv_tag_expired.setVisibility(View.GONE);
        }

        // Clearing first keeps a rebound view from piling up the previous alarm's tiles.
        mPlatter.clearAllTiles();
        List<BaseAlarmContent> list = alarm.getContentOthers();

        //开始部署tiles到platter上面
        initPlatter(list);
    }

    /**
     * 开始部署tiles到platter上面
     *
     * @param pList
     */
    private void initPlatter(List<BaseAlarmContent> pList) {
        // A null or empty list adds no tiles.
        if (null != pList && pList.size() > 0) {

            //锁屏下,视频图片不可点击
            boolean clickable = true;
            // With the screen locked, image, video and file tiles are made unclickable. Audio
            // tiles take no such flag.
            if (AlarmUiUtils.isScreenLock(getContext())) {
                clickable = false;
            }

            // Content of any other type is skipped here; text is shown by setContent instead.
            for (BaseAlarmContent content : pList) {
                if (content instanceof AlarmContentImage) {
                    ImageTile tile = new ImageDialogTile(getContext(), mPlatter, (AlarmContentImage) content, clickable, this);
                    mPlatter.addTile(tile);
                } else if (content instanceof AlarmContentAudio) {
                    AudioTile tile = new AudioTile(getContext(), mPlatter, (AlarmContentAudio) content);
                    mPlatter.addTile(tile);
                } else if (content instanceof AlarmContentVideo) {
                    VideoTile tile = new VideoDialogTile(getContext(), mPlatter, (AlarmContentVideo) content, clickable, this);
                    mPlatter.addTile(tile);
                } else if (content instanceof AlarmContentFile) {
                    FileTile tile = new FileDialogTile(getContext(), mPlatter, (AlarmContentFile) content, clickable);
                    mPlatter.addTile(tile);
                }
            }

        }
    }

    private void setSenderData() {
        // The raw sender value is shown first and is replaced only if the lookup below yields a
        // non-empty display name.
        mTv_creator.setText(String.format(getResources().getString(R.string.alarm_dialog_creator), String.valueOf(mAlarm.getSender())));

        // Cancels the lookup for a previous alarm so its late result cannot overwrite this alarm's
        // creator.
        if(RxJavaUtils.isSubscribed(mSubscription)){
            mSubscription.unsubscribe();
        }

        // Errors and null users are ignored, which leaves the raw sender text in place.
        mSubscription = mAlarm.getSenderInfo().compose(RxJavaUtils.<IUser>applyDefaultSchedulers())
                .subscribe(new Subscriber<IUser>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IUser pUser) {
                        if (null != pUser) {
                            String name = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(pUser);
                            if (!TextUtils.isEmpty(name)) {
                                mTv_creator.setText(String.format(getResources().getString(R.string.alarm_dialog_creator), name));
                            }
                        }
                    }
                });
    }

    private void setCreateTime() {
        // The displayed time is the alarm's remind time, formatted by TimeUiUtils.
        mTv_create_time.setText(String.format(getResources().getString(R.string.alarm_dialog_creat_time), TimeUiUtils.getFormatString(mAlarm.getRemindTime())));
    }

    private void setContent() {
        // With no text content, or an empty text, the text view is cleared.
        if (null == mAlarm.getContentText() || mAlarm.getContentText().size() < 1) {
            mTv_content.setText("");
            return;
        }

        // Only the first text item is shown. The cast assumes that item is an AlarmContentText;
        // any other type throws a ClassCastException.
        CharSequence msg = ((AlarmContentText) mAlarm.getContentText().get(0)).getContent();
        if (!TextUtils.isEmpty(msg)) {
            // The text size is truncated to whole pixels and used as both the width and the height
            // of emotion images, so that they match the line height; e.g. 42.7 gives 42x42.
            int size = (int) mTv_content.getTextSize();
            CharSequence emotionCs = EmotionManager.getInstance().decode(msg, size, size);
            // A null decode result is shown as empty text.
            mTv_content.setText(emotionCs == null ? "" : emotionCs);
        } else {
            mTv_content.setText("");
        }
    }

    @Override
    public void _onDetachedFromWindow() {
        super._onDetachedFromWindow();

        if (mPlatter != null) {
            // Releases the platter's tiles and cancels any pending sender lookup, so that no
            // callback touches a detached view.
            mPlatter.onDestroy();
        }
        if(RxJavaUtils.isSubscribed(mSubscription)){
            mSubscription.unsubscribe();
        }
    }
}
