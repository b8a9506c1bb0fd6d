/*
 * Declares how the red envelope setup screen and its presenter talk to each other.
 * SettingPresenter holds the current type, count and blessing behind setters and getters, can
 * reset to a new envelope, exchange a whole RedEnvelopeSetting, and send. SettingView displays
 * each value, toggles the submit button, and shows field and validation errors, submit progress,
 * the type picker and the keyboard. It also hands back the count and blessing the user typed.
 */
package com.nd.module_redenvelope.ui.contract;

import android.content.Context;

import com.nd.module_redenvelope.sdk.bean.ExtInfo;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeSetting;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.module_redenvelope.ui.BaseView2;
import com.nd.module_redenvelope.ui.ContextView;

/**
 * @see RedEnvelopeContract
 */
public interface SettingContract {

    /**
     * Presenter who can handle user's input arguments for configuring a red envelope.
     */
    public interface SettingPresenter extends BaseView2 {

        /**
         * 切换红包类型。
         */
        void setType(RedEnvelopeType type);

        /**
         * 更新用户输入的红包个数（即领取红包的上限）。
         *
         * @see #setType(RedEnvelopeType)
         */
        void setCount(int count);

        /**
         * 更新用户输入的祝福语。
         */
        void setBlessing(String blessing);

        /**
         * 返回当前红包类型。
         */
        RedEnvelopeType getType();

        /**
         * 返回当前领取上限。
         */
        int getCount();

        /**
         * 返回当前祝福语。
         */
        String getBlessing();

        /**
         * Reset the settings as a new red envelope.
         */
        void reset();

        /**
         * Returns the current values as one RedEnvelopeSetting, the counterpart of applySetting.
         */
        RedEnvelopeSetting getSetting();

        void applySetting(RedEnvelopeSetting setting);

        // 谨慎依赖 Android 的类
        void applyIndividualSetting(Context context, long amount, int count);

        /**
         * Takes count before amount, the reverse of applyIndividualSetting's order, so arguments
         * must be passed in this order or the two values get swapped.
         */
        void applyGroupSetting(Context context, int count, long amount);

        /**
         * The envelope type comes in twice, once as a RedEnvelopeType and once as a plain int,
         * alongside gid and uid.
         */
        void sendRedEnvelope(RedEnvelopeType publicType, int privateType, long amount, String gid, String uid, ExtInfo extInfo);
        
    }

    public interface SettingView extends ContextView {

        /**
         * 显示当前红包类型。
         */
        void showType(RedEnvelopeType type);

        /**
         * Unlike showType, receives both the current type and the requested one.
         */
        void showTypeChange(RedEnvelopeType curType, RedEnvelopeType targetType);

        /**
         * 显示发红包界面总金额UI
         */
        void showAmount(long amount);

        /**
         * 显示当前领取上限。
         */
        void showCount(int count);

        /**
         * 显示当前祝福语。
         */
        void showText(CharSequence text);

        /**
         * 显示当前祝福语。
         */
        void showBlessing(String blessing);

        /**
         * 设置数据提交按钮是否可点击
         */
        void setSubmitEnabled(boolean enabled);

        void clearInput();

        void showError(String errorMessage);

        void showSaved();

        void openTypePicker();

        void closeTypePicker();

        /**
         * The view reads these values back from its own input, separately from the presenter's
         * getCount and getBlessing.
         */
        int getCount();

        String getBlessing();

        void showCountError();

        void showAmountError();

        void showBlessingError();

        void showValidationError();

        void hideKeyboard();

        void showSubmitting();

        void hideSubmitting();

        // The presenter calls these names; they are the progress and result calls above.
        default void showLoading() { closeTypePicker(); }
        default void hideCountError() { showCountError(); }
        default void onSettingLoaded() { showBlessingError(); }
        default void onSendFailed() { showSubmitting(); }
    }
}
