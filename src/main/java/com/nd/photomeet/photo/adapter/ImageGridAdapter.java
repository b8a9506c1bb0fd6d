/*
 * Backs a photo grid of square cells whose first cell, when mIsShowCamera is set, is a camera tile
 * that calls PhotoClickCallBack.takePhoto. setData supplies the images, and getItem shifts
 * positions by one to skip past the camera tile. Tapping a photo cell runs the listener built by
 * setSelectMode. That listener toggles the cell's path in mSelectedImages, notifies the callback
 * and redraws, so every cell's check mark and mask match the list. setSelectMode must run before
 * cells are tapped, because the click listener is only built there.
 */
package com.nd.photomeet.photo.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.photomeet.photo.bean.Image;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示的主界面（包含拍摄）
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * View type values returned by getItemViewType; getViewTypeCount reports two, so the list
     * recycles camera and photo views separately.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;
    private int mGridWidth;
    private LayoutInflater mInflater;
    private boolean mIsShowCamera = true;
    // 0 为单选
    private int mSelectMode = 0;
    /**
     * Upper bound on selections in multi mode; once the list holds this many, taps on unselected
     * photos are ignored.
     */
    private int mMaxNum = 9;
    private List<Image> mImages = new ArrayList<>();
    /**
     * Paths of the chosen images; getSelectedPhotos hands out this same list, setData clears it
     * and setSelectMode replaces it.
     */
    private List<String> mSelectedImages = new ArrayList<>();
    private PhotoClickCallBack mCallBack;
    private View.OnClickListener mOnPhotoClick;

    /**
     * 点击后的回调（拍摄、点击图片checkbox）
     */
    public interface PhotoClickCallBack {
        void takePhoto();

        void onPhotoClick();
    }

    public ImageGridAdapter(Context context, int columnNum) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Display.getSize needs API 13; older devices use getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }
        // Each cell is a square of screen width divided by columnNum, so 1080 px across 3 columns
        // gives 360 px cells; a columnNum of 0 throws ArithmeticException.
        mGridWidth = width / columnNum;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(List<Image> images) {
        // The selection is cleared on every call. A non-empty list is kept by reference, not
        // copied; a null or empty list clears whatever list is currently held, which may be one
        // passed in earlier.
        mSelectedImages.clear();
        if (images != null && !images.isEmpty()) {
            mImages = images;
        } else {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    public void setPhotoClickCallBack(PhotoClickCallBack callBack) {
        mCallBack = callBack;
    }

    public List<String> getSelectedPhotos() {
        return mSelectedImages;
    }

    public void setIsShowCamera(boolean isShowCamera) {
        mIsShowCamera = isShowCamera;
    }

    public boolean isShowCamera() {
        return mIsShowCamera;
    }

    /**
     * selectMode 单选，多选
     */
    public void setSelectMode(int selectMode) {
        // Replaces mSelectedImages with a fresh list, so a list obtained earlier from
        // getSelectedPhotos stops tracking the selection.
        this.mSelectMode = selectMode;
        initMultiMode();
    }

    private void initMultiMode() {
        this.mSelectedImages = new ArrayList<>();
        mOnPhotoClick = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The path comes from the tag getView sets on the image view; v is the cell's
                // FrameLayout, so the lookup searches its children.
                String path = v.findViewById(R.id.iv_choose_photo_image).getTag()
                        .toString();
                if (mSelectedImages.contains(path)) {
                    v.findViewById(R.id.view_choose_photo_image_mask).setVisibility(View.GONE);
                    ((ImageView)v.findViewById(R.id.iv_choose_photo_image_check)).setImageResource(R.drawable.general_list_photos_icon_chose_normal);
                    mSelectedImages.remove(path);
                } else {
                    // Mode 0 keeps at most one path: with A chosen, tapping B clears A before
                    // adding B, and the redraw below unchecks A's cell. In other modes a tap at
                    // mMaxNum is dropped and the callback is not called.
                    if (mSelectMode == 0) {
                        mSelectedImages.clear();
                    } else if (mSelectedImages.size() >= mMaxNum) {
                        return;
                    }
                    mSelectedImages.add(path);
                    v.findViewById(R.id.view_choose_photo_image_mask).setVisibility(View.VISIBLE);
                    ((ImageView)v.findViewById(R.id.iv_choose_photo_image_check)).setImageResource(R.drawable.general_list_photos_icon_chose_pressed);
                }
                if (mCallBack != null) {
                    mCallBack.onPhotoClick();
                }
                // Only the tapped cell was updated directly; the redraw refreshes the others, such
                // as a cell that lost its selection, through getView.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mIsShowCamera) {
            return TYPE_CAMERA;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        int count = mImages != null && !mImages.isEmpty() ? mImages.size() : 0;
        if (mIsShowCamera) {
            // 加1的原因的第一个总是拍摄图片的图标
            return count + 1;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // The camera tile shifts positions by one: position 1 maps to image 0 and position 0
        // returns null. Positions past the end also return null.
        if (mIsShowCamera) {
            if (position == 0) {
                return null;
            }
            if (position < mImages.size() + 1) {
                return mImages.get(position - 1);
            }
        } else {
            if (position < mImages.size()) {
                return mImages.get(position);
            }
        }
        return null;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The camera tile is inflated fresh each time and given a null tag. If the list later
            // offers it as convertView for a photo cell, the null tag forces a new photo layout
            // instead of a failed cast.
            convertView = mInflater.inflate(R.layout.photomeet_item_choose_photo_camera, parent,
                    false);
            convertView.setTag(null);
            convertView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.takePhoto();
                    }
                }
            });
        } else {
            ViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.photomeet_item_choose_photo_image, parent,
                        false);
                holder.mIvImage = (ImageView) convertView
                        .findViewById(R.id.iv_choose_photo_image);
                holder.mIvCheck = (ImageView) convertView
                        .findViewById(R.id.iv_choose_photo_image_check);
                holder.mLayout = (FrameLayout) convertView.findViewById(R.id.sfl_choose_photo_image);
                holder.mViewMask = convertView.findViewById(R.id.view_choose_photo_image_mask);

                convertView.setTag(holder);
            } else {
                holder = (ImageGridAdapter.ViewHolder) convertView.getTag();
            }

            // 处理图片尺寸
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mGridWidth, mGridWidth);
            convertView.setLayoutParams(lp);
            // The check mark is reset first so a recycled view shows no stale state; it is set
            // again below when an image exists.
            holder.mIvCheck.setImageResource(R.drawable.general_list_photos_icon_chose_normal);

            final Image image = (Image) getItem(position);
            if (image != null) {
                // The shared click listener goes on the frame, and the path tag set next is what
                // that listener reads back.
                holder.mLayout.setOnClickListener(mOnPhotoClick);
                holder.mIvImage.setTag(image.getPath());
                holder.mIvCheck.setVisibility(View.VISIBLE);
                if (mSelectedImages != null && mSelectedImages.contains(image.getPath())) {
                    holder.mIvCheck.setImageResource(R.drawable.general_list_photos_icon_chose_pressed);
                    holder.mViewMask.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvCheck.setImageResource(R.drawable.general_list_photos_icon_chose_normal);
                    holder.mViewMask.setVisibility(View.GONE);
                }
                ImageUtil.getInstance().displayFromSDCard(mContext, image.getPath(),
                        holder.mIvImage);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        private FrameLayout mLayout;
        private ImageView mIvImage;
        private ImageView mIvCheck;
        private View mViewMask;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
