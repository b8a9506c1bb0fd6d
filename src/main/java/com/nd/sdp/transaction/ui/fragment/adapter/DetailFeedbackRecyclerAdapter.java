/*
 * Shows one task's feedback items as a RecyclerView list and writes what the user enters back into
 * the shared DailyTask. Each Feedback gets one row, chosen by its type string, and a remark row
 * and a submit row follow the last feedback. Rows record input by setting each feedback's state to
 * 1 (filled) or 0 (not filled). They report through OnFeedbackChangeListener: onChanged for edits
 * and onUploadListener when new media needs uploading. Capture is a two-step handshake. A row
 * click stores its position in a pending-index field and asks the host to capture. The host then
 * calls setPhoto, setNewVideoRecord, setScanCode or setScanString, which apply the result to that
 * row and reset the index to -1. Audio and video playback and downloads go through two helpers
 * whose callbacks redraw only the visible row when they can.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.CheckContent;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.StandardImgUrls;
import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.sdk.bean.VideosSetting;
import com.nd.sdp.transaction.ui.activity.BigImgActivity;
import com.nd.sdp.transaction.ui.activity.TaskAcceptanceActivity;
import com.nd.sdp.transaction.ui.presenter.impl.MainFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.widget.RichTextFeedbackView;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.CsUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.ImageUtil;
import com.nd.sdp.transaction.utils.MultiAudioPlayerHelper;
import com.nd.sdp.transaction.utils.MultiDownloadHelper;
import com.nd.sdp.transaction.utils.TriggerEventInstance;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * Adapter and RichTextFeedbackView listener in one. Holders are inner classes, so they read and
 * change the adapter's fields directly: mDailyTask, the pending indices and the listener. Binding
 * a holder mutates the task's Feedback objects, so a new task must be passed through setDailyTask
 * rather than edited from outside while the list is shown.
 */
public class DetailFeedbackRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RichTextFeedbackView.OnRichTextListener {
	private static final String TAG = DetailFeedbackRecyclerAdapter.class.getName();
	
	/**
	 * View types returned by getItemViewType. TYPE_SUBMIT doubles as the fallback for any feedback
	 * type string that is not recognised, and onCreateViewHolder maps its default case to the
	 * submit layout as well.
	 */
	private static final int TYPE_CHECK = 0;
	private static final int TYPE_INPUT_TEXT = 1;
	private static final int TYPE_TAKE_PHOTO = 2;
	private static final int TYPE_AUDIO = 3;
	private static final int TYPE_VIDEO = 4;
	private static final int TYPE_SCAN = 5;
	private static final int TYPE_SUBMIT = 6;
	private static final int TYPE_RICH = 7;
	private static final int TYPE_VIDEO_LIST = 8;
	private static final int TYPE_TAKE_PHOTO_LIST = 9;
	private static final int TYPE_CHECK_LIST = 10;
	private static final int TYPE_REMARK = 11;

	/**
	 * Plays audio and video by position and tracks what is playing. Its callbacks feed
	 * notifyPlayingStatus.
	 */
	private MultiAudioPlayerHelper mAudioPlayerHelper;
	/**
	 * Downloads remote audio and video by dentry id into the audio directory chosen in the
	 * constructor. Its callbacks feed notifyDownloadingStatus.
	 */
	private MultiDownloadHelper mMultiDownloadHelper;
	private boolean mIsCheckState = true;
	/**
	 * Recomputed in setDailyTask. When false, the record, scan, text and check controls are
	 * disabled or hidden even while the task waits to be done.
	 */
	private boolean mIsEnabled = true;
	private boolean mIsAudit;
	private boolean mIsAdmin;

	/**
	 * Row whose scan result is awaited. -1 means none is pending. ScanViewHolder sets it, and
	 * setScanCode and setScanString read and then clear it.
	 */
	private int mScanCode = -1;
	/**
	 * Pending row for a plain takePhoto capture, set by TakePhotoViewHolder and consumed by
	 * setPhoto.
	 */
	private int mAddPhoto = -1;
	/**
	 * Pending row for a takePhoto2 capture, set by TakeStandardPhotoViewHolder.
	 * refreshStandardDeleteBtn also reads it to find the row to rebind.
	 */
	private int mAddPhotoList = -1;
	/**
	 * Row that the audio record dialog writes into. It is set just before the dialog opens and
	 * reset after a non-null result arrives.
	 */
	private int mAudioRecord = -1;
	/**
	 * Pending row for a single-video capture, consumed by setNewVideoRecord.
	 */
	private int mVideoRecord = -1;
	/**
	 * Pending row for a video2 capture. VideoListViewHolder.bindView also assigns it, so after a
	 * rebind it can point at the last bound video2 row.
	 */
	private int mVideoListRecord = -1;
	/**
	 * Slot within the takePhoto2 row that the next photo fills. It pairs with mAddPhotoList and
	 * indexes both the standard image list and the data urls list.
	 */
	private int mStandardAddIndex = 0;
	/**
	 * Index of the last video tapped in a video2 row's inner list. It is only updated when that
	 * index is not negative.
	 */
	private int mVideoAddIndex = 0;
	/**
	 * Maximum video count for video2 rows. It starts at 9 and is overwritten by the VideosSetting
	 * of whichever video2 row was bound most recently.
	 */
	private int mMaxSize = 9;
	/**
	 * Set through setCheckComplete. When true on a checker task, the submit row hides both its
	 * button and the audit menu.
	 */
	private boolean mIsCheckComplete;

	/**
	 * Bounds for getZoomScale. A thumbnail is sampled down until both decoded dimensions fall
	 * below 600 by 400.
	 */
	private final int IMAGE_MAX_WIDTH = 600;
	private final int IMAGE_MAX_HEIGHT = 400;

	private Activity mActivity;
	private DailyTask mDailyTask;
	private RecyclerView mRecyclerView;

	/**
	 * Builds both helpers and maps their callbacks onto in-place row updates. The download helper
	 * reports progress as 0 on start, the running value while loading, and -1 on error or
	 * completion. notifyDownloadingStatus treats -1 as "hide the progress bar".
	 */
	public DetailFeedbackRecyclerAdapter(@NonNull Activity context, RecyclerView recyclerView) {
		mActivity = context;
		mRecyclerView = recyclerView;
		String audioDir = FileUtil.getAudioFileDir(mActivity).getAbsolutePath();

		mAudioPlayerHelper = new MultiAudioPlayerHelper(mActivity);
		mAudioPlayerHelper.setPlayListener(new MultiAudioPlayerHelper.PlayListener() {
			@Override
			public void onStartPlay(int position) {
				notifyPlayingStatus(position, true);
			}

			@Override
			public void onStopPlay(int position) {
				notifyPlayingStatus(position, false);
			}

			@Override
			public void onCompletePlay(int position) {
				notifyPlayingStatus(position, false);
			}
		});

		// One helper serves both audio and video rows. Downloaded files of both kinds land in the
		// audio file directory.
		mMultiDownloadHelper = new MultiDownloadHelper(audioDir);
		mMultiDownloadHelper.setDownloadingListener(new MultiDownloadHelper.IDownloadingListener() {
			@Override
			public void onProgress(int position, String dentryId, int progrss, long total) {
				notifyDownloadingStatus(position, progrss, dentryId);
			}

			@Override
			public void onError(int position, String dentryId) {
				// Error and completion both send -1, so the bar disappears either way and the row
				// shows no separate failure state.
				notifyDownloadingStatus(position, -1, dentryId);
			}

			@Override
			public void onStart(int position, String dentryId) {
				notifyDownloadingStatus(position, 0, dentryId);
			}

			@Override
			public void onComplete(int position, String dentryId) {
				notifyDownloadingStatus(position, -1, dentryId);
			}
		});
	}

	/**
	 * Triggers a full rebind so the submit row re-evaluates its checker branch.
	 */
	public void setCheckComplete(boolean isCheckComplete) {
		mIsCheckComplete = isCheckComplete;
		notifyDataSetChanged();
	}

	/**
	 * Applies a captured photo to whichever photo row is pending. The plain takePhoto branch is
	 * checked first, and only one branch runs per call. The branch that runs resets its own index
	 * to -1 even when the row's type no longer matches, so a stale capture is discarded. If
	 * neither index is pending and in range, only the rebind happens.
	 */
	public void setPhoto(ImageInfo imageInfo) {
		if (mAddPhoto != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mAddPhoto) {
			Feedback feedback = mDailyTask.getFeedbacks().get(mAddPhoto);
			// The row is matched again by type because the feedback list may have been replaced
			// between the click and the capture result.
			if (feedback.getType().equals("takePhoto")) {
				if (feedback.getData() == null) {
					feedback.setData(new Attachment());
				}

				if (feedback.getData().getUrls() == null) {
					feedback.getData().setUrls(new ArrayList<ImageInfo>());
				}
				feedback.getData().getUrls().add(imageInfo);
				// For a plain takePhoto row, one stored image is enough to count as filled. Each
				// photo is appended, so repeated captures build up the list.
				feedback.setState(1);
				if (mOnFeedbackChangeListener != null) {
					mOnFeedbackChangeListener.onUploadListener(mDailyTask);
				}
			}
			mAddPhoto = -1;
		} else if (mAddPhotoList != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mAddPhotoList) {
			Feedback feedback = mDailyTask.getFeedbacks().get(mAddPhotoList);
			if (feedback.getType().equals("takePhoto2")) {
				if (feedback.getData() == null) {
					feedback.setData(new Attachment());
				}

				if (feedback.getData().getUrls() == null) {
					feedback.getData().setUrls(new ArrayList<ImageInfo>());
				}

				// Size taken before any padding. It decides between overwriting an existing slot
				// and extending the list.
				final int urlSize = feedback.getData().getUrls().size();
				if (feedback.getStandardImgUrls() == null) {
					feedback.setStandardImgUrls(new ArrayList<StandardImgUrls>());
				}
				final int standardCount = feedback.getStandardImgUrls().size();
				// A slot index at or past the number of standard images is ignored. Nothing is
				// stored, but completeness is still recomputed below.
				if (mStandardAddIndex < standardCount) {
					// The slot already exists, so its fields are overwritten in place. This keeps
					// the ImageInfo at the same index and re-links it to the matching standard
					// image url.
					if (mStandardAddIndex < urlSize) {
						ImageInfo imageInfo1 = feedback.getData().getUrls().get(mStandardAddIndex);
						if (imageInfo1 != null) {
							imageInfo1.setDentryId(imageInfo.getDentryId());
							imageInfo1.setLocalPath(imageInfo.getLocalPath());
							imageInfo1.setUrl(imageInfo.getUrl());
							imageInfo1.setTime(imageInfo.getTime());
							imageInfo1.setLocation(imageInfo.getLocation());
							imageInfo1.setZip(imageInfo.isZip());
							imageInfo1.setStandardImgUrl(feedback.getStandardImgUrls().get(mStandardAddIndex).getStandardImgUrl());
						}
					} else { 
						// Pads with empty entries so the new photo lands at its own index. For
						// example, with 4 standard images, 1 stored url and index 3: count = 2,
						// placeholders go to slots 1 and 2, and the photo goes to slot 3, giving 4
						// entries.
						if (mStandardAddIndex > urlSize) { 
							int count = mStandardAddIndex - urlSize;
							List<ImageInfo> lists = new ArrayList<ImageInfo>();
							for (int i = 0; i < count; i++) {
								lists.add(new ImageInfo());
							}
							feedback.getData().getUrls().addAll(lists);
						}
						imageInfo.setStandardImgUrl(feedback.getStandardImgUrls().get(mStandardAddIndex).getStandardImgUrl());
						feedback.getData().getUrls().add(imageInfo);
					}
				}

				// The row is filled only when the url list is exactly as long as the standard list
				// and every entry has a local path or a remote url. With 4 standard images and
				// slot 2 still a placeholder, the loop breaks at index 2 and the state becomes 0.
				boolean isAllComplete = true;
				if (standardCount == feedback.getData().getUrls().size()) {
					for (int i = 0; i < feedback.getData().getUrls().size(); i++) {
						ImageInfo imageInfo2 = feedback.getData().getUrls().get(i);
						if (imageInfo2 == null) {
							isAllComplete = false;
							break;
						} else if (TextUtils.isEmpty(imageInfo2.getLocalPath()) && TextUtils.isEmpty(imageInfo2.getUrl())) {
							isAllComplete = false;
							break;
						}
					}
				} else {
					isAllComplete = false;
				}

				if (isAllComplete) {
					feedback.setState(1);
				} else {
					feedback.setState(0);
				}
				if (mOnFeedbackChangeListener != null) {
					mOnFeedbackChangeListener.onUploadListener(mDailyTask);
				}
			}
			mAddPhotoList = -1;
		}
		// A full rebind runs even when nothing was applied, so the photo strips pick up the new
		// lists.
		notifyDataSetChanged();
	}

