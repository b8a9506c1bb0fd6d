/*
 * Abstract base for tasks that send a message into an IM session; subclasses supply the sending,
 * the content to send and the timer header handling. Its builder holds a cache location from which
 * a subclass can restore a task.
 */
package com.nd.im.module_tm.sdk.attachment;

import java.io.Serializable;

import rx.Observable;

/**
 * Base task
 *
 */
public abstract class BaseTask2 implements Serializable {
	/**
	 * cacheUri and cacheKey are read by subclass constructors; a subclass builder may route them
	 * into its own fields instead.
	 */
	public static abstract class BaseTaskBuilder {
		protected String cacheUri;
		protected String cacheKey;

		public BaseTaskBuilder setCacheUri(String cacheUri) {
			this.cacheUri = cacheUri;
			return this;
		}

		public BaseTaskBuilder setCacheKey(String cacheKey) {
			this.cacheKey = cacheKey;
			return this;
		}

		public abstract BaseTask2 build2();
	}

	public abstract Observable<BaseTask2> send(String sessionId);

	public abstract String getSendContent();

	protected abstract void setTimerHeader(boolean isTimer);
}
