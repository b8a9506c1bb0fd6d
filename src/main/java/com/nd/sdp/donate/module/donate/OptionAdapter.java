/*
 * Adapter for a single-choice list of project options. Each row shows a text button and an image
 * loaded from a 160-size PNG URL. mSelectPos starts at 0, so the first option is selected before
 * any tap. Tapping another row's button moves the selection, notifies ItemListener and redraws all
 * rows, so the old row loses its highlight.
 */
package com.nd.sdp.donate.module.donate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.donatesdk.bean.ProjectOptionInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.StoreBaseAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项列表适配器
 */
public class OptionAdapter extends StoreBaseAdapter<ProjectOptionInfo> implements View.OnClickListener {

	/**
	 * Receives the selected option whenever the selection is set or redrawn.
	 */
	private ItemListener mItemListener;
	private int mSelectPos = 0;
	private final Context mContext;
	private final DisplayImageOptions options;

	public interface ItemListener {
		void onSelect(boolean isSelect, ProjectOptionInfo info);
	}

	public void setItemListener(ItemListener itemListener) {
		this.mItemListener = itemListener;
	}

	public OptionAdapter(Context context) {
		super(context);
		mContext = context;

		// Unlike the failure case, only an empty URI falls back to the default option drawable
		// here.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.donate_default_option)
				.considerExifParams(true).build();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void addDataToFooter( List data ) {
		if( data != null ) {
			if( mData == null ) {
				mData = new ArrayList<>();
			}
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// Any exception during binding is logged and swallowed, and whatever convertView then
		// holds is returned.
		try {
			ViewHolder holder;
			if( convertView == null ) {
				convertView = mInflater.inflate(R.layout.donate_option_adapter, null);
				holder = new ViewHolder();
				holder.btnOption = (TextView) convertView.findViewById(R.id.btn_option);
				holder.iv_option = (ImageView) convertView.findViewById(R.id.iv_option);
				holder.background = (LinearLayout) convertView.findViewById(R.id.ll_option);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			ProjectOptionInfo cartInfo = (ProjectOptionInfo) getItem(position);
			holder.position = position;

			holder.btnOption.setText(cartInfo.getText());
            String downCsUrlByRangeDen = CsManager.getDownCsUrlByRangeDen(cartInfo.getImage(),
                    CsManager.CS_FILE_SIZE.SIZE_160, CsManager.CS_FILE_TYPE.PNG);
            ImageLoader.getInstance().displayImage(downCsUrlByRangeDen, holder.iv_option, options);

			holder.btnOption.setOnClickListener(this);
			// The holder is tagged on the button itself, which lets onClick recover the row
			// position from the clicked view.
			holder.btnOption.setTag(holder);
			// The selected row gets the highlight colour and the listener is called again on each
			// bind, so onSelect can fire many times for the same option as rows are redrawn.
			if( mSelectPos == position ) {
				holder.btnOption.setSelected(true);
				holder.background.setBackground(ContextCompat.getDrawable(mContext, R.color.donate_info_money_color));
				if (mItemListener != null)
					mItemListener.onSelect(true, getSelectOption());
			} else {
				holder.btnOption.setSelected(false);
				holder.background.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
			}
		} catch( Exception e ) {
			Log.w(TAG, e.getMessage(), e);
		}
		return convertView;
	}

	public ProjectOptionInfo getSelectOption() {
		// Returns null when mSelectPos is outside 0..getCount()−1; for example, with an empty list
		// it returns null even though mSelectPos is 0.
		if( mSelectPos >= 0 && mSelectPos < getCount() ) {
			return (ProjectOptionInfo) getItem(mSelectPos);
		}
		return null;
	}


	protected class ViewHolder {
		public TextView btnOption;
		public LinearLayout background;
		public int position;
		public ImageView iv_option;

		protected ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	private static final String TAG = "OptionAdapter";

	@Override
	public void onClick(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if( holder != null ) {
			final int pos = holder.position;
			ProjectOptionInfo cartInfo = (ProjectOptionInfo) getItem(pos);
			if( cartInfo != null ) {
				// A tap on the button that is already selected does nothing, so the listener fires
				// only when the selection actually changes.
				if( !holder.btnOption.isSelected() ) {
					holder.btnOption.setSelected(true);
					mSelectPos = pos;
					if( mItemListener != null ) {
						mItemListener.onSelect(true, getSelectOption());
					}
					notifyDataSetChanged();
				}
			}
		}
	}
}
