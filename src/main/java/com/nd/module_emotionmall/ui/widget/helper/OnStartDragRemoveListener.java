package com.nd.module_emotionmall.ui.widget.helper;

import android.support.v7.widget.RecyclerView;

/**
 * 我的表情列表开始Drag / 删除 监听
 * 
 * */
public interface OnStartDragRemoveListener {
	/**
	 * 开始
	 * */
	public void onStartDrag(RecyclerView.ViewHolder viewHolder);
	/**
	 * 删除
	 * */
	public void onStartRemove(RecyclerView.ViewHolder viewHolder);
	
}
