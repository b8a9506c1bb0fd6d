/*
 * Adapter that lists photo folders, one row each, showing the folder's name, its image count, a
 * selected marker and a thumbnail from the folder's first image. Rows reuse views through a
 * ViewHolder stored in the view's tag. Each bind sets every field again, so recycled rows carry
 * nothing over from an earlier folder.
 */
package com.nd.photomeet.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntUiUtil;
import com.nd.photomeet.photo.bean.Folder;
import com.nd.photomeet.ui.util.ImageLoaderUtil;
import com.nd.photomeet.ui.util.ImageUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Locale;

public class FolderAdapter extends BaseAdapter {
    private List<Folder> mFolders;
    private Context mContext;

    private int mWidth;

    public FolderAdapter(Context context, List<Folder> folders) {
        mContext = context;
        mFolders = folders;
        // Thumbnail edge length, the value EntUiUtil.dip2px returns for 90, used as both width and
        // height in getView.
        mWidth = EntUiUtil.dip2px(context, 90.0F);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return mFolders != null && !mFolders.isEmpty() ? mFolders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a holder tag is inflated anew rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.photomeet_item_choose_photo_folder, parent, false);
            holder.mIvFolder = (ImageView) convertView.findViewById(R.id.iv_choose_photo_folder);
            holder.mIvSelected = (ImageView) convertView.findViewById(R.id.iv_choose_photo_folder_selected);
            holder.mTvFolderName = (TextView) convertView.findViewById(R.id.tv_choose_photo_folder_name);
            holder.mTvPhotoNumber = (TextView) convertView.findViewById(R.id.tv_choose_photo_folder_image_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Sizing on every bind keeps the thumbnail square whatever params a recycled view had.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth, mWidth);
        holder.mIvFolder.setLayoutParams(lp);

        // Hidden first so a recycled row keeps no stale marker when the item is null.
        holder.mIvSelected.setVisibility(View.GONE);
        final Folder folder = (Folder) getItem(position);
        if (folder != null) {
            holder.mIvSelected.setVisibility(folder.isSelected() ? View.VISIBLE : View.GONE);
            holder.mTvFolderName.setText(folder.getName());
            // Locale.US pins number formatting; the count is the size of the folder's image list,
            // so a folder of 12 images fills the string with "12".
            holder.mTvPhotoNumber.setText(String.format(Locale.US, mContext.getString(R.string.photomeet_XX_count),
                    String.valueOf(folder.getImages().size())));
            String path = "";
            // The first image of the folder serves as its cover; an empty folder passes an empty
            // path to the loader.
            if (!folder.getImages().isEmpty()) {
                path = folder.getImages().get(0).getPath();
            }
            ImageUtil.getInstance().displayFromSDCard(mContext, path, holder.mIvFolder,
                    ImageLoaderUtil.CHOOSE_FOLDER_OPTIONS);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView mIvFolder;
        private ImageView mIvSelected;
        private TextView mTvFolderName;
        private TextView mTvPhotoNumber;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
