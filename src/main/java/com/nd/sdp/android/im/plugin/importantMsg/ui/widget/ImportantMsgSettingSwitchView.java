/*
 * Shows a switch for the important-message setting and keeps it in step with the plugin config.
 * The switch starts checked, then the stored status is read on an IO thread and applied on the
 * main thread without being written back. Once a stored value has arrived, the user's toggles are
 * saved through the config. The read is cancelled when the view is detached.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.im.plugin.importantMsg.ui.utils.ImportantMsgPluginConfig;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 重要消息设置开关View
 *
 */
public class ImportantMsgSettingSwitchView extends LinearLayout {
    private SwitchCompat mScImportantMsg;   // 重要消息开关

    /**
     * Holds the config read so it can be cancelled on detach, which stops a late result from
     * touching a detached view.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public ImportantMsgSettingSwitchView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.important_msg_plugin_setting_switch_view, this, true);
        init();
    }

    private void init() {
        // 设置布局方向
        setOrientation(LinearLayout.VERTICAL);

        mScImportantMsg = (SwitchCompat) findViewById(R.id.sc_important_msg);

        // 设置默认状态
        mScImportantMsg.setChecked(true);

        // 初始化开关状态
        initSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCompositeSubscription.clear();
    }

    /**
     * 初始化开关状态
     */
    private void initSwitch() {
        // Every value the observable emits is passed to setSwitch on the main thread.
        mCompositeSubscription.add(ImportantMsgPluginConfig.getInstance().getSwitchStatusObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the switch keeps whatever state it already
                        // shows.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        setSwitch(aBoolean);
                    }
                }));

    }


    /**
     * 根据开关配置设置开关状态
     *
     * @param config 配置信息
     */
    private void setSwitch(boolean config) {
        setCheckedFromCode(config);
    }

    private CompoundButton.OnCheckedChangeListener mCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Saves each toggle the user makes.
            ImportantMsgPluginConfig.getInstance().setSwitchStatus(isChecked);
        }
    };

    /**
     * 通过代码设置开关状态
     *
     * @param checked 开关状态
     */
    private void setCheckedFromCode(boolean checked) {
        // The listener is removed first so that setting the switch from code does not save the
        // same value back to the config.
        mScImportantMsg.setOnCheckedChangeListener(null);
        mScImportantMsg.setChecked(checked);
        // This is the only place the save listener is attached, so toggles are saved only after at
        // least one stored value has arrived.
        mScImportantMsg.setOnCheckedChangeListener(mCheckChangeListener);
    }
}
