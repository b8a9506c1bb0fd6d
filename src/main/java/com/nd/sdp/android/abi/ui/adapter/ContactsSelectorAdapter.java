/*
 * Feeds the contact picker's sticky-header list, grouping rows by the first letter ContactParser
 * gives each contact. Each row shows name and phone, a thumbnail loaded through ImageLoaderUtil
 * with a portrait fallback, and a checkbox mirroring the entry's selected status.
 * getPositionByIndexerLetter lets the alphabet bar jump to the first row for a letter by scanning
 * the bound list. Data arrives through bindData, which stores the caller's list and redraws.
 */
package com.nd.sdp.android.abi.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.cloudoffice.library.util.ImageLoaderUtil;
import com.nd.sdp.android.abi.ContactParser;
import com.nd.sdp.android.abi.StatusModel;
import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.ui.widget.CheckBoxItem;
import com.nd.sdp.android.abi.ui.widget.StickyListView.StickyListHeadersAdapter;
import com.nd.sdp.android.abi.utils.UriUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 联系人选择展示Adapter
 * 
 */
public class ContactsSelectorAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    
    private LayoutInflater mInflater;  
    
    private List<StatusModel<Contact>> mDataList;
    
    /**
     * The activity is kept so the thumbnail URI can be resolved to an absolute path.
     */
    private Activity mContext;
    
    /**
     * Shared by getView, getHeaderView and getHeaderId, each of which calls setContact before
     * reading.
     */
    private ContactParser mParser;
    
    public ContactsSelectorAdapter(Activity context) {
        this.mContext = context;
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
       this.mDataList = datas;
       notifyDataSetChanged();
    }

    public List<StatusModel<Contact>> getData() {
        return mDataList;
    }

    /**
     * 根据索引值，获取相应的位置。
     * @param indexer
     * @return
     */
    public int getPositionByIndexerLetter(String indexer) {
        // A linear scan returns the first match; for example, "B" over rows starting A, A, B, B
        // gives 2.
        if (!TextUtils.isEmpty(indexer)) {
            for(int i = 0; i < getCount(); i++) {
                StatusModel<Contact> item = getItem(i);
                // A fresh parser per item leaves the shared mParser untouched during the scan.
                ContactParser parser = new ContactParser(item.item);
                if (indexer.equals(parser.getFirstLetter())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which also makes the letter scan return -1 before
        // bindData.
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
        // Child views are looked up only for new rows; recycled rows reuse the holder in their
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.abi_item_contact_selector_view, parent, false);
            
            holder.ivPortrait = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.tvPortrait = (TextView) convertView.findViewById(R.id.icon_tv);
            holder.tvName = (TextView) convertView.findViewById(R.id.name_tv);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.cbSelect = (CheckBoxItem) convertView.findViewById(R.id.select_cb);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        StatusModel<Contact> contact = mDataList.get(position);
        if (contact != null) {
            mParser.setContact(contact.item);
            
            holder.tvName.setText(mParser.getName());
            holder.tvPhone.setText(mParser.getPhone());
            // The thumbnail URI is turned into a file path for the loader, with the portrait
            // resource passed for both fallback slots.
            ImageLoaderUtil.displayImage(false, UriUtils.getImageAbsolutePath(mContext, mParser.getPhotoThumbnailUri()), R.mipmap.abi_ic_portrait, R.mipmap.abi_ic_portrait, holder.ivPortrait);
            holder.cbSelect.setChecked(contact.status.isSelect());
        }
        return convertView;
    }

    /**
     * 分组标题使用ContactParser解析得到的首字母
     */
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
        // The shared parser is reset to this row before the letter is read.
        mParser.setContact(contact.item);
		holder.text.setText(mParser.getFirstLetter());
        return convertView;

    }

    /**
     * 分组id使用ContactParser解析得到的首字母
     */
    @Override
    public long getHeaderId(int position) {
    	StatusModel<Contact> contact = mDataList.get(position);
        mParser.setContact(contact.item);

        // The id is the char code of the first letter, for example "A" gives 65, so adjacent rows
        // with the same letter share one header.
        return mParser.getFirstLetter().charAt(0);

    }
    
    /**
     * Caches the child views of one row so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        ImageView ivPortrait;           
        TextView tvPortrait;         
        TextView tvName;         
        TextView tvPhone;         
        CheckBoxItem cbSelect;         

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
