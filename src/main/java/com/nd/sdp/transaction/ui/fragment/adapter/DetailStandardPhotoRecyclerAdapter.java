package com.nd.sdp.transaction.ui.fragment.adapter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.StandardImgUrls;
import com.nd.sdp.transaction.ui.widget.SquareImageView;
import com.nd.sdp.transaction.utils.CsUtil;
import com.nd.sdp.transaction.utils.FileUtil;
import com.nd.sdp.transaction.utils.ImageUtil;
import com.nd.sdp.transaction.utils.TimeUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 展示任务相册的Adapter
 */
public class DetailStandardPhotoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Downscaling limits for getZoomScale: the sample size keeps doubling until the scaled width
     * is under 600 and the scaled height is under 400.
     */
    private static final int IMAGE_MAX_WIDTH = 600;
    private static final int IMAGE_MAX_HEIGHT = 400;

    /**
     * Photos taken for each slot, where index i belongs to reference image i; this list may be
     * shorter than standardImgList.
     */
    private ArrayList<ImageInfo> todos;
    private DailyTask mDailyTask;
    private OnItemViewClickListener mOnItemViewClickListener;
    private ArrayList<StandardImgUrls> standardImgList;
    /**
     * Only gates the add-photo callback on empty slots; taps on full slots and delete taps ignore
     * it.
     */
    private boolean mEnabled;
    /**
     * Together with the task state and isFeedbackHistory, decides whether the delete icon stays
     * visible.
     */
    private boolean isExecutor = true;
    private Activity activity;
    private boolean isFeedbackHistory = false;

    public DetailStandardPhotoRecyclerAdapter(Activity activity,DailyTask dailyTask) {
        this.activity = activity;
        mDailyTask = dailyTask;

        // Both lists start empty, so no slots are shown until setStandardImgList supplies
        // reference images.
        todos = new ArrayList<>();
        standardImgList = new ArrayList<>();
        mEnabled = true;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_view_stand_image_item, parent, false);
        ViewHolderItem viewHolderItem = new ViewHolderItem(v);
        return viewHolderItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;
        viewHolderItem.bindView(position);
    }

    @Override
    public int getItemCount() {
        // The slot count follows the reference images, not the photos, so slots without a photo
        // appear empty.
        return standardImgList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView only reuses a holder at the
        // position it was created for.
        return position;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * 添加图片
     */
    public void addItem(ImageInfo todo) {
        todos.add(todo);
        notifyDataSetChanged();
    }

    /**
     * 删除指定index的图片
     */
    public void remove(int index) {
        // An index at or past the end is ignored and no refresh happens.
        if (index < todos.size()) {
            todos.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 直接设置图片列表
     */
    public void setItems(List<ImageInfo> todoList) {
        todos.clear();
        if (todoList != null) {
            todos.addAll(todoList);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取Adapter中图片列表
     */
    public ArrayList<ImageInfo> getItems() {
        // Returns the live list, so changes made through it bypass notifyDataSetChanged.
        return todos;
    }

    /**
     * 设置Adapter中标准图列表
     */
    public void setStandardImgList(ArrayList<StandardImgUrls> standardImgList) {
        // Keeps the caller's list by reference and does not refresh; the slot count only updates
        // after a later notifyDataSetChanged.
        this.standardImgList = standardImgList;
    }

    /**
     * 获取Adapter中标准图列表
     */
    public ArrayList<StandardImgUrls> getStandardImgList() {
        return standardImgList;
    }

    public boolean isExecutor() {
        return isExecutor;
    }

    public void setExecutor(boolean executor) {
        isExecutor = executor;
    }

    public boolean isFeedbackHistory() {
        return isFeedbackHistory;
    }

    public void setFeedbackHistory(boolean feedbackHistory) {
        isFeedbackHistory = feedbackHistory;
    }

    /**
     * 获取图片的压缩比例
     */
    private int getZoomScale(String strImgPath, File imageFile) {
        // Reads only the image bounds (inJustDecodeBounds), so no pixels are loaded, then doubles
        // the scale while either side is still at or above its limit. For a 2000x1500 image, scale
        // 2 still gives 1000x750, which is too big; scale 4 gives 500x375, so 4 is returned.
        int scale = 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(strImgPath, options);

        while (options.outWidth / scale >= IMAGE_MAX_WIDTH || options.outHeight / scale >= IMAGE_MAX_HEIGHT) {
            scale *= 2;
        }
        return scale;
    }

    /**
     * 图片项的ViewHolder
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        public SquareImageView ivPhoto;
        private SquareImageView ivStandardPhoto;
        public TextView tvTime;
        public TextView tvLocation;
        public ImageView ivDelete;
        public RelativeLayout rlPhotoBg;

        public ViewHolderItem(View v) {
            super(v);
            ivPhoto = (SquareImageView) v.findViewById(R.id.iv_photo);
            ivStandardPhoto = (SquareImageView) v.findViewById(R.id.iv_standard_photo);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvLocation = (TextView) v.findViewById(R.id.tv_location);
            ivDelete = (ImageView) v.findViewById(R.id.iv_delete);
            rlPhotoBg = (RelativeLayout) v.findViewById(R.id.rl_photo_bg);
        }

        public void bindView(final int position) {
            //设置标准图
            ivStandardPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemViewClickListener != null){
                        mOnItemViewClickListener.onBigStandardImgClick(position);
                    }
                }
            });
            // Loads only when this slot has a non-empty reference URL, which is first passed
            // through CsUtil.convertCsHostUrl.
            if(standardImgList != null && standardImgList.size() > 0 && !TextUtils.isEmpty(standardImgList.get(position).getStandardImgUrl())){
                String url = CsUtil.convertCsHostUrl(standardImgList.get(position).getStandardImgUrl());
                ImageUtil.loadFragmentImg(ivStandardPhoto.getContext(),url, ivStandardPhoto, 80 << 1);
            }


            if (todos != null && todos.size() > position) {
                // The icon starts visible and the checks below may hide it again.
                ivDelete.setVisibility(View.VISIBLE);
                // A photo whose local file exists is decoded from disk; its remote URL is used
                // only when that file is absent.
                if (FileUtil.isFileExists(todos.get(position).getLocalPath())) {
                    RxPermissions rxPermissions = RxPermissions.getInstance(activity);
                    // Reading the file needs storage permission. The request is asynchronous, so
                    // the bitmap is set in the callback after bindView has returned.
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override public void call(Boolean granted) {
                                    if (granted) {
                                        // Any decode failure is only printed, and ivPhoto keeps
                                        // whatever it showed before.
                                        try {
                                            // 通过路径获得file
                                            File imageFile = new File(todos.get(position).getLocalPath());

                                            // 获得压缩比例
                                            int scale = getZoomScale(todos.get(position).getLocalPath(), imageFile);
                                            Log.e("photo_result", "scale = " + scale);

                                            // 通过路径获得bmp
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            // Decodes at 1/scale on each side; for example, scale
                                            // 4 turns a 2000x1500 file into a 500x375 bitmap.
                                            options.inSampleSize = scale;
                                            Bitmap bitmap = BitmapFactory.decodeFile(todos.get(position).getLocalPath(), options);
                                            ivPhoto.setImageBitmap(bitmap);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // On denial a toast is shown and the photo view is left as
                                        // it was.
                                        Toast.makeText(activity, R.string.transaction_picker_no_external_storage_permission, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });

                } else if (!TextUtils.isEmpty(todos.get(position).getUrl())) {
                    String url = CsUtil.convertCsHostUrl(todos.get(position).getUrl());
                    ImageUtil.loadFragmentImg(ivPhoto.getContext(),url, ivPhoto, 80 << 1);
                } else {
                    // ivDelete is shown at the start of this branch and hidden here when the photo
                    // has neither a local file nor a url.
                    ivDelete.setVisibility(View.GONE);
                    //TODO 图片不存在
                }

                // Delete is hidden for users who are not the executor, for finished tasks and for
                // feedback history, even when the photo has loaded.
                if (!isExecutor || mDailyTask.getState() == DailyTask.STATE_FINISH || isFeedbackHistory) {
                    ivDelete.setVisibility(View.GONE);
                }

                // The location row is shown only when the text is non-empty; setText runs in
                // either case.
                if (TextUtils.isEmpty(todos.get(position).getLocation())) {
                    tvLocation.setVisibility(View.GONE);
                } else {
                    tvLocation.setVisibility(View.VISIBLE);
                }
                tvLocation.setText(todos.get(position).getLocation());

                //可能返回null
                if (TextUtils.isEmpty(TimeUtil.formatDate(todos.get(position).getTime(), "MM月dd日 HH:mm"))) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                }
                tvTime.setText(TimeUtil.formatDate(todos.get(position).getTime(), "MM月dd日 HH:mm"));

            } else {
                // An empty slot has no photo data, so delete, location and time are all hidden.
                ivDelete.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
            }
            // Only reports the position; the adapter changes nothing itself, and remove(int) is
            // available to the host.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemViewClickListener != null) {
                        mOnItemViewClickListener.delete(position);
                    }
                }
            });

            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A slot with a usable photo (an existing local file or a URL) opens the full
                    // view. Otherwise the tap asks for a new photo, but only while enabled.
                    if (todos != null && todos.size() > position &&
                            (FileUtil.isFileExists(todos.get(position).getLocalPath()) || !TextUtils.isEmpty(todos.get(position).getUrl()))) {
                        if (mOnItemViewClickListener != null) {
                            mOnItemViewClickListener.onBigImgClick(position);
                        }
                    } else {
                        if (mOnItemViewClickListener != null && mEnabled) {
                            mOnItemViewClickListener.onAddPhotoClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * 图片点击事件的回调
     */
    public interface OnItemViewClickListener {
        /**
         * 删除指定图片
         */
        void delete(int position);

        /**
         * 通知activity添加图片
         */
        void onAddPhotoClick(int position);

        /**
         * 调用activity看图全屏
         */
        void onBigImgClick(int position);

        /**
         * Reports a tap on the reference image at this position, whether or not that image has a
         * URL.
         */
        void onBigStandardImgClick(int position);
    }
}