	/**
	 * Applies a recorded video to the pending video row. The single-video type replaces its one
	 * video. The video2 type appends to a list. The single-video branch is tested first, and the
	 * index of the branch that runs is reset to -1.
	 */
	public void setNewVideoRecord(VideoInfo videoInfo) {
		if (mVideoRecord != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mVideoRecord) {
			Feedback feedback = mDailyTask.getFeedbacks().get(mVideoRecord);
			if (feedback.getType().equals("video")) {
				if (feedback.getData() == null) {
					feedback.setData(new Attachment());
				}

				// Content holds the uploaded id that the bind and play code read for this row.
				// Clearing it makes the new local file the one shown and played.
				if (feedback.getData().getContent() != null) {
					feedback.getData().setContent(null);
				}
				feedback.getData().setDuration(videoInfo.getVideoDuration());
				feedback.getData().setLocalPath(videoInfo.getVideoFilePath());
				// The attachment type comes from FileUtil for the recorded file. When that yields
				// null or empty, mp4 is used.
				if (FileUtil.getFileType(videoInfo.getVideoFilePath()) != null && !FileUtil.getFileType(videoInfo.getVideoFilePath()).isEmpty()) {
					feedback.getData().setType(FileUtil.getFileType(videoInfo.getVideoFilePath()));
				} else {
					feedback.getData().setType("mp4");
				}
				feedback.setState(1);

				if (feedback.getData().getUrls() == null) {
					feedback.getData().setUrls(new ArrayList<ImageInfo>());
				}
				// The urls list carries exactly one entry for this type: the thumbnail of the new
				// video. Any earlier thumbnail is dropped.
				feedback.getData().getUrls().clear();
				ImageInfo info1 = new ImageInfo();
				info1.setLocalPath(videoInfo.getVideoThumbImgPath());
				feedback.getData().getUrls().add(info1);
				if (mOnFeedbackChangeListener != null) {
					mOnFeedbackChangeListener.onUploadListener(mDailyTask);
				}
			}
			mVideoRecord = -1;
		} else if (mVideoListRecord != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mVideoListRecord) {
			Feedback feedback = mDailyTask.getFeedbacks().get(mVideoListRecord);
			if (feedback.getType().equals("video2")) {
				if (feedback.getData() == null) {
					feedback.setData(new Attachment());
				}

				if (feedback.getData().getVideos() == null) {
					// The return value is not used.
					if (feedback.getVideosSetting() != null) {
						feedback.getVideosSetting().getMaximum();
					}
					feedback.getData().setVideos(new ArrayList<com.nd.sdp.transaction.sdk.bean.VideoInfo>());
				}

				if (feedback.getData().getUrls() == null) {
					feedback.getData().setUrls(new ArrayList<ImageInfo>());
				}
				// For video2, urls and videos grow together, one thumbnail entry per video at the
				// same index. The delete handler in VideoListViewHolder falls back on that index
				// pairing when a video has no thumbnail id.
				ImageInfo info1 = new ImageInfo();
				info1.setLocalPath(videoInfo.getVideoThumbImgPath());
				feedback.getData().getUrls().add(info1);
				com.nd.sdp.transaction.sdk.bean.VideoInfo videoInfoTemp = new com.nd.sdp.transaction.sdk.bean.VideoInfo();
				// The dentry id is copied from the thumbnail entry created just above, which is
				// not given one here. Playback relies on localPath until an upload supplies an id.
				videoInfoTemp.setDentryId(info1.getDentryId());
				videoInfoTemp.setThumbnailDentryId("");
				if (FileUtil.getFileType(videoInfo.getVideoFilePath()) != null && !FileUtil.getFileType(videoInfo.getVideoFilePath()).isEmpty()) {
					videoInfoTemp.setType(FileUtil.getFileType(videoInfo.getVideoFilePath()));
				} else {
					videoInfoTemp.setType("mp4");
				}
				// Any recorded video marks a video2 row as filled. Nothing here compares the count
				// with mMaxSize; that limit is only checked on the record button.
				feedback.setState(1);
				videoInfoTemp.setDuration(videoInfo.getVideoDuration());
				videoInfoTemp.setLocalPath(videoInfo.getVideoFilePath());
				feedback.getData().getVideos().add(videoInfoTemp);
				if (mOnFeedbackChangeListener != null) {
					mOnFeedbackChangeListener.onUploadListener(mDailyTask);
				}
			}
			mVideoListRecord = -1;
		}
		notifyDataSetChanged();
	}

	/**
	 * Applies a scan result to the pending scan row. A result with an empty id changes nothing,
	 * but onChanged still fires for a scanCode row. mScanCode is reset to -1 in every case, so a
	 * second result without a new click is ignored.
	 */
	public void setScanCode(TaskLocation scanResult) {
		if (mScanCode != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mScanCode) {
			Feedback feedback = mDailyTask.getFeedbacks().get(mScanCode);
			if (feedback.getType().equals("scanCode")) {
				if (feedback.getData() == null) {
					feedback.setData(new Attachment());
				}

				// The place id is the key that is stored. Content is only the text shown under the
				// row. For address "A" and location "B" it becomes "A B". An address with no
				// location keeps a trailing space.
				if (!TextUtils.isEmpty(scanResult.getId())) {
					feedback.getData().setPlace_id(scanResult.getId());
					StringBuilder position = new StringBuilder();

					if (!TextUtils.isEmpty(scanResult.getAddress())) {
						position.append(scanResult.getAddress() + " ");
					}

					if (!TextUtils.isEmpty(scanResult.getLocation())) {
						position.append(scanResult.getLocation());
					}
					feedback.getData().setContent(position.toString());
					feedback.setState(1);
				}
				if (mOnFeedbackChangeListener != null) {
					mOnFeedbackChangeListener.onChanged(mDailyTask);
				}
			}
		}
		mScanCode = -1;
		notifyDataSetChanged();
	}

	/**
	 * Same as the one-argument version, except the caller names the row instead of relying on the
	 * index stored by the scan click.
	 */
	public void setScanCode(TaskLocation scanResult, int code) {
		mScanCode = code;
		if (mScanCode != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mScanCode) {
			Feedback feedback = mDailyTask.getFeedbacks().get(mScanCode);
			if (feedback.getType().equals("scanCode")) {
				if (feedback.getData() == null) {
					feedback.setData(new Attachment());
				}

				if (!TextUtils.isEmpty(scanResult.getId())) {
					feedback.getData().setPlace_id(scanResult.getId());
					StringBuilder position = new StringBuilder();

					if (!TextUtils.isEmpty(scanResult.getAddress())) {
						position.append(scanResult.getAddress() + " ");
					}

					if (!TextUtils.isEmpty(scanResult.getLocation())) {
						position.append(scanResult.getLocation());
					}
					feedback.getData().setContent(position.toString());
					feedback.setState(1);
				}
				if (mOnFeedbackChangeListener != null) {
					mOnFeedbackChangeListener.onChanged(mDailyTask);
				}
			}
		}
		mScanCode = -1;
		notifyDataSetChanged();
	}

	/**
	 * Stores a raw scanned string as the place id. Content is cleared, so ScanViewHolder.bindView
	 * hides the address line for this row. An empty string changes no data but still notifies and
	 * clears the pending index.
	 */
	public void setScanString(String result) {
		if (mScanCode != -1 && mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mScanCode) {
			Feedback feedback = mDailyTask.getFeedbacks().get(mScanCode);
			if (feedback.getType().equals("scanCode")) {
				if (feedback.getData() == null) {
					feedback.setData(new Attachment());
				}

				if (!TextUtils.isEmpty(result)) {
					feedback.getData().setContent(null);
					feedback.getData().setPlace_id(result);
					feedback.setState(1);
				}
				if (mOnFeedbackChangeListener != null) {
					mOnFeedbackChangeListener.onChanged(mDailyTask);
				}
			}
		}
		mScanCode = -1;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the task and the role flags. Editing is enabled only when the user is neither
	 * auditor nor admin and the task is not a checker task. A null task with both flags false
	 * leaves editing enabled, but getItemCount then returns 0.
	 */
	public void setDailyTask(DailyTask dailyTask, boolean isAudit, boolean isAdmin) {
		this.mDailyTask = dailyTask;
		this.mIsAudit = isAudit;
		this.mIsAdmin = isAdmin;
		mIsEnabled = (dailyTask == null || !dailyTask.isForChecker()) && !mIsAudit && !mIsAdmin;
		notifyDataSetChanged();
	}

	/**
	 * Clears the helpers' state before rebinding, so rows drawn afterwards show no playing
	 * animation or progress carried over from before.
	 */
	public void refresh() {
		mAudioPlayerHelper.clear();
		mMultiDownloadHelper.clear();
		notifyDataSetChanged();
	}

	/**
	 * Forwards an activity result to the rich-text row, found by the tag that
	 * RichViewHolder.bindView sets. If that row is not currently attached to the RecyclerView,
	 * nothing receives the result.
	 */
	public void setActivityResult(int requestCode, int resultCode, Intent data) {
		View view = mRecyclerView.findViewWithTag("richText");

		if (view instanceof RichTextFeedbackView) {
			RichTextFeedbackView richTextFeedbackView = (RichTextFeedbackView) view;
			richTextFeedbackView.getActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Updates the play icon of a visible audio row without a full rebind. For -1, a missing
	 * RecyclerView, or a row that is off screen or not an audio row, it falls back to
	 * notifyDataSetChanged. bindView then reads the playing state from the helper.
	 */
	private void notifyPlayingStatus(int position, boolean isPlay) {
		if (position == -1 || mRecyclerView == null) {
			notifyDataSetChanged();
			return;
		}

		RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
		if (viewHolder != null && viewHolder instanceof AudioViewHolder) {
			AudioViewHolder holder = (AudioViewHolder) viewHolder;
			if (isPlay) {
				holder.mIvAudioRecordPlay.setBackgroundDrawable(null);
				// The resource must be an animation list, because the next line casts the
				// background to AnimationDrawable to start it.
				holder.mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_animlist_play_audio);
				AnimationDrawable drawable = (AnimationDrawable) holder.mIvAudioRecordPlay.getBackground();
				drawable.start();
			} else {
				holder.mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_audio_record_0);
			}
		} else {
			notifyDataSetChanged();
		}
	}

	/**
	 * Shows download progress on the matching row type. Audio and single-video rows show or hide
	 * their own bar, with -1 meaning hide. A video2 row passes progress and dentry id to its inner
	 * adapter, which decides which video shows it. Other cases rebind everything.
	 */
	private void notifyDownloadingStatus(int position, int progrss, String url) {
		if (position == -1 || mRecyclerView == null) {
			notifyDataSetChanged();
			return;
		}

		RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
		if (viewHolder != null && viewHolder instanceof AudioViewHolder) {
			AudioViewHolder holder = (AudioViewHolder) viewHolder;
			if (progrss == -1) {
				holder.mPbAudioDownload.setVisibility(View.GONE);
			} else {
				holder.mPbAudioDownload.setProgress(progrss);
				holder.mPbAudioDownload.setVisibility(View.VISIBLE);
			}
		} else if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
			VideoViewHolder holder = (VideoViewHolder) viewHolder;
			if (progrss == -1) {
				holder.mPbVideoDownload.setVisibility(View.GONE);
			} else {
				holder.mPbVideoDownload.setProgress(progrss);
				holder.mPbVideoDownload.setVisibility(View.VISIBLE);
			}
		} else if (viewHolder != null && viewHolder instanceof VideoListViewHolder) {
			VideoListViewHolder holder = (VideoListViewHolder) viewHolder;
			holder.mVideoListAdapter.setProgress(progrss, url);
		} else {
			notifyDataSetChanged();
		}
	}

