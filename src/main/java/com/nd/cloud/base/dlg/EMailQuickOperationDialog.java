/*
 * Lists every installed activity that can handle a mailto address and lets the user pick one to
 * write to that address. onCreate queries the package manager with an ACTION_SENDTO intent, hands
 * the results to a MyAdapter whose cells come from getView, and sizes the window to the screen.
 * mIconSize is set in onCreate and read by getView when the grid builds its cells. Tapping a cell
 * starts the chosen activity with the same mailto data and closes the dialog, and the cancel
 * button only closes it.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.cloud.base.adapter.MyAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EMailQuickOperationDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<ResolveInfo>
{
	private final String mEmail;
	private final PackageManager mPackageManager;
	private GridView mGvApp;
	/**
	 * Edge length in pixels of each app icon; it stays zero until onCreate computes it.
	 */
	private int mIconSize;
	
	public EMailQuickOperationDialog(Context context, String email)
	{
		super(context);
		mEmail = email;
		mPackageManager = context.getPackageManager();
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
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
		View view = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_email_quick_operation, null);
		Button cancel = (Button)view.findViewById(R.id.tv_cancel);
		cancel.setOnClickListener(this);
		mGvApp = (GridView)view.findViewById(R.id.gv_app);
		// When the query finds no activity, the grid gives way to the empty tip.
		mGvApp.setEmptyView(view.findViewById(R.id.tv_empty_tip));
		
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + mEmail));
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the ones an
		// implicit launch could reach.
		List<ResolveInfo> data = mPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		mGvApp.setAdapter(new MyAdapter<ResolveInfo>(data, this));
		mGvApp.setOnItemClickListener(this);
		
		// icon size for four columns
		int horizontalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.co_size_activity_horizontal_margin);
		int space = getContext().getResources().getDimensionPixelSize(R.dimen.co_size_activity_horizontal_margin_half);
		// Four columns share the width with four paddings and three gaps; for example, width 1080,
		// padding 32 and gap 16 give (1080 - 128 - 48) / 4 = 226.
		mIconSize = (width - horizontalPadding * 4 - space * 3) / 4;
		
		// full width at the bottom, at most three quarters of the screen height
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(height * 3 / 4, View.MeasureSpec.AT_MOST);
		// The layout is measured before it is attached so the window height can follow the
		// content: on a 1920-pixel-high screen a 600-pixel layout gets 600, and a 1600-pixel one
		// is capped at 1440.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// The ResolveInfo comes from the cell's tag, which getView sets, rather than from the
		// position.
		ResolveInfo item = (ResolveInfo)view.getTag();
		
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		// An explicit component opens the chosen app directly, without a chooser.
		intent.setClassName(item.activityInfo.packageName, item.activityInfo.name);
		intent.setData(Uri.parse("mailto:" + mEmail));
		// NEW_TASK lets the launch work even when getContext() is not an Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
		dismiss();
	}
	
	@Override
	public void onClick(View v) 
	{
		dismiss();
	}


	@Override
	public View getView(MyAdapter<ResolveInfo> adapter, int position, View convertView, ViewGroup parent) 
	{
		// A recycled TextView is reused when the grid offers one, so styling is applied only on
		// creation while icon, label and tag are reset for every position.
		TextView view = (TextView)convertView;
		if (view == null)
		{
			view = new TextView(getContext());
			view.setCompoundDrawablePadding((int)BaseUtil.dp2px(getContext(), 1));
			view.setGravity(Gravity.CENTER);
			view.setTextColor(getContext().getResources().getColorStateList(R.color.co_base_blue_btn));
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.co_textSize_sp18));
			view.setSingleLine();
			view.setEllipsize(TextUtils.TruncateAt.END);
		}
		
		ResolveInfo ri = adapter.getItem(position);
		Drawable icon = ri.loadIcon(mPackageManager);
		// setCompoundDrawables draws the icon at these bounds, so without them it would have no
		// size.
		icon.setBounds(0, 0, mIconSize, mIconSize);
		view.setCompoundDrawables(null, icon, null, null);
		view.setText(ri.loadLabel(mPackageManager));
		view.setTag(ri);
		return view;
	}
}
