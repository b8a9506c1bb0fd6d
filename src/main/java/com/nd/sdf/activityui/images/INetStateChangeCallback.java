package com.nd.sdf.activityui.images;

import com.nd.sdf.activityui.images.view.*;
import com.nd.sdf.activityui.images.adapter.ActActivityImageListAdapter;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdp.entiprise.activity.sdk.ActGlobalVariable;
import com.nd.sdf.activityui.images.presenter.ActImagePresenter;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActParamGetActImages;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdf.activityui.images.upload.ActUploadThreadPoolMng;
import android.app.Activity;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import java.util.ArrayList;
import android.util.AttributeSet;
import android.os.Build;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.content.Context;
import com.nd.smartcan.content.CsManager;
import com.nd.sdf.activityui.di.Dagger;
import android.util.DisplayMetrics;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import de.greenrobot.event.EventBus;
import javax.inject.Inject;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.List;
import android.widget.ListView;
import android.util.Log;
import android.os.Message;
import com.nd.sdf.activityui.images.NetStateChangeReceiver;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import android.annotation.TargetApi;
import android.text.TextUtils;
import android.widget.Toast;
import android.view.View;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface INetStateChangeCallback {
    void netIsNotAvailable();
    void afterWifiConnected();
    void afterMobileConnected();
}