	/**
	 * Lets the host register the download helper's listener with the download manager. Without
	 * that registration, the progress callbacks above never fire.
	 */
	public DownloadObserver.OnDownloadLisener getDownloadListener() {
		return mMultiDownloadHelper.getmOnDownloadListener();
	}

	/**
	 * Only the rich-text row is built in code instead of inflated, because the holder needs the
	 * RichTextFeedbackView itself as its item view.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		switch (viewType) {
		case TYPE_CHECK:
			holder = new CheckBoxViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_checkbox, parent, false));
			break;
		case TYPE_INPUT_TEXT:
			holder = new InputTextViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_input_text, parent, false));
			break;
		case TYPE_TAKE_PHOTO:
			holder = new TakePhotoViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_take_photo, parent, false));
			break;
		case TYPE_AUDIO:
			holder = new AudioViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_audio, parent, false));
			break;
		case TYPE_VIDEO:
			holder = new VideoViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_video, parent, false));
			break;
		case TYPE_SCAN:
			holder = new ScanViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_scan, parent, false));
			break;
		case TYPE_RICH:
			holder = new RichViewHolder(new RichTextFeedbackView(parent.getContext()));
			break;
		case TYPE_VIDEO_LIST:
			holder = new VideoListViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_video_list, parent, false));
			break;
		case TYPE_TAKE_PHOTO_LIST:
			holder = new TakeStandardPhotoViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_take_photo_list, parent, false));
			break;
		case TYPE_CHECK_LIST:
			holder = new CheckBoxListViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_checkbox_list, parent, false));
			break;
		case TYPE_REMARK:
			holder = new RemarkTextViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_remark_text, parent, false));
			break;
		default:
			holder = new SubmitViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_item_submit, parent, false));
			break;
		}
		return holder;
	}

	/**
	 * The type is computed again from the position, so each cast matches the holder that
	 * onCreateViewHolder built for the same type.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final int viewType = getItemViewType(position);
		switch (viewType) {
		case TYPE_CHECK:
			CheckBoxViewHolder viewHolderCheckBox = (CheckBoxViewHolder) viewHolder;
			viewHolderCheckBox.bindView(position);
			break;
		case TYPE_INPUT_TEXT:
			InputTextViewHolder viewHolderInputText = (InputTextViewHolder) viewHolder;
			viewHolderInputText.bindView(position);
			break;
		case TYPE_TAKE_PHOTO:
			TakePhotoViewHolder viewHolderTakePhoto = (TakePhotoViewHolder) viewHolder;
			viewHolderTakePhoto.bindView(position);
			break;
		case TYPE_AUDIO:
			AudioViewHolder viewHolderAudio = (AudioViewHolder) viewHolder;
			viewHolderAudio.bindView(position);
			break;
		case TYPE_VIDEO:
			VideoViewHolder viewHolderVideo = (VideoViewHolder) viewHolder;
			viewHolderVideo.bindView(position);
			break;
		case TYPE_SCAN:
			ScanViewHolder viewHolderScan = (ScanViewHolder) viewHolder;
			viewHolderScan.bindView(position);
			break;
		case TYPE_RICH:
			RichViewHolder richViewHolder = (RichViewHolder) viewHolder;
			richViewHolder.bindView(position);
			break;
		case TYPE_VIDEO_LIST:
			VideoListViewHolder videoListViewHolder = (VideoListViewHolder) viewHolder;
			videoListViewHolder.bindView(position);
			break;
		case TYPE_TAKE_PHOTO_LIST:
			TakeStandardPhotoViewHolder viewHolderTakeStandardPhoto = (TakeStandardPhotoViewHolder) viewHolder;
			viewHolderTakeStandardPhoto.bindView(position);
			break;
		case TYPE_CHECK_LIST:
			CheckBoxListViewHolder viewHolderCheckBoxList = (CheckBoxListViewHolder) viewHolder;
			viewHolderCheckBoxList.bindView(position);
			break;
		case TYPE_REMARK:
			RemarkTextViewHolder remarkTextViewHolder = (RemarkTextViewHolder) viewHolder;
			remarkTextViewHolder.bindView(position);
			break;
		default:
			SubmitViewHolder viewHolderSubmit = (SubmitViewHolder) viewHolder;
			viewHolderSubmit.bindView(position);
			break;
		}
	}

	/**
	 * Two fixed rows follow the feedbacks. For example, 3 feedbacks give 5 rows: feedbacks at 0 to
	 * 2, remark at 3, submit at 4. A null task shows nothing. A null feedback list shows the two
	 * fixed rows.
	 */
	@Override
	public int getItemCount() {
		return mDailyTask == null ? 0 : (mDailyTask.getFeedbacks() == null ? 2 : mDailyTask.getFeedbacks().size() + 2);
	}

	@Override
	public int getItemViewType(int position) {
		// With no feedback list the order is reversed from the normal case: position 0 is the
		// submit row and position 1 is the remark row.
		if (mDailyTask == null || mDailyTask.getFeedbacks() == null) {
			return 1 == position ? TYPE_REMARK : TYPE_SUBMIT;
		}

		if (position == mDailyTask.getFeedbacks().size()) {
			return TYPE_REMARK;
		} else if (position == mDailyTask.getFeedbacks().size() + 1) {
			return TYPE_SUBMIT;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("check")) {
			return TYPE_CHECK;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("checklist")) {
			return TYPE_CHECK_LIST;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("inputText")) {
			return TYPE_INPUT_TEXT;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("takePhoto")) {
			return TYPE_TAKE_PHOTO;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("takePhoto2")) {	
			return TYPE_TAKE_PHOTO_LIST;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("audio")) {
			return TYPE_AUDIO;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("video")) {
			return TYPE_VIDEO;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("video2")) {
			return TYPE_VIDEO_LIST;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("scanCode")) {
			return TYPE_SCAN;
		} else if (mDailyTask.getFeedbacks().get(position).getType().equals("richText")) {
			return TYPE_RICH;
		} else {
			return TYPE_SUBMIT;
		}
	}

	/**
	 * Left empty because rich text is saved when focus is lost, in onFocusChange.
	 */
	@Override
	public void onTextChange(String content) {

	}

	/**
	 * Sets the rich row's state from whether it has content, then redraws only the submit row so
	 * its enabled state follows. SubmitViewHolder.bindView ignores its position argument, so
	 * passing the item count has no effect on what it shows.
	 */
	@Override
	public void onContentChangeListener(boolean haveContent, int position) {
		if (mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > position) {
			Feedback feedback = mDailyTask.getFeedbacks().get(position);
			if (haveContent) {
				feedback.setState(1);
			} else {
				feedback.setState(0);
			}
		}

		// The submit row is the last adapter position. If it is off screen, no holder is found and
		// the button updates at the next bind.
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(getItemCount() - 1);
		if (holder instanceof SubmitViewHolder) {
			SubmitViewHolder submitViewHolder = (SubmitViewHolder) holder;
			submitViewHolder.bindView(getItemCount());
		}
	}

	/**
	 * Called after the rich view gains a file. It copies the view's audio, images and video into
	 * the attachment and marks the row filled. The image list is copied into a new ArrayList
	 * before being stored. Nothing is copied when the row is off screen or has no attachment yet,
	 * but onUploadListener still fires.
	 */
	@Override
	public void onAddFile(int position) {
		RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
		if (viewHolder instanceof RichViewHolder) {
			RichViewHolder richViewHolder = (RichViewHolder) viewHolder;

			RichTextFeedbackView richTextFeedbackView = richViewHolder.getRichView();
			if (mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > position) {
				Feedback feedback = mDailyTask.getFeedbacks().get(position);

				if (TextUtils.equals("richText", feedback.getType()) && feedback.getData() != null) {
					Attachment attachment = feedback.getData();
					attachment.setAudio(richTextFeedbackView.getAudioInfo());
					List<ImageInfo> imageInfos = new ArrayList<>();
					imageInfos.addAll(richTextFeedbackView.getImageInfos());
					attachment.setUrls(imageInfos);
					attachment.setVideo(richTextFeedbackView.getVideoInfo());
					feedback.setState(1);
				}
			}
		}

		if (mOnFeedbackChangeListener != null) {
			mOnFeedbackChangeListener.onUploadListener(mDailyTask);
		}
	}

	/**
	 * Mirror of onAddFile for removal. The state drops to 0 when the view reports no content left.
	 * This path stores the view's image list as returned, without copying, and reports onChanged
	 * instead of onUploadListener.
	 */
	@Override
	public void onDeleteFile(int position) {
		RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
		if (viewHolder instanceof RichViewHolder) {
			RichViewHolder richViewHolder = (RichViewHolder) viewHolder;

			RichTextFeedbackView richTextFeedbackView = richViewHolder.getRichView();
			if (mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > position) {
				Feedback feedback = mDailyTask.getFeedbacks().get(position);

				if (TextUtils.equals("richText", feedback.getType()) && feedback.getData() != null) {
					Attachment attachment = feedback.getData();
					attachment.setAudio(richTextFeedbackView.getAudioInfo());
					attachment.setUrls(richTextFeedbackView.getImageInfos());
					attachment.setVideo(richTextFeedbackView.getVideoInfo());
					if (RichTextFeedbackView.haveContent(richTextFeedbackView)) {
						feedback.setState(1);
					} else {
						feedback.setState(0);
					}
				}
			}
		}

		if (mOnFeedbackChangeListener != null) {
			mOnFeedbackChangeListener.onChanged(mDailyTask);
		}
	}

	/**
	 * Saves rich text when the edit box loses focus. The view passed in must be the EditText, or
	 * the cast fails. Non-empty text marks the row filled, but clearing the text does not reset
	 * the state to 0 here.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus, int position) {
		if (!hasFocus) {
			EditText mEtText = (EditText) v;
			Feedback feedback = mDailyTask.getFeedbacks().get(position);
			if (feedback.getType().equals("richText")) {
				if (feedback.getData() == null) {
					feedback.setData(new Attachment());
				}

				// True when at least one side is non-empty and the two differ. For example, stored
				// "a" and typed "a" is skipped, stored null and typed "" is skipped, and stored
				// "a" and typed "" saves "" and notifies.
				if ((!TextUtils.isEmpty(feedback.getData().getContent()) || !TextUtils.isEmpty(mEtText.getText().toString()))
						&& ((TextUtils.isEmpty(feedback.getData().getContent()) || TextUtils.isEmpty(mEtText.getText().toString()))
								|| feedback.getData().getContent().compareTo(mEtText.getText().toString()) != 0)) {
					feedback.getData().setContent(mEtText.getText().toString());
					if (!TextUtils.isEmpty(feedback.getData().getContent())) {
						feedback.setState(1);
					}
					if (mOnFeedbackChangeListener != null) {
						mOnFeedbackChangeListener.onChanged(mDailyTask);
					}
				}
			}
		}
	}

	/**
	 * Last row: one action button plus an audit menu. It is not bound to a feedback, and it is
	 * redrawn from task state alone.
	 */
	private class SubmitViewHolder extends RecyclerView.ViewHolder {
		Button mBtComplete;
		LinearLayout mLlAuditMenu;
		TextView mTvFail;
		TextView mTvPass;

