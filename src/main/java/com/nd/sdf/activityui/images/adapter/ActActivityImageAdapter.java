/*
 * Backs an image list with a local copy of ActActivityImageModule items and builds one row per
 * image. setData copies the caller's list and refreshes the view. getView inflates a row or reuses
 * a recycled one, attaches or rebinds a user-info group view for the image's uid, then loads the
 * thumbnail by image id. onDestroy drops the list, after which getCount reports 0 and getItem
 * returns null.
 */
package com.nd.sdf.activityui.images.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ActActivityImageAdapter
 */
public class ActActivityImageAdapter extends BaseAdapter {

  private Context mContext;
  private List<ActActivityImageModule> mImageModuleList;
    /**
     * Group-view manager taken from the dagger component when the adapter is built; getView uses
     * it to create group views for new rows and to rebind them on recycled rows.
     */
    private final IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

  public ActActivityImageAdapter(Context context) {
    mContext = context;
    // Starts with an empty list so getCount is 0 until setData is called.
    if (mImageModuleList == null){
      mImageModuleList = new ArrayList<ActActivityImageModule>();
    }
  }

  /**
   * 设置列表的图片数据
   *
   * @param moduleList
   */
  public void setData(List<ActActivityImageModule> moduleList) {
    // A null argument is ignored: the current data stays and no change is notified.
    if (moduleList != null) {
        // Recreates the list if onDestroy has nulled it, so the adapter can be filled again.
        if (mImageModuleList == null) {
            mImageModuleList = new ArrayList<ActActivityImageModule>();
        }
      // Clear then addAll copies the elements, so later edits to the caller's list do not reach
      // the adapter until setData is called again.
      mImageModuleList.clear();
      mImageModuleList.addAll(moduleList);
      this.notifyDataSetChanged();
    }
  }

  /**
   * Returns the internal list itself, so a caller that edits it must call refresh to redraw.
   */
  public List<ActActivityImageModule> getData() {
    return mImageModuleList;
  }

  /**
   * 刷新列表数据
   */
  public void refresh() {
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mImageModuleList == null ? 0 : mImageModuleList.size();
  }

  @Override
  public Object getItem(int position) {
    // Out-of-range positions return null; for example, position 3 with three items gives null.
    return (position >= 0) && (position < this.getCount()) && mImageModuleList != null ? mImageModuleList.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint("InflateParams")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ActActivityImageModule module = mImageModuleList.get(position);
    long uid = 0;
    // The uid is parsed only when its string form is all digits: "12345" gives 12345, while a null
    // uid becomes "null", does not match, and leaves uid at 0.
    if (String.valueOf(module.getUid()).matches("\\d+")) {
      uid = Long.parseLong(module.getUid());
    }
      GroupRequestBuilder builder = GroupRequestBuilder.obtain()
              .setUid(uid)
              .setComponentId("A29")
              .setContext(mContext)
              .setWidth(0)
              .setDefaultViewType(4);
    ViewHolder holder;
    // New row: the group view is appended to the inflated root, which therefore must be a
    // ViewGroup, and it is kept in the holder for reuse.
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.act_item_activity_image, null);
      holder = new ViewHolder();
      holder.img = (ImageView) convertView.findViewById(R.id.act_iv_item_activity_img);
        IUserInfoGroupView userInfoView = mManager.getGroupView(builder);
        ((ViewGroup) convertView).addView(userInfoView.getView());
        holder.userInfoView = userInfoView;

      convertView.setTag(holder);
    } else {
      // Recycled row: the existing group view is passed through setRecycleUIV, so the manager
      // rebinds it to this uid instead of adding a second view.
      holder = (ViewHolder) convertView.getTag();
        builder = builder.setRecycleUIV(holder.userInfoView);
        mManager.bindGroupView(builder);
    }


    // Runs for both new and recycled rows, so a reused ImageView always gets the image for its new
    // position, at the 160 size.
    ActImageLoaderUtils.displayImageByDentryId(holder.img, module.getImage_id(),CsManager.CS_FILE_SIZE.SIZE_160.getSize(),
      R.drawable.act_activity_list_icon_picture_failure, R.drawable.act_activity_list_icon_picture_default);
    return convertView;
  }

  public void onDestroy() {
    this.mImageModuleList = null;
  }

  private static class ViewHolder {
    private ImageView img;
      private IUserInfoGroupView userInfoView;
  }
}
