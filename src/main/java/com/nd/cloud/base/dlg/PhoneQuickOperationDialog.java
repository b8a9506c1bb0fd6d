/*
 * Bottom sheet that lists phone numbers, with row buttons to call, text or add each number to
 * contacts. Which buttons appear is set by a bit mask in mFeaturesFlag, read when each row view is
 * first inflated in getView. Every row button carries its number as a view tag and shares onClick
 * with the cancel button. onClick builds the matching intent for tagged buttons and then closes
 * the dialog.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.cloud.base.adapter.MyAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PhoneQuickOperationDialog extends AlertDialog implements View.OnClickListener, MyAdapter.MyAdapterViewGetter<String>
{
	/**
	 * These are bit flags combined with | to choose the row buttons; for example, CALL_FLAG |
	 * CONTACT_FLAG is 5.
	 */
	public final static int CALL_FLAG = 1 << 0;
	public final static int SMS_FLAG = 1 << 1;
	public final static int CONTACT_FLAG = 1 << 2;
	
	private final List<String> mDataSource;
	/**
	 * The default shows call and text, with the contact button hidden.
	 */
	private int mFeaturesFlag = CALL_FLAG | SMS_FLAG;
	
	public PhoneQuickOperationDialog(Context context, List<String> phones)
	{
		super(context);
		// A null list becomes an empty one so the adapter always has a list.
		mDataSource = (phones == null ? new ArrayList<String>() : phones);
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * This replaces the whole mask rather than adding to it, and only rows inflated afterwards
	 * follow it, so call it before the dialog is shown.
	 */
	public void setDisplayFeatures(byte feature)
	{
		mFeaturesFlag = feature;
	}
	
	@Override
	public void show()
	{
		getWindow().setWindowAnimations(R.style.co_base_dialog_anim);
		super.show();
	}
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		int height = getContext().getResources().getDisplayMetrics().heightPixels;
		View view = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_phone_quick_operation, null);
		Button cancel = (Button)view.findViewById(R.id.tv_cancel);
		ListView listView = (ListView)view.findViewById(R.id.lv_list);
		
		cancel.setOnClickListener(this);
		listView.setAdapter(new MyAdapter<String>(mDataSource, this));
		
		// full width at the bottom, at most three quarters of the screen height
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(height * 3 / 4, View.MeasureSpec.AT_MOST);
		view.measure(widthSpec, heightSpec);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = width;
		wl.height = Math.min(height * 3 / 4, view.getMeasuredHeight());
		getWindow().setAttributes(wl);
		super.onCreate(savedInstanceState);
		
		setContentView(view);
	}

	@Override
	public void onClick(View v) 
	{
		// Only row buttons carry a tag, so the cancel button falls straight through to dismiss.
		if (v.getTag() != null)
		{
			int id = v.getId();
			String phone = (String)v.getTag();
			
			if (R.id.iv_call == id)
			{
		    	Intent intent = new Intent(Intent.ACTION_CALL);
		    	intent.setData(Uri.parse("tel:" + phone));
		    	getContext().startActivity(intent);
			}
			else if (R.id.iv_sms == id)
			{
		    	Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));  
		        intent.putExtra("sms_body", "");   
		        getContext().startActivity(intent);   
			}
			else if (R.id.iv_contact == id)
			{
				Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
				// Legacy contacts item type; the phone and phone_type extras prefill the number as
				// a mobile number in the editor.
				intent.setType("vnd.android.cursor.item/person");
				intent.putExtra("phone", phone);
				intent.putExtra("phone_type", Phone.TYPE_MOBILE);
				// Launch failures here, such as no activity accepting the intent, are printed and
				// swallowed, and the dialog still closes.
				try
				{
					getContext().startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		dismiss();
	}

	@Override
	public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		// Visibility and listeners are set only for new row views; recycled ones keep theirs and
		// get just the new number.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_item_phone_quick_operation, null);
			holder = new ViewHolder();
			holder.phone = (TextView)convertView.findViewById(R.id.tv_phone);
			holder.call = (ImageView)convertView.findViewById(R.id.iv_call);
			holder.sms = (ImageView)convertView.findViewById(R.id.iv_sms);
			holder.contact = (ImageView)convertView.findViewById(R.id.iv_contact);
			
			// A button stays visible only when its bit is set; with mask 5 (binary 101), 5 &
			// SMS_FLAG is 0, so the text button is hidden.
			if ((mFeaturesFlag & CALL_FLAG) != CALL_FLAG)
				holder.call.setVisibility(View.GONE);
			if ((mFeaturesFlag & SMS_FLAG) != SMS_FLAG)
				holder.sms.setVisibility(View.GONE);
			if ((mFeaturesFlag & CONTACT_FLAG) != CONTACT_FLAG)
				holder.contact.setVisibility(View.GONE);
			
			holder.call.setOnClickListener(this);
			holder.sms.setOnClickListener(this);
			holder.contact.setOnClickListener(this);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		String item = adapter.getItem(position);
		holder.phone.setText(item);
		// The tags are set again on every call so a recycled row's buttons act on its current
		// number.
		holder.call.setTag(item);
		holder.sms.setTag(item);
		holder.contact.setTag(item);
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views and is stored as the row's tag; the buttons' own tags hold the
	 * number instead.
	 */
	class ViewHolder
	{
		TextView phone;
		ImageView call;
		ImageView sms;
		ImageView contact;
		
		ViewHolder()
		{
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}
	}
}