		SubmitViewHolder(View v) {
			super(v);
			mBtComplete = (Button) v.findViewById(R.id.bt_complete);
			mLlAuditMenu = (LinearLayout) v.findViewById(R.id.ll_audit_menu);
			mTvFail = (TextView) v.findViewById(R.id.tv_fail);
			mTvPass = (TextView) v.findViewById(R.id.tv_pass);
		}

		/**
		 * The click listener is replaced on each bind. Button text, enabled state and visibility
		 * are derived from task state in the branches below, and the first matching branch wins.
		 */
		public void bindView(int position) {
			if (mDailyTask == null) {
				mBtComplete.setVisibility(View.GONE);
				mLlAuditMenu.setVisibility(View.GONE);
			} else {
				mBtComplete.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// A checker opens the acceptance screen instead of submitting.
						if (mDailyTask.isForChecker()) {
							TaskAcceptanceActivity.start(mActivity, mDailyTask, false, false);
						} else {
							if (mOnFeedbackChangeListener != null) {
								// A customized task with no transaction id is submitted with every
								// unfilled feedback forced to state 1, so none is reported as
								// missing.
								if (mDailyTask.isCustomized() && TextUtils.isEmpty(mDailyTask.getTransactionId())
										&& mDailyTask.getFeedbacks() != null) {
									for (Feedback feedback : mDailyTask.getFeedbacks()) {
										if (feedback.getState() == 0) {
											feedback.setState(1);
										}
									}
								}
								EventAspect.triggerEvent("TFC_task_detail", "\u5b8c\u6210\u4efb\u52a1");
								// The order decides the action. An overdue task still waiting to
								// be done is submitted with autoPass true. A finished, non-overdue
								// task is revoked. An unclaimed task, or state 5 with a work
								// shift, is claimed. Anything else is a normal submit.
								if (mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_YET
										&& mDailyTask.getState() == DailyTask.STATE_WAIT_DO
										&& !mDailyTask.isForChecker()) {
									mOnFeedbackChangeListener.onSubmitClick(mDailyTask, true);
								} else if (mDailyTask.getState() == DailyTask.STATE_FINISH
										&& !mDailyTask.isForChecker()
										&& mDailyTask.getIsOverdue() != DailyTask.IS_OVERDUE_YET) {
									mOnFeedbackChangeListener.onRevoke(mDailyTask);
								} else if (mDailyTask.getState() == DailyTask.STATE_WAIT_UNCLAIMED
										|| (mDailyTask.getState() == 5
										&& mDailyTask.getWorkShift())) {
									mOnFeedbackChangeListener.onTakeUnclaimedTask(mDailyTask);
								} else {
									mOnFeedbackChangeListener.onSubmitClick(mDailyTask, false);
								}
							}
						}
					}
				});

				// These display branches follow the same task states as the click handler, so the
				// button text matches the action it will take.
				if (mDailyTask.isForChecker() && mIsCheckComplete) {
					mBtComplete.setVisibility(View.GONE);
					mLlAuditMenu.setVisibility(View.GONE);
				} else if (mDailyTask.isForChecker() && mDailyTask.getIsOverdue() != DailyTask.IS_OVERDUE_YET
						&& (mDailyTask.getState() == DailyTask.STATE_FINISH)
						&& !MainFragmentPresenterImpl.isChecked(mDailyTask)) {
					mBtComplete.setText(R.string.transaction_task_acceptance);
					if (mDailyTask.getState() == DailyTask.STATE_FINISH) {
						mBtComplete.setEnabled(true);
					}
					mBtComplete.setVisibility(View.VISIBLE);
					mLlAuditMenu.setVisibility(View.GONE);
				} else if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
					// Enabled once every feedback is filled, or always for a customized task with
					// no transaction id, matching the forced fill in the click handler.
					boolean enable = checkValidInput();

