/*
 * Feeds a sticky-header list that groups contacts by their status code, with the status info as
 * each group's header text. Each row shows name, phone, photo and the selected flag from its
 * StatusModel, read through one shared ContactParser that is reset for every row. Rows in MODIFY
 * status get a suffix by position parity: even rows are marked 外部 and hide the divider, odd rows
 * are marked 通讯录 and show it. Data arrives through bindData, which redraws the list.
 */
package com.nd.sdp.android.abi.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.abi.Constants;
import com.nd.sdp.android.abi.ContactParser;
import com.nd.sdp.android.abi.StatusModel;
import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.ui.widget.CheckBoxItem;
import com.nd.sdp.android.abi.ui.widget.StickyListView.StickyListHeadersAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 联系人按分类的展示Adapter
 * 
 */
public class ContactsCompareAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    
    private LayoutInflater mInflater;  
    
    private List<StatusModel<Contact>> mDataList;
    
    /**
     * One parser is reused for every row; its values hold only until the next setContact call.
     */
    private ContactParser mParser;
    
    public ContactsCompareAdapter(Activity context) {
        mInflater = LayoutInflater.from(context);
        mParser = new ContactParser();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 绑定数据
     * @param datas
     */
    public void bindData(List<StatusModel<Contact>> datas) {
       // Keeps the caller's list reference and redraws; later changes to that list show up on the
       // next redraw.
       this.mDataList = datas;
       notifyDataSetChanged();
    }

    public List<StatusModel<Contact>> getData() {
        return mDataList;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can render before bindData is called.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public StatusModel<Contact> getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item across rebinds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and cache the child views only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.abi_item_contact_selector_view, parent, false);
            
            holder.ivPortrait = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.tvPortrait = (TextView) convertView.findViewById(R.id.icon_tv);
            holder.tvName = (TextView) convertView.findViewById(R.id.name_tv);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.tvFrom = (TextView) convertView.findViewById(R.id.from_tv);
            holder.cbSelect = (CheckBoxItem) convertView.findViewById(R.id.select_cb);
            holder.divider = convertView.findViewById(R.id.divider);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        StatusModel<Contact> contact = mDataList.get(position);
        if (contact != null) {
            mParser.setContact(contact.item);
            
            holder.tvName.setText(mParser.getName());
            holder.tvPhone.setText(mParser.getPhone());
            holder.ivPortrait.setImageURI(mParser.getPhotoUri());
            // The checkbox mirrors the status, so toggles elsewhere appear on the next redraw.
            holder.cbSelect.setChecked(contact.status.isSelect());
            
            //修改状态下，按位置奇偶在名字后标注来源（外部/通讯录）
            int nStatusCode = contact.status.getStatusCode();
            if (nStatusCode == Constants.STATUS_CODE.MODIFY.getCode()) {
                // Pairs run even then odd, for example position 0 gets " - 外部" with no divider and
                // position 1 gets " - 通讯录" with a divider.
                if (position % 2 == 0) {
                    holder.divider.setVisibility(View.GONE);
                    holder.tvName.setText(holder.tvName.getText() + " - " + "外部");
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.tvName.setText(holder.tvName.getText() + " - " + "通讯录");
                }
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
    	HeaderViewHolder holder;
        if (convertView == null) {
        	holder = new HeaderViewHolder();
        	convertView = mInflater.inflate(R.layout.abi_item_sticky_header_view, parent, false);
        	holder.text = (TextView) convertView.findViewById(R.id.title_tv);
        	convertView.setTag(holder);
        } else {
        	holder = (HeaderViewHolder) convertView.getTag();
        }
        
        StatusModel<Contact> contact = mDataList.get(position);
        // The header text is the status info of the row's group.
        holder.text.setText(contact.status.getInfo());
        
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
    	StatusModel<Contact> contact = mDataList.get(position);
		// Rows with the same status code share a sticky header, so the grouping follows the status
		// each StatusModel carries.
		return contact.status.getStatusCode();
    }
    
    /**
     * Caches the child views of one row so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        ImageView ivPortrait;           
        TextView tvPortrait;         
        TextView tvName;         
        TextView tvPhone;         
        TextView tvFrom;
        CheckBoxItem cbSelect; 
        View divider;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    class HeaderViewHolder {
    	TextView text;

    	HeaderViewHolder() {
    		if (Boolean.FALSE) {
    			System.out.println(Hack.class);
    		}
    	}
    }

}
