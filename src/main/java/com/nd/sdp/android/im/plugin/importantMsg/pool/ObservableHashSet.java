/*
 * HashSet that calls its observer only when add or remove actually changes the set. HashSet's own
 * clear bypasses both methods and does not notify.
 */
package com.nd.sdp.android.im.plugin.importantMsg.pool;

import android.database.DataSetObserver;

import java.util.HashSet;

/**
 * 消息集合变化时，通知外部
 */

class ObservableHashSet<E> extends HashSet<E> {

	/**
	 * 数据变化回调
	 */
	private DataSetObserver mObserver;

	/**
	 * The observer is called without a null check, so it must not be null.
	 */
	public ObservableHashSet(DataSetObserver observer) {
		this.mObserver = observer;
	}

	@Override
	public boolean add(E e) {
		boolean add = super.add(e);
		if (add) {
			mObserver.onChanged();
		}
		return add;
	}

	@Override
	public boolean remove(Object o) {
		boolean remove = super.remove(o);
		if (remove) {
			mObserver.onChanged();
		}
		return remove;
	}
}
