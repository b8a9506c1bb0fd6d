/*
 * Lays out tag chips in a flow: onMeasure and onLayout place visible children left to right and
 * start a new row when the running width passes the available width, with each row as tall as the
 * child being placed. The last child is treated as the add button and all earlier children as
 * labels, and every layout pass rewires their listeners through click(). Tapping a label marks it
 * selected and reports its text to the OnAutoLabelListener, while labels from index 3 on can be
 * long-pressed to reveal delete icons. refreshItem clears selections whose text no longer appears
 * in the caller's string.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.ui.widget.dialog.AddLabelDialog;

import java.util.ArrayList;
import java.util.List;

public class AutoLabel extends ViewGroup{

	private OnAutoLabelListener mOnAutoLabelListener;//自定义回调接口
	/**
	 * Texts of the labels currently highlighted; a tap on a label already in here is ignored, so
	 * each text is reported once until refreshItem removes it.
	 */
	private List<String> selectedLabel;
	private Context mContext;
	
	public AutoLabel(Context context) {
		super(context);
		mContext=context;
		selectedLabel=new ArrayList<String>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public AutoLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		selectedLabel=new ArrayList<String>();
	}

	/**
	 * Label tap, long-press and delete callbacks call this listener directly, so set it before the
	 * labels can be touched; only the add-dialog callback tolerates null.
	 */
	public void setAddLabelListener(OnAutoLabelListener onAutoLabelListener){
		mOnAutoLabelListener=onAutoLabelListener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		
		int childW = 0;
		int childH = 0;
		int totalH = 0;// 总高度
		
		int leftW = 0;// 当前行已占宽度
		int curTotalLine = 0;// 当前行
		
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View curchild = getChildAt(i);
			if(curchild.getVisibility() == View.GONE){
				continue;
			}
			//测量孩子
			curchild.measure(0, 0);
			// Each child was just measured with spec 0, which is UNSPECIFIED with no size, so
			// these are its natural sizes regardless of this group's width.
			childW = curchild.getMeasuredWidth();
			childH = curchild.getMeasuredHeight();
			
			leftW += childW;
			totalH = childH * (curTotalLine + 1);
			// Row height comes from the current child, so rows assume equal-height chips; e.g.
			// width 300 and chips 120, 120 and 100 wide and 40 tall give rows [120,120] and [100],
			// measured height 80.
			if(leftW > widthSize){
				leftW = childW;
				curTotalLine ++;
				totalH = childH * (curTotalLine + 1);
			}
		}		
		setMeasuredDimension(widthSize, totalH);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int width = r - l;
		int childL = 0;
		int childT = 0;
		int leftW = 0;//当前行已占宽度
		int curTotalLine = 0;//当前行数
		for (int i = 0; i < childCount; i++) {
			View curchild = getChildAt(i);
			// GONE children are skipped here exactly as in onMeasure, so both passes agree on
			// where rows break.
			if(curchild.getVisibility() == View.GONE){
				continue;
			}		
			int childW = curchild.getMeasuredWidth();
			int childH = curchild.getMeasuredHeight();
			leftW += childW;
			// childT is the bottom edge of the current row, and the child spans childT - childH to
			// childT; e.g. the second row of 40-tall chips spans 40 to 80.
			childT =  childH * (curTotalLine + 1);
			if(leftW > width){
				leftW = childW;
				curTotalLine ++;
				childL = 0;
				childT =  childH * (curTotalLine + 1);
			}
			
			curchild.layout(childL, childT - childH, childL + childW, childT);
			childL += childW;
			curchild.measure(childW, childH);
		}
		// Listeners are reattached after every layout, so labels added or removed since the last
		// pass get handlers bound to their current index.
		click();
	}
	
	private void click(){
		// Covers every child but the last; the index captured for the delete callback is the
		// child's position at this layout pass.
		for (int i = 0; i < getChildCount()-1; i++) {
			final View view=getChildAt(i);
			view.setOnClickListener(new OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					TextView content=(TextView) view.findViewById(R.id.tv_text);
					String text=content.getText().toString();
					if (!selectedLabel.contains(text)){
						// The text is reported with a trailing ';', and the same text is what
						// refreshItem later looks for in the caller's string.
						mOnAutoLabelListener.click(text+";");
						view.findViewById(R.id.ll_main).setBackgroundColor(mContext.getResources().getColor(R.color.transaction_color_label_sel));//设置为选中
						selectedLabel.add(text);
					}		
				}
			});
			// Only labels at index 3 and above get a long press, and the reveal loop below also
			// starts at 3, so the first three labels never show a delete icon.
			if (i>2){
				view.setOnLongClickListener(new View.OnLongClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
					
					@Override
					public boolean onLongClick(View v) {
						mOnAutoLabelListener.longClick();//回调长按事件
						for (int j = 3; j < getChildCount()-1; j++) {
							getChildAt(j).findViewById(R.id.iv_delete).setVisibility(View.VISIBLE);//显示delete按钮
						}
						return true;
					}
				}); 
			}
			final int finalI=i;
			view.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void onClick(View v) {
					mOnAutoLabelListener.delete(finalI);//回调删除事件
				}
			});
		}
		// Assumes at least one child, the add button, is present when layout runs.
		View view2=getChildAt(getChildCount()-1);//最后一个为添加按钮
		view2.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				AddLabelDialog addLabelDialog=new AddLabelDialog(mContext, new AddLabelDialog.AddLabelListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void add(String content) {
						if(mOnAutoLabelListener != null){
							mOnAutoLabelListener.add(content);//点击添加
						}
					}
				});
				addLabelDialog.show();
			}
		});
	}
	
	public void hideAllDelete(){
		for (int i = 0; i < getChildCount()-1; i++) {
			getChildAt(i).findViewById(R.id.iv_delete).setVisibility(INVISIBLE);//隐藏delete按钮
		}
	}
	
	public void hideAddButton(){
		// INVISIBLE rather than GONE keeps the button in the measure and layout passes, so the
		// rows do not shift when it is hidden.
		getChildAt(getChildCount()-1).setVisibility(INVISIBLE);//隐藏添加按钮 
	}
	
	public void notHideAddButton(){
		getChildAt(getChildCount()-1).setVisibility(VISIBLE);
	}
	public interface OnAutoLabelListener{
		void add(String s);
		void delete(int i);
		void click(String content);
		void longClick();
	}

	public void refreshItem(String content) {
		for (int i = 0; i < selectedLabel.size(); i++) {
			String title=selectedLabel.get(i);
			// This is a substring check: a title stays selected if it appears anywhere in content,
			// so "ab;" keeps both "a" and "ab".
			if (!content.contains(title)){//内容中已不包含该标签，恢复未选中状态
				selectedLabel.remove(title);
				// Stepping back makes up for the removal shifting later items left; e.g. with [a,
				// b] and content "b;", a is removed, i returns to 0, and b is checked next.
				i--;
				for (int j = 0; j < getChildCount()-1; j++) {
					View view=getChildAt(j);
					TextView content1=(TextView) view.findViewById(R.id.tv_text);
					// Every label whose text matches is reset to the unselected background, so
					// duplicate labels are all cleared.
					if (content1.getText().equals(title)){//选中状态改为未选中状态
						view.findViewById(R.id.ll_main).setBackgroundColor(mContext.getResources().getColor(R.color.transaction_title_bg));
					}
				}
			}
		}
	}
}
