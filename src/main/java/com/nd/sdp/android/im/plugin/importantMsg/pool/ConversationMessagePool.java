/*
 * Holds one conversation's messages in a set that reports its own adds and removes. Each change
 * republishes the whole set through a BehaviorSubject, so late subscribers get the current state
 * at once. Subscribers receive a sorted list copy rather than the set.
 */
package com.nd.sdp.android.im.plugin.importantMsg.pool;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 一个会话的消息集合
 */

public class ConversationMessagePool {


	/**
	 * 消息集合数据发生变化时，根据需要通知外部
	 */
	private BehaviorSubject<Set<ISDPMessage>> mBehaviorSubject = BehaviorSubject.create();

	/**
	 * Called only after an add or remove that changed the set. It pushes the live set, and the
	 * copy is made later in getMessagesObs.
	 */
	private DataSetObserver mCallback = new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				mBehaviorSubject.onNext(mMessageList);
			}
		};
	private Set<ISDPMessage> mMessageList = new ObservableHashSet<>(mCallback);

	public ConversationMessagePool() {
	}

	/**
	 * 获取消息集合Observable，当有消息发生变化时，会通知
	 * @return 消息集合Observable
	 */
	public Observable<List<ISDPMessage>> getMessagesObs() {
		return mBehaviorSubject.asObservable().map(new Func1<Set<ISDPMessage>, List<ISDPMessage>>() {
			@Override
			public List<ISDPMessage> call(Set<ISDPMessage> messages) {
				// The set is copied before sorting so the pool itself is left untouched. The order
				// is ISDPMessage's natural ordering.
				List<ISDPMessage> messageList = new ArrayList<>(messages);
				Collections.sort(messageList);
				return messageList;
			}
		});
	}

	/**
	 * 添加消息
	 * @param message 消息
	 */
	public void addMessage(ISDPMessage message) {
		// Adding a message already in the set changes nothing and notifies no one.
		mMessageList.add(message);
	}

	/**
	 * 删除消息
	 * @param message 消息
	 */
	public void removeMessage(ISDPMessage message) {
		mMessageList.remove(message);
	}

	/**
	 * 清空消息
	 */
	public void clear() {
		// clear does not go through add or remove, so the change is pushed to subscribers here.
		mMessageList.clear();
		// This emits even when the set was already empty.
		mBehaviorSubject.onNext(mMessageList);
	}
}
