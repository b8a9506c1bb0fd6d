/*
 * A RecyclerView adapter that shows one cover tile per feedback video, overlays a download
 * progress bar, and reports play and delete taps to a host listener. The host passes videos
 * through setData and covers through setImageInfos. bindView prefers the ImageInfo at the same
 * index, using its local file first and then its remote URL, and otherwise uses the video's own
 * thumbnail dentry id. setProgress stores one progress value and URL shared by every row, then
 * rebinds them all. Only a row whose dentry id appears in that URL shows the bar.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.utils.CsUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListViewHolder>
{
	//反馈的视频的list
	private List<VideoInfo> mVideoList;
	/**
	 * Cover images matched to videos by index. This list may be shorter than mVideoList; rows past
	 * its end use the video's thumbnail. setImageInfos keeps the caller's list by reference.
	 */
	private List<ImageInfo> mImageInfos;
	private Activity mActivity;
	private DailyTask mDailyTask;
	private int mMaxVideo;
	/**
	 * Passed back to the listener as the first play argument, so a host with several of these
	 * adapters can tell which one was tapped. Defaults to -1 until the constructor sets it.
	 */
	private int mVideoListPos = -1;
	/**
	 * When true (viewing past feedback), or when isExecutor is false, bindView hides the delete
	 * icon.
	 */
	private boolean isFeedbackHistory = false;
	private boolean isExecutor = true;

	private OnItemClickListener mOnItemClickListener;
	
	/**
	 * adapterPos is echoed as the first argument of onPlayClick. Both lists start empty, so
	 * getItemCount returns 0 until setData is called.
	 */
	public VideoListAdapter(Activity activity, DailyTask dailyTask, int maxVideos, int adapterPos)
	{
		mActivity = activity;
		mDailyTask = dailyTask;
		mMaxVideo = maxVideos;
		mVideoListPos = adapterPos;
		mVideoList = new ArrayList<>();
		mImageInfos = new ArrayList<>();
	}

	/**
	 * Does not call notifyDataSetChanged, so new covers appear only on the next rebind.
	 */
	public void setImageInfos(List<ImageInfo> imageInfos){
		this.mImageInfos = imageInfos;
	}
	
	public boolean isFeedbackHistory() {
		return isFeedbackHistory;
	}

	public void setFeedbackHistory(boolean isFeedbackHistory) {
		this.isFeedbackHistory = isFeedbackHistory;
	}

	public boolean isExecutor() {
		return isExecutor;
	}

	public void setExecutor(boolean isExecutor) {
		this.isExecutor = isExecutor;
	}

	/**
	 * The row count follows this list. It must not be null, because getItemCount calls size() on
	 * it.
	 */
	public void setData(List<VideoInfo> list)
	{
		mVideoList = list;
		notifyDataSetChanged();
	}

	/**
	 * 点击播放视频的回调接口
	 */
	public interface OnItemClickListener
	{
		/**
		 * 视频视图点击播放事件
		 */
		void onPlayClick(int videoListPos, int adapterPosition);

		/**
		 * 删除
		 */
		void delete(int position);

		/**
		 * 删除了视频
		 */
		void onChanged();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mActivity).inflate(R.layout.transaction_video_item_view, parent, false);
		VideoListViewHolder holder = new VideoListViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(VideoListViewHolder holder, int position)
	{
		holder.bindView(position);
	}

	@Override
	public int getItemCount()
	{
		// Counts videos only; cover entries beyond this count are never bound.
		return mVideoList.size();
	}

	/*当前视频下载进度：进度，url*/
	private int progress = -1;
	/**
	 * Pairs with progress: -1 means no active download, and an empty URL leaves every bar's
	 * visibility untouched.
	 */
	private String mDownLoadUrl = "";

	public int getProgress()
	{
		return progress;
	}

	/**
	 * 设置当前的下载进度
	 * @param progress 当前进度
	 * @param url 下载地址
	 */
	public void setProgress(int progress, String url)
	{
		// notifyDataSetChanged rebinds every row, so the bar can move between rows when the URL
		// changes. Example: setProgress(40, url containing "abc") shows 40 on the row whose dentry
		// id is "abc" and hides the bar on other rows.
		this.progress = progress;
		this.mDownLoadUrl = url;

		notifyDataSetChanged();
	}

	/**
	 * 视频播放的ViewHolder
	 */
	class VideoListViewHolder extends RecyclerView.ViewHolder
	{

		/**
		 * 播放
		 */
		ImageView mIvVideoRecordPlay;

		/**
		 * 预览图
		 */
		ImageView mIvVideoBg;

		/**
		 * 播放的布局
		 */
		RelativeLayout mRlVideoRecordPlay;

		/**
		 * 播放布局
		 */
		LinearLayout mLlVideoRecordPlay;

		/**
		 * 下载进度
		 */
		ProgressBar mPbVideoDownload;
		
		ImageView mIvDelete;

		/**
		 * Looks up the child views once per holder so later binds can reuse them.
		 */
		public VideoListViewHolder(View view)
		{
			super(view);
			mIvVideoRecordPlay = (ImageView) view.findViewById(R.id.iv_video_record_play);
			mIvVideoBg = (ImageView) view.findViewById(R.id.iv_video_bg);
			mRlVideoRecordPlay = (RelativeLayout) view.findViewById(R.id.rl_video_record_play);
			mLlVideoRecordPlay = (LinearLayout) view.findViewById(R.id.ll_video_record_play);
			mPbVideoDownload = (ProgressBar) view.findViewById(R.id.pb_video_download);
			mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
		}

		public void bindView(final int position)
		{
			// 加载 Local 视频封面图片
			if(mImageInfos != null && mImageInfos.size() > position && FileUtil.isFileExists(mImageInfos.get(position).getLocalPath())){
				// Reached only when the cover's local file exists, so the inner checks also pass
				// and the poster is decoded from disk.
				mRlVideoRecordPlay.setVisibility(View.VISIBLE);
				// 获取视频封面图
				if(mImageInfos.get(position) != null && FileUtil.isFileExists(mImageInfos.get(position).getLocalPath())){
					String thumbnailDentryId = mImageInfos.get(position).getUrl();
					String posterPath = mImageInfos.get(position).getLocalPath();

					// 加载 Local 视频封面图
					if(FileUtil.isFileExists(posterPath)){
						File file = new File(posterPath);
						int scaleSize = ImageUtil.getZoomScale(posterPath, file);
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inSampleSize downsamples the decode. A scale of 4 gives a bitmap a
						// quarter of the width and height, which limits memory for large posters.
						options.inSampleSize = scaleSize;
						mIvVideoBg.setImageBitmap(BitmapFactory.decodeFile(posterPath, options));
					} else if(!TextUtils.isEmpty(thumbnailDentryId)){ // 加载远程 Dentry 视频封面图
						String posterUrl = CsUtil.convertCsHostUrl(thumbnailDentryId);
						ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), posterUrl, mIvVideoBg, 160);
					}

				}

			} else if(mImageInfos != null && mImageInfos.size() > position){ // 加载 dentry 图片封面
				// A cover entry exists but its local file does not. With a non-null URL the image
				// is fetched remotely through CsUtil. A null URL leaves whatever image the
				// recycled view already holds.
				mRlVideoRecordPlay.setVisibility(View.VISIBLE);
				if(mImageInfos.get(position).getUrl() != null){
					String thumbnailDentryId = mImageInfos.get(position).getUrl();
					String posterPath = mImageInfos.get(position).getLocalPath();

					// 加载 Local 视频封面图
					if(FileUtil.isFileExists(posterPath)){
						File file = new File(posterPath);
						int scaleSize = ImageUtil.getZoomScale(posterPath, file);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = scaleSize;
						mIvVideoBg.setImageBitmap(BitmapFactory.decodeFile(posterPath, options));
					} else if(!TextUtils.isEmpty(thumbnailDentryId)){ // 加载远程 Dentry 视频封面图
						String posterUrl = CsUtil.convertCsHostUrl(thumbnailDentryId);
						ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), posterUrl, mIvVideoBg, 160);
					}
				}
			} else if (mVideoList != null && mVideoList.size() > position)
			{
				// No cover entry for this index, so the video's thumbnail dentry id is used. An
				// empty id leaves the ImageView's current image as is.
				mRlVideoRecordPlay.setVisibility(View.VISIBLE);
				String thumbnailDentryId = mVideoList.get(position).getThumbnailDentryId();

				if (!TextUtils.isEmpty(thumbnailDentryId))
				{
					String posterUrl = CsUtil.convertCsHostUrl(thumbnailDentryId);
					ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), posterUrl, mIvVideoBg, 160);
				}
			}else{
				// Neither a cover nor a video exists at this index, so the play area is hidden.
				mRlVideoRecordPlay.setVisibility(View.GONE);
			}

			/********************加载视频进度 Start*********************************/
			if (mVideoList != null && mVideoList.size() > position)
			{
				String dentryId = mVideoList.get(position).getDentryId();
				
				// The bar is changed only when both a download URL and this video's dentry id are
				// known.
				if (!TextUtils.isEmpty(mDownLoadUrl) && !TextUtils.isEmpty(dentryId))
				{
					if (getProgress() == -1)
					{
						mPbVideoDownload.setVisibility(View.GONE);
					}
					else
					{
						// The match is by substring: the row shows the bar when the download URL
						// contains its dentry id.
						if (mDownLoadUrl.contains(dentryId))
						{
							mPbVideoDownload.setProgress(progress);
							mPbVideoDownload.setVisibility(View.VISIBLE);
						}
						else
						{
							mPbVideoDownload.setVisibility(View.GONE);
						}
					}
				}
			}

			/******************加载视频进度 End*********************************/

			mRlVideoRecordPlay.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mOnItemClickListener != null)
					{
						// mVideoListPos reaches the listener as its first argument and the
						// layout position as its second.
						int pos = VideoListViewHolder.this.getLayoutPosition();
						mOnItemClickListener.onPlayClick(mVideoListPos, pos);
					}
				}
			});

			mLlVideoRecordPlay.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mOnItemClickListener != null)
					{
						// getLayoutPosition is read at click time, so it reflects the row's
						// current place rather than the position at bind.
						int pos = VideoListViewHolder.this.getLayoutPosition();
						mOnItemClickListener.onPlayClick(mVideoListPos, pos);
					}
				}
			});

			// setOnClickListener replaces the listener set earlier on this same view. Both call
			// onPlayClick the same way.
			mRlVideoRecordPlay.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					if (mOnItemClickListener != null)
					{
						int pos = VideoListViewHolder.this.getLayoutPosition();
						mOnItemClickListener.onPlayClick(mVideoListPos, pos);
					}
				}

			});

			// Hides delete for history views, non-executors or a finished task. mDailyTask must be
			// non-null, since its state is read on every bind.
			if(isFeedbackHistory() || !isExecutor() || mDailyTask.getState() == DailyTask.STATE_FINISH){
				mIvDelete.setVisibility(View.GONE);
			}

			mIvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnItemClickListener != null){
						// Passes the position captured when the row was bound. Play handlers
						// instead read the layout position at click time.
						mOnItemClickListener.delete(position);
					}

				}
			});



			// 长按删除的监听器，创建后未绑定到任何视图
			new View.OnLongClickListener(){

				@Override
				public boolean onLongClick(View v) {
					// The dialog is offered only while the task is waiting to be done. Confirming
					// hides the play area and calls onChanged. Returning false leaves the long
					// press unconsumed.
					if(mDailyTask.getState() == DailyTask.STATE_WAIT_DO){
						MaterialDialog dialog = new MaterialDialog.Builder(mActivity).content(R.string.transaction_feedback_confim_to_delete_video)
								.positiveText(android.R.string.ok)
								.negativeText(android.R.string.cancel)
								.onPositive(new MaterialDialog.SingleButtonCallback()
								{
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
									{
										dialog.dismiss();
										mRlVideoRecordPlay.setVisibility(View.GONE);
										if (mOnItemClickListener != null)
										{
											mOnItemClickListener.onChanged();
										}
									}
								})
								.onNegative(new MaterialDialog.SingleButtonCallback()
								{
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
									{
										dialog.dismiss();
									}
								}).build();
						dialog.show();
					}
					return false;
				}
			};
		}

	}
}