					mBtComplete.setText(R.string.transaction_feedback_complete_task);
					mBtComplete.setEnabled(
							enable || (mDailyTask.isCustomized() && TextUtils.isEmpty(mDailyTask.getTransactionId())));
					mBtComplete.setVisibility(View.VISIBLE);
					mLlAuditMenu.setVisibility(View.GONE);
				} else if (mDailyTask.getState() == DailyTask.STATE_FINISH && !mDailyTask.isForChecker()
						&& mDailyTask.getIsOverdue() != DailyTask.IS_OVERDUE_YET
						&& mDailyTask.getIsException() != DailyTask.IS_EXCEPTION) {
					mBtComplete.setText(R.string.transaction_revoke);
					// Revoking stays enabled only while the current time is before the task end
					// time. Both values are compared as epoch milliseconds.
					mBtComplete.setEnabled(System.currentTimeMillis() < mDailyTask.getEndTime());
				} else if (mDailyTask.getState() == DailyTask.STATE_WAIT_UNCLAIMED || (mDailyTask.getState() == 5 && mDailyTask.getWorkShift())) {
					mBtComplete.setText(R.string.transaction_feedback_unclaimed_task);
					mBtComplete.setVisibility(View.VISIBLE);
					mLlAuditMenu.setVisibility(View.GONE);
				} else {
					mBtComplete.setVisibility(View.GONE);
					mLlAuditMenu.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * False for a null task. True when the feedback list is null. Otherwise false as soon as
		 * any feedback has state 0.
		 */
		private boolean checkValidInput() {
			boolean isFull = true;
			if (mDailyTask == null) {
				isFull = false;
			} else if (mDailyTask.getFeedbacks() != null) {
				for (Feedback feedback : mDailyTask.getFeedbacks()) {
					if (feedback.getState() == 0) {
						isFull = false;
						break;
					}
				}
			}
			return isFull;
		}
	}

	/**
	 * Wraps a RichTextFeedbackView built in code. The adapter reads its content back through
	 * getRichView in onAddFile and onDeleteFile.
	 */
	private class RichViewHolder extends RecyclerView.ViewHolder {
		private RichTextFeedbackView mRichView;

		public RichViewHolder(RichTextFeedbackView itemView) {
			super(itemView);
			this.mRichView = itemView;
		}

		public RichTextFeedbackView getRichView() {
			return mRichView;
		}

		/**
		 * Scans all feedbacks rather than only the one at this position, and binds every richText
		 * feedback to the same view. With more than one, the last one's data is what stays shown.
		 * The view is editable only while the task waits to be done and is not flagged as an
		 * exception.
		 */
		public void bindView(int position) {
			if (mDailyTask != null) {
				List<Feedback> feedbacks = mDailyTask.getFeedbacks();
				if (feedbacks == null) {
					return;
				}

				for (Feedback feedback : feedbacks) {
					if ("richText".equals(feedback.getType())) {
						if (feedback.getData() == null) {
							feedback.setData(new Attachment());
						}

						Attachment attachment = feedback.getData();
						mRichView.bindData(feedback.getExecDesc(), attachment.getContent(), attachment.getUrls(),
								attachment.getVideo(), attachment.getAudio(),
								mDailyTask.getState() == DailyTask.STATE_WAIT_DO &&
										mDailyTask.getIsException() != DailyTask.IS_EXCEPTION);
						mRichView.setOnRichTextListener(DetailFeedbackRecyclerAdapter.this);
						// The tag lets setActivityResult find this view, and the position lets the
						// view's callbacks name this row back to the adapter.
						mRichView.setTag("richText");
						mRichView.setPosition(position);
					}
				}
			}
		}
	}

	/**
	 * Row for a single video: a record button, a thumbnail with play control, and a download
	 * progress bar.
	 */
	private class VideoViewHolder extends RecyclerView.ViewHolder {
		TextView mTvTakeVideoTitle;
		ImageView mIvVideoRecordPlay;
		ImageView mIvVideoBg;
		ImageView mIvVideoRecord;
		RelativeLayout mRlVideoRecordPlay;
		ProgressBar mPbVideoDownload;

		VideoViewHolder(View v) {
			super(v);
			mTvTakeVideoTitle = (TextView) v.findViewById(R.id.tv_take_video_title);
			mIvVideoRecordPlay = (ImageView) v.findViewById(R.id.iv_video_record_play);
			mIvVideoBg = (ImageView) v.findViewById(R.id.iv_video_bg);
			mIvVideoRecord = (ImageView) v.findViewById(R.id.iv_video_record);
			mRlVideoRecordPlay = (RelativeLayout) v.findViewById(R.id.rl_video_record_play);
			mPbVideoDownload = (ProgressBar) v.findViewById(R.id.pb_video_download);
		}

		/**
		 * The player area appears when the video exists locally or has an uploaded id in content.
		 * The thumbnail comes from the first urls entry: a local file is decoded at a reduced
		 * size, otherwise the remote id is loaded through CsUtil.
		 */
		public void bindView(final int position) {

			mTvTakeVideoTitle.setText(position + 1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
			mIvVideoRecord.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);

			if (mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
				mIvVideoRecord.setVisibility(View.VISIBLE);
			} else {
				mIvVideoRecord.setVisibility(View.GONE);
			}

			if (mDailyTask.getFeedbacks().get(position).getData() != null && FileUtil.isFileExists(mDailyTask.getFeedbacks().get(position).getData().getLocalPath())) {
                mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                if (mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls().size() > 0) {
                    ImageInfo imageInfo = mDailyTask.getFeedbacks().get(position).getData().getUrls().get(0);
                    String thumbnailDentryId = imageInfo.getUrl();
                    String localPath = imageInfo.getLocalPath();
                    if (FileUtil.isFileExists(localPath)) {
                        File imageFile = new File(localPath);
                        // The sample size keeps the decoded bitmap under 600 by 400. A 1600x1200
                        // image decodes at a quarter in each dimension, to 400x300.
                        int scale = getZoomScale(localPath, imageFile);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = scale;
                        mIvVideoBg.setImageBitmap(BitmapFactory.decodeFile(localPath, options));
                    } else if (!TextUtils.isEmpty(thumbnailDentryId)) {
                        String url = CsUtil.convertCsHostUrl(thumbnailDentryId);
					    ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
                    }
                }
			} else if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
				mRlVideoRecordPlay.setVisibility(View.VISIBLE);
                if (mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls().size() > 0) {
                    ImageInfo imageInfo = mDailyTask.getFeedbacks().get(position).getData().getUrls().get(0);
					    String thumbnailDentryId = imageInfo.getUrl();
					    String localPath = imageInfo.getLocalPath();
					    if (FileUtil.isFileExists(localPath)) {
						    File imageFile = new File(localPath);
						    int scale = getZoomScale(localPath, imageFile);
						    BitmapFactory.Options options = new BitmapFactory.Options();
						    options.inSampleSize = scale;
						    mIvVideoBg.setImageBitmap(BitmapFactory.decodeFile(localPath, options));
					    } else if (!TextUtils.isEmpty(thumbnailDentryId)) {
							    String url = CsUtil.convertCsHostUrl(thumbnailDentryId);
							    ImageUtil.loadFragmentImg(mIvVideoBg.getContext(), url, mIvVideoBg, 160);
					    }
				    }
			} else {
				mRlVideoRecordPlay.setVisibility(View.GONE);
			}

			// Recording again over an existing video asks for confirmation first. mVideoRecord is
			// set just before the host is asked to record, so setNewVideoRecord writes into this
			// row. With no listener set, nothing is recorded and the index is left unchanged.
			mIvVideoRecord.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean isExistVideoRecord = false;
					Feedback feedback = mDailyTask.getFeedbacks().get(position);
					if (feedback.getType().equals("video")) {
						if (feedback.getData() != null) {
							String dentryId = feedback.getData().getContent();
							String localPath = feedback.getData().getLocalPath();
							if (FileUtil.isFileExists(localPath) || !TextUtils.isEmpty(dentryId)) {
								isExistVideoRecord = true;
							}
						}
					}

					if (isExistVideoRecord) {
						String title = mActivity.getString(R.string.transaction_feedback_confim_to_replace_video);
						MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
								.content(title)
								.positiveText(android.R.string.ok)
								.negativeText(android.R.string.cancel)
								.onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
										if (mOnFeedbackChangeListener != null) {
											mVideoRecord = position;
											mOnFeedbackChangeListener.onVideoRecordClick(position);
										}
									}
								})
								.onNegative(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
									}
								}).build();
						dialog.show();
					} else {
						if (mOnFeedbackChangeListener != null) {
							mVideoRecord = position;
							mOnFeedbackChangeListener.onVideoRecordClick(position);
						}
					}
				}
			});

			// Playback needs both storage permissions. A local file plays directly. Otherwise a
			// cached copy of the uploaded id is played, or the download starts and its progress
			// shows on this row. Any exception in this path is printed and swallowed.
			mIvVideoRecordPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean granted) {
							if (granted) {
								try {
									EventAspect.triggerEvent("TFC_task_detail", "\u64ad\u653e\u53cd\u9988\u89c6\u9891");
									Feedback feedback = mDailyTask.getFeedbacks().get(position);
									String type = feedback.getType();
									if (feedback.getData() != null) {
										String dentryId = feedback.getData().getContent();
										String localPath = feedback.getData().getLocalPath();
										if ("video".equals(type)) {
											if (FileUtil.isFileExists(localPath)) {
												mAudioPlayerHelper.playOrStopVideo(mActivity, localPath, position);
												MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, localPath);
											} else if (!TextUtils.isEmpty(dentryId)) {
												if (mAudioPlayerHelper.isAudioExists(dentryId)) {
													mAudioPlayerHelper.playOrStopVideo(mActivity,mAudioPlayerHelper.getAudioFilePath(dentryId), position);
													MediaRecorderFactory.playVideo((AppCompatActivity) mActivity,
															mAudioPlayerHelper.getAudioFilePath(dentryId));
												} else {
													mMultiDownloadHelper.download(dentryId, mActivity, position);
												}
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission,
										Toast.LENGTH_SHORT).show();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
						}
					});
				}
			});

			// Shared by the play icon and the player area. Deleting is offered only while the task
			// waits to be done, and it drops the whole attachment and marks the row unfilled.
			// Returning false leaves the long-press unconsumed.
			View.OnLongClickListener onLongClickListenerVideo = new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
						MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
								.content(R.string.transaction_feedback_confim_to_delete_video)
								.positiveText(android.R.string.ok)
								.negativeText(android.R.string.cancel)
								.onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
										Feedback feedback = mDailyTask.getFeedbacks().get(position);
										if (feedback.getType().equals("video")) {
											feedback.setData(null);
											feedback.setState(0);
											mRlVideoRecordPlay.setVisibility(View.GONE);
											if (mOnFeedbackChangeListener != null) {
												mOnFeedbackChangeListener.onChanged(mDailyTask);
											}
										}
									}
								})
								.onNegative(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
									}
								}).build();
						dialog.show();
					}
					return false;
				}
			};
			mIvVideoRecordPlay.setOnLongClickListener(onLongClickListenerVideo);
			mRlVideoRecordPlay.setOnLongClickListener(onLongClickListenerVideo);
		}
	}

	/**
	 * Row holding several videos in a horizontal inner list, backed by the parallel videos and
	 * urls lists of one video2 feedback.
	 */
	private class VideoListViewHolder extends RecyclerView.ViewHolder {
		VideoListAdapter mVideoListAdapter;
		TextView mTvTakeVideoTitle;
		ImageView mIvVideoRecord;
		RecyclerView mRvVideoRecords;

		VideoListViewHolder(View v) {
			super(v);
			mTvTakeVideoTitle = (TextView) v.findViewById(R.id.tv_take_video_title);
			mIvVideoRecord = (ImageView) v.findViewById(R.id.iv_video_record);
			mRvVideoRecords = (RecyclerView) v.findViewById(R.id.rv_video_record);
		}

		/**
		 * A row holding several videos shown in a horizontal list. Binding sets mVideoListRecord
		 * to this row, while play and record actions target the row they belong to.
		 */
		public void bindView(final int position) {

			mTvTakeVideoTitle.setText(position + 1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
			mIvVideoRecord.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);

			if (mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
				mIvVideoRecord.setVisibility(View.VISIBLE);
			} else {
				mIvVideoRecord.setVisibility(View.GONE);
			}
			// mMaxSize is shared by all video2 rows. Copying it into a final local keeps this
			// row's click check tied to the limit read at this bind.
			VideosSetting videosSetting = mDailyTask.getFeedbacks().get(position).getVideosSetting();
			if (videosSetting != null) {
				mMaxSize = videosSetting.getMaximum();
			}
			final int maxSize = mMaxSize;
			final int videoRow = position;
			mIvVideoRecord.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Reads this row and compares its video count with the maximum taken when
					// the row was bound.
					Feedback feedback = mDailyTask.getFeedbacks().get(position);
					String type = feedback.getType();

					if (feedback.getData() != null && feedback.getData().getVideos() != null
							&& "video2".equals(type) && feedback.getData().getVideos().size() >= maxSize) {
						Toast.makeText(mActivity, R.string.transaction_most_video, Toast.LENGTH_SHORT).show();
					} else if (mOnFeedbackChangeListener != null) {
						mVideoListRecord = position;
						mOnFeedbackChangeListener.onVideoRecordClick(position);
					}
				}
			});

			mVideoListRecord = position;

			mRvVideoRecords.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
			mRvVideoRecords.setNestedScrollingEnabled(true);

			// A new inner adapter is created on each bind and receives the limit and this row's
			// position. Earlier inner adapters are simply replaced.
			mVideoListAdapter = new VideoListAdapter(mActivity, mDailyTask, mMaxSize, position);
			mRvVideoRecords.setAdapter(mVideoListAdapter);

			// A checker viewing a non-overdue task gets the inner list outside executor mode.
			if (mDailyTask != null && mDailyTask.isForChecker() && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL) {
				mVideoListAdapter.setExecutor(false);
			}

			mVideoListAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
				// The position parameter shadows the outer one, so the code uses the captured
				// videoRow to find the feedback. index selects the video within the row.
				@Override
				public void onPlayClick(final int position, final int index) {

					if (index > -1) {
						mVideoAddIndex = index;
					}

					RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean granted) {
							if (granted) {
								try {
									EventAspect.triggerEvent("TFC_task_detail", "\u64ad\u653e\u53cd\u9988\u89c6\u9891");
									Feedback feedback = mDailyTask.getFeedbacks().get(videoRow);
									String type = feedback.getType();
									if (feedback.getData() != null && feedback.getData().getVideos() != null
											&& "video2".equals(type)) {
										com.nd.sdp.transaction.sdk.bean.VideoInfo videoInfo = feedback.getData().getVideos().get(index);
										String dentryId = videoInfo.getDentryId();
										String localPath = videoInfo.getLocalPath();
										if (FileUtil.isFileExists(localPath)) {
											mAudioPlayerHelper.playOrStopVideo(mActivity, localPath, videoRow);
											MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, localPath);
										} else if (!TextUtils.isEmpty(dentryId)) {
											if (mAudioPlayerHelper.isAudioExists(dentryId)) {
												mAudioPlayerHelper.playOrStopVideo(mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId), videoRow);
												MediaRecorderFactory.playVideo((AppCompatActivity) mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId));
											} else {
												mMultiDownloadHelper.download(dentryId, mActivity, videoRow);
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission,
										Toast.LENGTH_SHORT).show();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
						}
					});
				}

				@Override
				public void onChanged() {
					// Inner-list changes are passed on only while the task waits to be done.
					if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
						if (mOnFeedbackChangeListener != null) {
							mOnFeedbackChangeListener.onChanged(mDailyTask);
						}
					}
				}

				@Override
				public void delete(final int index) {
					// Deleting is offered only while the task waits to be done. The video is
					// removed together with its thumbnail entry, and the row stays filled while at
					// least one video remains.
					if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
						MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
								.content(R.string.transaction_feedback_confim_to_delete_video)
								.positiveText(android.R.string.ok)
								.negativeText(android.R.string.cancel)
								.onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
										Feedback feedback = mDailyTask.getFeedbacks().get(position);
										if (feedback.getType().equals("video2")) {
											if (feedback.getData() != null && feedback.getData().getVideos() != null && feedback.getData().getVideos().size() > 0) {
												// The video's thumbnail id is matched against image
												// urls so its thumbnail entry is removed together
												// with the video. Without an id, the entry at the
												// same index is removed.
												String standImgUrl = feedback.getData().getVideos().get(index).getThumbnailDentryId();

												List<ImageInfo> imageInfos = feedback.getData().getUrls();
												if (!TextUtils.isEmpty(standImgUrl) && imageInfos != null && imageInfos.size() > 0 && imageInfos.size() > index) {
													for (int i = 0; i < imageInfos.size(); i++) {
														ImageInfo imageInfo = imageInfos.get(i);
														if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getUrl())
																&& imageInfo.getUrl().equals(standImgUrl)) {
															imageInfos.remove(i);
															break;
														}
													}
												} else if (TextUtils.isEmpty(standImgUrl) && imageInfos != null && imageInfos.size() > index) {
													imageInfos.remove(index);
												}
												feedback.getData().getVideos().remove(index);
												if (feedback.getData().getVideos().size() > 0) {
													feedback.setState(1);
												} else {
													feedback.setState(0);
												}
											}
											// Rebinds the whole list so this row rebuilds its
											// inner adapter from the shortened lists.
											notifyDataSetChanged();
											if (mOnFeedbackChangeListener != null) {
												mOnFeedbackChangeListener.onChanged(mDailyTask);
											}
										}
									}
								})
								.onNegative(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
									}
								}).build();
						dialog.show();
					}
				}
			});

			// The inner adapter gets the feedback's videos and thumbnail urls only when the
			// attachment and that list exist. Otherwise it keeps whatever its constructor set up.
			if (mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getVideos() != null) {
				List<com.nd.sdp.transaction.sdk.bean.VideoInfo> videoInfos = mDailyTask.getFeedbacks().get(position).getData().getVideos();
				mVideoListAdapter.setData(videoInfos);
			}

			if (mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls() != null) {
				List<ImageInfo> imageInfos = mDailyTask.getFeedbacks().get(position).getData().getUrls();
				mVideoListAdapter.setImageInfos(imageInfos);
			}
		}
	}

	/**
	 * Row for a scanned place: a scan button and the resolved address text.
	 */
	private class ScanViewHolder extends RecyclerView.ViewHolder {
		TextView mTvScanQrcodeTitle;
		ImageView mIvQrcode;
		TextView mTvAddress;
		LinearLayout mLlAddress;

		ScanViewHolder(View v) {
			super(v);
			mTvScanQrcodeTitle = (TextView) v.findViewById(R.id.tv_scan_qrcode_title);
			mIvQrcode = (ImageView) v.findViewById(R.id.iv_qrcode);
			mTvAddress = (TextView) v.findViewById(R.id.tv_address);
			mLlAddress = (LinearLayout) v.findViewById(R.id.ll_address);
		}

		public void bindView(final int position) {
			mTvScanQrcodeTitle.setText(position + 1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
			mIvQrcode.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);

			if (mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
				mIvQrcode.setVisibility(View.VISIBLE);
			} else {
				mIvQrcode.setVisibility(View.GONE);
			}

			// The address line follows content, which setScanCode fills and setScanString clears.
			if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
				mLlAddress.setVisibility(View.VISIBLE);
				mTvAddress.setText(mDailyTask.getFeedbacks().get(position).getData().getContent());
			} else {
				mLlAddress.setVisibility(View.GONE);
			}

			// Records this row as pending and fires the app's qrcode_scan event with
			// shouldHandleResult false. The result comes back through setScanCode or
			// setScanString.
			mIvQrcode.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					EventAspect.triggerEvent("TFC_task_detail", "\u6267\u884c\u626b\u4e00\u626b\u53cd\u9988");
					mScanCode = position;
					MapScriptable param = new MapScriptable();
					param.put("shouldHandleResult", false);
					TriggerEventInstance.INSTANCE.triggerEvent(mActivity, "qrcode_scan", param);
				}
			});
		}
	}

	/**
	 * Row for one audio recording: record button, play bubble with duration, and download progress
	 * bar.
	 */
	private class AudioViewHolder extends RecyclerView.ViewHolder {
		LinearLayout mLlAudioRecord;
		LinearLayout mLlAudioRecordPlay;
		LinearLayout mLlAudioRecordClick;
		ProgressBar mPbAudioDownload;
		ImageView mIvAudioRecord;
		TextView mTvAudioDuration;
		ImageView mIvAudioRecordPlay;
		AnimationDrawable mAudioRecordAnimation;
		TextView mTvTakeAudioRecordTitle;

		boolean mIsAudioPlaying;
		AudioRecordDialog mRecordDialog;

		/**
		 * Base width of the play bubble in pixels. resetWidgetWidth adds to it according to the
		 * duration.
		 */
		private int mInitWidth;

		AudioViewHolder(View v) {
			super(v);
			mLlAudioRecord = (LinearLayout) v.findViewById(R.id.ll_audio_record);
			mLlAudioRecordPlay = (LinearLayout) v.findViewById(R.id.ll_audio_record_play);
			mLlAudioRecordClick = (LinearLayout) v.findViewById(R.id.ll_audio_record_click);
			mPbAudioDownload = (ProgressBar) v.findViewById(R.id.pb_audio_download);
			mIvAudioRecord = (ImageView) v.findViewById(R.id.iv_audio_record);
			mTvAudioDuration = (TextView) v.findViewById(R.id.tv_audio_duration);
			mIvAudioRecordPlay = (ImageView) v.findViewById(R.id.iv_audio_record_play);
			// Taken from the layout's initial background. Only playAudio's callbacks animate it.
			// Bound rows swap the background through bindPlaying instead.
			mAudioRecordAnimation = (AnimationDrawable) mIvAudioRecordPlay.getBackground();
			mTvTakeAudioRecordTitle = (TextView) v.findViewById(R.id.tv_take_audio_record_title);
			mInitWidth = v.getContext().getResources().getDimensionPixelOffset(R.dimen.transaction_audio_init_width);
		}

		/**
		 * Starts the animation list when playing, otherwise shows the static first frame.
		 */
		private void bindPlaying(boolean isPlay) {
			if (isPlay) {
				mIvAudioRecordPlay.setBackgroundDrawable(null);
				mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_animlist_play_audio);
				AnimationDrawable drawable = (AnimationDrawable) mIvAudioRecordPlay.getBackground();
				drawable.start();
			} else {
				mIvAudioRecordPlay.setBackgroundResource(R.drawable.transaction_audio_record_0);
			}
		}

		/**
		 * The bubble is shown when the audio has an existing local file or an uploaded dentry id.
		 * The duration is stored in milliseconds and shown in whole seconds, so 5400 becomes 5".
		 * The playing state is looked up in the helper by local path or by id, matching the key
		 * that was used to start playback.
		 */
		public void bindView(final int position) {
			mTvTakeAudioRecordTitle.setText(position + 1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
			if (mDailyTask.getFeedbacks() == null || mDailyTask.getFeedbacks().get(position) == null || mDailyTask.getFeedbacks().get(position).getData() == null) {
				mLlAudioRecordPlay.setVisibility(View.GONE);
			} else {
				com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfoTemp = mDailyTask.getFeedbacks().get(position).getData().getAudio();
				if (audioInfoTemp != null) {
					long duration = audioInfoTemp.getDuration();
					String dentryId = audioInfoTemp.getDentryId();
					String localPath = audioInfoTemp.getLocalPath();
					if (audioInfoTemp != null && FileUtil.isFileExists(localPath)) {
						mLlAudioRecordPlay.setVisibility(View.VISIBLE);
						mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(duration / 1000)));
						resetWidgetWidth((int) Math.floor(duration / 1000));
						bindPlaying(mAudioPlayerHelper.isPlaying(localPath));
					} else if (audioInfoTemp != null && !TextUtils.isEmpty(dentryId)) {
						mLlAudioRecordPlay.setVisibility(View.VISIBLE);
						mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(duration / 1000)));
						resetWidgetWidth((int) Math.floor(duration / 1000));
						bindPlaying(mAudioPlayerHelper.isPlaying(dentryId));
					} else {
						mLlAudioRecordPlay.setVisibility(View.GONE);
					}
				} else {
					mLlAudioRecordPlay.setVisibility(View.GONE);
				}
			}

			// Recording is possible only when editing is enabled and the task waits to be done.
			mIvAudioRecord.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);

			if (mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
				mIvAudioRecord.setVisibility(View.VISIBLE);
			} else {
				mIvAudioRecord.setVisibility(View.GONE);
			}

			// An existing recording, local or uploaded, triggers a replace confirmation.
			// mAudioRecord is set before the dialog opens so that the result is written into this
			// row.
			mIvAudioRecord.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean isExistAudioRecord = false;
					Feedback feedback = mDailyTask.getFeedbacks().get(position);
					if (feedback.getData() != null) {
						String type = feedback.getType();
						if ("audio".equals(type) && feedback.getData().getAudio() != null) {
							com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfo = feedback.getData().getAudio();

							String dentryId = audioInfo.getDentryId();
							String localPath = audioInfo.getLocalPath();
							if (FileUtil.isFileExists(localPath) || !TextUtils.isEmpty(dentryId)) {
								isExistAudioRecord = true;
							}
						}
					}

					if (isExistAudioRecord) {
						String title = mActivity.getString(R.string.transaction_feedback_confim_to_replace_audio);
						MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
								.content(title)
								.positiveText(android.R.string.ok)
								.negativeText(android.R.string.cancel)
								.onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
										mAudioRecord = position;
										performClickVoice();
									}
								})
								.onNegative(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
									}
								}).build();
						dialog.show();
					} else {
						mAudioRecord = position;
						performClickVoice();
					}
				}
			});

			// Same permission-then-play flow as the video rows. A local file plays directly.
			// Otherwise a cached copy of the id is played, or it is downloaded and progress shows
			// on this row. A row without audio data returns quietly.
			mIvAudioRecordPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RxPermissions.getInstance(mActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean granted) {
							if (granted) {
								try {
									EventAspect.triggerEvent("TFC_task_detail", "\u64ad\u653e\u53cd\u9988\u97f3\u9891");
									Feedback feedback = mDailyTask.getFeedbacks().get(position);
									if (feedback.getData() == null || feedback.getData().getAudio() == null) {
										return;
									}
									com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfo = feedback.getData().getAudio();
									String type = feedback.getType();
									String dentryId = audioInfo.getDentryId();
									if ("audio".equals(type)) {
										String localPath = audioInfo.getLocalPath();
										
										if (!TextUtils.isEmpty(localPath) && FileUtil.isFileExists(localPath)) {
											mAudioPlayerHelper.playOrStopAudio(mActivity, localPath, position);
										} else if (!TextUtils.isEmpty(dentryId)) {
											if (mAudioPlayerHelper.isAudioExists(dentryId)) {
												mAudioPlayerHelper.playOrStopAudio(mActivity, mAudioPlayerHelper.getAudioFilePath(dentryId), position);
											} else {
												mMultiDownloadHelper.download(dentryId, mActivity, position);
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(mActivity, R.string.transaction_picker_no_external_storage_permission,
										Toast.LENGTH_SHORT).show();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
						}
					});
				}
			});
			
			// Shared by the play icon and the bubble. It is offered only while the task waits to
			// be done, and confirming removes the whole attachment and marks the row unfilled.
			View.OnLongClickListener onLongClickListenerAudio = new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
						MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
								.content(R.string.transaction_feedback_confim_to_delete_audio)
								.positiveText(android.R.string.ok)
								.negativeText(android.R.string.cancel)
								.onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
										Feedback feedback = mDailyTask.getFeedbacks().get(position);
										String type = feedback.getType();
										if ("audio".equals(type)) {
											feedback.setData(null);
											feedback.setState(0);
											mLlAudioRecordPlay.setVisibility(View.GONE);
											if (mOnFeedbackChangeListener != null) {
												mOnFeedbackChangeListener.onChanged(mDailyTask);
											}
										}
									}
								})
								.onNegative(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										dialog.dismiss();
									}
								}).build();
						dialog.show();
					}
					return false;
				}
			};
			mIvAudioRecordPlay.setOnLongClickListener(onLongClickListenerAudio);
			mLlAudioRecordClick.setOnLongClickListener(onLongClickListenerAudio);
		}

		/**
		 * The dialog is created once per holder and reused on later clicks. Its result listener is
		 * attached only at creation, with a maximum duration of 180.
		 */
		private void performClickVoice() {
			if (mRecordDialog == null) {
				mRecordDialog = new AudioRecordDialog(mActivity);
				mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
				mRecordDialog.setMaxAudioDuration(180);
			}
			mRecordDialog.show(null);
		}
		
		/**
		 * Runs on a non-null recording. It updates this holder's bubble right away, then writes
		 * into the feedback at mAudioRecord if that row is an audio row. The file is stored as amr
		 * from the dialog's uri, and the row is marked filled and reported for upload.
		 */
		private AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new AudioRecordDialog.IOnRecordDialogResultListener() {
			@Override
			public void onRecordDialogResult(AudioInfo audioInfo) {
				if (audioInfo != null) {
					mLlAudioRecordPlay.setVisibility(View.VISIBLE);
					mTvAudioDuration.setText(String.format("%d\"", (int) Math.floor(audioInfo.getDuration() / 1000)));
					resetWidgetWidth((int) Math.floor(audioInfo.getDuration() / 1000));
					if (mAudioRecord != -1 && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > mAudioRecord) {
                        Feedback feedback = mDailyTask.getFeedbacks().get(mAudioRecord);
                        if (feedback.getType().equals("audio")) {
                            if (feedback.getData() == null) {
                                feedback.setData(new Attachment());
                            }
                            if (feedback.getData().getContent() != null) {
                                feedback.getData().setContent(null);
                            }
							feedback.getData().setDuration(audioInfo.getDuration());
							feedback.getData().setLocalPath(audioInfo.getUri());
							feedback.getData().setType("amr");

							com.nd.sdp.transaction.sdk.bean.AudioInfo audioInfoTemp = new com.nd.sdp.transaction.sdk.bean.AudioInfo();
							// The dentry id is read from content, which was just cleared when it
							// held a value. The local path carries playback until an upload
							// supplies an id.
							audioInfoTemp.setDentryId(feedback.getData().getContent());
							audioInfoTemp.setLocalPath(audioInfo.getUri());
							audioInfoTemp.setDuration(audioInfo.getDuration());
							audioInfoTemp.setType("amr");

							feedback.getData().setAudio(audioInfoTemp);

							feedback.setState(1);
							EventAspect.triggerEvent("TFC_task_detail", "\u6267\u884c\u97f3\u9891\u53cd\u9988");
							if (mOnFeedbackChangeListener != null) {
								mOnFeedbackChangeListener.onUploadListener(mDailyTask);
							}
						}
					}
					// Cleared only when a recording arrives. A null result leaves the pending row
					// set.
					mAudioRecord = -1;
				}
			}
		};

		/**
		 * The bubble widens by 2 pixels per second of audio. A 30-second clip is 60 pixels wider
		 * than the base width.
		 */
		private void resetWidgetWidth(int duration) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlAudioRecordClick.getLayoutParams();

			params.width = mInitWidth + (duration * 2);
			mLlAudioRecordClick.setLayoutParams(params);
		}

		/**
		 * Toggles playback through the shared AudioRecordPlayer. A file that does not exist shows
		 * a toast. The player callbacks keep mIsAudioPlaying and the animation in step with the
		 * playback.
		 */
		private void playAudio(String audioPath) {
			File file = new File(audioPath);
			if (!file.exists()) {
				Toast.makeText(mActivity, R.string.transaction_audio_recore_file_not_exist, Toast.LENGTH_SHORT).show();
			} else {
				if (mIsAudioPlaying) {
					AudioRecordPlayer.INSTANCE.stop();
				} else {

					AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder()
							.setAudioRecordPlayerCallback(new PlayerCallBack() {
								@Override
								public void onPlayerStart() {
									mAudioRecordAnimation.start();
									mIsAudioPlaying = true;
								}

								@Override
								public void onPlayerStop() {
									mAudioRecordAnimation.selectDrawable(0);
									mAudioRecordAnimation.stop();
									mIsAudioPlaying = false;
								}

								@Override
								public void onPlayerPause() {
									mAudioRecordAnimation.selectDrawable(0);
									mAudioRecordAnimation.stop();
									mIsAudioPlaying = false;
								}

								@Override
								public void onPlayerCompletion() {
									mAudioRecordAnimation.selectDrawable(0);
									mAudioRecordAnimation.stop();
									mIsAudioPlaying = false;
								}

								@Override
								public void onPlayModeChange() {

								}
							}).build();
					AudioRecordPlayer.INSTANCE.playVoice(mActivity, audioPath, mConfig);
				}
			}
		}
	}

	/**
	 * takePhoto2 row: a horizontal strip with one slot per standard reference image, each filled
	 * by a photo at the same index.
	 */
	private class TakeStandardPhotoViewHolder extends RecyclerView.ViewHolder {
		TextView mTvTakePhotoTitle;
		EditText mEtText;
		RecyclerView mRvPhotos;

		DetailStandardPhotoRecyclerAdapter mDetailStandardPhotoRecyclerAdapter;

		TakeStandardPhotoViewHolder(View v) {
			super(v);
			mTvTakePhotoTitle = (TextView) v.findViewById(R.id.tv_take_photo_title);
			mEtText = (EditText) v.findViewById(R.id.et_text);
			mRvPhotos = (RecyclerView) v.findViewById(R.id.rv_photos);
		}

		/**
		 * The inner adapter is rebuilt on each bind. Stored urls fill the slots if there are any.
		 * Otherwise the strip shows one empty slot per standard image.
		 */
		public void bindView(final int position) {
			mTvTakePhotoTitle.setText(position + 1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());

			mRvPhotos.setHasFixedSize(true);
			mRvPhotos.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
			mRvPhotos.setNestedScrollingEnabled(true);

			mDetailStandardPhotoRecyclerAdapter = new DetailStandardPhotoRecyclerAdapter(mActivity, mDailyTask);

			int itemSize = 0;
			if (mDailyTask != null && mDailyTask.isForChecker() && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL) {
				mDetailStandardPhotoRecyclerAdapter.setExecutor(false);
			}

			if (mDailyTask.getFeedbacks().get(position).getStandardImgUrls() != null && !mDailyTask.getFeedbacks().get(position).getStandardImgUrls().isEmpty()) {
			    mDetailStandardPhotoRecyclerAdapter.setStandardImgList((ArrayList<StandardImgUrls>) mDailyTask.getFeedbacks().get(position).getStandardImgUrls());
			    itemSize = mDailyTask.getFeedbacks().get(position).getStandardImgUrls().size();
            }

			if (mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls() != null && !mDailyTask.getFeedbacks().get(position).getData().getUrls().isEmpty()) {
				mDetailStandardPhotoRecyclerAdapter.setItems(mDailyTask.getFeedbacks().get(position).getData().getUrls());
			} else if (itemSize > 0) {
                // nCopies repeats one ImageInfo instance, so all the empty slots share the same
                // object. For 3 standard images, the list holds 3 references to it.
                ImageInfo imageInfo = new ImageInfo();
                mDetailStandardPhotoRecyclerAdapter.setItems(new ArrayList<ImageInfo>(Collections
                        .<ImageInfo>nCopies(itemSize, imageInfo)));
            }

			mDetailStandardPhotoRecyclerAdapter.setOnItemViewClickListener(new DetailStandardPhotoRecyclerAdapter.OnItemViewClickListener() {
				@Override
				public void onAddPhotoClick(int index) {
					// The slot index and row are stored before the host is asked for a photo, so
					// setPhoto places the result in this slot. The slot index is stored even when
					// no listener is set.
					mStandardAddIndex = index;
					if (mOnFeedbackChangeListener != null) {
						mAddPhotoList = position;
						mOnFeedbackChangeListener.onAddPhotoClick(position);
					}
				}

                @Override
                public void onBigStandardImgClick(int index) {
                    List<StandardImgUrls> standardImgUrlsList = mDetailStandardPhotoRecyclerAdapter.getStandardImgList();

                    if (standardImgUrlsList == null || standardImgUrlsList.size() <= 0) {
                        return;
                    }

                    final int count = standardImgUrlsList.size();

                    List<ImageInfo> imageInfos = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        String url = standardImgUrlsList.get(i).getStandardImgUrl();
                        imageInfo.setUrl(url);
                        imageInfos.add(imageInfo);
                    }

                    EventAspect.triggerEvent("TFC_task_detail", "\u67e5\u770b\u53cd\u9988\u7167\u7247");
                    Intent intent = new Intent(mActivity, BigImgActivity.class);
                    intent.putParcelableArrayListExtra("img", (ArrayList<? extends Parcelable>) imageInfos);
                    intent.putExtra("index", index);
                    mActivity.startActivity(intent);
                }

                @Override
				public void onBigImgClick(int index) {
					EventAspect.triggerEvent("TFC_task_detail", "\u67e5\u770b\u53cd\u9988\u7167\u7247");
					Intent intent = new Intent(mActivity, BigImgActivity.class);
					intent.putParcelableArrayListExtra("img", mDetailStandardPhotoRecyclerAdapter.getItems());
					intent.putExtra("index", index);
					mActivity.startActivity(intent);
				}

				// Deleting a photo puts an empty placeholder back at the same index, keeping the
				// reference url, so urls stays aligned with the standard images. The row becomes
				// unfilled, and mAddPhotoList is set to this row so refreshStandardDeleteBtn can
				// rebind it.
				@Override
				public void delete(final int index) {
					MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
							.content(R.string.transaction_feedback_confim_to_delete_photo)
							.positiveText(android.R.string.ok)
							.negativeText(android.R.string.cancel)
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									dialog.dismiss();
									mDetailStandardPhotoRecyclerAdapter.remove(index);

									Feedback feedback = mDailyTask.getFeedbacks().get(position);
									if (feedback.getType().equals("takePhoto2") && feedback.getData() != null) {
										if (index < feedback.getData().getUrls().size()) {
											feedback.getData().getUrls().remove(index);
                                            ImageInfo imageInfoTemp = new ImageInfo();
                                            if (feedback.getStandardImgUrls() != null && feedback.getStandardImgUrls().size() > index) {
                                                imageInfoTemp.setStandardImgUrl(feedback.getStandardImgUrls().get(index).getStandardImgUrl());
                                            }
                                            feedback.getData().getUrls().add(index, imageInfoTemp);
										}
										feedback.setState(0);
										mAddPhotoList = position;
										notifyDataSetChanged();
										if (mOnFeedbackChangeListener != null) {
											mOnFeedbackChangeListener.onChanged(mDailyTask);
										}
									}
								}
							})
							.onNegative(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									dialog.dismiss();
								}
							}).build();
					dialog.show();
				}
			});

			mRvPhotos.setAdapter(mDetailStandardPhotoRecyclerAdapter);
			// Applied after setAdapter and independent of the checker executor mode set above.
			mDetailStandardPhotoRecyclerAdapter.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
		}
	}

	/**
	 * takePhoto row: a three-column grid of freely added photos.
	 */
	private class TakePhotoViewHolder extends RecyclerView.ViewHolder {
		TextView mTvTakePhotoTitle;
		EditText mEtText;
		RecyclerView mRvPhotos;

		TransactionDetailPhotoRecyclerAdapter mTransactionDetailPhotoRecyclerAdapter;

		TakePhotoViewHolder(View v) {
			super(v);
			mTvTakePhotoTitle = (TextView) v.findViewById(R.id.tv_take_photo_title);
			mEtText = (EditText) v.findViewById(R.id.et_text);
			mRvPhotos = (RecyclerView) v.findViewById(R.id.rv_photos);
		}

		/**
		 * The grid adapter is rebuilt on each bind and receives the stored urls only when there
		 * are any.
		 */
		public void bindView(final int position) {
			mTvTakePhotoTitle.setText(position + 1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
			mRvPhotos.setHasFixedSize(true);
			GridLayoutManager manager = new GridLayoutManager(mActivity, 3);

			mRvPhotos.setLayoutManager(manager);
			mRvPhotos.setNestedScrollingEnabled(false);
			mTransactionDetailPhotoRecyclerAdapter = new TransactionDetailPhotoRecyclerAdapter(mActivity);

			if (mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getUrls() != null &&
					!mDailyTask.getFeedbacks().get(position).getData().getUrls().isEmpty()) {
				mTransactionDetailPhotoRecyclerAdapter.setItems(mDailyTask.getFeedbacks().get(position).getData().getUrls());
			}
			mTransactionDetailPhotoRecyclerAdapter.setOnItemViewClickListener(new TransactionDetailPhotoRecyclerAdapter.OnItemViewClickListener() {
				@Override
				public void onAddPhotoClick() {
					if (mOnFeedbackChangeListener != null) {
						// The row is stored as pending only when a listener exists to start the
						// capture.
						mAddPhoto = position;
						mOnFeedbackChangeListener.onAddPhotoClick(position);
					}
				}

				@Override
				public void onBigImgClick(int index) {
					EventAspect.triggerEvent("TFC_task_detail", "\u67e5\u770b\u53cd\u9988\u7167\u7247");
					Intent intent = new Intent(mActivity, BigImgActivity.class);
					intent.putParcelableArrayListExtra("img", mTransactionDetailPhotoRecyclerAdapter.getItems());
					intent.putExtra("index", index);
					mActivity.startActivity(intent);
				}

				// After the confirmed removal, the row stays filled while at least one photo is
				// left.
				@Override
				public void delete(final int index) {
					MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
							.content(R.string.transaction_feedback_confim_to_delete_photo)
							.positiveText(android.R.string.ok)
							.negativeText(android.R.string.cancel)
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									dialog.dismiss();
									mTransactionDetailPhotoRecyclerAdapter.remove(index);

									Feedback feedback = mDailyTask.getFeedbacks().get(position);
									if (feedback.getType().equals("takePhoto") && feedback.getData() != null) {
										if (index < feedback.getData().getUrls().size()) {
											feedback.getData().getUrls().remove(index);
										}

										if (!feedback.getData().getUrls().isEmpty()) {
											feedback.setState(1);
										} else {
											feedback.setState(0);
										}

										if (mOnFeedbackChangeListener != null) {
											mOnFeedbackChangeListener.onChanged(mDailyTask);
										}
									}
								}
							})
							.onNegative(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									dialog.dismiss();
								}
							}).build();
					dialog.show();
				}
			});

			mRvPhotos.setAdapter(mTransactionDetailPhotoRecyclerAdapter);
			mTransactionDetailPhotoRecyclerAdapter.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
		}
	}

	/**
	 * Free-text remark for the whole task. It is saved on DailyTask itself, not on a feedback, so
	 * it never changes any feedback state.
	 */
	private class RemarkTextViewHolder extends RecyclerView.ViewHolder {
		EditText mEtText;

		RemarkTextViewHolder(View v) {
			super(v);
			mEtText = (EditText) v.findViewById(R.id.et_remark);
		}

		public void bindView(final int position) {
			mEtText.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
			if (mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getRemark())) {
				mEtText.setText(mDailyTask.getRemark());
			} else {
				mEtText.setText("");
			}
			mEtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Same "one side non-empty and they differ" test as the other text rows,
					// applied on focus loss.
					if (!hasFocus && (!TextUtils.isEmpty(mDailyTask.getRemark()) || !TextUtils.isEmpty(mEtText.getText().toString()))
							&& ((TextUtils.isEmpty(mDailyTask.getRemark()) || TextUtils.isEmpty(mEtText.getText().toString()))
							|| mDailyTask.getRemark().compareTo(mEtText.getText().toString()) != 0)) {
						EventAspect.triggerEvent("TFC_task_detail", "\u6267\u884c\u6587\u672c\u53cd\u9988");
						mDailyTask.setRemark(mEtText.getText().toString());
						if (mOnFeedbackChangeListener != null) {
							mOnFeedbackChangeListener.onChanged(mDailyTask);
						}
					}
				}
			});

			// The back key saves unconditionally while the box has focus. The action is not
			// checked, so both key-down and key-up save and notify. Returning false lets back go
			// on to its normal handling.
			mEtText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (mEtText.isFocused() && keyCode == KeyEvent.KEYCODE_BACK) {
						EventAspect.triggerEvent("TFC_task_detail", "\u6267\u884c\u6587\u672c\u53cd\u9988");
						mDailyTask.setRemark(mEtText.getText().toString());
						if (mOnFeedbackChangeListener != null) {
							mOnFeedbackChangeListener.onChanged(mDailyTask);
						}
					}
					return false;
				}
			});
		}
	}

	/**
	 * inputText row. Text is saved when the box loses focus, not on each keystroke.
	 */
	private class InputTextViewHolder extends RecyclerView.ViewHolder {
		TextView mTvTextTitle;
		EditText mEtText;

		InputTextViewHolder(View v) {
			super(v);
			mTvTextTitle = (TextView) v.findViewById(R.id.tv_text_title);
			mEtText = (EditText) v.findViewById(R.id.et_text);
		}

		public void bindView(final int position) {
			mTvTextTitle.setText(position + 1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
			mEtText.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
			if (mDailyTask.getFeedbacks().get(position).getData() != null && !TextUtils.isEmpty(mDailyTask.getFeedbacks().get(position).getData().getContent())) {
				mEtText.setText(mDailyTask.getFeedbacks().get(position).getData().getContent());
			} else {
				mEtText.setText("");
			}
			mEtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Unlike the rich-text row, clearing the text here sets the state back to 0.
					if (!hasFocus) {
						Feedback feedback = mDailyTask.getFeedbacks().get(position);
						if (feedback.getType().equals("inputText")) {
							if (feedback.getData() == null) {
								feedback.setData(new Attachment());
							}

							if ((!TextUtils.isEmpty(feedback.getData().getContent()) || !TextUtils.isEmpty(mEtText.getText().toString()))
									&& ((TextUtils.isEmpty(feedback.getData().getContent()) || TextUtils.isEmpty(mEtText.getText().toString()))
									|| feedback.getData().getContent().compareTo(mEtText.getText().toString()) != 0)) {
								EventAspect.triggerEvent("TFC_task_detail", "\u6267\u884c\u6587\u672c\u53cd\u9988");
								feedback.getData().setContent(mEtText.getText().toString());
								if (!TextUtils.isEmpty(feedback.getData().getContent())) {
									feedback.setState(1);
								} else {
									feedback.setState(0);
								}
								if (mOnFeedbackChangeListener != null) {
									mOnFeedbackChangeListener.onChanged(mDailyTask);
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * checklist row: a vertical inner list of items. The row is filled only when every item is
	 * checked.
	 */
	private class CheckBoxListViewHolder extends RecyclerView.ViewHolder {
		CheckListAdapter mCheckListAdapter;
		TextView mTvCheckTitle;
		RecyclerView mRvChecks;

		CheckBoxListViewHolder(View v) {
			super(v);
			mTvCheckTitle = (TextView) v.findViewById(R.id.tv_check_title);
			mRvChecks = (RecyclerView) v.findViewById(R.id.rv_checks);
		}

        /**
         * The title is the formatted position prefix followed by the description, or by the
         * default check label when the description is empty or the literal "null".
         */
        public void bindView(final int position) {
            final int count = position + 1;
            String titleTemp = mActivity.getResources().getString(R.string.transaction_feedback_check);
            if (mDailyTask != null && mDailyTask.getFeedbacks() != null && mDailyTask.getFeedbacks().size() > 0) {
                String execDesc = mDailyTask.getFeedbacks().get(position).getExecDesc();
                if (!TextUtils.isEmpty(execDesc) && !"null".equals(execDesc)) {
                    titleTemp = execDesc;
                }
            }
            String title = String.format(mActivity.getResources().getString(R.string.transaction_feedback_checklist_position), count);
            title = title + titleTemp;
            mTvCheckTitle.setText(title);

            mRvChecks.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mCheckListAdapter = new CheckListAdapter(mActivity, mIsEnabled, mIsAudit, mIsAdmin, position, mDailyTask);
            mRvChecks.setAdapter(mCheckListAdapter);

            mCheckListAdapter.setOnItemClickListener(new CheckListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // On the first tap, the data checklist is seeded from the template checklist,
                    // copying content and checked flags. The state is then 1 only if every stored
                    // item is checked. For example, items checked as true, false, true give state
                    // 0.
                    Feedback feedback = mDailyTask.getFeedbacks().get(position);
                    if (feedback.getType().equals("checklist")) {

                        boolean isChecked = true;
                        if (feedback.getData() == null) {
                            feedback.setData(new Attachment());
                        }

                        if (feedback.getData().getChecklist() == null) {
                            feedback.getData().setChecklist(new ArrayList<CheckContent>());
                        }

                        if ((feedback.getData() == null || feedback.getData().getChecklist() == null || feedback.getData().getChecklist().size() == 0)
                                && (feedback.getChecklist() != null && feedback.getChecklist().size() > 0)) {
                            for (int i = 0; i < feedback.getChecklist().size(); i++) {
                                CheckContent checkContent = new CheckContent();
                                checkContent.setContent(feedback.getChecklist().get(i).getContent());
                                checkContent.setChecked(feedback.getChecklist().get(i).isChecked());
                                feedback.getData().getChecklist().add(checkContent);
                            }
                        }

                        if (feedback.getData() != null && feedback.getData().getChecklist() != null && feedback.getData()
                                .getChecklist().size() > 0) {
                            for (int i = 0; i < feedback.getData().getChecklist().size(); i++) {
                                CheckContent checkContent = feedback.getData().getChecklist().get(i);
                                if (!checkContent.isChecked()) {
                                    isChecked = false;
                                    break;
                                }
                            }
                        }

                        feedback.setState(!isChecked ? 0 : 1);
                        EventAspect.triggerEvent("TFC_task_detail", "\u6267\u884ccheck\u53cd\u9988");
                        if (mOnFeedbackChangeListener != null) {
                            mOnFeedbackChangeListener.onChanged(mDailyTask);
                        }
                    }
                }
            });

            // The stored data checklist takes priority over the template, so saved answers show
            // instead of the defaults.
            if (mDailyTask.getFeedbacks().get(position) != null && mDailyTask.getFeedbacks().get(position).getData() != null && mDailyTask.getFeedbacks().get(position).getData().getChecklist() != null) {
                mCheckListAdapter.setData(mDailyTask.getFeedbacks().get(position).getData().getChecklist());
            } else if (mDailyTask.getFeedbacks().get(position).getChecklist() != null) {
                mCheckListAdapter.setData(mDailyTask.getFeedbacks().get(position).getChecklist());
            }
        }
	}

	/**
	 * Single-check row. A non-zero state means checked.
	 */
	private class CheckBoxViewHolder extends RecyclerView.ViewHolder {
		TextView mTvCheckTitle;
		CheckBox mCbCheck;

		CheckBoxViewHolder(View v) {
			super(v);
			mTvCheckTitle = (TextView) v.findViewById(R.id.tv_check_title);
			mCbCheck = (CheckBox) v.findViewById(R.id.cb_check);
		}

		public void bindView(final int position) {
			mTvCheckTitle.setText(position + 1 + "." + mDailyTask.getFeedbacks().get(position).getExecDesc());
			mCbCheck.setEnabled(mIsEnabled && mDailyTask.getState() == DailyTask.STATE_WAIT_DO);
			// The box is driven by state, not by stored data.
			mCbCheck.setChecked(mDailyTask.getFeedbacks().get(position).getState() != 0);
			mCbCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDailyTask.getFeedbacks().get(position).getType().equals("check")) {
						// True only when the box and the stored state disagree: checked with state
						// 0, or unchecked with state non-zero. Repeated events that do not change
						// anything therefore do not notify.
						if ((mDailyTask.getFeedbacks().get(position).getState() == 0 ? 1 : 0) != (!((CheckBox) view).isChecked() ? 1 : 0)) {
							mDailyTask.getFeedbacks().get(position).setState(!((CheckBox) view).isChecked() ? 0 : 1);
							EventAspect.triggerEvent("TFC_task_detail", "\u6267\u884ccheck\u53cd\u9988");
							if (mOnFeedbackChangeListener != null) {
								mOnFeedbackChangeListener.onChanged(mDailyTask);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Plain flag accessors. The flag is not read anywhere in binding.
	 */
	public boolean isIsCheckState() {
		return mIsCheckState;
	}

	public void setIsCheckState(boolean isChecked) {
		this.mIsCheckState = isChecked;
	}

	/**
	 * Decodes only the bounds, then doubles the sample size until both dimensions divided by it
	 * fall below the limits. For 1600x1200: 1 and 2 fail on width, 4 gives 400x300, so 4 is
	 * returned. An unreadable file leaves its bounds unset, so the loop ends at 1.
	 */
	private int getZoomScale(String strImgPath, File imageFile) {
		int zoomScale = 1;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strImgPath, opts);

		while (opts.outWidth / zoomScale >= IMAGE_MAX_WIDTH || opts.outHeight / zoomScale >= IMAGE_MAX_HEIGHT) {
			zoomScale *= 2;
		}

		return zoomScale;
	}

	/**
	 * May be null. Every call site checks it first, so with no listener, edits still change the
	 * task but nobody is told.
	 */
	private OnFeedbackChangeListener mOnFeedbackChangeListener;

	public void setOnFeedbackChangeListener(OnFeedbackChangeListener listener) {
		mOnFeedbackChangeListener = listener;
	}

	/**
	 * Host callbacks. onChanged means the task data was edited. onUploadListener means new local
	 * media needs uploading. The click callbacks ask the host to start a capture and then call
	 * back into the matching setter with the result.
	 */
	public interface OnFeedbackChangeListener {
		void onChanged(DailyTask dailyTask);

		void onUploadListener(DailyTask dailyTask);

		void onAddPhotoClick(int position);

		void onVideoRecordClick(int position);

		void onSubmitClick(DailyTask dailyTask, boolean autoPass);

		void onRevoke(DailyTask dailyTask);

		void onAuditPass(DailyTask dailyTask);

		void onAuditFail(DailyTask dailyTask);

		void onTakeUnclaimedTask(DailyTask dailyTask);
	}

	/**
	 * Redraws only the last row, the submit row, after outside state changes. It does nothing when
	 * that row is off screen.
	 */
	public void refreshSubmitBtn() {
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(getItemCount() - 1);
		if (holder != null && holder instanceof SubmitViewHolder) {
			SubmitViewHolder submitViewHolder = (SubmitViewHolder) holder;
			submitViewHolder.bindView(getItemCount());
		}
	}

	/**
	 * Rebinds the takePhoto2 row recorded in mAddPhotoList, which the delete handler sets, so the
	 * strip redraws its slots.
	 */
	public void refreshStandardDeleteBtn() {
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mAddPhotoList);
		if (holder != null && holder instanceof TakeStandardPhotoViewHolder) {
			TakeStandardPhotoViewHolder takeStandardPhotoViewHolder = (TakeStandardPhotoViewHolder) holder;
			takeStandardPhotoViewHolder.bindView(mAddPhotoList);
		}
	}

	/**
	 * Rebinds the row at mVideoRecord only if that position currently holds a video2 row.
	 */
	public void refreshVideoListViewHolder() {
		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mVideoRecord);
		if (holder != null && holder instanceof VideoListViewHolder) {
			VideoListViewHolder videoListViewHolder = (VideoListViewHolder) holder;
			videoListViewHolder.bindView(mVideoRecord);
		}
	}
}
