/*
 * Holds back resource open and download actions while on a mobile network, and shows a prompt
 * instead. onBeforeResourceAction saves the resource and the action and returns false to block
 * them. On continue, onClick replays the saved action and sets mAllowNonWifi, so later actions
 * pass without a prompt until onDestroy clears it. The checkbox state is written into the shared
 * configuration only when continue is pressed.
 */
package com.nd.hy.android.lesson.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;

public class CsNetworkPlugin extends AbsCsPlugin  implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox mCbAllowMobileNetwork;
    private Button mBtnContinue;
    private Button mBtnCancel;

    private PlatformResource mPlatformResource;
    /**
     * The blocked action, kept so that onClick can reissue it after the user confirms.
     */
    private OnResourceListener.Action mAction;

    /**
     * Set to true when continue is pressed. It lets every later action through until onDestroy
     * resets it.
     */
    private boolean mAllowNonWifi = false;
    /**
     * Mirrors the checkbox. It only takes effect when it is copied into the configuration on
     * continue.
     */
    private boolean mAllowNonWifiAlways = false;

    public CsNetworkPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        // A close action is never blocked, and a resource whose download has completed is never
        // blocked either. Wifi or any other non-mobile type also passes through.
        NetworkType networkType = NetworkUtil.getConnectivityStatus(getContext());
        boolean isAllowed = true;
        // 关闭操作不拦截
        if ((action != OnResourceListener.Action.CLOSE)
                // 当前是２／３／４G网络 并且 用户没有设置允许非ｗifi网络 并且跳转目标没有下载过文件
                && networkType == NetworkType.TypeMobile
                && !getConfiguration().isEnableStudyOnNonWifi()
                && !mAllowNonWifi
                && !isResourceDownloaded(resource)) {
            // Saved so the prompt's continue button knows what to replay. A second block before
            // any answer overwrites the first one.
            mPlatformResource = resource;
            mAction = action;
            show(true);
            isAllowed = false;
        }
        return isAllowed;
    }

    /**
     * Counts as downloaded only when a task exists and has completed. A download that has started
     * but not finished still brings up the prompt.
     */
    private boolean isResourceDownloaded(PlatformResource resource) {
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resource.getType().toString(), resource.getUuid());
        if (downloadTask == null || !downloadTask.isCompleted()) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // These views are looked up after super.onCreated, and all three listeners point back at
        // this plugin.
        mCbAllowMobileNetwork = (CheckBox) findViewById(R.id.cb_allowed_mobile);
        mBtnContinue = (Button) findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);

        mCbAllowMobileNetwork.setOnCheckedChangeListener(this);
        mBtnContinue.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mAllowNonWifiAlways = isChecked;
    }

    @Override
    public void onClick(View view) {
        // Any click other than continue, such as cancel, only hides the prompt and drops the saved
        // action.
        if (view == mBtnContinue) {
            mAllowNonWifi = true;
            // The checked state at the moment of continue is stored, so continuing with the box
            // unchecked stores false.
            getConfiguration().setEnableStudyOnNonWifi(mAllowNonWifiAlways);

            // Only OPEN and DOWNLOAD are replayed. Any other saved action is confirmed but never
            // reissued.
            if (mAction == OnResourceListener.Action.OPEN) {
                openPlatformResource(mPlatformResource);
            } else if (mAction == OnResourceListener.Action.DOWNLOAD) {
                downloadPlatformResource(mPlatformResource);
            }
        }
        hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAllowNonWifi = false;
        mAction = null;
    }

    @Override
    public void onBackPressed() {
        // Going back closes the prompt the same way cancel does, and the blocked action is not
        // run.
        hide();
    }
}
