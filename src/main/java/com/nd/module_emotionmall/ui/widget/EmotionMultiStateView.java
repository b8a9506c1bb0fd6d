/*
 * Shows the download control for one package: either a label or a round progress bar. setPackage
 * must be called before setStatus, because setStatus leaves the view unchanged when no package is
 * set. The download record's state picks the look: with no record or a stopped one, initViewStatus
 * builds an enabled label showing download, a VIP or level requirement, or a price; while
 * downloading, it shows progress and disables the view; while installing or once installed, it
 * shows a gray label and disables the view.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.Privilege;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar.RoundCornerProgressBar;
import com.nd.module_emotionmall.util.PackageChecks;

/**
 * 表情包下载状态视图
 */
public class EmotionMultiStateView extends FrameLayout {
    /**
     * The label initViewStatus starts from; setStatus assigns it before every call.
     */
    private String mStrDownload;
    private Resources mResources;

    private UnitTextView mUnitTextView;
    private RoundCornerProgressBar mRoundPro;
    private Package mPackage;

    public EmotionMultiStateView(Context context) {
        super(context);
        initView(context);
    }

    public EmotionMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmotionMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.emotionmall_layout_multi_state, this);
        mResources = getResources();
        mStrDownload = mResources.getString(R.string.emotionmall_download);
        mRoundPro = (RoundCornerProgressBar) rootView.findViewById(R.id.progressbar_round);
        mUnitTextView = (UnitTextView) rootView.findViewById(R.id.unit_textview);
    }

    /**
     * Starts from a blue, enabled download label and then overrides the text from the package. It
     * checks a VIP or rank requirement first; otherwise, if the package is payable, it shows the
     * price for cash, e-money, points or guard-coin pay types. Any other pay type keeps the
     * download label.
     */
    private void initViewStatus() {
        mUnitTextView.setVisibility(VISIBLE);
        mUnitTextView.setText(mStrDownload);
        mUnitTextView.setViewBlue();
        setEnabled(true);
        if (PackageChecks.isVipRequired(mPackage)) {
            // Only the first privilege is checked; a level above 0 is inserted into the text, and
            // otherwise an empty string is.
            Privilege cp = mPackage.getPrivileges().get(0);
            if (PaymentChannel.VIP.value.equals(cp.getName())) {
                int level = 0;
                Privilege.ExtBean ext = cp.getExt();
                if (ext != null) {
                    level = ext.getLevel();
                }
                if (level > 0) {
                    mUnitTextView.setText(getResources().getString(R.string.emotionmall_vip, "" + level));
                }else{
                    mUnitTextView.setText(getResources().getString(R.string.emotionmall_vip, ""));
                }
            }else if (PaymentChannel.UC_RANK.value.equals(cp.getName())) {
                int level = 0;
                Privilege.ExtBean ext = cp.getExt();
                if (ext != null) {
                    level = ext.getLevel();
                }
                if(level > 0) {
                    mUnitTextView.setText(getResources().getString(R.string.emotionmall_level, "" + level),getResources().getString(R.string.emotionmall_level_use));
                }else{
                    mUnitTextView.setText(getResources().getString(R.string.emotionmall_level, ""),getResources().getString(R.string.emotionmall_level_use));
                }
            }
        } else if (PackageChecks.isPayable(mPackage)) {
            if (mPackage.getPayType().equals(PaymentChannel.CASH.value)) {
                mUnitTextView.setText("¥" + mPackage.getPrice());
            } else if (mPackage.getPayType().equals(PaymentChannel.EMONEY.value)) {
                // The price is cast to int, dropping any fraction, so 12.9 is shown as 12 along
                // with the unit name.
                mUnitTextView.setText("" + (int) mPackage.getPrice(), PaymentHelper.getInstance().getWalletEmoneyName());
            } else if (mPackage.getPayType().equals(PaymentChannel.GOLD.value)) {
                mUnitTextView.setText("" + (int) mPackage.getPrice(), "积分");
            } else if (mPackage.getPayType().equals(PaymentChannel.GUARDCOIN.value)) {
                mUnitTextView.setText("" + (int) mPackage.getPrice(), "守护币");
            }
        }
    }

    public void setPackage(Package pkg){
        this.mPackage = pkg;
    }

    // 设置下载进度
    public void setProgress(int progress){
        // The value is multiplied by 100 before it reaches the bar, so 3 becomes 300. The bar
        // replaces the label and the view is disabled.
        mRoundPro.setProgress(progress * 100);
        mRoundPro.setVisibility(VISIBLE);
        mUnitTextView.setVisibility(GONE);
        setEnabled(false);
    }

    // 设置状态
    public void setStatus(EmotionDownloadRecord record) {
        // 设置下载按钮状态
        if (mPackage == null) {
            // With no package set, nothing changes.
            return;
        } else if (record == null) { // 从来未下载过
            // 默认显示状态
            mStrDownload = mResources.getString(R.string.emotionmall_download);
            initViewStatus();
            return;
        }

        float progress;
        int state = record.getState();
        // States that are not listed leave the view as it was.
        switch (state) {
            case EmotionDownloadRecord.STATE_STOP:
                mStrDownload = mResources.getString(R.string.emotionmall_download);
                initViewStatus();
                break;
            case EmotionDownloadRecord.STATE_DOWNING:
                // The recorded progress is scaled by 100, so 0.4 becomes 40. Only the label is
                // hidden here; the bar's visibility is not changed.
                progress = record.getDownloadProgress();
                mRoundPro.setProgress((progress * 100));
                mUnitTextView.setVisibility(GONE);
                setEnabled(false);
                break;
            case EmotionDownloadRecord.STATE_INSTALLING:
            case EmotionDownloadRecord.STATE_INSTALLED:
                // Both states share one path and differ only in the text: installing, or download
                // completed.
                if (state == EmotionDownloadRecord.STATE_INSTALLING) {
                    mStrDownload = mResources.getString(R.string.emotionmall_installing);
                } else if (state == EmotionDownloadRecord.STATE_INSTALLED) {
                    mStrDownload = mResources.getString(R.string.emotionmall_download_completed);
                }
                mUnitTextView.setVisibility(VISIBLE);
                mUnitTextView.setText(mStrDownload);
                mUnitTextView.setViewGray();
                setEnabled(false);
                break;
        }
    }
}
