/*
 * Process-wide event bus for TaskChangeEvent built on a single PublishSubject. publish pushes an
 * event to every current subscriber of observeChanges, and subscribers see only the events
 * published after they subscribe.
 */
package com.nd.im.module_tm.sdk.event;

import com.nd.im.module_tm.sdk.common.TaskChangeEvent;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Rx EventBus管理类
 *
 */
public enum TaskChangeBus {
    /**
     * 单例
     */
    INSTANCE;

    private PublishSubject<TaskChangeEvent> subject = PublishSubject.create();

    /**
     * 订阅EventBus中的改变通知
     * @return 改变通知Observable对象
     */
    public Observable<TaskChangeEvent> observeChanges() {
        return subject;
    }

    /**
     * EventBus发送消息
     * @param event 待发送消息
     */
    public void publish(TaskChangeEvent event) {
        subject.onNext(event);
    }
}
