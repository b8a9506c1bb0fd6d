/*
 * Shows up to four conference invitees, where an entry flagged isSystem acts as the "add member"
 * tile at the end of the list. addMembers inserts new ConfMember entries ahead of that tile and
 * drops the tile once the fourth slot is needed. Tapping a member's function button removes that
 * member, and tapping the add tile opens the member picker through _SyncDocManager with the uids
 * chosen so far. The constructor's list is used directly, so the activity and the adapter share
 * it, and each change is followed by notifyDataSetChanged.
 */
package com.nd.conference.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.bean.ConfMember;
import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.util.ArrayList;

import rx.Subscriber;

public class ConfMembersInviteAdapter extends BaseAdapter{


    private CreateConferenceActivity mActivity;
    /**
     * Kept by reference and edited in place on add and remove.
     */
    private ArrayList<ConfMember> mdataList;
    public ConfMembersInviteAdapter(CreateConferenceActivity activity,ArrayList<ConfMember> dataList) {
        mActivity = activity;
        mdataList = dataList;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ConfMember at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addMembers(ArrayList<String> uids){
        if(uids == null)return;
        // Four entries whose last one is not a system entry means every slot holds a real member,
        // so nothing is added.
        if(mdataList.size()==4&&!mdataList.get(3).isSystem){
            return ;//不处理
        }
        // Each uid goes in at index size-1, just before the last entry, so the list must already
        // hold at least one entry. Example: [A, tile] with uids x, y, z gives [A, x, tile], then
        // [A, x, y, tile]. For z the size is 4, so the tile is removed and z is inserted at index
        // 2 of [A, x, y], giving [A, x, z, y]. The loop then stops, so any further uids are
        // ignored.
        for(int i=0;i<uids.size();i++){
            if(mdataList.size()==4){//移除最后一个元素增加一个，否则在末尾增加
                mdataList.remove(mdataList.size()-1);
                mdataList.add(mdataList.size()-1,new ConfMember(uids.get(i)));
                break;
            }
            mdataList.add(mdataList.size()-1,new ConfMember(uids.get(i)));
        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused.
        convertView= LayoutInflater.from(mActivity).inflate(R.layout.conf_member_item, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.setData(mdataList.get(pos),onClickListener);
        return convertView;
    }
    private class ViewHolder{
        private TextView mNameTextView;
        private ImageView mHeadImageView;
        private ImageButton mFuncImageView;
        public ViewHolder(View view){
            mNameTextView = (TextView) view.findViewById(R.id.name_view);
            mHeadImageView = (ImageView)view.findViewById(R.id.head_view);
            mFuncImageView= (ImageButton)view.findViewById(R.id.func_view);
        }
        @TargetApi(16)
        public void setData(ConfMember model, View.OnClickListener onclick){
            // The name is cleared first because the real name arrives later from an asynchronous
            // lookup.
            mNameTextView.setText("");
            if(model.isSystem){
                //添加成员
                mNameTextView.setVisibility(View.INVISIBLE);
                mFuncImageView.setOnClickListener(null);
                mFuncImageView.setVisibility(View.INVISIBLE);
                // On the add tile only the head image carries the tag and listener, so a tap there
                // reaches the invite branch of onClickListener.
                mHeadImageView.setTag(model);
                mHeadImageView.setOnClickListener(onclick);
                mHeadImageView.setImageResource(R.drawable.conf_synergy_member_add);
                mHeadImageView.setBackground(null);
            }else{
                mNameTextView.setVisibility(View.VISIBLE);
                // The current user's own entry gets no listeners and a hidden function button, so
                // it cannot be removed.
                if(model.uris.equals(_SyncDocManager.instance.getTelecomLink().getCurrentUid())){//如果是自己不允许操作
                    mFuncImageView.setOnClickListener(null);
                    mHeadImageView.setOnClickListener(null);
                    mFuncImageView.setVisibility(View.INVISIBLE);
                }else {
                    mFuncImageView.setTag(model);
                    mFuncImageView.setOnClickListener(onclick);
                    mHeadImageView.setOnClickListener(null);
                    mFuncImageView.setVisibility(View.VISIBLE);
                }
                // The display name comes from NameCache; if the lookup fails, the raw uid is shown
                // instead.
                NameCache.instance.getUserNameObservable(model.uris).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mNameTextView !=null && model.uris != null && mActivity!=null){
                            try {
                                mNameTextView.setText(model.isSystem ? "" : model.uris + "");
                            }catch (NullPointerException e2){
                                DebugUtils.loges("ConfMembersInviteAdapter",e2);
                            }
                        }

                    }

                    @Override
                    public void onNext(String s) {
                        if(mNameTextView != null && mActivity != null && model != null)
                            mNameTextView.setText(model.isSystem ? "" : s);
                    }
                });
                mHeadImageView.setImageDrawable(null);
                AvatarManger.instance.displayAvatar(model.uris,mHeadImageView,true);

            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag() instanceof ConfMember){
                ConfMember model = (ConfMember) v.getTag();
                if(model.isSystem){//当这个显示出来的东西是系统的时，进行邀请动作
                    // The array is sized to the whole list, so the slots left for system entries
                    // stay null at the end; for [A, B, tile] it is {A, B, null}.
                    String[] uids = new String[mdataList.size()];
                    int j = 0;
                    for(ConfMember i:mdataList){
                        if(!i.isSystem)
                        uids[j++]=i.uris;
                    }
                    // The callback supplies only a request code and the activity; this adapter
                    // does not handle the picker's result.
                    _SyncDocManager.instance.getConferenceManager().selectInviteMember(uids,new ICallBackListener() {
                        @Override
                        public int getRequestCode() {
                            return 0x2808;
                        }

                        @Override
                        public Activity getActivityContext() {
                            return mActivity;
                        }
                    });
                }else{//当是移除时，对应处理
                    // When all four entries are real members, removing one leaves three, so an
                    // entry built with a null uid is appended to keep four. Otherwise the member
                    // is only removed.
                    if(mdataList.size()==4&&!mdataList.get(3).isSystem){//如果当前存在系统头像，直接移除，否则移除后增加一个占位元素
                        mdataList.remove(model);
                        mdataList.add(new ConfMember(null));//最后追加一个空元素，给系统头像顶替
                    }else{
                        mdataList.remove(model);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    };
 }
