package com.nd.sdf.activityui.comments.view;

import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.smartcan.appfactory.AppFactory;
import android.widget.Button;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import utils.ContentUtils;
import android.content.Context;
import java.util.Date;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import de.greenrobot.event.EventBus;
import android.widget.ImageView;
import android.view.LayoutInflater;
import widgets.ProTextView;
import com.nd.app.factory.ap1538287635133.R;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.smartcan.accountclient.core.User;
import android.view.View;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public interface IReportCommentListener {
    void onReportComment(CmtIrtComment cmtIrtComment);
}
