package com.nd.sdf.activityui.comments.presenter;

import com.nd.sdf.activityui.comments.view.*;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.sdf.activityui.comments.ActCommentWriteActivity;
import com.nd.sdf.activityui.for_rn.ActRnPageUrlUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import android.app.Activity;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import android.app.AlertDialog;
import com.nd.smartcan.appfactory.AppFactory;
import java.util.ArrayList;
import android.util.AttributeSet;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import android.content.Context;
import com.nd.sdf.activityui.di.Dagger;
import android.content.DialogInterface;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import de.greenrobot.event.EventBus;
import com.nd.ent.dialog.GeneralDialogFragment;
import android.view.Gravity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.handmark.pulltorefresh.library.IPullToRefresh;
import javax.inject.Inject;
import android.content.Intent;
import android.widget.LinearLayout;
import java.util.List;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.app.factory.ap1538287635133.R;
import android.widget.TextView;
import android.widget.Toast;
import com.nd.smartcan.accountclient.core.User;
import android.view.View;
import utils.wbAtUtils.WbAtView;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public class ActCommentsPresenter {
    public void onViewAttach(ActActivityCommentView a0) { }
    public void getActivityComments(String a0, long a1, int a2, boolean a3) { }
    public void reportComment(String a0) { }
    public void deleteComment(CmtIrtComment a0) { }
}
