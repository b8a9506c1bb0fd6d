/*
 * Feeds a RecyclerView of up to nine photos plus an optional trailing add tile, with all clicks
 * going to one OnItemViewClickListener. A photo cell shows a local file when it exists, decoded
 * downsampled once storage permission is granted, and otherwise loads the remote URL. Each photo
 * cell also shows a location, a time and a delete icon. The add tile appears only while editing is
 * enabled and fewer than nine photos are held. mEnabled and hideDeleteIv together decide whether
 * the delete and add controls are shown and active.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.Manifest;
import android.app.Activity;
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
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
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

public class TransactionDetailPhotoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 在此处修改条目样式
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        public SquareImageView ivPhoto;
        public TextView tvTime;
        public TextView tvLocation;
        private ImageView ivDelete;

        public ViewHolderItem(View v) {
            super(v);
            this.ivPhoto = (SquareImageView) v.findViewById(R.id.iv_photo);
            this.tvTime = (TextView) v.findViewById(R.id.tv_time);
            this.tvLocation = (TextView) v.findViewById(R.id.tv_location);
            this.ivDelete = (ImageView) v.findViewById(R.id.iv_delete);
        }

        /**
         * The click listeners capture position at bind time and are replaced on every bind, so a
         * recycled holder reports its current index.
         */
        public void bindView(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemViewClickListener != null) {
                        mOnItemViewClickListener.onBigImgClick(position);
                    }
                }
            });
            // An existing local path takes priority over the URL. Permission is requested on each
            // bind, and the bitmap is set only inside the asynchronous callback.
            if (FileUtil.isFileExists(todos.get(position).getLocalPath())) {
                // 本地图片
                RxPermissions.getInstance(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isGranted) {
                                if (isGranted) {
                                    try {
                                        File imageFile = new File(todos.get(position).getLocalPath());
                                        // Decoding at 1/scale of each dimension keeps the bitmap
                                        // near the 540x960 limits. Any failure is only printed,
                                        // and the image view keeps whatever it showed before.
                                        int scale = getZoomScale(todos.get(position).getLocalPath(), imageFile);
                                        Log.e("photo_result", "scale = " + scale);
                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        opts.inSampleSize = scale;
                                        ivPhoto.setImageBitmap(BitmapFactory.decodeFile(todos.get(position).getLocalPath(), opts));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Toast.makeText(activity,
                                            R.string.transaction_picker_no_external_storage_permission,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            } else {
                //网路图片
                if (!TextUtils.isEmpty(todos.get(position).getUrl())) {
                    String url = CsUtil.convertCsHostUrl(todos.get(position).getUrl());
                    ImageUtil.loadFragmentImg(ivPhoto.getContext(), url, ivPhoto, 160);
                }
            }
            tvLocation.setText(todos.get(position).getLocation());
            tvTime.setText(TimeUtil.formatDate(todos.get(position).getTime(), "MM月dd日 HH:mm"));
            // hideDeleteIv overrides mEnabled, so the delete icon shows only when the flag is off
            // and editing is enabled.
            if (hideDeleteIv) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(mEnabled ? View.VISIBLE : View.GONE);
            }

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemViewClickListener != null) {
                        mOnItemViewClickListener.delete(position);
                    }
                }
            });
        }
    }

    // 在此处修改条目样式
    public class ViewHolderAdd extends RecyclerView.ViewHolder {

        public RelativeLayout rlPhotoBg;
        public SquareImageView ivPhotoBg;

        public ViewHolderAdd(View v) {
            super(v);
            this.ivPhotoBg = (SquareImageView) v.findViewById(R.id.iv_photo_bg);
            this.rlPhotoBg = (RelativeLayout) v.findViewById(R.id.rl_photo_bg);
            // hideDeleteIv is read once here at creation, so setHideDeleteIv affects only add
            // tiles created after it is called.
            if (hideDeleteIv) {
                rlPhotoBg.setVisibility(View.GONE);
            } else {
                rlPhotoBg.setVisibility(View.VISIBLE);
            }
        }

        public void bindView() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the add tile are dropped while editing is disabled, even if a tile
                    // is still on screen.
                    if (mOnItemViewClickListener != null && mEnabled) {
                        mOnItemViewClickListener.onAddPhotoClick();
                    }
                }
            });
        }
    }

    private static final int ITEM_VIEW_TYPE_ITEM = 0;
    private static final int ITEM_VIEW_TYPE_ADD = 1;

    private OnItemViewClickListener mOnItemViewClickListener;// 条目点击事件

    private ArrayList<ImageInfo> todos;// 图片列表
    private boolean hideDeleteIv = false;
    /**
     * These are the limits for getZoomScale: a local image is halved until both sides fall below
     * these values.
     */
    private final int IMAGE_MAX_WIDTH = 540;
    private final int IMAGE_MAX_HEIGHT = 960;
    private Activity activity;


    public TransactionDetailPhotoRecyclerAdapter(Activity activity) {
        this.activity = activity;
        todos = new ArrayList<>();
        mEnabled = true;

    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    // 获取要显示的视图类型
    @Override
    public int getItemViewType(int position) {
        // Only the slot one past the last photo is the add tile. getItemCount includes that slot
        // only while the tile should show, so a photo is never given this type.
        return position == todos.size() ? ITEM_VIEW_TYPE_ADD : ITEM_VIEW_TYPE_ITEM;
    }

    // 获取条目总数
    @Override
    public int getItemCount() {
        // For example, 3 photos while enabled gives 4 items with the add tile at position 3. Nine
        // photos, or any count while disabled, gives only the photos.
        return todos.size() < 9 && mEnabled ? todos.size() + 1 : todos.size();
    }

    // 根据视图类型创建 ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ITEM_VIEW_TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_image_item,
                        parent, false);
                holder = new ViewHolderItem(v);
                break;
            case ITEM_VIEW_TYPE_ADD:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_image_add_item,
                        parent, false);
                holder = new ViewHolderAdd(v);
                break;
            // Unknown types fall back to a photo cell.
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_image_item,
                        parent, false);
                holder = new ViewHolderItem(v);
                break;
        }
        return holder;
    }

    // 为条目绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from position, so the casts below depend on getItemViewType
        // matching what onCreateViewHolder built.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM_VIEW_TYPE_ITEM:
                ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;
                viewHolderItem.bindView(position);
                break;
            case ITEM_VIEW_TYPE_ADD:
                ViewHolderAdd viewHolderAdd = (ViewHolderAdd) viewHolder;
                viewHolderAdd.bindView();
                break;
        }
    }

    /**
     * Set to true by the constructor. It controls whether the add tile exists and reacts to taps,
     * and whether the delete icon is visible.
     */
    private boolean mEnabled;

    /**
     * 设置是否可点击
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        // A full refresh is needed because toggling adds or removes the trailing add tile and
        // changes delete visibility.
        notifyDataSetChanged();
    }

    public void addItem(ImageInfo todo) {
        todos.add(todo);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // Indexes at or past the end are ignored, which includes the add tile's position.
        if (index < todos.size()) {
            todos.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<ImageInfo> todoList) {
        todos.clear();
        if (todoList != null) {
            todos.addAll(todoList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it skip notifyDataSetChanged.
     */
    public ArrayList<ImageInfo> getItems() {
        return todos;
    }

    // 条目点击回调接口
    public interface OnItemViewClickListener {
        void onAddPhotoClick();

        void onBigImgClick(int position);

        void delete(int position);
    }

    /**
     * Triggers no refresh, so set it before holders are created for it to reach the add tile.
     */
    public void setHideDeleteIv(boolean hideDeleteIv) {
        this.hideDeleteIv = hideDeleteIv;
    }



    /**
     * Reads only the image bounds, then doubles a power-of-two scale while either side divided by
     * it still reaches its limit. For example, 2000x1000 goes from 1 to 2 (2000 >= 540), then to 4
     * (1000 >= 540). At scale 4 the sides are 500 and 250, below 540 and 960, so the result is 4.
     */
    private int getZoomScale(String strImgPath, File imageFile) {
        int scale = 1;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImgPath, opts);

        while (opts.outWidth / scale >= (IMAGE_MAX_WIDTH) ||
                opts.outHeight / scale >= (IMAGE_MAX_HEIGHT)) {
            scale *= 2;
        }

        return scale;
    }
}
