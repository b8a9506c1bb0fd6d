/*
 * Shows a list of user IDs with extra "add" and "delete" tiles, and lets the caller turn on a
 * delete badge on each user tile. The list is filled with onUserListGeted, and each change goes
 * through addDefaultFuntionItem, which strips the two negative flag values and puts them back at
 * the end. Each bound tile carries its uid or flag as a tag. Clicks on a tile or its badge are
 * sent to the listener with that value, so the caller acts on the flag it gets or deletes that
 * uid. The caller then reports the delete back with onDeleteMemberComplete.
 */
package com.nd.android.reminderui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.android.dynamicwidget.view.NoDoubleClickListener;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁言名单Adapter
 * 显示用户列表/增加功能/删除功能Recycleview
 */
public class ForbidUsersListAdapter extends RecyclerView.Adapter<ForbidUsersListAdapter.ItemViewHolder>{

    /**
     * 添加成员功能标识
     */
    public static final int ADD_MEMBER_FLAG  = -1;
    /**
     * 删除成员功能标识
     */
    public static final int DELETE_MEMBER_FLAG = -2;

    private Activity mActivity;

    /**
     * 数据集合,填充UID/和功能标识
     */
    private final ArrayList<Long> mItems = new ArrayList<>();

    /**
     * 删除开关,用于控制 itemview相关删除界面显示隐藏  ture  表示现在可以删除
     */
    private boolean isEditMode = false;

    /**
     * 点击回调接口
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ForbidUsersListAdapter(Activity activity){
        mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reminder_forbid_users_list_item, parent,false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ForbidUsersListAdapter.ItemViewHolder holder, int position) {
        // The same value is stored as a tag on the badge, the row and the name view, so a click
        // handler can read the uid from whichever view it gets.
        long uid = mItems.get(position);
        //数据里面,存放UID/和增加功能及删除功能相关标识
        holder.ivDelete.setTag(uid);
        holder.itemView.setTag(uid);
        holder.tvPersonName.setText(String.valueOf(uid));
        holder.tvPersonName.setTag(uid);

        //处理删除
        if (uid == DELETE_MEMBER_FLAG || uid == ADD_MEMBER_FLAG) {
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            if (isEditMode) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
        }

        //处理显示图片和昵称类型
        if (uid == ADD_MEMBER_FLAG) {
            holder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.reminder_avatar_icon_add_big));
            holder.tvPersonName.setVisibility(View.INVISIBLE);
        } else if (uid == DELETE_MEMBER_FLAG) {
            holder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.reminder_avatar_icon_delete_big));
            holder.tvPersonName.setVisibility(View.INVISIBLE);
        } else {
            // Loads the avatar for this uid at the size given by SIZE_120 and fills the name text
            // through UserAdapterHelper, replacing the numeric uid text set above.
            NDAvatarDisplay.with(mActivity).forceSize(CsManager.CS_FILE_SIZE.SIZE_120.getSize()).uid(uid).into(holder.ivPerson);
            holder.tvPersonName.setVisibility(View.VISIBLE);
            holder.tvPersonName.setVisibility(View.VISIBLE);
            UserAdapterHelper.displayUser(uid,holder.tvPersonName);
        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * 点击回调处理
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 重新在列表末尾放置添加/删除功能项
     */
    public void addDefaultFuntionItem() {
        // Passing a Long object picks List.remove(Object), which removes the first equal element;
        // a plain int would pick remove(int) and treat -2 as an index.
        mItems.remove(new Long(DELETE_MEMBER_FLAG));
        mItems.remove(new Long(ADD_MEMBER_FLAG));
        // The add tile is kept only while there are 1 to 30 users, for example with 31 uids the
        // list ends with the delete tile alone. An empty list gets only the add tile.
        if (mItems.size() > 0 && mItems.size() < 31) {
            mItems.add(new Long(ADD_MEMBER_FLAG));
            mItems.add(new Long(DELETE_MEMBER_FLAG));
        } else if (mItems.size() == 0) {
            mItems.add(new Long(ADD_MEMBER_FLAG));
        } else {
            mItems.add(new Long(DELETE_MEMBER_FLAG));
        }
    }

    /**
     * 删除功能被唤起
     */
    public void notifyDeleteFunctionInvoked() {
        // Flips edit mode and rebinds every row, so all the user badges appear or disappear
        // together.
        isEditMode = !isEditMode;
        notifyDataSetChanged();
    }

    /**
     * 删除成员完成
     */
    public synchronized void onDeleteMemberComplete(long deleteUid, int position) {
        // Removes by index through the int overload, so position must be the current adapter
        // position of the deleted uid. The function tiles are then rebuilt because the count may
        // have crossed the 0 or 31 limit.
        mItems.remove(position);
        addDefaultFuntionItem();
        notifyDataSetChanged();
    }

    /**
     * 成员列表取得后,置位删除按钮处理
     */
    public void onUserListGeted(List<Long> lists) {
        isEditMode = false;
        if (lists != null && lists.size() > 0) {
            // Appends to whatever is already held rather than replacing it. Any old flag values
            // are stripped and re-added by the next line.
            mItems.addAll(lists);
        }
        addDefaultFuntionItem();
        notifyDataSetChanged();
    }

    /**
     * 取得成员列表
     */
    public List<Long> getUserListInfo() {
        // The clone is a shallow copy, so removing the flags here leaves mItems untouched.
        List<Long> newList = (List)(mItems.clone()) ;
        newList.remove(new Long(DELETE_MEMBER_FLAG));
        newList.remove(new Long(ADD_MEMBER_FLAG));
        return newList;
    }

    /**
     * 取得数据集合
     */
    public ArrayList<Long> getItems() {
        // Returns the live list, so changes made through it show only after the adapter is
        // notified.
        return mItems;
    }

    /**
     * 点击回调接口
     */
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view,long data,int position);
    }

    /**
     * ViewHolder封装
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvPersonName;
        public final ImageView ivPerson;
        public final LinearLayout flContainer;
        public final FrameLayout ivDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            //显示人名字
            tvPersonName = (TextView)itemView.findViewById(R.id.tv_item_name);
            //显示头像
            ivPerson = (ImageView)itemView.findViewById(R.id.iv_item_pic);
            //行ITEM总容器
            flContainer = (LinearLayout)itemView.findViewById(R.id.function_item_container);
            //行ITEM删除图标
            ivDelete = (FrameLayout)itemView.findViewById(R.id.iv_item_delete) ;

            //设置监听
            flContainer.setOnClickListener(clickListener);
            // The container and the badge share one listener; the caller tells them apart by the
            // view it receives.
            ivDelete.setOnClickListener(clickListener);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Field initializers run right after super(itemView), before the rest of the constructor
         * body, so this is already set when the constructor attaches it.
         */
        private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    // NO_POSITION is returned while the holder is not bound to a current item, for
                    // example during a pending removal; such clicks are dropped so mItems.get is
                    // never called with -1.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v,mItems.get(position),position);
                        }
                    }
                }
            };
        }
}
