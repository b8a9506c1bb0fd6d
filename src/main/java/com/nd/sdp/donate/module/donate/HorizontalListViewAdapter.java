/*
 * Adapter that shows project options as tiles, each with a title and an image. Each image is
 * fetched through ImageLoader from a 160-size PNG URL built by CsManager. The tile at selectIndex
 * is drawn in the selected state.
 */
package com.nd.sdp.donate.module.donate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.donatesdk.bean.ProjectOptionInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.util.DisplayUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 选项适配器
 */
public class HorizontalListViewAdapter extends BaseAdapter {

    /**
     * -1 means no tile is selected, because no position equals it.
     */
    @SuppressWarnings("all")
    private int selectIndex = -1;
    private final List<ProjectOptionInfo> mDatas;
    private final DisplayImageOptions options;
    private final Context mContext;
    private final LayoutInflater mInflater;

    public HorizontalListViewAdapter(Context context, List<ProjectOptionInfo> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        // Images are cached on disk, and the default option drawable is shown when the URI is
        // empty or the load fails.
        options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageForEmptyUri(R.drawable.donate_default_option)
                .showImageOnFail(R.drawable.donate_default_option)
                .considerExifParams(true).build();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // A null or empty list both give a count of 0, so getView is not called for missing data.
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.donate_option_adapter, null);

            // Tile size is set only when a view is inflated; recycled views keep it. The width is
            // one third of the screen minus 20dp, and the height is width × 13/12. For example, a
            // 1080px screen with a 60px margin gives 360 − 60 = 300 wide and (int)(300/12×13) =
            // 325 high.
            int imageW = (DisplayUtil.getScreenWidth(mContext) / 3)
                    - DisplayUtil.dip2px(mContext, 20f);
            int imageH = (int) (imageW / 12.0f * 13.0f);

            holder.mImage = (ImageView) convertView.findViewById(R.id.iv_option);
            ViewGroup.LayoutParams lp = holder.mImage.getLayoutParams();
            lp.width = imageW;
            lp.height = imageH;
            holder.mTitle = (TextView) convertView.findViewById(R.id.btn_option);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProjectOptionInfo pifo = mDatas.get(position);

        // Every bind sets the selected state explicitly, so a recycled view never keeps the
        // highlight of the row it used to show.
        if (position == selectIndex) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }
        holder.mTitle.setText(pifo.getText());
        String downCsUrlByRangeDen = CsManager.getDownCsUrlByRangeDen(pifo.getImage(),
                CsManager.CS_FILE_SIZE.SIZE_160, CsManager.CS_FILE_TYPE.PNG);
        ImageLoader.getInstance().displayImage(downCsUrlByRangeDen, holder.mImage, options);
        return convertView;
    }

    /**
     * 选中
     */
    public void setSelectIndex(int i) {
        // Only stores the index; the caller must refresh the adapter before the highlight moves.
        selectIndex = i;
    }

    private static class ViewHolder {
        private ImageView mImage;
        private TextView mTitle;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
