/*
 * Binds one task log entry to a timeline row in a RecyclerView: user name, time, avatar, content
 * text, a type label picked from the log's type code, a star image and a grid of multimedia
 * attachments. bindView is the entry point; it sizes the timeline circle and line by whether the
 * row is the top one, then calls displayType, which for redo types calls showRedoMsg to rewrite
 * the content text from mTaskLog, so mTaskLog is assigned first. Holders are reused, so bindView
 * resets colours and visibility on every bind. Tapping an image or video opens a pager over only
 * the images and videos of the bound log, and the history link hands the stored creation time to
 * the listener set by setFeedbackOnClickListener.
 */
package com.nd.sdp.transaction.ui.widget.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.MultiMediaAttachInfo;
import com.nd.sdp.transaction.sdk.bean.TaskLog;
import com.nd.sdp.transaction.ui.activity.adapter.MultiMediaAdapter;
import com.nd.sdp.transaction.ui.fragment.adapter.ExecutionLogRecyclerAdapter;
import com.nd.sdp.transaction.ui.widget.attachView.AttachViewFactory;
import com.nd.sdp.transaction.ui.widget.attachView.MultiMediaDisplayProcess;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.ContextUtil;
import com.nd.sdp.transaction.utils.TimeUtil;
import com.nd.smartcan.content.CsManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ExecutionLogViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = ExecutionLogViewHolder.class.getName();

    private final Context mContext;

    private TextView tvUName;
    private TextView tvDateTime;
    private TextView tvContent;
    private RelativeLayout container;
    private ImageView avatar;

    private View circle;
    private View line;

    private TextView tvType;
    private View ivStar;
    /**
     * Updated only for log types that show the history link; for other types the link is hidden,
     * so the stale value is not sent.
     */
    private long mCreateTime = 0;
    private TextView tvHistoryFeedback;
    /**
     * These three hold the layout's own text colours, read in the constructor before any binding,
     * so bindView can undo the white text applied to position 0 when the holder is reused.
     */
    private final ColorStateList mTypeTextColors;
    private final ColorStateList mContentTextColors;
    private final ColorStateList mHistoryTextColors;
    private CommonSdpNoScrollGridView mGridView;
    private TaskLog mTaskLog;
    /**
     * Attachments of the most recently bound log; viewPictureOrVideo reads this list, so it always
     * reflects the last bindView.
     */
    private ArrayList<MultiMediaAttachInfo> mAttachInfoList;
    /**
     * Created once per holder and refilled with new attachments on each bind.
     */
    private final MultiMediaAdapter mAdapter;

    /**
     * Shows the workload with at most one fraction digit: 3.0 becomes "3" and 1.46 becomes "1.5".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.#");
    private ExecutionLogRecyclerAdapter.FeedbackOnClickListener mFeedbackOnClickListener;


    /**
     * Indexed by star count 1 to 5; bindStar never reads index 0 because it hides the star for
     * values of 0 or below.
     */
    private static final int[] STAR_IMGS = {-1,
            R.drawable.transaction_star_one,
            R.drawable.transaction_star_two,
            R.drawable.transaction_star_three,
            R.drawable.transaction_star_four,
            R.drawable.transaction_star_five,
    };

    /**
     * The context is kept for the attachment adapter and for starting the photo viewer, which
     * casts it to Activity.
     */
    public ExecutionLogViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;

        tvUName = (TextView) itemView.findViewById(R.id.u_name);
        tvDateTime = (TextView) itemView.findViewById(R.id.date_time);
        tvContent = (TextView) itemView.findViewById(R.id.content);
        container = (RelativeLayout) itemView.findViewById(R.id.container);
        avatar = (ImageView) itemView.findViewById(R.id.avatar);
        circle = itemView.findViewById(R.id.circle);
        line = itemView.findViewById(R.id.line);
        tvType = (TextView) itemView.findViewById(R.id.type);
        ivStar = itemView.findViewById(R.id.iv_star);
        tvHistoryFeedback = (TextView) itemView.findViewById(R.id.tv_check_history);
        mTypeTextColors = tvType.getTextColors();
        mContentTextColors = tvContent.getTextColors();
        mHistoryTextColors = tvHistoryFeedback.getTextColors();
        mGridView = (CommonSdpNoScrollGridView) itemView.findViewById(R.id.gv_multi_media_content);

        // mDisplayListener is already set here because field initializers run before the
        // constructor body.
        mAdapter = new MultiMediaAdapter(mContext, mGridView, false, mDisplayListener);

        mGridView.setAdapter(mAdapter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * curCircleSize and curMarginLeft apply to the top row, circleSize and marginLeft to the
     * others; postion 0 turns the label, content and history link white for history types.
     */
    public void bindView(Context context, boolean top, TaskLog taskLog,
            int curCircleSize, int circleSize, int marginLeft,
            int marginTop, int curMarginLeft, int lineMarginTop,
            int postion, String executorName) {
        this.mTaskLog = taskLog;

        container.setSelected(top);
        tvUName.setSelected(top);
        tvContent.setSelected(top);
        tvDateTime.setSelected(top);
        circle.setSelected(top);
        resetCircle(top, curCircleSize, circleSize, marginLeft, marginTop, curMarginLeft);
        // marginTop is passed as the line's left margin and lineMarginTop as its vertical margin.
        resetLine(top, marginTop, lineMarginTop);

        tvUName.setText(taskLog.getUserName());
        tvDateTime.setText(TimeUtil.formatDate(taskLog.getCreateTime(), "MM-dd   HH:mm"));
        String content = taskLog.getContent();
        // Empty or null content hides the text view; showRedoMsg shows it again when it sets
        // redo text later in this method.
        boolean hideContent = TextUtils.isEmpty(content);
        tvContent.setText(content);
        tvContent.setVisibility(hideContent ? View.GONE : View.VISIBLE);

        ContentServiceAvatarManager.displayAvatar(
                taskLog.getUserId(), avatar, true, CsManager.CS_FILE_SIZE.SIZE_160);

        Attachment attachment = taskLog.getData();

        boolean hasAttachment = attachment != null;
        // Without an attachment the workload is 0 and the star is 0, so the star view ends up
        // hidden.
        float workLoad = hasAttachment ? attachment.getWorkLoad() : 0;

        // Must run after the content text is set above, because redo types overwrite that text
        // inside displayType.
        displayType(taskLog.getType(), context, tvType, workLoad, mDecimalFormat, executorName);

        int star = hasAttachment ? attachment.getStar() : 0;
        bindStar(star);

        mAttachInfoList = MultiMediaDisplayProcess.generateAttachListForLog(attachment);
        // A null or empty attachment list hides the grid, so a reused row shows no leftover media.
        if (mAttachInfoList != null && !mAttachInfoList.isEmpty()) {
            mGridView.setVisibility(View.VISIBLE);
            mAdapter.setUploadAttachInfos(mAttachInfoList);
            // The adapter's list has been replaced, so the grid must be told to redraw.
            mAdapter.notifyDataSetChanged();
        } else {
            mGridView.setVisibility(View.GONE);
        }
        //重做加历史反馈的判断和显示
        int taskLogType = taskLog.getType();
        // Reset on every bind before the type check; without this a row once bound at position 0
        // would keep white text.
        tvHistoryFeedback.setVisibility(View.GONE);
        tvType.setTextColor(mTypeTextColors);
        tvContent.setTextColor(mContentTextColors);
        tvHistoryFeedback.setTextColor(mHistoryTextColors);
        // Types 4, 21, 23, 25, 27, 28 and 29 show the history link; only 21, 25, 27, 28 and 29
        // also get the redo text from displayType.
        if (taskLogType == 4
                || taskLogType == 21
                || taskLogType == 23
                || taskLogType == 25
                || taskLogType == 27
                || taskLogType == 28
                || taskLogType == 29) {
            tvHistoryFeedback.setVisibility(View.VISIBLE);
            // Position 0 gets white texts; the default colours were restored above for every
            // row.
            if (postion == 0) {//todayFeedback
                tvType.setTextColor(ContextUtil.INSTANCE.getPluginContext().getResources().getColor(R.color.transaction_white));
                tvContent.setTextColor(ContextUtil.INSTANCE.getPluginContext().getResources().getColor(R.color.transaction_white));
                tvHistoryFeedback.setTextColor(ContextUtil.INSTANCE.getPluginContext().getResources().getColor(R.color.transaction_white));
            }
            mCreateTime = taskLog.getCreateTime();
        }
        // A new listener is set on each bind; it reads mCreateTime at click time, and
        // mFeedbackOnClickListener must be set by then or the click throws NullPointerException.
        tvHistoryFeedback.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // String concatenation turns the millisecond value into decimal digits, e.g. 1500
                // becomes "1500".
                String createTime = "" + mCreateTime;
                mFeedbackOnClickListener.feeckbackOnClickListener(createTime);
            }
        });
    }


    /**
     * 控制在中间显示星级的View的显示隐藏
     */
    private void bindStar(int star) {
        // Only 1 to 5 are shown; 0, negatives and 6 or more hide the view, and 3 selects
        // STAR_IMGS[3].
        if (star <= 0 || star > 5) {
            ivStar.setVisibility(View.GONE);
        } else {
            ivStar.setBackgroundResource(STAR_IMGS[star]);
            ivStar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置任务记录的类型, 如评论 拆分 任务转移 等
     */
    private void displayType(int type, Context context, TextView tvType, float workload, DecimalFormat df, String executorName) {
        // Made visible first because codes 30 to 32 hide the label and this TextView is reused
        // across binds.
        tvType.setVisibility(View.VISIBLE);
        // Several codes share one label: 20 and 24, 21 and 25, 22 and 26, and 23, 27, 28 and 29;
        // labels built with Html.fromHtml render their markup, the rest are set from the resource
        // id.
        switch (type) {
            case 0:
                tvType.setText(context.getString(R.string.transaction_task_log_0));
                break;
            case 1:
                tvType.setText(Html.fromHtml(context.getString(R.string.transaction_task_log_1)));
                break;
            case 2:
                tvType.setText(R.string.transaction_task_log_2);
                break;
            case 3:
                tvType.setText(R.string.transaction_task_log_3);
                break;
            case 4:
                tvType.setText(Html.fromHtml(context.getString(R.string.transaction_task_log_4)));
                break;
            case 5:
                tvType.setText(Html.fromHtml(context.getString(R.string.transaction_task_log_5)));
                break;
            case 6:
                tvType.setText(R.string.transaction_task_log_6);
                break;
            case 7:
                tvType.setText(Html.fromHtml(context.getString(R.string.transaction_task_log_7)));
                break;
            case 8:
                tvType.setText(R.string.transaction_task_log_8);
                break;
            case 9:
                tvType.setText(R.string.transaction_task_log_9);
                break;
            case 10:
                tvType.setText(R.string.transaction_task_log_10);
                break;
            case 11:
                tvType.setText(R.string.transaction_task_log_11);
                break;
            case 12:
                tvType.setText(R.string.transaction_task_log_12);
                break;
            case 13:
                tvType.setText(R.string.transaction_task_log_13);
                break;
            case 14:
                tvType.setText(R.string.transaction_task_log_14);
                break;
            case 15:
                tvType.setText(R.string.transaction_task_log_15);
                break;
            case 16:
                tvType.setText(R.string.transaction_task_log_16);
                break;
            case 17:
                // The workload is formatted into the string, so a workload of 2.0 shows as "2".
                tvType.setText(context.getString(R.string.transaction_task_log_17, df.format(workload)));
                break;
            case 18:
                tvType.setText(R.string.transaction_task_log_18);
                break;
            case 20://转移反馈
            case 24:
                tvType.setText(Html.fromHtml(context.getString(R.string.transaction_task_log_20)));
                break;
            case 21://重做反馈
            case 25:
                tvType.setText(Html.fromHtml(context.getString(R.string.transaction_task_log_21)));
                // Replaces the content text set earlier in bindView with the redo message.
                showRedoMsg(context);
                break;
            case 22://评分
            case 26:
                tvType.setText(Html.fromHtml(context.getString(R.string.transaction_task_log_22)));
                break;
            case 23://重做
            case 27:
            case 28://添加指导人反馈
            case 29:
                tvType.setText(Html.fromHtml(context.getString(R.string.transaction_task_log_23)));
                showRedoMsg(context);
                break;
            case 30://打分
            case 31://打分
            case 32://添加指导人
                // Hidden here; displayType makes the label visible again before each switch.
                tvType.setVisibility(View.GONE);
                break;
            default:
                // Unknown codes leave an empty but visible label.
                tvType.setText("");
                break;
        }
    }

    /**
     * 重做消息的显示
     */
    private void showRedoMsg(Context context) {
        // Builds the content followed by an optional redo block, e.g. content "ok" and task "A"
        // give "ok", a blank line, the redo label with "A", then a line holding the start time,
        // the word from R.string.transaction_to and the end time.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mTaskLog.getContent())) {
            stringBuilder.append(mTaskLog.getContent());
        }
        Attachment attachment = mTaskLog.getData();
        // The redo block needs an attachment, a non-empty task name and non-zero start and end
        // times; otherwise only the content is used.
        if (attachment != null
                && !TextUtils.isEmpty(attachment.getTask_name())
                && attachment.getEndTime() != 0
                && attachment.getStartTime() != 0) {
            stringBuilder.append("\n\n");
            stringBuilder.append(context.getString(R.string.transaction_redo_task));
            stringBuilder.append(attachment.getTask_name());
            stringBuilder.append("\n");
            stringBuilder.append(buildTime(context, attachment));
        }
        tvContent.setText(stringBuilder.toString());
        // Shows the view whenever text exists, even if bindView hid it for empty content.
        tvContent.setVisibility(stringBuilder.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes the line only when it sits in a RelativeLayout; the top row gets no top margin and
     * marginTop below, other rows get marginTop both above and below.
     */
    private void resetLine(boolean top, int marginLeft, int marginTop) {
        ViewGroup.LayoutParams tmp = line.getLayoutParams();
        RelativeLayout.LayoutParams lineParams = null;
        if (tmp instanceof RelativeLayout.LayoutParams) {
            lineParams = (RelativeLayout.LayoutParams) tmp;
        }

        if (lineParams != null && top) {
            lineParams.setMargins(marginLeft, 0, 0, marginTop);
            // Setting the edited params back asks the view to lay out again with the new margins.
            line.setLayoutParams(lineParams);
        } else if (lineParams != null) {
            lineParams.setMargins(marginLeft, marginTop, 0, marginTop);
            line.setLayoutParams(lineParams);
        }
    }

    /**
     * The top row's circle uses curCircleSize and curMarginLeft, other rows use circleSize and
     * marginLeft; marginTop applies to both, and nothing happens if the params have no margins.
     */
    private void resetCircle(boolean top, int curCircleSize, int circleSize,
                             int marginLeft, int marginTop, int curMarginLeft) {
        ViewGroup.LayoutParams tmp = circle.getLayoutParams();
        ViewGroup.MarginLayoutParams params = null;
        if (tmp instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) tmp;
        }

        if (params != null && top) {
            params.width = curCircleSize;
            params.height = curCircleSize;
            params.setMargins(curMarginLeft, marginTop, 0, 0);
            circle.setLayoutParams(params);
        } else if (params != null) {
            params.width = circleSize;
            params.height = circleSize;
            params.setMargins(marginLeft, marginTop, 0, 0);
            circle.setLayoutParams(params);
        }
    }


    /**
     * Handed to MultiMediaAdapter in the constructor; the returned flag is true only when the
     * photo viewer was started.
     */
    private AttachViewFactory.onAttachActionListener mDisplayListener = new AttachViewFactory.onAttachActionListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onAttachItemClick(View v, MultiMediaAttachInfo attach) {
            boolean isViewPictureOrVideo = false;
            // 0: image, 2: video
            if(attach.attachType == MultiMediaAttachInfo.TYPE_IMAGE ||
                    attach.attachType == MultiMediaAttachInfo.TYPE_VIDEO){
                viewPictureOrVideo(attach);
                isViewPictureOrVideo = true;
            }else{
                // Items that are neither image nor video only trigger an event named for audio
                // playback and return false.
                EventAspect.triggerEvent("TFC_task_detail", "播放执行记录中的音频");
                isViewPictureOrVideo = false;
            }
            return isViewPictureOrVideo;
        }

        @Override
        public void onAttachDelete(MultiMediaAttachInfo attachInfo) {

        }
    };

    /**
     * The pager list holds images and videos in the order of mAttachInfoList, so the target's
     * index must skip audio entries; with no URI match the pager starts at 0, and with duplicates
     * the last match wins.
     */
    private void viewPictureOrVideo(MultiMediaAttachInfo targetAttachInfos){
        int targetPostion=0;
        ArrayList<Info> imgAndVideoInfos = new ArrayList<>();
        boolean hasAudioInfo = false;
        int audioCount = 0;
        int audioBeforeTarget = 0;
        int attachSize = mAttachInfoList.size();
        for (int i = 0; i < attachSize; i++) {
            MultiMediaAttachInfo attachInfo = mAttachInfoList.get(i);
            if(attachInfo.attachType == MultiMediaAttachInfo.TYPE_VIDEO){
                //组装视频的infos
                VideoInfo videoInfo =VideoInfo.newBuilder()
                        .videoUrl(attachInfo.getVideoUri())
                        .thumb(attachInfo.getVideoImageThumbUrl())
                        .bigthumb(attachInfo.getVideoImageOriginal())
                        .build();
                imgAndVideoInfos.add(videoInfo);
            }else if(attachInfo.attachType == MultiMediaAttachInfo.TYPE_IMAGE){
                //组装图片的infos
                PicInfo picInfo =PicInfo.newBuilder()
                        .previewUrl(attachInfo.getImageThumbUrl())
                        .url(attachInfo.getImageOriginal())
                        .build();
                imgAndVideoInfos.add(picInfo);
            }else if(attachInfo.attachType == MultiMediaAttachInfo.TYPE_AUDIO){
                //音频不是播放器控制的.
                hasAudioInfo = true;
                audioCount++;
                continue;
            }
            // Audio entries never reach this check because of the continue, so only an image or
            // video can be the target.
            if(attachInfo.getUri().equals(targetAttachInfos.getUri())){
                targetPostion = i;
                audioBeforeTarget = audioCount;
            }
        }
        if(hasAudioInfo){//如果有音频信息，将position设置要显示图片的position
            // Subtracts the number of audio entries that sit before the target; one audio before
            // the target turns index 3 into 2.
            targetPostion = targetPostion - audioBeforeTarget;
        }
        PhotoViewOptions options = new PhotoViewOptions.Builder()
                .defaultPosition(targetPostion).build();
        // mContext must be an Activity, or this cast throws ClassCastException.
        PhotoViewPagerManager.startView((Activity) mContext, imgAndVideoInfos, options);
    }

    /**
     * 构建时间显示的文字
     */
    private String buildTime(Context context,Attachment attachment) {
        // Uses a single space, unlike the row's date; a null attachment yields an empty string,
        // though showRedoMsg only calls this with a non-null one.
        String startTime = attachment != null ? TimeUtil.formatDate(attachment.getStartTime(), "MM-dd HH:mm") : "";
        String endTime = attachment != null ? TimeUtil.formatDate(attachment.getEndTime(), "MM-dd HH:mm") : "";
        return attachment != null ? startTime + context.getString(R.string.transaction_to) + endTime : "";
    }

    /**
     * Must be called before the history link is tapped, since the click handler calls this
     * listener without a null check.
     */
    public void setFeedbackOnClickListener(ExecutionLogRecyclerAdapter.FeedbackOnClickListener feedbackOnClickListener) {
        this.mFeedbackOnClickListener = feedbackOnClickListener;

    }
}
