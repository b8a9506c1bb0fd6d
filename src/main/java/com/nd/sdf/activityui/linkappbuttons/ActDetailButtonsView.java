package com.nd.sdf.activityui.linkappbuttons;

import com.nd.sdf.activityui.view.*;
import com.nd.sdf.activityui.comments.view.ActActivityCommentView;
import com.nd.sdf.activityui.images.view.ActActivityImageView;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.participant.view.ActActivityPartakeView;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.utils.ActAttachDownloadManager;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.utils.ActFileHelp;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.sdf.activityui.utils.ActSharedPreferencesUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import android.app.Activity;
import com.nd.sdf.activityui.presenter.ActivityDetailPresenter;
import com.nd.sdf.activityui.utils.ActivityDetailUtil;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdf.activityui.presenter.ActivitySignsPresenter;
import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;
import com.nd.sdf.activityui.area_tree.AreaMVPView;
import com.nd.sdf.activityui.area_tree.AreaPresenter;
import java.util.ArrayList;
import android.widget.Button;
import utils.CollectUtils;
import com.nd.sdf.activityui.di.Dagger;
import java.util.Date;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdf.activityui.utils.DownLoadAttachListener;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntToastUtil;
import de.greenrobot.event.EventBus;
import java.io.File;
import android.support.v4.app.FragmentActivity;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.apply.view.IActApplyView;
import com.nd.sdf.activityui.view.mvpview.IActFavoriteView;
import com.nd.sdf.activityui.view.mvpview.IActivityDetailView;
import com.nd.sdf.activityui.view.mvpview.IActivitySignslView;
import com.nd.sdf.activityui.view.mvpview.IUserOrgView;
import android.widget.ImageView;
import javax.inject.Inject;
import android.widget.LinearLayout;
import java.util.List;
import android.util.Log;
import android.os.Message;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.nd.sdp.android.common.res.StyleUtils;
import android.widget.TextView;
import com.nd.sdf.activityui.utils.ToastUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ActDetailButtonsView extends android.widget.LinearLayout {
    public ActDetailButtonsView(android.content.Context c) { super(c); }
    public ActDetailButtonsView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public void onDestroy() { }
    public void setButtonList(java.util.List<java.util.Map<String, Object>> buttons) { }
}
