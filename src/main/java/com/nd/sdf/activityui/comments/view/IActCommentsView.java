package com.nd.sdf.activityui.comments.view;

import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.sdf.activityui.comments.ActCommentWriteActivity;
import com.nd.sdf.activityui.comments.presenter.ActCommentsPresenter;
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

public interface IActCommentsView {
    void handleComments(ActCommentListWrapper commentListWrapper, boolean isMore);
    void handleCommentsError(String msg, boolean isMore);
    void handleCreateComment(CmtIrtComment cmtIrtComment);
    void handleCreateCommentError(String msg);
    void handleDeleteComment(CmtIrtComment cmtIrtComment);
    void handleDeleteCommentError(String msg);
    void handleReportComment(CmtIrtReportComment cmtIrtReportComment);
    void handleReportCommentError(String msg);
    void dismissLoading();
}
